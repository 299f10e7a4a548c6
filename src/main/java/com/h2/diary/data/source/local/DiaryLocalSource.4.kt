package com.h2.diary.data.source.local

import androidx.compose.runtime.internal.StabilityInferred
import crash.CrashlyticsHelper
import app.datetime.DateUtils2
import app.diary.photo.DiaryPhotoDao
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.models.diary.DiaryPhoto

@StabilityInferred(parameters = 0)
class DiaryLocalSource(
    private val diaryRecordDao: DiaryRecordDao,
    private val diaryBatchDao: DiaryBatchDao,
    private val diaryPhotoDao: DiaryPhotoDao,
) : DiaryLocalDataSource {

    internal suspend fun handleDiaryPhotos(
        diaryRecord: DiaryRecord,
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>
    ) {
        val newNotePhotoList = mutableListOf<DiaryPhoto>()
        val newFoodPhotoList = mutableListOf<DiaryPhoto>()
        notePhotoList.forEach { newNotePhoto ->
            val existedPhoto =
                diaryPhotoDao.findByFilename(newNotePhoto.filename)
            existedPhoto?.also {
                if (it.isPhotoIdNotExisted()) {
                    // A stored photo id is kept; the incoming id fills it only when the stored row
                    // has none.
                    it.photoId = newNotePhoto.photoId
                }
                diaryPhotoDao.updateRecord(it)
            } ?: newNotePhotoList.add(newNotePhoto)
        }
        foodPhotoList.forEach { newFoodPhoto ->
            val existedPhoto =
                diaryPhotoDao.findByFilename(newFoodPhoto.filename)
            existedPhoto?.also {
                if (it.isPhotoIdNotExisted()) {
                    it.photoId = newFoodPhoto.photoId
                }
                diaryPhotoDao.updateRecord(it)
            } ?: newFoodPhotoList.add(newFoodPhoto)
        }

        // Only photos with no stored row for their filename are inserted; the rest were updated
        // above, so a filename is never saved twice.
        saveDiaryPhotos(diaryRecord.id.toLong(), diaryRecord.diaryId.toLong(), newNotePhotoList, newFoodPhotoList)

        val records = getOnlyExistedLocalPhotoRecords(diaryRecord.id.toLong(), notePhotoList, foodPhotoList)
        // Stored records that have a photo id are deleted. Any left without one cause the diary
        // record to be updated and saved.
        diaryPhotoDao.delete(records.filter { it.isPhotoIdExisted() })
        if (records.any { it.isPhotoIdNotExisted() }) {
            diaryRecord.setSentPhotoState()
            diaryRecordDao.update(diaryRecord)
        }
    }

    private suspend fun handleEmptyBatchUUIDRecords(records: List<DiaryRecord>): List<DiaryBatch> {
        val dateUtils = DateUtils2()
        val newDiaryBatch = DiaryBatch()
        val existedBatch = DiaryBatch()
        val deletedBatch = DiaryBatch()
        val dbDiaryBatchList = mutableListOf<DiaryBatch>()

        records.forEach { diaryRecord ->
            diaryRecord.apply {
                // The reset is saved first, and the diary below is built from the reset record.
                resetBatchData()
            }.also { diaryRecordDao.update(it) }

            diaryRecord.toDiary().also { diary ->
                diary.setDalvoTorReport().also { diary ->
                    if (diary.isDeleted()) {
                        deletedBatch.diaryList += diary
                    } else if (diary.isIdExisted()) {
                        existedBatch.diaryList += diary
                    } else if (diary.syncedList.isEmpty()) {
                        newDiaryBatch.diaryList += diary
                    } else {
                        // Previously synced diaries are grouped with the batch of the same sync time
                        dbDiaryBatchList.find { diaryBatchDB ->
                            dateUtils.isWithinDayOf(diaryBatchDB.syncTime, diary.syncTime)
                        }?.also {
                            it.diaryList += diary
                        } ?: createLocalDiaryBatch(
                            date = diary.syncTime,
                            diaries = listOf(diary),
                        )?.also {
                            // When no batch is within a day and none can be created, the exception
                            // is only recorded, not thrown, and the diary is left out of every
                            // batch.
                            dbDiaryBatchList += it
                        } ?: Exception("Used ${diary.syncTime} to query records in diary batch database, " +
                                "but none were found.\n" +
                                "Diary: $diary").also { exception ->
                            val messages = emptyArray<String>()
                            // With no Crashlytics instance, nothing is recorded.
                            CrashlyticsHelper.getCrashlytics()?.let { crashlytics ->
                                messages.forEach { message -> crashlytics.log(message) }
                                crashlytics.recordException(exception)
                            }
                        }
                    }
                }
            }
        }
        // Empty batches are skipped. The rest are appended after the sync-time batches, as new,
        // existing, then deleted.
        if (newDiaryBatch.diaryList.isNotEmpty()) {
            newDiaryBatch.resetDiariesSyncTime()
            dbDiaryBatchList.add(newDiaryBatch)
        }
        if (existedBatch.diaryList.isNotEmpty()) {
            existedBatch.resetDiariesSyncTime()
            dbDiaryBatchList.add(existedBatch)
        }
        if (deletedBatch.diaryList.isNotEmpty()) {
            deletedBatch.resetDiariesSyncTime()
            dbDiaryBatchList.add(deletedBatch)
        }

        return dbDiaryBatchList
    }
}
