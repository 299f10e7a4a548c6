/*
 * Supplies CGM readings and diary entries for each day through the friend repository, and keeps
 * per-day results in a concurrent in-memory cache. refreshCgmData fills the set of dates that have
 * data, and fetchCgmData relies on that set, so it must run first. Without it, every day is cached
 * as empty until clearCache is called. getCgmDataAndDiaryFlow walks a date range and emits twice.
 * The first emission holds cached results or loading placeholders, and the second holds the fully
 * loaded days.
 */
package app.cgm.repository

import app.chart.model.CgmData
import app.datetime.startOfDayFromLocalDate
import app.datetime.toDate
import app.datetime.toEndOfDayDate
import app.datetime.toLocalDate2
import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.CgmDataAndDiary
import com.h2.dashboard.model.cgm.CgmDataAndDiaryResult
import com.h2.dashboard.model.cgm.LoadingCgmData
import com.h2.diary.data.repository.FriendRepository
import glucose.settings.CgmSettings
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class FriendCgmRepository(
    friendRepository: FriendRepository,
    dispatchers: CoroutineDispatcher = Dispatchers.IO
) : CgmDiaryRepository {
    private val repository = friendRepository
    private val dispatcher = dispatchers

    private val diaryCache: ConcurrentHashMap<LocalDate, CgmDataAndDiary> =
        ConcurrentHashMap()
    private var availableDates: Set<LocalDate> = emptySet()
    private var userSettings: UserSettings? = null
    private var cgmSettings: CgmSettings? = null
    /**
     * If the repository returns null, nothing is cached and a fresh default is returned, so the
     * next call queries again.
     */
    override suspend fun getUserSettings(): UserSettings {
        return userSettings ?: repository.getUserSettings().also {
            userSettings = it
        } ?: UserSettings()
    }

    override suspend fun getUserCgmSettings(): CgmSettings? {
        return cgmSettings ?: repository.getUserCGMSettings().also {
            cgmSettings = it
        }
    }

    override suspend fun refreshCgmData() {
        // This replaces the whole set rather than merging into it. It does not clear diaryCache,
        // so days already cached as empty stay empty.
        availableDates = repository.getCGMDatesWithData().dates.map { date ->
            date.toLocalDate2()
        }.toSet()
    }

    override fun clearCache() {
        diaryCache.clear()
    }

    override suspend fun loadDateRange(startDate: LocalDate, endDate: LocalDate) {
        // DO nothing
    }

    override fun getDateRange(): List<LocalDate> = availableDates.toList()

    override fun isLoading(): Boolean = false

    override fun getCgmDataAndDiaryFlow(
        startDate: LocalDate,
        endDate: LocalDate
    ): Flow<List<CgmDataAndDiaryResult>> {
        return channelFlow {
            // Walks backwards day by day from startDate down to endDate
            val dateList = generateSequence(startDate) {
                it.minusOneDay
            }.takeWhile { date ->
                endDate.isNotAfter(date)
            }.toList()
            // First emit cached data or loading placeholders, then the fully loaded data
            send(dateList.map { date ->
                async {
                    readCachedDiary(date) ?: LoadingCgmData(date)
                }
            }.awaitAll())
            // Uncached days are fetched concurrently and keep their place in dateList order. A
            // failure in any fetch makes awaitAll throw, which ends the flow.
            send(dateList.map { date ->
                async {
                    readCachedDiary(date) ?: fetchCgmData(date)
                }
            }.awaitAll())
        }.flowOn(dispatcher)
    }

    private suspend fun fetchCgmData(date: LocalDate): CgmDataAndDiary {
        // Days outside availableDates are cached as empty with no network call.
        if (!availableDates.contains(date)) {
            val defaultData = emptyList<CgmData>()
            val model = CgmDataAndDiary(date, defaultData, emptyList())
            diaryCache[date] = model
            return model
        }
        // Only the dashboard part of the returned pair is used.
        val (dashboard, _) = repository.getCGMDailyData(date.toDate())
        val cgmData = dashboard.continuousGlucose.entries.map { data ->
            CgmData(data)
        }
        val diaryData = repository.getDiaryListByTime(
            date.startOfDayFromLocalDate(),
            date.toEndOfDayDate()
        ) ?: emptyList()
        val model = CgmDataAndDiary(date, cgmData, diaryData)
        diaryCache[date] = model
        return model
    }

    private fun readCachedDiary(date: LocalDate): CgmDataAndDiary? {
        return diaryCache[date]
    }

    private val LocalDate.minusOneDay: LocalDate
        get() = minusDays(1)

    private fun LocalDate.isNotAfter(other: LocalDate): Boolean {
        // This returns true when other is on or after this date.
        return other.compareTo(this) >= 0
    }
}
