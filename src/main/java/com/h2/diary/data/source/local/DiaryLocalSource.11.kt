package com.h2.diary.data.source.local

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.SyncedDiaryBatchResult
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.source.DiaryLocalDataSource
import com.h2.models.diary.DiaryPhoto
import com.h2.sync.data.model.UserMeter
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Every call is wrapped in withContext on the injected dispatcher, so callers may call from any
 * context and DAO work runs only on that dispatcher.
 */
class DiaryLocalSource(
  private val diaryRecordDao: DiaryRecordDao,
  private val dispatcher: CoroutineDispatcher,
) : DiaryLocalDataSource {

  override suspend fun update(diaryRecords: List<DiaryRecord>) {
    withContext(dispatcher) {
      diaryRecordDao.update(diaryRecords)
    }
  }

  override suspend fun hasUnuploadedDiary(): Boolean {
    return withContext(dispatcher) {
      diaryRecordDao.hasUnuploadedDiary()
    }
  }

  override suspend fun hasLocalDiary(): Boolean {
    return withContext(dispatcher) {
      diaryRecordDao.hasLocalDiary()
    }
  }

  override suspend fun saveOrUpdateMeterSyncedDiaries(
    hasErrorDiary: Boolean,
    syncedDiaryBatch: DiaryBatch,
  ): SyncedDiaryBatchResult {
    return withContext(dispatcher) {
      // The internal helpers take the DAO as a parameter and do no dispatching themselves; this
      // wrapper supplies the dispatcher.
      saveOrUpdateMeterSyncedDiariesInternal(
        hasErrorDiary,
        syncedDiaryBatch,
        diaryRecordDao
      )
    }
  }

  override suspend fun updateDiary(diary: Diary): DiaryBatch? {
    return withContext(dispatcher) {
      val result = handleUpdateDiaries(listOf(diary))
      // An empty result means no diary was updated, so null is returned rather than an empty
      // batch.
      if (result.isEmpty()) {
        return@withContext null
      }
      // Only one diary is passed in, so the first result's batch UUID covers the whole update.
      val batchUUID = result.first().batchUUID
      // Diaries without a batch get a fresh batch; otherwise rebuild the local batch they belong to
      if (batchUUID.isEmpty()) {
        return@withContext DiaryBatch(diaryList = result)
      }
      createLocalDiaryBatch(
        batchUUID,
        diaryList = result
      )
    }
  }

  override suspend fun updateDiaryPhotos(
    isUploaded: Boolean,
    diaryId: Long,
    isRetryUploadDiaryBatch: Boolean,
    photoList: List<DiaryPhoto>?
  ): DiaryBatch {
    return withContext(dispatcher) {
      updateDiaryPhotosInternal(
        diaryId = diaryId,
        diaryRecordDao = diaryRecordDao,
        isUploaded = isUploaded,
        photoList = photoList,
        isRetryUploadDiaryBatch = isRetryUploadDiaryBatch
      )
    }
  }

  override suspend fun updateBatchState(diaryBatch: DiaryBatch) {
    withContext(dispatcher) {
      updateBatchStateInternal(diaryBatch, diaryRecordDao)
    }
  }

  /**
   * The result pairs the updated batch with the files and attachment data produced while handling
   * it.
   */
  override suspend fun handleSyncedBatchState(diaryBatch: DiaryBatch): Pair<DiaryBatch, Pair<List<File>, AttachmentData>> {
    return withContext(dispatcher) {
      handleSyncedBatchStateInternal(diaryBatch, diaryRecordDao)
    }
  }

  override suspend fun handleSyncedDiariesAndDeleteDuplicateManualRecords(
    diaryList: List<Diary>,
    userMeter: UserMeter?
  ): SyncedDiariesResult {
    return withContext(dispatcher) {
      handleSyncedDiariesAndDeleteDuplicateManualRecordsInternal(
        userMeter = userMeter,
        diaryList = diaryList,
        diaryRecordDao = diaryRecordDao,
      )
    }
  }

  override suspend fun saveOrUpdateDiaries(remoteDiaryList: List<Diary>): Pair<DiaryBatch, List<Diary>> {
    return withContext(dispatcher) {
      saveOrUpdateDiariesInternal(
        remoteDiaryList,
        diaryRecordDao
      )
    }
  }

  override suspend fun getUploadFailedRecordsInRange(
    startDate: Date,
    endDate: Date
  ): List<DiaryRecord> {
    return withContext(dispatcher) {
      // The DAO returns wrapper rows; only the contained DiaryRecord of each is kept, so an empty
      // query gives an empty list.
      diaryRecordDao.getUploadFailedDiaryList(startDate, endDate).map { it.diaryRecord }
    }
  }

  override suspend fun getWeightRecordsWithinTenMinutes(
    weight: Float,
    recordDate: Date
  ): List<DiaryRecord> {
    return withContext(dispatcher) {
      diaryRecordDao.getWeightRecordsWithinTenMinutes(weight, recordDate).map { it.diaryRecord }
    }
  }

  override suspend fun getWeightRecordWithoutBodyFat(recordDate: Date): DiaryRecord? {
    return withContext(dispatcher) {
      // Null when the DAO finds no matching weight record.
      diaryRecordDao.getWeightRecordWithoutBodyFat(recordDate)?.diaryRecord
    }
  }

  companion object
}
