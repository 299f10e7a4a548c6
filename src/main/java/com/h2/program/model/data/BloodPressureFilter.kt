/*
 * Holds a blood pressure task filter's entry method and period lists and converts them to and from
 * TaskFilterEntity.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.annotation.FilterEntryMethodType
import com.h2.program.model.entity.TaskFilterEntity

data class BloodPressureFilter(
    val entryMethodList: List<String> = emptyList(),
    val periodList: List<String> = emptyList()
) : TaskFilter {

    /**
     * Absent entity fields yield empty lists; periods are mapped with
     * DiaryPeriodType.valueOfFromTaskFilter and entry methods with FilterEntryMethodType.valueOf.
     */
    constructor(
        entity: TaskFilterEntity
    ) : this(
        entity.entryMethod?.mapNotNull { FilterEntryMethodType.valueOf(it) } ?: emptyList(),
        entity.periodMatch?.map { DiaryPeriodType.valueOfFromTaskFilter(it) } ?: emptyList(),
    )

    /**
     * periodList is re-encoded by DiaryPeriodType.toStringByTaskFilter, while entryMethodList is
     * copied as is.
     */
    override fun toTaskFilterEntity(): TaskFilterEntity {
        return TaskFilterEntity(
            entryMethod = entryMethodList,
            periodMatch = periodList.map { period ->
                DiaryPeriodType.toStringByTaskFilter(period)
            }
        )
    }
}
