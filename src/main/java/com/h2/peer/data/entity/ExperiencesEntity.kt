/*
 * Converts between the Experiences model and a Gson-mapped entity holding nullable food, story,
 * sport and medication text.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.models.user.Experiences

data class ExperiencesEntity(
    @SerializedName("food")
    var food: String? = null,
    @SerializedName("story")
    var story: String? = null,
    @SerializedName("sport")
    var sport: String? = null,
    @SerializedName("medication")
    var medication: String? = null,
) {
    constructor(experiences: Experiences?) : this(
        experiences?.food,
        experiences?.story,
        experiences?.sport,
        experiences?.medication
    )

    /**
     * Each null field becomes an empty string, so Experiences never receives null text from here.
     */
    fun toExperiences() = Experiences(
        food = food ?: "",
        story = story ?: "",
        sport = sport ?: "",
        medication = medication ?: ""
    )
}
