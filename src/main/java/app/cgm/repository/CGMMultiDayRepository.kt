/*
 * Builds per-day lists of CGM readings joined with diary entries for a range of dates, and caches
 * each assembled day in memory. refreshCgmData fills the set of dates known to have readings, and
 * loadDateRange prefills a per-date diary cache from the remote source. getCgmDataAndDiaryFlow
 * first emits cached days or loading placeholders, then a second list with every day resolved.
 * Days missing from the date set are cached as empty without a fetch, so refreshCgmData should run
 * before the flow is collected.
 */
package app.cgm.repository

import app.chart.model.CgmData
import app.datetime.startOfDayFromLocalDate
import app.datetime.toEndOfDayDate
import app.datetime.toDate
import app.datetime.toLocalDate2
import app.settings.data.HealthSyncSettings
import app.settings2.UserSettings
import com.h2.dashboard.model.cgm.CgmDataAndDiary
import com.h2.dashboard.model.cgm.CgmDataAndDiaryResult
import com.h2.dashboard.model.cgm.LoadingCgmData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRemoteRepository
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
import user.account.AccountManager

class CGMMultiDayRepository(
    private val cgmRepository: CgmRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val diaryRemoteRepository: DiaryRemoteRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val h2AccountManager: AccountManager,
    private val dispatchers: CoroutineDispatcher = Dispatchers.IO
) : CgmDiaryRepository {

    private val diaryCache = ConcurrentHashMap<LocalDate, List<Diary>>()
    private val cgmCache: ConcurrentHashMap<LocalDate, CgmDataAndDiary> = ConcurrentHashMap()
    /**
     * Replaced whole by refreshCgmData; until then it is empty, and every day is treated as having
     * no readings.
     */
    private var datesWithData = setOf<LocalDate>()

    override suspend fun getUserSettings(): UserSettings {
        return settingsLocalDataSource.getUserSettings()
    }

    override suspend fun getUserCgmSettings(): CgmSettings {
        return cgmRepository.getSettingsFromLocal()
    }

    override suspend fun refreshCgmData() {
        // A null result leaves the previous set in place.
        cgmRepository.getDatesWithData()?.dates?.let {
            datesWithData = it.map { date -> date.toLocalDate2() }.toSet()
        }
    }

    override fun clearCache() {
        cgmCache.clear()
        diaryCache.clear()
    }

    override suspend fun loadDateRange(startDate: LocalDate, endDate: LocalDate) {
        val diaryList = diaryRemoteRepository.fetchDiaryListByTimeRange(
            startDate.startOfDayFromLocalDate(),
            endDate.toEndOfDayDate()
        )
        // Dates with no diary entries get no key, and putAll overwrites older entries for the same
        // date.
        diaryList?.groupBy { it.recordedAt.toLocalDate2() }?.let { diaryCache.putAll(it) }
    }

    override fun getDateRange(): List<LocalDate> {
        return datesWithData.toList()
    }

    override fun isLoading(): Boolean {
        // A missing user or diabetes type gives false.
        return h2AccountManager.getUser()?.diabetesType?.isDM() ?: false
    }

    override fun getCgmDataAndDiaryFlow(
        startDate: LocalDate,
        endDate: LocalDate
    ): Flow<List<CgmDataAndDiaryResult>> = channelFlow {
        // Walks backward from startDate, so startDate must be the later day: start on the 10th and
        // end on the 8th gives the 10th, 9th and 8th. If startDate is before endDate, both emitted
        // lists are empty.
        val datesInRange = generateSequence(startDate) { date ->
            date.minusDays(1)
        }.takeWhile { date ->
            date >= endDate
        }.toList()

        // Emit cached items immediately, placeholders for the rest
        send(datesInRange.map { date ->
            async {
                getCachedCgmData(date) ?: LoadingCgmData(date)
            }
        }.awaitAll())

        // Keeps the same date order as the placeholder list, while the days load concurrently.
        send(datesInRange.map { date ->
            async {
                getCachedCgmData(date) ?: getCGMData(date)
            }
        }.awaitAll())

    }.flowOn(dispatchers)

    private suspend fun getCGMData(it: LocalDate): CgmDataAndDiary {
        if (!datesWithData.contains(it)) {
            val cgmDataAndDiary = CgmDataAndDiary(it, emptyList(), emptyList())
            cgmCache[it] = cgmDataAndDiary
            return cgmDataAndDiary
        } else {
            // The second value marks success. The first call plus up to two retries gives at most
            // three attempts, and the last result is used even if it failed.
            var result = cgmRepository.getDailyData(it.toDate())
            if (!result.second) {
                var retryCount = 0
                do {
                    result = cgmRepository.getDailyData(it.toDate())
                    retryCount++
                } while (!result.second && retryCount < 2)
            }
            val continuousGlucoseEntryList = result.first.continuousGlucose.entries
            val cgmData = continuousGlucoseEntryList.map { cgmDataPoint ->
                CgmData(cgmDataPoint)
            }
            // Only dates strictly earlier than 90 days before today take this branch. They use the
            // remote diary cache if it has the date; otherwise local entries are marked
            // isOnlyRemote.
            val diaryList = if (LocalDate.now().minusDays(90).compareTo(it) > 0) {
                diaryCache[it] ?: run {
                    diaryLocalRepository.getDiaryListByDate(it.toDate()).map { diary ->
                        diary.copy(isOnlyRemote = true)
                    }
                }
            } else {
                diaryLocalRepository.getDiaryListByDate(it.toDate())
            }
            val cgmDataAndDiary = CgmDataAndDiary(it, cgmData, diaryList)
            cgmCache[it] = cgmDataAndDiary
            return cgmDataAndDiary
        }
    }

    /**
     * Returns null for dates not yet assembled or after clearCache.
     */
    private fun getCachedCgmData(it: LocalDate): CgmDataAndDiary? {
        return cgmCache[it]
    }

    companion object

}
