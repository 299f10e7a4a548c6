/*
 * Holds short string codes for the kinds of synced diary measurement, with helpers that normalise
 * and test lists of those codes. valueOf maps a code to its matching constant or to EMPTY.
 * valuesOf applies that mapping to every element. Each has* method looks for one exact code in a
 * list. All helpers live in the companion object, so no instance is needed.
 */
package com.h2.diary.data.annotation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiarySyncedType {
    companion object {
        /**
         * EMPTY is what valueOf returns for null or any unknown code.
         */
        const val EMPTY = ""
        const val BLOOD_GLUCOSE = "bg"
        const val BLOOD_PRESSURE = "bp"
        const val HEART_RATE = "hr"
        const val BODY_WEIGHT = "bw"
        const val BODY_FAT = "bf"
        const val INSULIN = "insulin"

        /**
         * The output has the same length and order as the input, so duplicates are kept and
         * unknown codes become EMPTY entries; for example, ["bg", "xx"] becomes ["bg", ""].
         */
        fun valuesOf(values: List<String>): List<String> {
            return values.map { valueOf(it) }
        }

        /**
         * Matching is exact and case-sensitive, so "BG" or " bg" gives EMPTY; a known code comes
         * back as the same string.
         */
        @Type
        fun valueOf(value: String?): String {
            return when (value) {
                "bg" -> BLOOD_GLUCOSE
                "bp" -> BLOOD_PRESSURE
                "hr" -> HEART_RATE
                "bw" -> BODY_WEIGHT
                "bf" -> BODY_FAT
                "insulin" -> INSULIN
                else -> EMPTY
            }
        }

        fun hasBloodGlucose(values: List<String>): Boolean {
            // A found element equals "bg" and so is never empty, which makes the result true
            // exactly when the list contains "bg"; the methods below work the same way.
            return (values.find { it == "bg" })?.isNotEmpty() ?: false
        }

        fun hasBloodPressure(values: List<String>): Boolean {
            return (values.find { it == "bp" })?.isNotEmpty() ?: false
        }

        fun hasHeartRate(values: List<String>): Boolean {
            return (values.find { it == "hr" })?.isNotEmpty() ?: false
        }

        fun hasBodyWeight(values: List<String>): Boolean {
            return (values.find { it == "bw" })?.isNotEmpty() ?: false
        }

        fun hasBodyFat(values: List<String>): Boolean {
            return (values.find { it == "bf" })?.isNotEmpty() ?: false
        }

        fun hasInsulin(values: List<String>): Boolean {
            return (values.find { it == "insulin" })?.isNotEmpty() ?: false
        }
    }

    /**
     * Runtime retention keeps this marker readable by reflection on functions, parameters and
     * types.
     */
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE, )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

}
