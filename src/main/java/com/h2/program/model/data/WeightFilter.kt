/*
 * Holds a weight task filter and converts it between entity and model, translating entry methods
 * and periods by name and taking the range from the entity's weight bounds.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.annotation.FilterEntryMethodType
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class WeightFilter(
    val entryMethodList: List<String> = emptyList(),
    val periodList: List<String> = emptyList(),
    val inRange: FilterInRange = FilterInRange()
) : TaskFilter {
    /**
     * Entry method names for which valueOf gives null are dropped, and a missing inRange still
     * yields a FilterInRange built from null.
     */
    constructor(entity: TaskFilterEntity) : this(
        entryMethodList = entity.entryMethod?.mapNotNull { name ->
            FilterEntryMethodType.valueOf(name)
        } ?: emptyList(),
        periodList = entity.periodMatch?.map { name ->
            DiaryPeriodType.valueOfFromTaskFilter(name)
        } ?: emptyList(),
        inRange = FilterInRange(
            entity.inRange?.weight
        )
    )

    override fun toTaskFilterEntity(): TaskFilterEntity {
        // Period names go back through toStringByTaskFilter, while entry methods are written out
        // unchanged.
        return TaskFilterEntity(
            entryMethod = entryMethodList,
            periodMatch = periodList.map { DiaryPeriodType.toStringByTaskFilter(it) },
            inRange = TaskFilterEntity.InRangeEntities(
                InRangeEntity(inRange)
            )
        )
    }
}
