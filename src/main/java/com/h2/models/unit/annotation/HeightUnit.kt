/*
 * Normalizes height unit strings to "in" or "cm". When the input is null or unrecognized, it falls
 * back to a default chosen from the time zone and language helpers.
 */
package com.h2.models.unit.annotation

import app.files3.LanguageHelper
import app.files3.TimeZoneHelper
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class HeightUnit {
    companion object {
        const val INCH = "in"
        const val CENTIMETER = "cm"

        const val IN_TO_CM_CONVERSION_RATE = 2.54
        const val CM_TO_IN_CONVERSION_RATE = 0.3937
        const val FT_TO_IN_CONVERSION_RATE = 12

        /**
         * This is computed once when the companion initializes, so later locale or time-zone
         * changes don't move the fallback.
         */
        private val valueByLocale = if (TimeZoneHelper.isAmericanTimeZone() && LanguageHelper.isEnglish) {
            INCH
        } else {
            CENTIMETER
        }

        @Type
        fun valueOf(value: String?) = when (value?.lowercase()) {
            INCH -> INCH
            CENTIMETER -> CENTIMETER
            else -> valueByLocale
        }

        /**
         * A null or unknown value counts as centimeters only when that locale fallback is
         * CENTIMETER.
         */
        fun isCentimeter(value: String?) = CENTIMETER == valueOf(value)
    }

    /** Only allows a String value of [CENTIMETER] or [INCH]. */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class Type
}
