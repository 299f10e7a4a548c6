/*
 * Gson shape of a user-defined medicine, where every field is nullable and defaults to null so
 * absent JSON keys stay unset; the secondary constructor builds it from a Medicine.Custom.
 */
package com.h2.medication.model.entity

import app.status.ActivityStatus
import com.google.gson.annotations.SerializedName
import com.h2.medication.model.data.Medicine

data class CustomMedicineEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("medicine_type")
    val medicineType: String? = null,
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("custom_unit")
    val customUnit: String? = null,
    @SerializedName("is_preference")
    val isPreference: Boolean? = null,
    @SerializedName("picture_url")
    val picture: MedicinePictureEntity? = null,

    // Medicine Reminder Entity
    @SerializedName("reminder")
    val reminder: MedicineReminderEntity? = null,
) {

    /**
     * Maps the domain object for serialization: the active flag becomes a status string through
     * ActivityStatus, category and unit become their value strings, and picture and reminder are
     * always wrapped in new entities.
     */
    constructor(data: Medicine.Custom) : this(
        id = data.uid,
        name = data.name,
        status = ActivityStatus.fromActive(data.isActive).value,
        medicineType = data.customCategory.value,
        unit = data.unitType.value,
        customUnit = data.customUnit,
        isPreference = data.isPreference,
        picture = MedicinePictureEntity(data.picture),
        reminder = MedicineReminderEntity(data.reminder)
    )
}
