package com.h2.diary.data.model

import com.h2.exercise.model.data.Exercise
import app.diary.enums.CustomizationType
import java.io.Serializable

/**
 * Represents a recently used exercise, which can be a default exercise or a custom exercise.
 *
 * @property id The identifier of this exercise.
 * @property duration The duration of the exercise.
 * @property dataType Whether this exercise is a default or a custom one, either [CustomizationType.DEFAULT]
 *                    or [CustomizationType.CUSTOM].
 */
data class RecentExercise(
    val id: Long,
    val duration: Int = 0,
    val dataType: CustomizationType,
) : Serializable {
    /**
     * Companion object to provide a factory method for creating a RecentExercise instance.
     */
    companion object {
        /**
         * Creates a RecentExercise instance from an exercise.
         *
         * @param exercise The exercise to be converted into a RecentExercise instance.
         * @return A RecentExercise instance with data based on the provided exercise.
         */
        fun fromExercise(exercise: Exercise): RecentExercise {
            // The when has no else branch, so it compiles only while Custom and Default cover
            // every Exercise subtype. A new subtype must be mapped here. Duration comes from the
            // exercise, never the default 0.
            return RecentExercise(
                id = exercise.id,
                duration = exercise.duration,
                dataType = when (exercise) {
                    is Exercise.Custom -> CustomizationType.CUSTOM
                    is Exercise.Default -> CustomizationType.DEFAULT
                }
            )
        }
    }
}
