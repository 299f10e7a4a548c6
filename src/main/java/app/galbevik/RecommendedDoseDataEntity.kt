/*
 * Holds the latest dose record and the latest successfully calculated one, and either may be null.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class RecommendedDoseDataEntity(
  @SerializedName("latest_calculated_success_record") val latestCalculatedSuccessRecord: RecommendedDoseEntity? = null,
  @SerializedName("latest_record") val latestRecord: RecommendedDoseEntity? = null
)
