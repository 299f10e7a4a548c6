/*
 * Maps a task's basic JSON fields onto nullable properties for Gson.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The filter property holds a nested TaskFilterEntity, and any key left out of the JSON stays
 * null.
 */
data class TaskBasicInfoEntity (
    @SerializedName("data_type") val dataType : String? = null,
    @SerializedName("unit") val unit : String? = null,
    @SerializedName("filter") val filter : TaskFilterEntity? = null,
    @SerializedName("data_needed") val dataNeeded : String? = null
)
