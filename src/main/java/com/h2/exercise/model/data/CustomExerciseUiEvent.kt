/*
 * Defines two navigation events for the custom exercise screens, carrying no data.
 */
package com.h2.exercise.model.data

sealed class CustomExerciseUiEvent {
    /** 進入自訂運動 */
    object NavigateToCustomExercise : CustomExerciseUiEvent()

    /** 進入自訂運動詳細 */
    object NavigateToCustomExerciseDetail : CustomExerciseUiEvent()

}
