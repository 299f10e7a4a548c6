/*
 * Reads and writes diary entries in local storage through the injected data source. Most read
 * methods either narrow a date range or take ids, run one data-source query, then pass the
 * resulting DiaryRecords through toDiaryList or toDiary, which use the record-to-diary use case to
 * build Diary objects. Batch, sync and delete calls are passed straight through to the data
 * source. Flags in UserFlagStore are shared with the four-reading glucose analytics check, which
 * runs as a side effect of some glucose queries. Callback and runBlocking wrappers let
 * non-coroutine callers reach a few suspend methods.
 */
package com.h2.diary.data.repository

import analytics2.AnalyticsManager
import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiaryBatchResult
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.annotation.GlucoseUnitType
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.util.UserFlagStore
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.settings2.UserSettings
import app.analytics2.logEvent
import app.units2.toMgPerDl
import diary.ellevia.DiaryRecordToDiaryUseCase

class DiaryLocalRepository(
    private val diaryLocalSource: DiaryLocalDataSource,
    private val recordToDiaryUseCase: DiaryRecordToDiaryUseCase
) {
    /**
     * Callback form of the suspend overload below. It launches in a new Main-dispatcher scope, so
     * onFinished runs on the main thread. The launched job is not returned to the caller.
     */
    fun getLastSevenDaysFailedDiaries(currentDate: Date = Date(), onFinished: (List<Diary>) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = getLastSevenDaysFailedDiaries(currentDate)
            onFinished(result)
        }
    }

    suspend fun getLastSevenDaysFailedDiaries(currentDate: Date = Date()): List<Diary> {
        // Subtracts seven calendar days and keeps the time of day, so a currentDate of day 10 at
        // 14:00 gives a window starting at day 3 at 14:00.
        val calendar = Calendar.getInstance().apply {
            time = currentDate
            add(Calendar.DAY_OF_YEAR, -7)
        }
        val startTime = calendar.time

        val records = diaryLocalSource.getUploadFailedRecordsInRange(startTime, currentDate)
        return toDiaryList(records)
    }

    /**
     * Returns early once either flag is set, so the analytics event can be sent at most once per
     * stored flag state.
     */
    private suspend fun sendFourBgQualifiedEvent() {
        if (UserFlagStore.hasDeviceSentFourBgQualified() || UserFlagStore.hasCheckedFourBgQualified()) return

        val createTime = UserFlagStore.getRegistrationTime()
        // A registration time of 0 cannot anchor the two-week window, so the check is marked done
        // and is never evaluated again.
        if (createTime == 0L) {
            UserFlagStore.setHasCheckedFourBgQualified(true)
            return
        }
        val now = Date().time
        // Two weeks in milliseconds
        val twoWeeksInMs = 1_209_600_000L
        // The window is only judged once it has fully elapsed, so later readings cannot change the
        // outcome.
        if (now - createTime!! < twoWeeksInMs) return

        // Counts glucose diaries in the first two weeks after registration. The last argument
        // matches the threshold of 4 checked below.
        val glucoseCount = diaryLocalSource.getGlucoseDiaryCountBetween(
            createTime,
            createTime + twoWeeksInMs,
            4
        )

        // When fewer than four readings are found, no flag is set, so the same count runs again on
        // every later call.
        if (glucoseCount >= 4) {
            // The sent flag is stored before the events go out, so a repeat call returns at the
            // first guard.
            UserFlagStore.setDeviceSentFourBgQualified(true)
            AnalyticsManager.getInstance().createEvent().withEventName("four_bg_qualified").send()
            logEvent("four_bg_qualified")
            UserFlagStore.setHasCheckedFourBgQualified(true)
        }
    }

    /**
     * Reuses the list conversion for a single record. first() throws if the use case returns an
     * empty list for a non-empty input.
     */
    private suspend fun toDiary(diaryRecord: DiaryRecord, isViewOnly: Boolean = false): Diary {
        val diaryList = toDiaryList(listOf(diaryRecord), isViewOnly)
        return diaryList.first()
    }

    /**
     * Null or empty input returns an empty list without invoking the use case. isViewOnly is
     * forwarded unchanged.
     */
    private suspend fun toDiaryList(diaryRecords: List<DiaryRecord>?, isViewOnly: Boolean = false): List<Diary> = if (diaryRecords.isNullOrEmpty()) {
        emptyList()
    } else {
        recordToDiaryUseCase.execute(DiaryRecordToDiaryUseCase.Params(diaryRecords, isViewOnly))
    }

    suspend fun createDiary(diary: Diary): DiaryBatch = diaryLocalSource.createDiary(diary)

    suspend fun deleteDiaries(diaryList: List<Diary>) {
        diaryLocalSource.deleteDiaries(diaryList)
    }

    suspend fun deleteDiary(diary: Diary) = diaryLocalSource.deleteDiary(diary)

    suspend fun deleteDiaryBatchOlderThan1Month() {
        diaryLocalSource.deleteDiaryBatchOlderThan1Month()
    }

    suspend fun getBodyFatDiaryListWithinTenMinutes(bodyFat: Float, recordDate: Date): List<Diary> {
        val records = diaryLocalSource.getBodyFatRecordsWithinTenMinutes(bodyFat, recordDate)
        return toDiaryList(records)
    }

    suspend fun getBodyFatDiaryWithoutWeight(recordDate: Date): Diary? {
        val record = diaryLocalSource.getBodyFatRecordWithoutWeight(recordDate) ?: return null
        return toDiary(record)
    }

    suspend fun getDiariesByIds(diaryIds: List<Long>, isViewOnly: Boolean): List<Diary> {
        val records = diaryLocalSource.getDiaryRecordsByDiaryIds(diaryIds)
        return toDiaryList(records, isViewOnly)
    }

    /**
     * Both ids are forwarded to the data source, with -1L as the default for whichever one the
     * caller leaves out.
     */
    suspend fun getDiary(
        diaryRecordId: Long = -1L,
        diaryId: Long = -1L,
        isViewOnly: Boolean = false
    ): Diary? {
        val record = diaryLocalSource.getDiaryRecord(diaryRecordId, diaryId) ?: return null
        return toDiary(record, isViewOnly)
    }

    suspend fun getDiaryCount(limit: Int): Int = diaryLocalSource.getNonDeletedDiaryCount(limit)

    suspend fun getDiaryListBeforeDate(date: Date): List<Diary> {
        val records = diaryLocalSource.getDiaryRecordsBeforeDate(date)
        return toDiaryList(records)
    }

    suspend fun getDiaryListBetweenDateExcludeIdWithGlucose(
        recordedAt: Date,
        minutes: Int,
        excludeRecordId: Long,
        excludeDiaryId: Long
    ): List<Diary> {
        val records = diaryLocalSource.getGlucoseRecordsNearDateExcluding(
            recordedAt,
            minutes,
            excludeRecordId,
            excludeDiaryId
        )
        // The four-reading check runs on every call, after the query and before conversion. It
        // performs its own count, separate from these records.
        sendFourBgQualifiedEvent()
        return toDiaryList(records)
    }

    suspend fun getDiaryListByDate(date: Date): List<Diary> {
        // Uses the default-zone Calendar to widen the date to its whole day, from the start of the
        // day to the end of the day.
        val startTime = Calendar.getInstance().apply {
            time = date
            setStartOfDay()
        }.time

        val endTime = Calendar.getInstance().apply {
            time = date
            setEndOfDay()
        }.time

        val records = diaryLocalSource.getDiaryRecordsByDateRange(startTime, endTime)
        return toDiaryList(records)
    }

    suspend fun getDiaryListByDateRange(startDate: Date, endDate: Date): List<Diary> {
        // minOf and maxOf make argument order irrelevant. For example, start = day 5 and end = day
        // 2 gives the range from the start of day 2 to the end of day 5.
        val earlierDate = minOf(startDate, endDate)
        val startTime = Calendar.getInstance().apply {
            time = earlierDate
            setStartOfDay()
        }.time

        val laterDate = maxOf(startDate, endDate)
        val endTime = Calendar.getInstance().apply {
            time = laterDate
            setEndOfDay()
        }.time

        val records = diaryLocalSource.getDiaryRecordsByDateRange(startTime, endTime)
        return toDiaryList(records)
    }

    suspend fun getDiaryListByMountingIdChangedInfoRecordId(id: Long): List<Diary> {
        // Ids of zero or below skip the query and return an empty list.
        if (id <= 0L) return emptyList()
        val records = diaryLocalSource.getDiaryRecordsByMountingIdChangedInfoRecordId(id)
        return toDiaryList(records)
    }

    suspend fun getDiaryListByTimeRange(
        startDate: Date,
        endDate: Date,
        isViewOnly: Boolean = false
    ): List<Diary> {
        // Unlike getDiaryListByDateRange, these bounds are used exactly as given, with no rounding
        // to whole days and no reordering.
        val records = diaryLocalSource.getDiaryRecordsByDateRange(startDate, endDate)
        return toDiaryList(records, isViewOnly)
    }

    suspend fun getDietDiaryCount(limit: Int): Int = diaryLocalSource.getDietDiaryCount(limit)

    suspend fun getExerciseDiaryListBetween(startTime: Date, endTime: Date): List<Diary> {
        val records = diaryLocalSource.getExerciseRecordsBetween(startTime, endTime)
        return toDiaryList(records)
    }

    suspend fun getFastingGlucoseDiaryList(startDate: Date, endDate: Date): List<Diary> {
        // before() is false for equal dates, so equal bounds take the else branch. There the two
        // arguments are the same instant anyway.
        val records = if (startDate.before(endDate)) {
            diaryLocalSource.getFastingGlucoseRecordsInRange(startDate, endDate)
        } else {
            diaryLocalSource.getFastingGlucoseRecordsInRange(endDate, startDate)
        }
        return toDiaryList(records)
    }

    suspend fun getGlucoseDiaryListWithinTenMinutes(glucoseValue: Float, recordDate: Date): List<Diary> {
        val records = diaryLocalSource.getGlucoseRecordsWithinTenMinutes(glucoseValue, recordDate)
        return toDiaryList(records)
    }

    suspend fun getInsulinDiaryListWithoutPriming(startDate: Date, endDate: Date, insulinId: Long): List<Diary> {

        val records = if (startDate.before(endDate)) {
            diaryLocalSource.getInsulinRecordsInRange(startDate, endDate)
        } else {
            diaryLocalSource.getInsulinRecordsInRange(endDate, startDate)
        }

        // Filtering happens after conversion. A diary is kept when any of its insulin entries has
        // the requested uid and passes isValidInsulinDose.
        return toDiaryList(records).filter { diary ->
            diary.insulinList.any { it.uid == insulinId && it.isValidInsulinDose() }
        }
    }

    suspend fun getLatestDiary(): Diary? {
        val record = diaryLocalSource.getLatestDiary() ?: return null
        return toDiary(record)
    }

    suspend fun getLatestDiaryListWithGlucose(limit: Int): List<Diary> {
        val records = diaryLocalSource.getLatestDiaryRecordsWithGlucose(limit)
        return toDiaryList(records)
    }

    suspend fun getLatestDiaryWithGlucose(): Diary? {
        val record = diaryLocalSource.getLatestDiaryWithGlucose() ?: return null
        return toDiary(record)
    }

    suspend fun getLatestDiaryWithPressureOrPulse(): Diary? {
        val record = diaryLocalSource.getLatestDiaryWithPressureOrPulse() ?: return null
        return toDiary(record)
    }

    suspend fun getLatestDiaryWithWeight(): Diary? {
        val record = diaryLocalSource.getLatestDiaryWithWeight() ?: return null
        return toDiary(record)
    }

    suspend fun getLatestDiaryWithWeightBeforeDate(recordedAt: Date): Diary? {
        val record = diaryLocalSource.getLatestDiaryWithWeightBeforeDate(recordedAt) ?: return null
        return toDiary(record)
    }

    suspend fun getLatestDiaryWithWeightOrBodyFat(): Diary? {
        val record = diaryLocalSource.getLatestDiaryWithWeightOrBodyFat() ?: return null
        return toDiary(record)
    }

    suspend fun getMedicationDiaryListWithinOneHour(date: Date): List<Diary> {
        val records = diaryLocalSource.getMedicationRecordsWithinOneHour(date)
        return toDiaryList(records)
    }

    suspend fun getNinetyDaysDiaryList(): List<Diary> {
        val records = diaryLocalSource.getNinetyDaysDiaryRecords()
        return toDiaryList(records)
    }

    suspend fun getOldestDiary(): Diary? {
        val record = diaryLocalSource.getOldestDiary() ?: return null
        return toDiary(record)
    }

    suspend fun getPressureDiaryListWithinTenMinutes(
        systolic: Float,
        diastolic: Float,
        recordDate: Date
    ): List<Diary> {
        val records = diaryLocalSource.getPressureRecordsWithinTenMinutes(systolic, diastolic, recordDate)
        return toDiaryList(records)
    }

    suspend fun getPressureDiaryWithoutPulse(recordDate: Date): Diary? {
        val record = diaryLocalSource.getPressureRecordWithoutPulse(recordDate) ?: return null
        return toDiary(record)
    }

    suspend fun getPulseDiaryWithoutPressure(recordDate: Date): Diary? {
        val record = diaryLocalSource.getPulseRecordWithoutPressure(recordDate) ?: return null
        return toDiary(record)
    }

    /**
     * Pass-through; which batches are returned for the given routine is decided by the data
     * source.
     */
    suspend fun getUnuploadedDiaryBatchList(routine: UserSettings.Routine): List<DiaryBatch> = diaryLocalSource.getUnuploadedDiaryBatchList(routine)

    suspend fun getWeightDiaryListWithinTenMinutes(weight: Float, recordDate: Date): List<Diary> {
        val records = diaryLocalSource.getWeightRecordsWithinTenMinutes(weight, recordDate)
        return toDiaryList(records)
    }

    suspend fun getWeightDiaryWithoutBodyFat(recordDate: Date): Diary? {
        val record = diaryLocalSource.getWeightRecordWithoutBodyFat(recordDate) ?: return null
        return toDiary(record)
    }

    /**
     * Returns what the data source produces for the synced batch: an optional batch plus file
     * lists paired with their attachment data.
     */
    suspend fun handleSyncedBatchState(diaryBatch: DiaryBatch): Pair<DiaryBatch?, List<Pair<List<File>, AttachmentData>>> = diaryLocalSource.handleSyncedBatchState(diaryBatch)

    suspend fun hasGlucoseDiary(isNeedSendFourBgQualifiedEvent: Boolean): Boolean {
        // When requested, the analytics check runs before the presence test, so it can query and
        // write flags even if no glucose diary exists.
        if (isNeedSendFourBgQualifiedEvent) {
            sendFourBgQualifiedEvent()
        }
        return diaryLocalSource.getLatestDiaryWithGlucose() != null
    }

    /**
     * runBlocking blocks the calling thread until the suspend version, including any analytics
     * check, finishes.
     */
    @Deprecated("Use hasGlucoseDiary instead")
    fun hasGlucoseDiarySync(isNeedSendFourBgQualifiedEvent: Boolean): Boolean = runBlocking {
        hasGlucoseDiary(isNeedSendFourBgQualifiedEvent)
    }

    suspend fun hasLocalDiary(): Boolean = diaryLocalSource.hasLocalDiary()

    /**
     * A limit of 1 is enough here, because the result only needs to show whether at least one
     * non-deleted diary exists.
     */
    suspend fun hasNonDeletedDiary(): Boolean = getDiaryCount(1) >= 1

    @Deprecated("Use hasNonDeletedDiary instead")
    fun hasNonDeletedDiarySync(): Boolean = runBlocking {
        hasNonDeletedDiary()
    }

    /**
     * Same pattern as hasNonDeletedDiary, with the count capped at 1 for the given meter type.
     */
    suspend fun hasSyncedDiary(meterType: String): Boolean = diaryLocalSource.getSyncedDiaryCount(meterType, 1) > 0

    suspend fun hasUnuploadedDiary(): Boolean = diaryLocalSource.hasUnuploadedDiary()

    /**
     * A limit of 2 is enough to tell exactly one manual diary apart from several; a count of 0 or
     * 2 gives false.
     */
    suspend fun isFirstManualDiaryEntry(): Boolean = diaryLocalSource.getManualDiaryCount(2) == 1

    suspend fun migrateToMG() {
        // The migration decision rests only on the most recent glucose record. If there is none,
        // the null unit fails the comparison and the method returns.
        val latestDiaryRecord = diaryLocalSource.getLatestDiaryWithGlucose()

        // If the latest diary record is not in mmol/L, then we assume the entire database is in mg/dL and therefore don't need to migrate.
        if ("mmol/L" != latestDiaryRecord?.glucoseUnit) {
            return
        }

        val glucoseDiaryRecords: List<DiaryRecord> = diaryLocalSource.getAllDiaryRecordsWithGlucose()

        glucoseDiaryRecords.forEach {
            // Each record is converted from the unit stored on that record, not from the latest
            // record's unit. The records are changed in place before the single write below.
            val glucoseUnit = GlucoseUnitType.stringOf(it.glucoseUnit)
            val glucose = it.glucose.toMgPerDl(glucoseUnit)

            it.glucose = glucose
            it.glucoseUnit = "mg/dL"
        }

        // All changed records are written in one update call after the loop. If the loop throws
        // partway, nothing is persisted.
        diaryLocalSource.update(glucoseDiaryRecords)
    }

    /**
     * Pass-through. The returned pair comes from the data source as an optional batch and a list
     * of diaries.
     */
    suspend fun saveOrUpdateDiaries(remoteDiaryList: List<Diary>): Pair<DiaryBatch?, List<Diary>> = diaryLocalSource.saveOrUpdateDiaries(remoteDiaryList)

    /**
     * hasErrorDiary and the batch are forwarded unchanged. Building the SyncedDiaryBatchResult is
     * left entirely to the data source.
     */
    suspend fun saveOrUpdateMeterSyncedDiaries(hasErrorDiary: Boolean, syncedDiaryBatch: DiaryBatch): SyncedDiaryBatchResult = diaryLocalSource.saveOrUpdateMeterSyncedDiaries(hasErrorDiary, syncedDiaryBatch)

    suspend fun updateBatchState(diaryBatch: DiaryBatch) {
        diaryLocalSource.updateBatchState(diaryBatch)
    }

    /**
     * Returns whatever batch the data source creates for the update, or null.
     */
    suspend fun updateDiary(diary: Diary): DiaryBatch? = diaryLocalSource.updateDiary(diary)

    /**
     * All four arguments are forwarded as they are. A null photoList is passed through rather than
     * replaced here.
     */
    suspend fun updateDiaryPhotos(
        isUploaded: Boolean,
        diaryId: Long,
        isRetryUploadDiaryBatch: Boolean,
        photoList: List<DiaryPhoto>?
    ) = diaryLocalSource.updateDiaryPhotos(isUploaded, diaryId, isRetryUploadDiaryBatch, photoList)
}
