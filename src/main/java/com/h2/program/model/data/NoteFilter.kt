/*
 * Converts a list of diary period names to and from a TaskFilterEntity's periodMatch list, mapping
 * each entry through DiaryPeriodType.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.entity.TaskFilterEntity

data class NoteFilter(
    val periodList: List<String> = emptyList()
) : TaskFilter{
    override fun toTaskFilterEntity(): TaskFilterEntity {
        return TaskFilterEntity(
            periodMatch = periodList.map { DiaryPeriodType.toStringByTaskFilter(it) }
        )
    }

    /**
     * A null periodMatch gives an empty periodList, which toTaskFilterEntity then writes back as
     * an empty list.
     */
    constructor(entity: TaskFilterEntity) : this(
        periodList = entity.periodMatch?.map { DiaryPeriodType.valueOfFromTaskFilter(it) } ?: emptyList()
    )
}
