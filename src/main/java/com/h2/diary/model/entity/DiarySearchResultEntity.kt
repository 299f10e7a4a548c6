/*
 * Gson-mapped diary search response holding a limit, a total count and a list of diary entries;
 * every field may be null.
 */
package com.h2.diary.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.diary.data.entity.DiaryEntity

data class DiarySearchResultEntity(
    @SerializedName("total_limit") val totalLimit: Int?,
    @SerializedName("total_count") val totalCount: Int?,
    @SerializedName("diaries") val diaries: List<DiaryEntity>?
)
