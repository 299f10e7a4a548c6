/*
 * Gson fills the plan_id, recommend_dose and record_dose keys here, and any key that is absent
 * stays null.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class CreateSurveyEntity(
  @SerializedName("plan_id") val planId: Long? = null,
  @SerializedName("recommend_dose") val recommendDose: Int? = null,
  @SerializedName("record_dose") val recordDose: Float? = null,
)
