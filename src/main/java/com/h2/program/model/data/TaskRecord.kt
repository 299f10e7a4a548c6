/*
 * Builds a task record from a stored entity, filling each missing field with a default: id -1,
 * both values 0 and no update time.
 */
package com.h2.program.model.data

import app.datetime.parseInstantOffset
import com.h2.program.model.entity.TaskRecordEntity
import java.util.Date

data class TaskRecord(
    val recordId: Long = -1,
    var recordValue: Float = 0f,
    var targetValue: Float = 0f,
    var updatedAt: Date? = null
) {
    /**
     * updatedAt stays null when the entity holds no timestamp string.
     */
    constructor(entity: TaskRecordEntity) : this(
        recordId = entity.id ?: -1,
        recordValue = entity.recordValue ?: 0f,
        targetValue = entity.targetValue ?: 0f,
        updatedAt = entity.updatedAt?.parseInstantOffset()
    )
}
