/*
 * Applies a synced batch to each stored diary record, then switches to the main thread for the
 * finish step. Records flagged as sent-edited have their batch data reset and are collected for
 * another upload. Other records go through attachment handling instead.
 */
package com.h2.diary.data.source.local

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleSyncedBatchStateAction(
    diaryBatch: DiaryBatch,
    source: DiaryLocalDataSource,
    onUploadAttachments: (List<File>, AttachmentData) -> Unit,
    onUploadDiaryBatch: ((DiaryBatch) -> Unit)?,
    onFinished: (() -> Unit)?
) {
    val sentEditedList = mutableListOf<Diary>()
    diaryBatch.diaryList.forEach {
        // Diaries with no stored record are skipped silently.
        source.getDiaryRecord(it)?.apply {
            setBatchData(it)
            source.diaryService.update(this)
            if (isSentEdited) {
                resetBatchData()
                source.diaryService.update(this)
                sentEditedList.add(source.toDiary(this))
            } else {
                source.handleAttachmentData(this, onUploadAttachments)
            }
        }
    }
    withContext(Dispatchers.Main) {
        handleSyncedBatchStateFinish(sentEditedList, onUploadDiaryBatch, onFinished)
    }
}
