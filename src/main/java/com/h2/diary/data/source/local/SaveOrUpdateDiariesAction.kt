/*
 * Merges a list of remote diaries into local diary storage, one diary at a time. For each remote
 * diary it looks up the local record, creates it when absent, or updates it in one of three ways
 * chosen by the record's pending-edit and photo flags. It returns a batch of the diaries that had
 * a pending edit, or null if there were none, together with every created or updated diary.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import kotlinx.coroutines.CoroutineScope

internal class SaveOrUpdateDiariesAction(
    private val remoteDiaryList: List<Diary>,
    private val source: DiaryLocalSource
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<DiaryBatch?, List<Diary>> {
        val diaryList = ArrayList<Diary>()
        val pendingEditBatchList = ArrayList<Diary>()
        remoteDiaryList.forEach { remoteDiary ->
            var diaryRecord = source.getDiaryRecord(remoteDiary)
            if (diaryRecord == null) {
                // Photos stored under the remote diary id are cleared first so the freshly created
                // record does not pick up stale ones.
                source.deleteDiaryPhotos(-1, remoteDiary.diaryId)
                diaryList += source.handleCreateDiaries(listOf(remoteDiary))
            } else {
                // The flag is read before any update so that the batch decision further down uses
                // the state the record had on entry.
                val isCurrentlyPendingEdit = diaryRecord!!.isSentEdited
                if (diaryRecord!!.isSentEdited) {
                    diaryRecord!!.setBatchData(remoteDiary)
                    diaryRecord!!.resetBatchData()
                    source.diaryRecordDao.update(diaryRecord!!)
                } else if (!diaryRecord!!.isSentPhoto && !diaryRecord!!.isPendingPhoto) {
                    diaryRecord!!.setBatchData(remoteDiary)
                    diaryRecord!!.setDiaryData(remoteDiary)
                    source.diaryRecordDao.update(diaryRecord!!)
                    source.handleDiaryPhotos(diaryRecord!!, remoteDiary.notePhotoList, remoteDiary.foodPhotoList)
                } else {
                    diaryRecord!!.setDiaryId(remoteDiary)
                    source.diaryRecordDao.update(diaryRecord!!)
                    source.updateDiaryPhotosRemoteData(
                        diaryRecord!!.id,
                        remoteDiary.diaryId,
                        remoteDiary.notePhotoList + remoteDiary.foodPhotoList
                    )
                }
                val diary = source.toDiary(diaryRecord!!)
                if (isCurrentlyPendingEdit) {
                    pendingEditBatchList += diary
                }
                diaryList += diary
            }
        }
        // Example: with three remote diaries of which one was pending edit, the batch holds one
        // diary and the list holds three.
        val diaryBatch = if (pendingEditBatchList.isNotEmpty()) {
            DiaryBatch(
                diaryList = pendingEditBatchList
            )
        } else {
            null
        }
        return Pair(diaryBatch, diaryList)
    }
}
