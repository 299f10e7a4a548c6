/*
 * Loads one friend's health data from several remote sources keyed by friendId and maps it into
 * dashboard and diary models: CGM dates, trends, daily readings and settings, diary entries, step
 * counts and HbA1c lab results. When a source fails, each suspend method returns null, an empty
 * model or a false success flag. The callback overloads wrap those same suspend methods in a
 * main-thread coroutine and route the outcome to onSuccess or onFail, or always to onResult. After
 * the first successful fetch, the list of CGM dates with data is cached on the instance. CGM
 * settings fall back to user settings when the summary lacks a unit.
 */
package com.h2.diary.data.repository

import app.common.result.ApiResult
import glucose.settings.CgmSettings
import app.slider.domain.FriendDataSource
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.cgm.TrendData
import com.h2.dashboard.model.steps.Steps
import com.h2.diary.data.model.Diary
import com.h2.diary.data.source.FriendRemoteDataSource
import com.h2.models.user.enums.GenderType
import diary.repo.CustomItemRepository
import app.datetime.parseDateDashOrSlash
import app.datetime.parseSpaceSeconds
import diary.ellevia.FriendDiaryEntityToDiaryUseCase
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lab.entity.ExaminationEntity
import lab.test.Hba1cTest
import app.lab.data.LabDataRangeType
import app.labdata.repository.FriendDataSource as FriendLabDataSource
import app.labtest.LabTestDetails
import format.number.formatFloat
import settings.mapper.toSettingsModel
import app.units.SpecimenTypeMapper
import app.chart.StepsAggregator
import app.settings2.UserSettings

/**
 * friendId is passed to every remote call. The injected dispatcher is used only by
 * fetchCustomInfo.
 */
