/*
 * Defines the two country-list modes as strings and turns free text into one of them, matching
 * either word without regard to case.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.StringDef

class AvailableCountriesMode {
    companion object {
        const val INCLUDE = "include"
        const val EXCLUDE = "exclude"

        @Type
        fun valueOf(value: String?): String {
            return if (INCLUDE.equals(value, true)) {
                INCLUDE
            } else if (EXCLUDE.equals(value, true)) {
                EXCLUDE
            } else {
                INCLUDE
            }
        }
    }

    /**
     * Kept at runtime, unlike the SOURCE retention used elsewhere here.
     */
    @StringDef(INCLUDE, EXCLUDE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
