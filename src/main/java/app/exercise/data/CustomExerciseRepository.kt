/*
 * Declares suspending storage operations for custom exercises: save, look up by id, update, list
 * all, list pending, and delete.
 */
package app.exercise.data

import com.h2.exercise.model.data.Exercise

/**
 * getCustomExercise returns null for an unknown id.
 */
interface CustomExerciseRepository {
    suspend fun saveCustomExercise(customExercise: Exercise.Custom)

    suspend fun getCustomExercise(id: Long): Exercise.Custom?

    suspend fun updateCustomExercise(customExercise: Exercise.Custom)

    suspend fun getCustomExercises(): List<Exercise.Custom>

    suspend fun getPendingCustomExercises(): List<Exercise.Custom>

    suspend fun deleteCustomExercise(customExercise: Exercise.Custom)
}
