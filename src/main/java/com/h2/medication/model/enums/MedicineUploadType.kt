/*
 * Names five kinds of medicine upload by string. fromValue matches without regard to case and
 * treats null or unknown strings as PREFERENCE_MEDICINE.
 */
package com.h2.medication.model.enums

enum class MedicineUploadType(
    val value: String
) {
    UPDATE_PHOTO( value = "update_photo"),
    DELETE_PHOTO( value = "delete_photo"),
    REMINDER( value = "reminder"),
    CUSTOM_MEDICINE( value = "custom_medicine"),
    PREFERENCE_MEDICINE( value = "preference_medicine");


    companion object {
        fun fromValue(value: String?) =
            MedicineUploadType.entries.firstOrNull { it.value.equals(value, true) }
                ?: PREFERENCE_MEDICINE
    }
}
