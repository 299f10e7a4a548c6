/*
 * Translates between two-letter operator codes and comparison symbols kept as string constants,
 * with NONE as the fallback for anything unrecognised.
 */
package com.h2.program.model.annotation

import java.util.Locale

class GoalOperatorType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {

        const val NONE = ""

        const val GREATER_THAN = ">"

        const val GREATER_THAN_OR_EQUAL = ">="

        const val LESS_THAN = "<"

        const val LESS_THAN_OR_EQUAL = "<="

        /**
         * Matches case-insensitively, so "GE" yields ">=". Null or unknown codes yield NONE
         * instead of null.
         */
        @Type
        fun valueOf(value: String?): String =
            when (value?.lowercase(Locale.ENGLISH)) {
                "lt" -> LESS_THAN
                "gt" -> GREATER_THAN
                "le" -> LESS_THAN_OR_EQUAL
                "ge" -> GREATER_THAN_OR_EQUAL
                else -> NONE
            }

        /**
         * Inverse of valueOf for the four symbols, so code to symbol to code round-trips only for
         * lt, gt, le and ge. Any other input returns an empty string.
         */
        fun toString(@Type type: String): String =
            when (type) {
                LESS_THAN -> "lt"
                GREATER_THAN -> "gt"
                LESS_THAN_OR_EQUAL -> "le"
                GREATER_THAN_OR_EQUAL -> "ge"
                else -> ""
            }
    }

}
