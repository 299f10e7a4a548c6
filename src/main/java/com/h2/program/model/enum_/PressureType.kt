package com.h2.program.model.enum_

/**
 * Pressure type: Systolic / Diastolic
 */
enum class PressureType {
    /**
     * These have no string value, so there is no string lookup.
     */
    SYSTOLIC, DIASTOLIC
}
