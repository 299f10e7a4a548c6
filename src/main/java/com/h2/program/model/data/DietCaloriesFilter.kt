/*
 * Converts a diet filter with a calorie range to and from its TaskFilterEntity form. Period
 * strings pass through DiaryPeriodType in both directions, and the range is kept under the
 * entity's calories slot.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.annotation.FilterDietaryType
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class DietCaloriesFilter(
    override val dietaryTypeList: List<String> = listOf(),
    override val periodList: List<String> = listOf(),
    val inRange: FilterInRange = FilterInRange()
) : BaseDietFilter(dietaryTypeList, periodList) {

    /**
     * A null dietaryType or periodMatch becomes an empty list, and dietary entries that
     * FilterDietaryType.valueOf maps to null are dropped.
     */
    constructor(entity: TaskFilterEntity) : this(
        entity.dietaryType?.mapNotNull { FilterDietaryType.valueOf(it) } ?: listOf(),
        entity.periodMatch?.map { DiaryPeriodType.valueOfFromTaskFilter(it) } ?: listOf(),
        FilterInRange(entity.inRange?.calories)
    )

    override fun toTaskFilterEntity(): TaskFilterEntity {
        val dietaryList = dietaryTypeList
        val periodList = periodList.map { DiaryPeriodType.toStringByTaskFilter(it) }

        // The range goes only into the calories slot, which the secondary constructor reads back.
        val rangeEntity = TaskFilterEntity.InRangeEntities(
            calories = InRangeEntity(inRange)
        )

        return TaskFilterEntity(
            periodMatch = periodList,
            dietaryType = dietaryList,
            inRange = rangeEntity
        )
    }
}
