/*
 * Holds one task's recorded value against its target for a start-to-end date span, parsed by Gson.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so JSON keys that are absent stay null.
 */
data class TaskRecordEntity(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("record_value")
    val recordValue: Float? = null,

    @SerializedName("target_value")
    val targetValue: Float? = null,

    @SerializedName("start_date")
    val startDate: String? = null,

    @SerializedName("end_date")
    val endDate: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,
)
