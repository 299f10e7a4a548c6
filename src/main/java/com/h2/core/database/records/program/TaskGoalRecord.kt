package com.h2.core.database.records.program

import com.google.gson.annotations.SerializedName

/**
 * Represents a task goal.
 *
 * @property operator The operator used for evaluation.
 * @property type The type of the task goal.
 * @property value The value associated with the task goal.
 * @property inRange The range associated with the task goal.
 * @property dataType The data type of the task goal.
 */
data class TaskGoalRecord(
    @SerializedName(value = "operator")
    val operator: String? = null,
    @SerializedName(value = "type")
    val type: String? = null,
    @SerializedName(value = "value")
    val value: Float? = null,
    @SerializedName(value = "in_range")
    val inRange: InRangeRecord? = null,
    @SerializedName(value = "data_type")
    val dataType: String? = null
)
