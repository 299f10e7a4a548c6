/*
 * Gson-mapped medication lists under the oral_medicine, insulin and custom keys; each list of
 * strings is null unless supplied.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class MedicationFrequencyEntity(
    @SerializedName("oral_medicine")
    var oralMedicine: ArrayList<String>? = null,
    @SerializedName("insulin")
    var insulin: ArrayList<String>? = null,
    @SerializedName("custom")
    var custom: ArrayList<String>? = null
)
