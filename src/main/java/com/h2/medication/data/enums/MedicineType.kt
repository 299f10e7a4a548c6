/*
 * Maps medicine type strings to constants. fromValue needs an exact, case-sensitive match and
 * returns CUSTOM otherwise, so "Insulin" gives CUSTOM.
 */
package com.h2.medication.data.enums

enum class MedicineType(val value: String) {

    INSULIN("insulin"),
    ORAL("oral"),
    CUSTOM("custom");

    companion object {
        fun fromValue(value: String): MedicineType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return CUSTOM
        }
    }
}
