/*
 * StepsFilter maps the daily-steps range of a TaskFilterEntity into a FilterInRange, and
 * toTaskFilterEntity writes that range back under dailySteps, with a missing inRange passed on as
 * null.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class StepsFilter(
    val inRange: FilterInRange = FilterInRange()
) : TaskFilter {
    constructor(entity: TaskFilterEntity) : this(
        FilterInRange(entity.inRange?.dailySteps)
    )

    override fun toTaskFilterEntity(): TaskFilterEntity {
        return TaskFilterEntity(
            inRange = TaskFilterEntity.InRangeEntities(
                dailySteps = InRangeEntity(inRange)
            )
        )
    }
}
