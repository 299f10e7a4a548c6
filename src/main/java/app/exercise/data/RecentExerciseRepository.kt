/*
 * Declares suspending calls to list recent exercises and to save one.
 */
package app.exercise.data

import com.h2.diary.data.model.RecentExercise

interface RecentExerciseRepository {
    suspend fun getRecentExercises(): List<RecentExercise>

    suspend fun saveRecentExercise(recentExercise: RecentExercise)
}