class FriendRepository(
    val friendId: Long,
    private val friendRemoteSource: FriendRemoteDataSource,
    private val friendCustomRemoteSource: CustomItemRepository,
    private val friendCGMRemoteSource: FriendDataSource,
    private val friendLabRemoteSource: FriendLabDataSource,
    private val diaryEntityToDiaryUseCase: FriendDiaryEntityToDiaryUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Set only from a successful fetch, so a failed fetch leaves it null and the next call
     * retries. Nothing here clears it, so it lasts as long as this instance.
     */
    private var cacheDotList: List<Date>? = null

    /**
     * Get CGM dates with data.
     */
    suspend fun getCGMDatesWithData(): DatesWithData {
        // A cache hit does not pass isFetchSuccess, unlike the fresh-fetch path, which passes
        // true.
        cacheDotList?.let {
            return DatesWithData(dates = it)
        }

        val result = friendCGMRemoteSource.getDatesWithData(friendId)
        return if (result is ApiResult.Success) {
            // The response is wrapped, and its dates are copied into a new list that is both
            // cached and returned.
            val dates = DatesWithData(result.data).dates.toList()
            cacheDotList = dates
            DatesWithData(dates = dates, isFetchSuccess = true)
        } else {
            DatesWithData(dates = emptyList(), isFetchSuccess = false)
        }
    }

    /**
     * Get CGM trend data for date range.
     */
    suspend fun getCGMTrendData(
        startDate: Date,
        endDate: Date,
    ): TrendData? {
        val result = friendCGMRemoteSource.getTrendData(friendId, startDate, endDate)
        return if (result is ApiResult.Success) {
            // A success with null data yields an empty TrendData rather than null, so callers can
            // tell no readings apart from a failed request, which returns null.
            result.data?.let { TrendData(it) } ?: TrendData()
        } else {
            null
        }
    }

    /**
     * Get diary list with user settings.
     */
    suspend fun getDiaryList(): Pair<List<Diary>, UserSettings>? {
        // A null response ends the call with null, which the callback overload turns into onFail.
        val friendList = friendRemoteSource.fetchDiaryList(friendId)
            ?: return null

        // Missing diaries become an empty list, so a response carrying only settings still
        // succeeds with no entries.
        val pair = Pair(
            first = diaryEntityToDiaryUseCase(FriendDiaryEntityToDiaryUseCase.Params(friendList.diaries ?: emptyList())),
            second = friendList.settings.toSettingsModel()
        )
        return pair
    }

    /**
     * Get diary list by time range.
     */
    suspend fun getDiaryListByTime(
        startDate: Date,
        endDate: Date,
    ): List<Diary>? {
        val friendList = friendRemoteSource.fetchDiaryListByTime(friendId, startDate, endDate)
            ?: return null

        return diaryEntityToDiaryUseCase(FriendDiaryEntityToDiaryUseCase.Params(friendList.diaries ?: emptyList()))
    }

    /**
     * Get steps data by date range.
     */
    suspend fun getStepsListByDate(
        startDate: Date,
        endDate: Date,
        isDailyFormat: Boolean,
    ): List<Steps>? {
        val list = friendRemoteSource.fetchStepsByDate(friendId, startDate, endDate)
            ?: return null

        // Entries missing either value or date are dropped before parsing, so malformed rows
        // shrink the list instead of failing the call.
        val stepsList = list.mapNotNull {
            val value = it.value
            val date = it.date
            if (value == null || date == null) return@mapNotNull null
            Steps(value, date.parseSpaceSeconds())
        }
        // In daily format, the parsed hourly entries and the requested range go to
        // StepsAggregator. Otherwise the parsed entries are returned unchanged.
        return if (isDailyFormat) {
            StepsAggregator.aggregateDailySteps(
                startDate = startDate,
                endDate = endDate,
                hourlyStepsList = stepsList,
            )
        } else {
            stepsList
        }
    }

    /**
     * Get CGM settings for this friend.
     */
    suspend fun getUserCGMSettings(): CgmSettings {
        val result = friendCGMRemoteSource.getFriendSummary(friendId)
        val friendCGMSummaryEntity = if (result is ApiResult.Success) result.data else null
        // The fallback is taken when the request fails, returns no data, or returns a summary
        // without a unit.
        if (friendCGMSummaryEntity == null || friendCGMSummaryEntity.unit == null) {
            return getCGMSettingsByUserSettings()
        }

        return CgmSettings(friendCGMSummaryEntity)
    }

    /**
     * Get user settings.
     */
    suspend fun getUserSettings(): UserSettings? {
        // Returns null both on failure and on a success that carries no data.
        val result = friendRemoteSource.fetchUserSettings(friendId)
        return if (result is ApiResult.Success) {
            result.data?.toSettingsModel()
        } else {
            null
        }
    }

    // ============================================================
    // Callback-based methods
    // ============================================================

    fun getCGMTrendData(
        startDate: Date,
        endDate: Date,
        onSuccess: (TrendData) -> Unit,
        onFailed: () -> Unit,
    ) {
        // Each callback overload creates a fresh scope on the main dispatcher, so callbacks run on
        // the main thread. Nothing here keeps or cancels that scope.
        CoroutineScope(Dispatchers.Main).launch {
            val trendData = getCGMTrendData(startDate, endDate)
            if (trendData != null) {
                onSuccess.invoke(trendData)
            } else {
                onFailed.invoke()
            }
        }
    }

    fun getUserSettings(onSuccess: (UserSettings) -> Unit, onFailed: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val userSettings = getUserSettings()
            if (userSettings != null) {
                onSuccess.invoke(userSettings)
            } else {
                onFailed.invoke()
            }
        }
    }

    fun getDiaryListByTime(
        startDate: Date,
        endDate: Date,
        onSuccess: (List<Diary>) -> Unit,
        onFail: () -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val list = getDiaryListByTime(startDate, endDate)
            if (list != null) {
                onSuccess.invoke(list)
            } else {
                onFail.invoke()
            }
        }
    }

    fun getDiaryList(onSuccess: (list: List<Diary>, settings: UserSettings) -> Unit, onFail: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val pair = getDiaryList()
            if (pair != null) {
                onSuccess.invoke(pair.first, pair.second)
            } else {
                onFail.invoke()
            }
        }
    }

    /**
     * There is no failure callback because the suspend version always produces settings, falling
     * back when needed.
     */
    fun getUserCGMSettings(onResult: (CgmSettings) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            onResult.invoke(getUserCGMSettings())
        }
    }

    /**
     * Failure reaches onResult as empty dates with isFetchSuccess false. A cache hit still calls
     * onResult without any request.
     */
    fun getCGMDatesWithData(onResult: (DatesWithData) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            onResult.invoke(getCGMDatesWithData())
        }
    }

    fun getStepsListByDate(
        startDate: Date,
        endDate: Date,
        isDailyFormat: Boolean,
        onSuccess: (list: List<Steps>) -> Unit,
        onFail: () -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val list = getStepsListByDate(startDate, endDate, isDailyFormat)
            if (list != null) {
                onSuccess.invoke(list)
            } else {
                onFail.invoke()
            }
        }
    }

    // ============================================================
    // Private helper methods
    // ============================================================

    private suspend fun getCGMSettingsByUserSettings(): CgmSettings {
        val userSettings = getUserSettings()
        // If user settings cannot be loaded either, settings are built from 0.
        return userSettings?.let { CgmSettings(it.glucoseUnit) } ?: CgmSettings(0)
    }

    /**
     * Carries only the friend's glucose unit. Getting it can issue up to two more requests: the
     * summary, then user settings.
     */
    private suspend fun getEmptyCGMDailyData(): DailyData {
        val userCGMSettings = getUserCGMSettings()
        return DailyData(unit = userCGMSettings.unit)
    }

    // ============================================================
    // Additional methods
    // ============================================================

    /**
     * Fetch custom info.
     */
    suspend fun fetchCustomInfo(): Boolean = withContext(dispatcher) {
        // The only method that switches context itself; it uses the injected dispatcher, which
        // defaults to IO.
        friendCustomRemoteSource.checkFriend(friendId)
    }

    /**
     * Get CGM daily data for a specific date.
     */
    suspend fun getCGMDailyData(date: Date): Pair<DailyData, Boolean> {
        // The Boolean reports whether the request succeeded. A success with no data gives an empty
        // DailyData with true, and a failure gives an empty DailyData with false.
        val result = friendCGMRemoteSource.getFriendDailyData(friendId, date)
        return if (result is ApiResult.Success) {
            val friendsDailyDataEntity = result.data
            if (friendsDailyDataEntity != null) {
                Pair(DailyData(friendsDailyDataEntity), true)
            } else {
                Pair(getEmptyCGMDailyData(), true)
            }
        } else {
            Pair(getEmptyCGMDailyData(), false)
        }
    }

    suspend fun getFriendHba1cDetails(a1cUnit: String, a1cRange: LabDataRangeType): List<LabTestDetails> {
        // Requests the "hba1c" category. A null examinationEntities list ends as an empty result.
        val friendExaminationEntities = friendLabRemoteSource.getFriendCategoryData(friendId, "hba1c").examinationEntities
        // Newest dates first; for each date keep the entity with the highest priority
        val selectedEntities = friendExaminationEntities
            ?.sortedByDescending { it.diagnosedAt }
            ?.groupBy { it.diagnosedAt }
            ?.map { it.value.sortedWith(entityPriorityComparator).first() }
            .orEmpty()
        // Entities without diagnosedAt or an hba1c value are dropped, which also removes any group
        // keyed by a null date. The raw value is converted to the standard value for a1cUnit, then
        // formatted to the test's decimal places. The same converted value is range-checked with
        // GenderType.NA and the given range. A missing id becomes -1, a missing clinic name
        // becomes an empty string, and a missing sourceId becomes 1.
        return selectedEntities.mapNotNull {
            val lab = Hba1cTest()
            it.diagnosedAt
                ?.let { diagnosedAt ->
                    it.hba1c?.toDouble()?.let { hba1c ->
                        LabTestDetails(
                            examinationId = it.id ?: -1L,
                            diagnosedAt = diagnosedAt.parseDateDashOrSlash(),
                            clinicName = it.clinicName ?: "",
                            value = lab.toStandardValue(hba1c, a1cUnit).toFloat().formatFloat(lab.decimalPlaces),
                            isValueNormal = lab.isInRange(lab.toStandardValue(hba1c, a1cUnit), a1cUnit, GenderType.NA, a1cRange),
                            sourceId = it.sourceId ?: 1,
                            isStringValue = false,
                            preferRange = a1cRange,
                        )
                    }
                }
        }
    }

    /**
     * Sorts by the priority that SpecimenTypeMapper gives the entity's source, highest first,
     * treating a missing sourceId as 1. Ties go to the latest updatedAt. For example, two
     * same-date entries with equal source priority keep the one updated later, since it sorts
     * first.
     */
    private val entityPriorityComparator: Comparator<ExaminationEntity> =
        compareByDescending<ExaminationEntity> {
            val id = it.sourceId ?: 1
            SpecimenTypeMapper.mapToSourceId(SpecimenTypeMapper.toSourceCategory(id))
        }.thenByDescending { it.updatedAt }

    /**
     * Check if this repository is for a friend.
     */
    fun isFriend(): Boolean {
        // Only a positive id counts as a friend; zero and negative ids return false.
        return friendId > 0
    }
}
