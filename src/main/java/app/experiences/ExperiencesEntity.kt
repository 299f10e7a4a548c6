/*
 * Gson-mapped holder of four optional strings, converted to and from Experiences; toExperiences
 * replaces each null with an empty string.
 */
package app.experiences

import com.google.gson.annotations.SerializedName
import com.h2.models.user.Experiences

data class ExperiencesEntity(
    @SerializedName("food")
    private val food: String? = null,
    @SerializedName("story")
    private val story: String? = null,
    @SerializedName("sport")
    private val sport: String? = null,
    @SerializedName("medication")
    private val medication: String? = null

) {
    fun toExperiences() =
        Experiences(
            food.orEmpty(),
            story.orEmpty(),
            sport.orEmpty(),
            medication.orEmpty()
        )

    /**
     * A null Experiences gives all four fields null, which toExperiences then turns into empty
     * strings.
     */
    constructor(data: Experiences?) : this(
        data?.food,
        data?.story,
        data?.sport,
        data?.medication
    )

}
