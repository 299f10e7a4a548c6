/*
 * Gson shape of a fetched-diaries response: a fetch_time string, the diary list and settings, each
 * nullable when its key is absent.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import settings2.SettingsEntity

data class FetchDiariesEntity(
    @SerializedName("fetch_time") val fetchTime: String?,
    @SerializedName("diaries") val diaries: List<DiaryEntity>?,
    @SerializedName("settings") val settings: SettingsEntity?
)
