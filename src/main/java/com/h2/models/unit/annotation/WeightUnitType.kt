/*
 * Converts weight units between integer codes and "kg"/"lb" labels, and holds the
 * pound-to-kilogram factor that Mass uses. Unmatched codes or labels map to UNKNOWN, and toString
 * resolves UNKNOWN to a label through the time-zone and language check.
 */
package com.h2.models.unit.annotation

import androidx.annotation.IntDef
import app.files3.LanguageHelper
import app.files3.TimeZoneHelper
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.Retention

class WeightUnitType {
    companion object {
        const val UNKNOWN = 8
        const val KG = 0
        const val LB = 1

        const val KG_UNIT = "kg"
        const val LB_UNIT = "lb"

        const val KG_TO_LB_CONVERSION_RATE = 2.20462262
        const val LB_TO_KG_CONVERSION_RATE = 0.45359237

        fun stringOf(value: String): Int = when (value) {
            KG_UNIT -> KG
            LB_UNIT -> LB
            else -> UNKNOWN
        }

        /**
         * Passes KG and LB through and collapses any other code, negative ones included, to
         * UNKNOWN.
         */
        fun valueOf(value: Int): Int = when (value) {
            KG -> KG
            LB -> LB
            else -> UNKNOWN
        }

        fun toString(unitType: Int): String = when (unitType) {
            LB -> LB_UNIT
            KG -> KG_UNIT
            else -> toStringByLocale()
        }

        /**
         * Calls the helpers on each invocation rather than caching the result.
         */
        fun toStringByLocale(): String =
            if (TimeZoneHelper.isAmericanTimeZone()
                && LanguageHelper.isEnglish
            ) LB_UNIT else KG_UNIT
    }

    @IntDef(KG, LB, UNKNOWN)
    @Retention(SOURCE)
    annotation class Type

    @IntDef(KG, LB)
    @Retention(SOURCE)
    annotation class UnitType
}
