/*
 * Declares suspending operations to check whether a custom exercise exists, insert it, or refresh
 * it; insert and refresh may yield null.
 */
package app.exercise.data

import com.h2.exercise.model.data.Exercise

interface CustomExerciseDataSource {
    suspend fun exists(customExercise: Exercise.Custom): Boolean

    suspend fun insertCustomExercise(customExercise: Exercise.Custom): Exercise.Custom?

    suspend fun refreshCustomExercise(customExercise: Exercise.Custom): Exercise.Custom?
}
