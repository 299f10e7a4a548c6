package com.h2.diary.data.source.local

import com.google.gson.Gson
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.models.diary.DiaryPhoto
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import java.util.Date
import javax.inject.Inject
import app.files3.GsonFactory
import format.number.NumberFormatter
import app.diary.photo.DiaryPhotoDao
import app.diary4.DiaryPhotoRecord

class DiaryLocalSource @Inject constructor(
    internal val diaryRecordDao: DiaryRecordDao,
    internal val diaryBatchDao: DiaryBatchDao,
    internal val diaryPhotoDao: DiaryPhotoDao,
    internal val dalvoTorLocalSource: DalvoTorLocalDataSource,
) : DiaryLocalDataSource {

    private val gson: Gson by lazy { GsonFactory().create() }

    internal suspend fun Diary.deleteAnalysisReport() {
        // The stored report is deleted only when this diary carries one.
        dalvoTorReport?.let {
            dalvoTorLocalSource.deleteAnalysisReport(diaryId, recordId)
        }
    }

    internal suspend fun deleteDiaryPhotos(
        diaryRecordId: Long,
        diaryId: Long,
    ) {
        // A non-positive record id means no stored record to key on, so photos are looked up by
        // diary id instead.
        val local = if (diaryRecordId <= 0) {
            diaryPhotoDao.findByDiaryId(diaryId = diaryId)
        } else {
            diaryPhotoDao.findByDiaryRecordId(diaryRecordId = diaryRecordId)
        }
        diaryPhotoDao.delete(local)
    }

    internal suspend fun getDiaryBatchRecord(diaryBatch: DiaryBatch): DiaryBatchRecord? {
        // Synced batches are found by their sync time, unsynced ones by their batch UUID.
        return if (diaryBatch.isSynced) {
            getDiaryBatchRecordBySyncTime(diaryBatch.syncTime)
        } else {
            getDiaryBatchRecordByUUID(diaryBatch.batchUUID)
        }
    }

    private suspend fun getDiaryBatchRecordBySyncTime(syncTime: Date): DiaryBatchRecord? {
        return diaryBatchDao
            .getSyncedRecordBySyncTime(syncTime = syncTime)?.batchRecord
    }

    private suspend fun getDiaryBatchRecordByUUID(batchUUID: String): DiaryBatchRecord? {
        return diaryBatchDao
            .getRecordByBatchUUID(batchUUID = batchUUID)?.batchRecord
    }

    internal suspend fun getDuplicateManualRecord(diary: Diary): DiaryRecord? {
        val bloodGlucoseRecords = diaryRecordDao.getMergeableManualRecordsFromGlucose(
            bloodGlucose = diary.glucose,
            recordedAt = diary.recordedAt,
        )

        val bloodPressureRecords = diaryRecordDao.getMergeableManualRecordsFromBloodPressure(
            systolic = diary.systolic,
            diastolic = diary.diastolic,
            pulse = diary.pulse,
            recordedAt = diary.recordedAt,
        )

        val weightRecords = diaryRecordDao.getMergeableManualRecordsFromWeight(
            weight = NumberFormatter.roundFloatHalfUp(diary.weight, 1),
            bodyFat = NumberFormatter.roundFloatHalfUp(diary.bodyFat, 1),
            recordedAt = diary.recordedAt,
        )

        val insulinRecords = diaryRecordDao.getMergeableManualRecordsFromInsulin(
            insulin = diary.insulinList.firstOrNull(),
            recordedAt = diary.recordedAt,
        )

        // Candidates from all four measurement kinds are pooled and the latest by recordedAt wins;
        // null when none match.
        return (bloodGlucoseRecords + bloodPressureRecords + weightRecords + insulinRecords)
            .map { record -> record.diaryRecord }
            .maxByOrNull { it.recordedAt }
    }

    internal fun getInsulinSyncedResult(diaryList: List<Diary>): List<SyncedDiariesResult.Insulin> {
        val varedInsulinList = mutableListOf<SyncedDiariesResult.Insulin>()
        var currentInsulinId = -1L

        diaryList
            .filter { diary -> DiarySyncedType.hasInsulin(diary.syncedList) }
            .forEach { diary ->
                diary.insulinList.firstOrNull()?.let { insulin ->
                    insulin.uid.let { insulinId ->
                        if (currentInsulinId <= 0 || currentInsulinId != insulinId) {
                            currentInsulinId = insulinId
                            varedInsulinList += SyncedDiariesResult.Insulin(
                                id = insulinId,
                                name = insulin.name,
                            )
                        }
                        // Counts always go to the first entry with this id, even when a later
                        // entry with the same id was just appended above.
                        val updateInsulinItem = varedInsulinList.firstOrNull { it.id == insulinId }
                        updateInsulinItem?.let { item ->
                            val serving = insulin.serving ?: 0f
                            item.count += 1
                            if (insulin.isPriming) {
                                item.primingCount += 1
                            }
                            if (serving <= 0f) {
                                item.withoutDosageCount += 1
                            }
                            diary.extra?.penStatuses
                                ?.takeUnless { penStatuses -> RalneNexStatus.isValid(list = penStatuses) }
                                ?.let { penStatuses ->
                                    item.ralneNexErrorMessages
                                        .addWhenNull(
                                            serving = serving,
                                            penStatuses = penStatuses,
                                        )
                                }
                        }
                    }
                }
            }

        return varedInsulinList
    }

    // Returns the stored photo records of the diary record whose file is no longer in the note or food photo list.
    private suspend fun getOnlyExistedLocalPhotoRecords(
        diaryRecordId: Long,
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>,
    ): List<DiaryPhotoRecord> {
        val deleteTasks = mutableListOf<DiaryPhotoRecord>()

        diaryPhotoDao
            .findByDiaryRecordId(diaryRecordId)
            .forEach { record ->
                val existInNoteList = if (record.photoType == "normal") {
                    notePhotoList.firstOrNull { record.filename == it.filename } != null
                } else {
                    foodPhotoList.firstOrNull { record.filename == it.filename } != null
                }
                if (!existInNoteList) {
                    deleteTasks.add(record)
                }
            }

        return deleteTasks
    }
}
