/*
 * Gson reads one history entry from JSON: a date kept as a raw string, plus flags for FBG and dose
 * records.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class HistoryEntity(
  @SerializedName("has_fbg_record") val hasFBGRecord: Boolean? = null,
  @SerializedName("has_dose_record") val hasDoseRecord: Boolean? = null,
  @SerializedName("date") val date: String? = null
)
