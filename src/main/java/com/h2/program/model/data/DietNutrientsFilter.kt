/*
 * Converts a diet task filter between its stored entity form and a model holding dietary types,
 * periods and carbs, protein and fat ranges. The entity constructor decodes through the companion
 * helpers, and toTaskFilterEntity encodes back, with period strings passing through paired
 * DiaryPeriodType conversions.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.annotation.FilterDietaryType
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class DietNutrientsFilter(
    override val dietaryTypeList: List<String> = emptyList(),
    override val periodList: List<String> = emptyList(),
    val carbsInRange: FilterInRange = FilterInRange(),
    val proteinInRange: FilterInRange = FilterInRange(),
    val fatInRange: FilterInRange = FilterInRange(),
) : BaseDietFilter(dietaryTypeList, periodList) {

    /**
     * Absent entity fields become empty lists, and an absent inRange gives a FilterInRange with
     * both bounds null, which matches every value.
     */
    constructor(entity: TaskFilterEntity): this(
        dietaryTypeOf(entity),
        periodOf(entity),
        FilterInRange(entity.inRange?.carbs),
        FilterInRange(entity.inRange?.protein),
        FilterInRange(entity.inRange?.fat)
    )

    /**
     * Every nutrient range is written, even one whose bounds are both null.
     */
    override fun toTaskFilterEntity(): TaskFilterEntity {
        return TaskFilterEntity(
            dietaryType = dietaryTypeList,
            periodMatch = periodList.map(DiaryPeriodType.Companion::toStringByTaskFilter),
            inRange = TaskFilterEntity.InRangeEntities(
                carbs = InRangeEntity(carbsInRange),
                protein = InRangeEntity(proteinInRange),
                fat = InRangeEntity(fatInRange)
            )
        )
    }

    private companion object {

        /**
         * mapNotNull drops each dietary type that valueOf returns null for, so unrecognised types
         * disappear without error.
         */
        fun dietaryTypeOf(entity: TaskFilterEntity): List<String> {
            return entity.dietaryType
                ?.mapNotNull(FilterDietaryType.Companion::valueOf)
                .orEmpty()
        }

        fun periodOf(entity: TaskFilterEntity): List<String> {
            return entity.periodMatch
                ?.map(DiaryPeriodType.Companion::valueOfFromTaskFilter)
                .orEmpty()
        }
    }
}
