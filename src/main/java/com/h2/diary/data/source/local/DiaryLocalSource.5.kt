package com.h2.diary.data.source.local

import app.analytics2.CrashReporter
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.food.model.data.DalvoTorReport
import com.h2.food.model.repository.source.DalvoTorLocalDataSource
import com.h2.models.diary.DiaryPhoto
import app.diary.photo.DiaryPhotoDao

class DiaryLocalSource(val diaryRecordDao: DiaryRecordDao, val diaryPhotoDao: DiaryPhotoDao, val dalvoTorLocalSource: DalvoTorLocalDataSource) : DiaryLocalDataSource {

    private suspend fun handleHasBatchUUIDRecords(records: List<DiaryRecord>): List<DiaryBatch> {
        val unsyncedBatchList = mutableListOf<DiaryBatch>()

        records.forEach {
            // skip locked records that have no diary id yet
            if (it.isDiaryIdNotExisted() && it.isLockedState())
                return@forEach

            // Only unlocked records are moved to pending and saved; locked records that have a
            // diary id pass through unchanged.
            if (!it.isLockedState()) {
                it.setPendingState()
                diaryRecordDao.update(it)
            }

            val diary = it.toDiary().setDalvoTorReport()
            // Diaries are grouped by batchUUID, so each UUID yields one batch.
            val ub = unsyncedBatchList.firstOrNull { it.batchUUID == diary.batchUUID }
            if (ub != null) {
                ub.diaryList = ub.diaryList + listOf(diary)
            } else {
                // When no stored batch is found, the loss is reported and an in-memory batch is
                // used instead, so the diary is still returned for syncing.
                val batchRecord = (createLocalDiaryBatch(diary.batchUUID, diaryList = listOf(diary))
                        ?: run {
                            val ex = Exception("Local diary batch record (${diary.batchUUID}) disappeared !!!\n" +
                                    "Diary: $diary")
                            CrashReporter.getCrashlytics()?.let {
                                it.recordException(ex)
                            }
                            DiaryBatch(batchUUID = diary.batchUUID, diaryList = listOf(diary))
                        })
                unsyncedBatchList.add(batchRecord)
            }
        }

        // Sync times are reset only after every diary has been grouped.
        unsyncedBatchList.forEach { it.resetDiariesSyncTime() }
        return unsyncedBatchList
    }


    private suspend fun handleUpdateDiaries(diaryList: List<Diary>): List<Diary> {
        val syncedDiaryList = mutableListOf<Diary>()
        diaryList.forEach { diary ->
            val diaryRecord = getDiaryRecord(diary) ?: return@forEach
            // update local data
            setDiaryData(diaryRecord, diary)

            diary.run {
                // Existing photos are flagged deleted before the new ones are inserted.
                markAsDeletedDiaryPhoto(recordId, notePhotoList, foodPhotoList)
                saveDiaryPhotos(recordId, diaryId,
                    notePhotoList
                        .filter {
                            // A photo with neither an id nor a record id is treated as new and
                            // inserted.
                            it.isIdNotExisted() && it.isRecordIdNotExisted()
                        },
                    foodPhotoList.filter {
                        it.isIdNotExisted() && it.isRecordIdNotExisted()
                    }
                )
            }

            // Unsynced records become edited; synced ones drop their batch data and are the only
            // diaries returned.
            if (!diaryRecord.isSynced()) {
                diaryRecord.setEditedState()
            } else {
                diaryRecord.resetBatchData()
                diary.resetBatchData()
                syncedDiaryList.add(diary)
            }

            diaryRecordDao.update(diaryRecord)
        }

        return syncedDiaryList
    }

    private suspend fun markAsDeletedDiaryPhoto(diaryRecordId: Long, notePhotoList: List<DiaryPhoto>, foodPhotoList: List<DiaryPhoto>) {
        val deletedPhotoList = getOnlyExistedLocalPhotoRecords(diaryRecordId, notePhotoList, foodPhotoList)

        deletedPhotoList.forEach {
            it.isDelete = true
        }

        // The DAO is not called when nothing is flagged.
        if (deletedPhotoList.isEmpty()) return

        diaryPhotoDao.update(deletedPhotoList)
    }


    private suspend fun saveDiaryPhotos(diaryRecordId: Long, diaryId: Long, notePhotoList: List<DiaryPhoto>, foodPhotoList: List<DiaryPhoto>) {
        notePhotoList.forEach {
            // Non-positive ids leave the photo's own id untouched.
            if (diaryRecordId > 0)
                it.diaryRecordId = diaryRecordId
            if (diaryId > 0)
                it.diaryId = diaryId
            it.photoType = "normal"
            it.photoRecordId = diaryPhotoDao.insertPhoto(it)
        }

        foodPhotoList.forEach {
            if (diaryRecordId > 0)
                it.diaryRecordId = diaryRecordId
            if (diaryId > 0)
                it.diaryId = diaryId
            it.photoType = "food"
            it.photoRecordId = diaryPhotoDao.insertPhoto(it)
        }
    }

    private suspend fun saveDalvoTorReportWithDiaryRecordId(dalvoTorReport: DalvoTorReport?, recordId: Long?) {
        if (dalvoTorReport == null)
            return

        // A null recordId skips the save.
        dalvoTorReport.diaryRecordId = recordId ?: return
        dalvoTorLocalSource.saveAnalysisReport(dalvoTorReport)
    }

    private fun setDiaryData(record: DiaryRecord, diary: Diary) {
        // A diary's own id is kept; the record's id is used only when the diary has none.
        if (diary.isIdNotExisted() && record.isDiaryIdExisted()) {
            diary.diaryId = record.diaryId.toLong()
        }

        diary.recordId = record.id.toLong()
        record.setDiaryData(diary)
    }

}
