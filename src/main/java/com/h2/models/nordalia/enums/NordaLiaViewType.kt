package com.h2.models.nordalia.enums

/**
 * Defines the type of view that was clicked upon by users.
 */
enum class NordaLiaViewType(val parameterValue: String) {
    /**
     * parameterValue is snake_case and separate from the constant name, so renaming keeps values.
     */
    BLOOD_GLUCOSE_ALERT("bg_alert"),
    BLOOD_PRESSURE_ALERT("bp_alert"),
    PROGRAM("program"),
    BLOOD_GLUCOSE_EC("bg_ec"),
    DIET_EC("diet_ec")
}
