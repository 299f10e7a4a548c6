package com.h2.diary.data.source.local

import com.h2.diary.data.model.AttachmentData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import java.io.File

internal suspend fun DiaryLocalSource.handleSyncedBatchStateInternal(diaryBatch: DiaryBatch): Pair<DiaryBatch?, List<Pair<List<File>, AttachmentData>>> {
    // Each record not edited after sending adds its attachments here.
    val attachmentData = mutableListOf<Pair<List<File>, AttachmentData>>()
    val diaryList = mutableListOf<Diary>()
    diaryBatch.diaryList.forEach {
        updateAnalysisReportDiaryId(it)
        val diaryRecord = getDiaryRecord(it)
        diaryRecord?.let { record ->
            record.setBatchData(it)
            elleViaPredictionLocalSource.deleteSpikePrediction(it.diaryId, record.id.toLong())
            // Batch data is saved before the edit check; an edited record is saved again once
            // reset.
            diaryRecordDao.update(record)
            if (record.isSentEdited) {
                // edited after being sent: reset the batch data and return the diary in a new batch
                record.resetBatchData()
                diaryRecordDao.update(record)
                diaryList.add(toDiary(record))
            } else {
                // otherwise resolve the record's attachments
                handleAttachmentData(record)?.let { attachment -> attachmentData.add(attachment) }
            }
        }
    }
    // Null when no record was edited after sending.
    val outgoingDiaryBatch = if (diaryList.isNotEmpty()) {
        DiaryBatch(diaryList = diaryList)
    } else {
        null
    }
    return Pair(first = outgoingDiaryBatch, second = attachmentData)
}
