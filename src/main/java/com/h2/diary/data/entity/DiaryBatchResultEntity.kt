/*
 * Gson-mapped result of a batch diary upload, giving the batch UUID and splitting its diaries into
 * a success list and a fail list.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName

data class DiaryBatchResultEntity(
    @SerializedName("batch_uuid")
    val batchUUID: String? = null,
    @SerializedName("success_diaries")
    val successDiaries: List<DiaryEntity>? = null,
    @SerializedName("fail_diaries")
    val failDiaries: List<DiaryEntity>? = null
) {

    /**
     * Per-diary outcome used by both lists; any field missing from the response stays null.
     */
    data class DiaryEntity(
        @SerializedName("batch_position")
        val batchPosition: Int? = null,
        @SerializedName("diary_id")
        val diaryId: Long? = null,
        @SerializedName("updated_at")
        val updatedAt: String? = null,
        @SerializedName("recorded_at")
        val recordedAt: String? = null
    )
}
