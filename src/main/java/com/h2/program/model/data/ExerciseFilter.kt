/*
 * Converts an exercise task filter between its entity form and a model of exercise ids, periods
 * and one duration range. Decoding runs in the entity constructor, and toTaskFilterEntity reverses
 * it.
 */
package com.h2.program.model.data

import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskFilterEntity

data class ExerciseFilter(
    val exerciseIds: List<Long> = emptyList(),
    val periodList: List<String> = emptyList(),
    val inRange: FilterInRange = FilterInRange(),
) : TaskFilter {

    /**
     * A missing exercise list, period list or duration becomes an empty list or an unbounded
     * range.
     */
    constructor(entity: TaskFilterEntity): this(
        exerciseTypeOf(entity),
        periodOf(entity),
        FilterInRange(entity.inRange?.exerciseDuration)
    )

    /**
     * Exercise ids are copied over as they are, while each period is re-encoded with
     * toStringByTaskFilter.
     */
    override fun toTaskFilterEntity(): TaskFilterEntity {
        return TaskFilterEntity(
            exerciseType = exerciseIds,
            periodMatch = periodList.map(DiaryPeriodType.Companion::toStringByTaskFilter),
            inRange = TaskFilterEntity.InRangeEntities(
                exerciseDuration = InRangeEntity(inRange)
            )
        )
    }

    private companion object {

        fun exerciseTypeOf(entity: TaskFilterEntity): List<Long> {
            val list = entity.exerciseType
            return list ?: emptyList()
        }

        fun periodOf(entity: TaskFilterEntity): List<String> {
            return entity.periodMatch
                ?.map(DiaryPeriodType.Companion::valueOfFromTaskFilter)
                .orEmpty()
        }
    }
}
