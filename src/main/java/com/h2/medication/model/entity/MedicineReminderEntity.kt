/*
 * Converts a medicine reminder to Gson-ready fields, storing the frequency type and each take-time
 * key by its value.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.MedicineReminder

data class MedicineReminderEntity(
  @SerializedName("frequency") val frequency: String? = null,
  @SerializedName("enabled") val enabled: Boolean? = null,
  @SerializedName("take_time") val takeTime: Map<String, Float>? = null
) {

  /**
   * If two take-time types share one value, mapKeys keeps only the last entry for that key.
   */
  constructor(data: MedicineReminder) : this(
    frequency = data.frequencyType.value,
    enabled = data.enabled,
    // Keys are stored by their TakeTimeType value
    takeTime = data.takeTimes.mapKeys { it.key.value }
  )

}
