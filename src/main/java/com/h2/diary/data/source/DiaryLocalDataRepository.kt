/*
 * Declares the local storage contract for diaries and diary batches on top of DiaryDataSource.
 * Most operations report results through callbacks instead of return values. The exception is the
 * suspend function for meter-synced diaries, which returns a SyncedDiariesResult.
 */
package com.h2.diary.data.source

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.DiaryPhoto
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.diary.data.model.SyncedDiaryBatchResult
import com.h2.sync.data.model.UserMeter

import java.io.File

import ms.d_2

interface DiaryLocalDataRepository : DiaryDataSource{
    fun saveOrUpdateDiaries(diaries: List<Diary>, onInserted: (DiaryBatch) -> Unit, onSaved: (List<Diary>) -> Unit)
    suspend fun handleSyncedDiariesAndDeleteDuplicateManualRecords(diaries: List<Diary>, meter: UserMeter): SyncedDiariesResult
    /**
     * onUploaded is nullable, so callers that do not need the upload result may pass null.
     */
    fun saveOrUpdateMeterSyncedDiaries(canAutoUpload: Boolean, diaryBatch: DiaryBatch, onUploaded: ((SyncedDiaryBatchResult) -> Unit)?)

    fun getUnuploadedDiaryBatchList(limit: d_2.a_2, onResult: (List<DiaryBatch>) -> Unit)
    /**
     * The three callbacks cover distinct stages: the batch started, the files and their
     * AttachmentData, and completion.
     */
    fun handleSyncedBatchState(
        batch: DiaryBatch,
        onStarted: (DiaryBatch) -> Unit,
        onUploaded: (List<File>, AttachmentData) -> Unit,
        onFinished: () -> Unit
    )

    /**
     * The completion callback defaults to null, so it is optional.
     */
    fun updateBatchState(diaryBatch: DiaryBatch, onCompleted: (() -> Unit)? = null)
    fun deleteDiaryBatchOlderThan1Month(onDeleted: (() -> Unit)? = null)

    fun updateDiary(diary: Diary, onUpdated: (DiaryBatch) -> Unit)
    fun createDiary(diary: Diary, onCreated: (DiaryBatch) -> Unit)
    fun deleteDiaries(diaries: List<Diary>)
    fun deleteDiary(diary: Diary, onDeleted: (DiaryBatch) -> Unit)
    fun deleteAll()
    /**
     * photos and onSuccess default to null, but onError must always be supplied.
     */
    fun updateDiaryPhotos(canAutoUpload: Boolean, diaryId: Long, photos: List<DiaryPhoto>? = null, onSuccess: ((DiaryBatch) -> Unit)? = null, onError: () -> Unit)
}
