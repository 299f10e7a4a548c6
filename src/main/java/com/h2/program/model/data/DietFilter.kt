/*
 * Converts a diet filter with no range to and from TaskFilterEntity. Periods go through
 * DiaryPeriodType both ways, while dietary types are written back as held.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.annotation.FilterDietaryType
import com.h2.program.model.entity.TaskFilterEntity

data class DietFilter(
    override val dietaryTypeList: List<String> = listOf(),
    override val periodList: List<String> = listOf()
) : BaseDietFilter(dietaryTypeList, periodList) {

    /**
     * Missing lists become empty, and dietary values that valueOf maps to null are dropped.
     */
    constructor(entity: TaskFilterEntity) : this(
        entity.dietaryType?.mapNotNull { FilterDietaryType.valueOf(it) } ?: listOf(),
        entity.periodMatch?.map { DiaryPeriodType.valueOfFromTaskFilter(it) } ?: listOf()
    )

    override fun toTaskFilterEntity(): TaskFilterEntity {
        return TaskFilterEntity(
            periodMatch = this.periodList.map { DiaryPeriodType.toStringByTaskFilter(it) },
            dietaryType = this.dietaryTypeList
        )
    }
}
