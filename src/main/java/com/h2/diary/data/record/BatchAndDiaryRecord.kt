/*
 * Room relation that joins a batch row to its diary rows by BATCH_UUID and stores the unwrapped
 * diary records on the batch record.
 */
package com.h2.diary.data.record

import androidx.room.Embedded
import androidx.room.Relation

data class BatchAndDiaryRecord(
    @Embedded val batchRecord: DiaryBatchRecord,
    @Relation(
        entity = DiaryRecord::class,
        parentColumn = "BATCH_UUID",
        entityColumn = "BATCH_UUID"
    )
    private val diaryRecords: List<DiaryAndPhotoRecord>
) {
    init {
        // Each element has already had its photos attached in DiaryAndPhotoRecord's init, so only
        // the inner record is kept.
        val list = diaryRecords.map {
            it.diaryRecord
        }
        batchRecord.diaryRecords = list

    }
}
