/*
 * Defines the two serializable navigation destinations, a list screen and a detail screen, as
 * objects of one sealed route type.
 */
package app.exercise.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class CustomExerciseRoute {
    @Serializable
    @SerialName("com.h2.exercise.view.navigation.CustomExerciseRoute.List")
    object List : CustomExerciseRoute()
    @Serializable
    @SerialName("com.h2.exercise.view.navigation.CustomExerciseRoute.Detail")
    object Detail : CustomExerciseRoute()
}
