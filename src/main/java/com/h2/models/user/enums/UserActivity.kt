/*
 * Maps user activity levels among three forms: integer codes 1 to 8, the string constants in the
 * companion object, and a float grade value and string resource id for each. The nullable valueOf
 * and toValue functions convert between codes and strings, returning null for anything unmapped.
 * toGradeValue and toDisplayRedIs accept only the eight strings and throw otherwise, so passing
 * input through valueOf first avoids the exception.
 */
package com.h2.models.user.enums

import androidx.annotation.StringRes
import app.resources.StringIds

class UserActivity {

    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    /**
     * SOURCE retention drops this marker at compile time, so it checks nothing at runtime and any
     * String can still be passed.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        /**
         * Each constant is both the stored string form and a when-branch key below.
         */
        const val SEDENTARY_DEFAULT = "sedentary_default"
        const val LIGHTLY_ACTIVE_DEFAULT = "lightly_active_default"
        const val MODERATELY_ACTIVE_DEFAULT = "moderately_active_default"
        const val VERY_ACTIVE_DEFAULT = "very_active_default"
        const val EXTREMELY_ACTIVE_DEFAULT = "extremely_active_default"
        const val LOW_JAPAN = "low_japan"
        const val MODERATE_JAPAN = "moderate_japan"
        const val HIGH_JAPAN = "high_japan"

        /**
         * Decodes integer codes, returning null for null or anything outside 1..8. Example: 3
         * gives "moderately_active_default", and toValue of that returns 3, so the two functions
         * are inverses over 1..8.
         */
        fun valueOf(value: Int?): String? {
            return when (value) {
                3 -> MODERATELY_ACTIVE_DEFAULT
                2 -> LIGHTLY_ACTIVE_DEFAULT
                1 -> SEDENTARY_DEFAULT
                4 -> VERY_ACTIVE_DEFAULT
                5 -> EXTREMELY_ACTIVE_DEFAULT
                6 -> LOW_JAPAN
                7 -> MODERATE_JAPAN
                8 -> HIGH_JAPAN
                else -> null
            }
        }

        /**
         * Returns the input unchanged only if it equals one of the eight constants; any other
         * string, including case variants, gives null.
         */
        fun valueOf(value: String?): String? {
            return when (value) {
                MODERATELY_ACTIVE_DEFAULT -> MODERATELY_ACTIVE_DEFAULT
                LIGHTLY_ACTIVE_DEFAULT -> LIGHTLY_ACTIVE_DEFAULT
                SEDENTARY_DEFAULT -> SEDENTARY_DEFAULT
                VERY_ACTIVE_DEFAULT -> VERY_ACTIVE_DEFAULT
                EXTREMELY_ACTIVE_DEFAULT -> EXTREMELY_ACTIVE_DEFAULT
                LOW_JAPAN -> LOW_JAPAN
                MODERATE_JAPAN -> MODERATE_JAPAN
                HIGH_JAPAN -> HIGH_JAPAN
                else -> null
            }
        }

        fun toValue(type: @Type String?): Int? {
            return when (type) {
                MODERATELY_ACTIVE_DEFAULT -> 3
                LIGHTLY_ACTIVE_DEFAULT -> 2
                SEDENTARY_DEFAULT -> 1
                VERY_ACTIVE_DEFAULT -> 4
                EXTREMELY_ACTIVE_DEFAULT -> 5
                LOW_JAPAN -> 6
                MODERATE_JAPAN -> 7
                HIGH_JAPAN -> 8
                else -> null
            }
        }

        /**
         * @return Representative value associated with the type.
         * @throws Exception If the type is not defined.
         */
        fun toGradeValue(type: @Type String): Float {
            // Unlike the lookups above, an unmatched string throws; MODERATELY_ACTIVE_DEFAULT,
            // code 3, yields 1.55f.
            return when (type) {
                SEDENTARY_DEFAULT -> 1.2f
                LIGHTLY_ACTIVE_DEFAULT -> 1.375f
                MODERATELY_ACTIVE_DEFAULT -> 1.55f
                VERY_ACTIVE_DEFAULT -> 1.725f
                EXTREMELY_ACTIVE_DEFAULT -> 1.9f
                LOW_JAPAN -> 1.5f
                MODERATE_JAPAN -> 1.75f
                HIGH_JAPAN -> 2.0f
                else -> throw Exception("Illegal user activity type: $type")
            }
        }

        /**
         * @return Associated string resource identifier with the type.
         * @throws Exception If the type is not defined.
         */
        @StringRes
        fun toDisplayRedIs(type: @Type String): Int {
            // Throws just as toGradeValue does; each resource suffix matches the type's integer
            // code.
            return when (type) {
                SEDENTARY_DEFAULT -> StringIds.diet_goal_activity_grade_01
                LIGHTLY_ACTIVE_DEFAULT -> StringIds.diet_goal_activity_grade_02
                MODERATELY_ACTIVE_DEFAULT -> StringIds.diet_goal_activity_grade_03
                VERY_ACTIVE_DEFAULT -> StringIds.diet_goal_activity_grade_04
                EXTREMELY_ACTIVE_DEFAULT -> StringIds.diet_goal_activity_grade_05
                LOW_JAPAN -> StringIds.diet_goal_activity_grade_06
                MODERATE_JAPAN -> StringIds.diet_goal_activity_grade_07
                HIGH_JAPAN -> StringIds.diet_goal_activity_grade_08
                else -> throw Exception("Illegal user activity type: $type")
            }
        }
    }

}
