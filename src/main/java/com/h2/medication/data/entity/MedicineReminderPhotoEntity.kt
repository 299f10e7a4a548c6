/*
 * Gson-mapped pair of photo URL and thumbnail strings, both defaulting to empty.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName

data class MedicineReminderPhotoEntity(
    @SerializedName("url")
    var url: String? = "",

    @SerializedName("thumbnail")
    var thumbnail: String? = ""
)
