/*
 * Maps a body-fat task filter to and from TaskFilterEntity: the secondary constructor reads entry
 * methods, period names and the body-fat range, and toTaskFilterEntity writes them back.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.annotation.FilterEntryMethodType
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class BodyFatFilter(
    val entryMethodList: List<String> = emptyList(),
    val periodList: List<String> = emptyList(),
    val inRange: FilterInRange = FilterInRange()
) : TaskFilter {
    /**
     * A missing entry-method or period list becomes empty; entry methods pass through
     * FilterEntryMethodType only when read, while periods pass through DiaryPeriodType in both
     * directions.
     */
    constructor(entity: TaskFilterEntity) : this(
        entity.entryMethod?.mapNotNull {
            FilterEntryMethodType.valueOf(it)
        } ?: emptyList(),
        entity.periodMatch?.map {
            DiaryPeriodType.valueOfFromTaskFilter(it)
        } ?: emptyList(),
        FilterInRange(entity.inRange?.bodyFat)
    )

    override fun toTaskFilterEntity(): TaskFilterEntity = TaskFilterEntity(
        entryMethod = entryMethodList,
        periodMatch = periodList.map {
            DiaryPeriodType.toStringByTaskFilter(it)
        },
        inRange = TaskFilterEntity.InRangeEntities(bodyFat = InRangeEntity(inRange))
    )
}
