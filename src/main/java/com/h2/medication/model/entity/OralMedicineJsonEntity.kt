/*
 * Mirrors one oral-medicine record read from JSON under the keys name, display_names, uid and
 * deprecated; any field whose key is absent stays null.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName
import h2.com.basemodule.sync.data.entity.DisplayNamesEntity

data class OralMedicineJsonEntity(
  @SerializedName("name") val name: String? = null,
  @SerializedName("display_names") val displayNames: DisplayNamesEntity? = null,
  @SerializedName("uid") val uid: Long? = null,
  @SerializedName("deprecated") val isDeprecated: Boolean? = null
)
