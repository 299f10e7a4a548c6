/*
 * Names upload actions by the string value each constant carries.
 */
package com.h2.medication.data.enums

enum class MedicineUploadType(val value: String) {

    UPDATE_PHOTO("update_photo"),
    DELETE_PHOTO("delete_photo"),
    REMINDER("reminder"),
    CUSTOM_MEDICINE("custom_medicine"),
    PREFERENCE_MEDICINE("preference_medicine");

    companion object {
        /**
         * Needs an exact, case-sensitive match over all constants. An unknown string such as
         * "photo" falls back to PREFERENCE_MEDICINE rather than failing.
         */
        fun fromValue(value: String): MedicineUploadType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return PREFERENCE_MEDICINE
        }
    }

}
