/*
 * Wraps a glucose range as a task filter, read from an entity's glucose range and written back as
 * an entity with only that range set.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class CGMFilter(
    val inRange: FilterInRange = FilterInRange()
) : TaskFilter {
    constructor(entity: TaskFilterEntity) : this(
        FilterInRange(entity.inRange?.glucose)
    )

    override fun toTaskFilterEntity(): TaskFilterEntity = TaskFilterEntity(
        inRange = TaskFilterEntity.InRangeEntities(glucose = InRangeEntity(inRange))
    )
}
