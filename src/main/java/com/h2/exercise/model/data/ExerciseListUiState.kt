/*
 * Immutable screen state holding exercise items, a selected-item count, optional calories and a
 * diary.
 */
package com.h2.exercise.model.data

import com.h2.diary.data.model.Diary

data class ExerciseListUiState(
    val items: List<ExerciseItem> = emptyList(),
    val selectedItemCount: Int = 0,
    val calories: Int? = null,
    val diary: Diary? = null,
)
