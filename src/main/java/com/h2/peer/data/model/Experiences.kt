/*
 * Holds four free-text experience fields and can be built from a nullable entity, where every
 * missing value becomes an empty string.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.ExperiencesEntity
import java.io.Serializable

data class Experiences(
    var food: String = "",
    var story: String = "",
    var sport: String = "",
    var medication: String = ""
) : Serializable {

    /**
     * True when at least one field is non-empty, so a model built from a null entity reports
     * false.
     */
    val hasExperienceData: Boolean
        get() = food.isNotEmpty() ||
            story.isNotEmpty() ||
            sport.isNotEmpty() ||
            medication.isNotEmpty()

    constructor(entity: ExperiencesEntity?) : this(
        food = entity?.food.orEmpty(),
        story = entity?.story.orEmpty(),
        sport = entity?.sport.orEmpty(),
        medication = entity?.medication.orEmpty(),
    )
}
