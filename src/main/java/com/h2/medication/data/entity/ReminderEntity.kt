/*
 * Holds one reminder's Gson-mapped settings: an on flag, frequency text, and a map from string
 * keys to float take times.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName

class ReminderEntity {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("frequency")
    var frequency: String = ""

    @SerializedName("take_time")
    var takeTimeMap: Map<String, Float>? = HashMap()
}
