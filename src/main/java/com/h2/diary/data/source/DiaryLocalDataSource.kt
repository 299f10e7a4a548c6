/*
 * Contract for local diary storage. It has queries that return DiaryRecord rows by id, date range
 * or measurement type, counts that take a limit, and writes that save remote or meter-synced
 * diaries, create, update and delete diaries, and track batches waiting to upload. Every method is
 * a suspend function, so callers must run it from a coroutine.
 */
package com.h2.diary.data.source

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.SyncedDiaryBatchResult
import com.h2.diary.data.record.DiaryRecord
import com.h2.models.diary.DiaryPhoto
import com.h2.sync.data.model.UserMeter
import app.settings2.UserSettings
import java.io.File
import java.util.Date

interface DiaryLocalDataSource {

    /**
     * Needs both the local record id and the diary id, and the result is nullable, so callers must
     * handle a missing record.
     */
    suspend fun getDiaryRecord(diaryRecordId: Long, diaryId: Long): DiaryRecord?


    suspend fun getDiaryRecordsByMountingIdChangedInfoRecordId(id: Long): List<DiaryRecord>

    suspend fun getDiaryRecordsBeforeDate(date: Date): List<DiaryRecord>

    suspend fun getAllDiaryRecordsWithGlucose(): List<DiaryRecord>

    suspend fun getNinetyDaysDiaryRecords(): List<DiaryRecord>

    /**
     * Date-range queries take java.util.Date bounds, and each returns a list that may be empty.
     */
    suspend fun getDiaryRecordsByDateRange(startDate: Date, endDate: Date): List<DiaryRecord>

    suspend fun getExerciseRecordsBetween(startTime: Date, endTime: Date): List<DiaryRecord>

    suspend fun getLatestDiaryWithGlucose(): DiaryRecord?

    suspend fun getInsulinRecordsInRange(startDate: Date, endDate: Date): List<DiaryRecord>

    suspend fun getFastingGlucoseRecordsInRange(startDate: Date, endDate: Date): List<DiaryRecord>

    suspend fun getUploadFailedRecordsInRange(startDate: Date, endDate: Date): List<DiaryRecord>

    suspend fun getOldestDiary(): DiaryRecord?

    suspend fun getLatestDiary(): DiaryRecord?

    suspend fun getLatestDiaryWithPressureOrPulse(): DiaryRecord?

    suspend fun getLatestDiaryWithWeight(): DiaryRecord?

    suspend fun getLatestDiaryWithWeightOrBodyFat(): DiaryRecord?

    suspend fun getLatestDiaryWithWeightBeforeDate(recordedAt: Date): DiaryRecord?

    suspend fun getLatestDiaryRecordsWithGlucose(limit: Int): List<DiaryRecord>

    /**
     * Takes the reading's value and its time together, and may return several records.
     */
    suspend fun getGlucoseRecordsWithinTenMinutes(
        glucoseValue: Float,
        recordDate: Date
    ): List<DiaryRecord>

    suspend fun getWeightRecordsWithinTenMinutes(
        weight: Float,
        recordDate: Date
    ): List<DiaryRecord>

    suspend fun getBodyFatRecordsWithinTenMinutes(
        bodyFat: Float,
        recordDate: Date
    ): List<DiaryRecord>

    /**
     * Takes its range bounds as Long values, unlike the Date bounds that the other range queries
     * use.
     */
    suspend fun getGlucoseDiaryCountBetween(start: Long, end: Long, limit: Int): Int

    suspend fun getWeightRecordWithoutBodyFat(recordDate: Date): DiaryRecord?

    suspend fun getBodyFatRecordWithoutWeight(recordDate: Date): DiaryRecord?

    suspend fun getPressureRecordWithoutPulse(recordDate: Date): DiaryRecord?

    suspend fun getPulseRecordWithoutPressure(recordDate: Date): DiaryRecord?

    suspend fun getPressureRecordsWithinTenMinutes(
        systolic: Float,
        diastolic: Float,
        recordDate: Date
    ): List<DiaryRecord>

    /**
     * Unlike the fixed ten-minute lookups, the window comes from minutes, and one record is left
     * out, identified by its record id and diary id.
     */
    suspend fun getGlucoseRecordsNearDateExcluding(
        recordedAt: Date,
        minutes: Int,
        excludeRecordId: Long,
        excludeDiaryId: Long
    ): List<DiaryRecord>

    suspend fun getMedicationRecordsWithinOneHour(date: Date): List<DiaryRecord>


    /**
     * Takes a list, so several records are written in one call.
     */
    suspend fun update(diaryRecords: List<DiaryRecord>)

    suspend fun hasLocalDiary(): Boolean

    suspend fun getNonDeletedDiaryCount(limit: Int): Int

    suspend fun getDietDiaryCount(limit: Int): Int

    suspend fun getManualDiaryCount(limit: Int): Int


    /**
     * Returns a pair of a nullable DiaryBatch and a list of Diary, and callers must check each
     * part separately.
     */
    suspend fun saveOrUpdateDiaries(
        remoteDiaryList: List<Diary>
    ): Pair<DiaryBatch?, List<Diary>>

    suspend fun getDiaryRecordsByDiaryIds(diaryIds: List<Long>): List<DiaryRecord>

    /**
     * Both userMeter and the result are nullable, so the call must cope with no meter and with no
     * result.
     */
    suspend fun handleSyncedDiariesAndDeleteDuplicateManualRecords(
        diaryList: List<Diary>,
        userMeter: UserMeter?
    ): SyncedDiariesResult?

    suspend fun getSyncedDiaryCount(
        meterType: String,
        limit: Int
    ): Int

    /**
     * Unlike saveOrUpdateDiaries, this call always returns a result, and hasErrorDiary is passed
     * in together with the batch.
     */
    suspend fun saveOrUpdateMeterSyncedDiaries(
        hasErrorDiary: Boolean,
        syncedDiaryBatch: DiaryBatch
    ): SyncedDiaryBatchResult

    suspend fun deleteDiaryBatchOlderThan1Month()

    /**
     * Always returns a DiaryBatch, whereas deleteDiary and updateDiary may return null.
     */
    suspend fun createDiary(diary: Diary): DiaryBatch

    suspend fun hasUnuploadedDiary(): Boolean

    /**
     * The batches returned depend on the given UserSettings.Routine value.
     */
    suspend fun getUnuploadedDiaryBatchList(routine: UserSettings.Routine): List<DiaryBatch>

    /**
     * photoList defaults to null, so callers may leave it out.
     */
    suspend fun updateDiaryPhotos(
        isUploaded: Boolean,
        diaryId: Long,
        isRetryUploadDiaryBatch: Boolean,
        photoList: List<DiaryPhoto>? = null,
    ): DiaryBatch?

    /**
     * Returns the updated batch plus the local photo files and their attachment data.
     */
    suspend fun handleSyncedBatchState(
        diaryBatch: DiaryBatch,
    ): Pair<DiaryBatch?, List<Pair<List<File>, AttachmentData>>>

    suspend fun deleteDiary(diary: Diary): DiaryBatch?

    suspend fun deleteDiaries(diaryList: List<Diary>)

    suspend fun updateDiary(diary: Diary): DiaryBatch?

    suspend fun updateBatchState(diaryBatch: DiaryBatch)
}
