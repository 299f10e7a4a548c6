/*
 * Maps blood pressure units between integer codes and unit strings, with UNKNOWN (8) standing for
 * everything else.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class BloodPressureUnitType {
    companion object {
        const val MMHG = 0
        const val MMHG_UNIT = "mmHg"
        const val KPA = 1
        const val KPA_UNIT = "kPa"
        const val UNKNOWN = 8

        /**
         * Any code other than 0 or 1 becomes UNKNOWN, so 5 gives 8.
         */
        fun valueOf(value: Int): Int {
            return when (value) {
                MMHG -> MMHG
                KPA -> KPA
                else -> UNKNOWN
            }
        }

        /**
         * Matching is exact and case-sensitive: "mmHg" gives 0, but "MMHG" gives UNKNOWN.
         */
        fun stringOf(value: String): Int {
            return when (value) {
                MMHG_UNIT -> {
                    MMHG
                }
                KPA_UNIT -> {
                    KPA
                }
                else -> {
                    UNKNOWN
                }
            }
        }

        /**
         * UNKNOWN and any other code give no unit label, only an empty string.
         */
        fun toString(type: Int): String {
            return when (type) {
                MMHG -> MMHG_UNIT
                KPA -> KPA_UNIT
                else -> ""
            }
        }
    }

    @IntDef(MMHG, KPA, UNKNOWN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
