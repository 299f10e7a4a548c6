/*
 * Three medicine kinds keyed by a lowercase string. fromValue matches without regard to case and
 * turns null or unknown input into CUSTOM.
 */
package com.h2.medication.model.enums

enum class MedicineType(
    val value: String
) {
    INSULIN(
        "insulin"
    ),
    ORAL(
        "oral"
    ),
    CUSTOM(
        "custom"
    );

    companion object {
        fun fromValue(
            value: String?
        ) =
            entries.find { it.value.equals(
                value,
                true
            ) }
                ?: CUSTOM
    }
}
