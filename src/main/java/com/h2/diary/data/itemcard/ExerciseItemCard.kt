/*
 * Data card for exercises, with default and custom exercises in separate lists.
 */
package com.h2.diary.data.itemcard

import com.h2.exercise.model.data.Exercise

data class ExerciseItemCard(
    override val diaryItemType: Int = 7,
    val defaultExerciseList: List<Exercise.Default> = emptyList(),
    val customExerciseList: List<Exercise.Custom> = emptyList()
) : BaseItemCard
