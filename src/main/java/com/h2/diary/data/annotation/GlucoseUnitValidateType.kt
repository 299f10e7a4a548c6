package com.h2.diary.data.annotation

import androidx.compose.runtime.internal.StabilityInferred
import app.units2.toMgPerDl

/**
 * A label that tells which unit a glucose value corresponds to,
 * compared with the glucose unit in the settings.
 */
@StabilityInferred(parameters = 1)
class GlucoseUnitValidateType {
    companion object {
        /**
         * Used as-is for unit code 0, and converted first for unit code 1.
         */
        private const val GUESS_MMOL_VALUE = 33f

        const val OK = 0
        const val SHOULD_BE_MGDL = 1
        const val SHOULD_BE_MMOL = 2

        /**
         * Check the correction of unit
         *
         * @param unit unit int code
         * @param glucose glucose value
         */
        private fun isUnitShouldBeMgdL(unit: Int, glucose: Float): Boolean {
            // Unit code 1; glucose above `guessValue`(33) converted with unit code 1
            return (1 == unit) && (glucose > GUESS_MMOL_VALUE.toMgPerDl(1))
        }


        /**
         * Check the correction of unit
         *
         * @param unit unit int code
         * @param glucose glucose value
         */
        private fun isUnitShouldBeMmol(unit: Int, glucose: Float): Boolean {
            // Unit code 0; glucose 1 <= bg <= `guessValue`(33)
            return (0 == unit) && (glucose >= 1.0f) && (glucose <= GUESS_MMOL_VALUE)
        }

        @Type
        fun getType(
            glucoseValue: Float,
            hasGlucoseDiary: Boolean,
            glucoseUnitInSetting: Int
        ): Int {
            // A non-positive value, or an existing glucose diary, always yields OK before any unit
            // check runs.
            if (glucoseValue <= 0f || hasGlucoseDiary) {
                return OK
            }

            // The two checks need different unit codes (0 and 1), so at most one can match; any
            // other code yields OK.
            return when {
                // With setting 0, a value of 20f gives SHOULD_BE_MMOL, while 0.5f or 40f gives OK;
                // both bounds are inclusive.
                isUnitShouldBeMmol(glucoseUnitInSetting, glucoseValue) -> {
                    SHOULD_BE_MMOL
                }
                // With setting 1, the value is compared against 33 converted by toMgPerDl, and
                // only a strictly greater value triggers.
                isUnitShouldBeMgdL(glucoseUnitInSetting, glucoseValue) -> {
                    SHOULD_BE_MGDL
                }
                else -> OK
            }
        }
    }

    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE,
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
