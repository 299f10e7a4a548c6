/*
 * Pairs one exercise with its editable flag and mutable selection state.
 */
package com.h2.diary.data.item

import com.h2.exercise.model.data.Exercise

class ExerciseItem(
    val isEditable: Boolean,
    var exercise: Exercise,
    var isSelect: Boolean
) : DiaryExerciseListItem(0)
