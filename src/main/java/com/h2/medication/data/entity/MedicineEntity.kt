/*
 * Gson-mapped medicine with id, name, usage and optional nested picture and reminder.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName

class MedicineEntity {
    /**
     * Stays 0 when the JSON has no uid.
     */
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("picture_url")
    var pictureEntity: PictureEntity? = null


    @SerializedName("name")
    var name: String? = ""

    @SerializedName("usage")
    var usage: String? = ""

    @SerializedName("reminder")
    var reminderEntity: ReminderEntity? = null
}
