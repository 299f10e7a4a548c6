package com.h2.core.database.records.program

import java.util.Date

/**
 * Represents a record of task results.
 *
 * @property recordId The identifier of the record, -1 when not set.
 * @property recordValue The value recorded for the result.
 * @property targetValue The target value for the result.
 * @property updatedAt The date when the result was last updated.
 */
data class TaskResultRecord(
    val recordId: Long = -1,
    val recordValue: Float = 0f,
    val targetValue: Float = 0f,
    val updatedAt: Date? = null
)
