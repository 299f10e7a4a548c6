/*
 * Turns a nullable batch result entity into a model with no null fields, using defaults: an empty
 * string, empty lists, position 0, id -1 and the current time for missing dates.
 */
package com.h2.diary.data.model

import app.datetime.parseInstantOffset
import com.h2.diary.data.entity.DiaryBatchResultEntity
import java.util.Date

data class DiaryBatchResult(
    val batchUUID: String = "",
    val successDiaries: List<Diary> = emptyList(),
    val failDiaries: List<Diary> = emptyList()
) {
    /**
     * Each entity diary in the success and fail lists goes through the nested Diary constructor,
     * and a null list becomes empty.
     */
    constructor(entity: DiaryBatchResultEntity) : this(
        batchUUID = entity.batchUUID ?: "",
        successDiaries = entity.successDiaries?.map { Diary(it) } ?: emptyList(),
        failDiaries = entity.failDiaries?.map { Diary(it) } ?: emptyList()
    )

    data class Diary(
        val batchPosition: Int = 0,
        val diaryId: Long = -1,
        val updatedAt: Date,
        val recordedAt: Date
    ) {
        constructor(entity: DiaryBatchResultEntity.DiaryEntity) : this(
            batchPosition = entity.batchPosition ?: 0,
            diaryId = entity.diaryId ?: -1,
            updatedAt = entity.updatedAt?.parseInstantOffset() ?: Date(),
            recordedAt = entity.recordedAt?.parseInstantOffset() ?: Date()
        )

        // The fallback id of -1 makes this false, as does 0, so an entity without a diaryId
        // reports no id.
        fun isIdExisted() = diaryId > 0
    }
}
