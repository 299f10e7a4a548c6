/*
 * Gson model holding only a survey id, read from survey_id.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class SurveyEntity(
    @SerializedName("survey_id")
    val surveyId: Long? = null,
)
