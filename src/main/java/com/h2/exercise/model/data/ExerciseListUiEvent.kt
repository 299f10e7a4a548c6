/*
 * Defines exercise list screen events: navigation, back press, and a duration picker request for
 * one exercise.
 */
package com.h2.exercise.model.data

sealed class ExerciseListUiEvent {
    /** 進入自訂運動 */
    data object DirectToCustomExercise : ExerciseListUiEvent()

    /** 離開頁面 */
    data object BackPressed : ExerciseListUiEvent()

    /** 顯示選擇器 */
    data class ShowDurationPicker(val exercise: Exercise) : ExerciseListUiEvent()

}
