/*
 * Converts gender text to the integer codes MALE, FEMALE and NA, and back again.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class GenderType {
    @IntDef(MALE, FEMALE, NA)
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Type


    companion object {
        const val MALE = 0
        const val FEMALE = 1
        const val NA = 2

        /**
         * Matching ignores case, so "Male" gives 0. Null, empty or any other text gives NA (2).
         */
        fun valueOf(value: String?): Int {
            return when {
                value.equals("male", ignoreCase = true) ->
                    MALE
                value.equals("female", ignoreCase = true) ->
                    FEMALE
                else ->
                    NA
            }
        }


        /**
         * Only MALE and FEMALE have text. NA, null and unknown values give an empty string, which
         * valueOf maps back to NA.
         */
        fun toString(@Type value: Int?): String {
            return when (value) {
                MALE -> "male"
                FEMALE -> "female"
                else -> ""
            }
        }
    }
}
