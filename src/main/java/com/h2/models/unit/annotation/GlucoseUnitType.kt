/*
 * Maps glucose units between integer codes and their text labels. UNKNOWN is the code for
 * unmatched text, and MG is the fallback when a code must resolve to a real unit.
 */
package com.h2.models.unit.annotation

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.Retention

class GlucoseUnitType {
    companion object {
        const val UNKNOWN_UNIT = "unknown"
        const val UNKNOWN = 8
        const val MG = 0
        const val MMOL = 1

        const val MG_UNIT = "mg/dL"
        const val MMOL_UNIT = "mmol/L"
        const val CONVERT_RATE = 18.0182

        /**
         * Matching is exact and case-sensitive, so "MG/DL" yields UNKNOWN.
         */
        fun stringOf(value: String): Int = when (value) {
            MG_UNIT -> MG
            MMOL_UNIT -> MMOL
            else -> UNKNOWN
        }

        fun toString(@Type type: Int): String = when (type) {
            MMOL -> MMOL_UNIT
            MG -> MG_UNIT
            else -> UNKNOWN_UNIT
        }

        // Anything other than MMOL falls back to MG
        fun valueOf(@Type value: Int): Int = when (value) {
            MMOL -> MMOL
            MG -> MG
            else -> MG
        }

        fun getUnits(): Map<Int, String> = mapOf(MG to MG_UNIT, MMOL to MMOL_UNIT)
    }

    @IntDef(MG, MMOL, UNKNOWN)
    @Retention(SOURCE)
    annotation class Type

    /**
     * UnitType accepts only MG and MMOL, leaving out UNKNOWN.
     */
    @IntDef(MG, MMOL)
    @Retention(SOURCE)
    annotation class UnitType
}
