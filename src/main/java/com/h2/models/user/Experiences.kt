/*
 * Holds a user's four free-text experience answers in a serializable form and reports whether any
 * of them is filled.
 */
package com.h2.models.user

import java.io.Serializable

data class Experiences (
    var food: String = "",
    var story: String = "",
    var sport: String = "",
    var medication: String = ""
): Serializable{

    val hasExperienceData: Boolean
        get() {
            return food.isNotEmpty() || story.isNotEmpty() || sport.isNotEmpty() || medication.isNotEmpty()
        }
}
