/*
 * Holds a plan's settings as Gson reads them from JSON. Every field is nullable with a null
 * default, so a missing key gives null instead of failing. Callers must check each field, because
 * nothing here enforces required values or consistent ranges.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class PlanDetailEntity(
  @SerializedName("plan_id") val planId: Long? = null,
  @SerializedName("clinic_name") val clinicName: String? = null,
  @SerializedName("status") val status: String? = null,
  @SerializedName("inject_time_type") val injectTimeType: String? = null,
  @SerializedName("insulin_uid") val insulinId: Long? = null,
  @SerializedName("start_dose") val startDose: Int? = null,
  @SerializedName("stop_option") val stopOption: String? = null,
  @SerializedName("fixed_duration_weeks") val fixedDurationWeeks: Int? = null,
  @SerializedName("target_range_low") val targetRangeLow: Float? = null,
  @SerializedName("target_range_high") val targetRangeHigh: Float? = null,
  @SerializedName("bg_unit") val bgUnit: String? = null,
  @SerializedName("min_dose_adjust_observation_days") val minDoseAdjustObservationDays: Int? = null,
  @SerializedName("min_fbg_record_days") val minFBGRecordDays: Int? = null,
  @SerializedName("min_insulin_dose_record_days") val minInsulinDoseRecordDays: Int? = null,
  @SerializedName("stopped_reason") val stoppedReason: String? = null,
  @SerializedName("started_at") val startedAt: String? = null,
  @SerializedName("expired_at") val expiredAt: String? = null,
  @SerializedName("updated_at") val updatedAt: String? = null
) {
  /**
   * This empty companion lets other code declare extension members on PlanDetailEntity.Companion.
   */
  companion object
}
