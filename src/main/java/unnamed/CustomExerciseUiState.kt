/*
 * Holds the custom exercise list, the chosen exercise and a working state, which alone is mutable;
 * the defaults give an empty, idle state.
 */
package unnamed

import com.h2.exercise.model.data.Exercise
import com.h2.exercise.model.data.WorkingState

data class CustomExerciseUiState(
    val customExercises: List<Exercise.Custom> = emptyList(),
    val currentSelectedExercise: Exercise.Custom = Exercise.Custom(),
    var workingState: WorkingState = WorkingState.Idle
)
