/*
 * Gson-mapped record of a user-defined medicine, with optional picture and reminder objects nested
 * under their own JSON keys.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.data.annotation.MedicineUnitType
import com.h2.medication.data.enums.CustomMedicineCategory

class CustomMedicineEntity {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("picture_url")
    var pictureEntity: PictureEntity? = null

    @SerializedName("reminder")
    var reminderEntity: ReminderEntity? = null

    @SerializedName("is_preference")
    var isPreference: Boolean = false

    @SerializedName("status")
    var status: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("custom_unit")
    var customUnit: String? = ""

    @SerializedName("usage")
    var usage: String? = ""

    /**
     * Defaults to CustomMedicineCategory.OTHERS.value when the JSON omits medicine_type.
     */
    @SerializedName("medicine_type")
    var medicineType: String = CustomMedicineCategory.OTHERS.value

    /**
     * Limited by the MedicineUnitType.Type annotation; defaults to units when absent.
     */
    @MedicineUnitType.Type
    @SerializedName("unit")
    var unit: String = "units"
}
