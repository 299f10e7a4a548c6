/*
 * Pairs a diary row with the photo rows whose DIARY_RECORD_ID equals its _id, and attaches them to
 * the diary record when built.
 */
package com.h2.diary.data.record

import androidx.room.Embedded
import androidx.room.Relation
import app.diary4.DiaryPhotoRecord

data class DiaryAndPhotoRecord(
    @Embedded val diaryRecord: DiaryRecord,
    @Relation(
        parentColumn = "_id",
        entityColumn = "DIARY_RECORD_ID"
    )
    private val list: List<DiaryPhotoRecord>
) {
    init {
        diaryRecord.diaryPhotoRecords = list
    }
}
