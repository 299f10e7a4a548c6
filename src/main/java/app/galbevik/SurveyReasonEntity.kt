/*
 * Gson model linking a survey id to a reason type and content; any field may be null.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class SurveyReasonEntity(
    @SerializedName("survey_id")
    val surveyId: Long? = null,
    @SerializedName("reason_type")
    val reasonType: String? = null,
    @SerializedName("reason_content")
    val reasonContent: String? = null
)
