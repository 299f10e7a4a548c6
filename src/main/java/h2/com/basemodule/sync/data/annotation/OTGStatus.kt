/*
 * Defines the OTG availability codes and maps raw integers onto them.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class OTGStatus {
    @IntDef(
        NOT_FOUND,
        EXIST,
        NOT_SUPPORT,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val NOT_FOUND = 0
        const val EXIST = 1
        const val NOT_SUPPORT = 32

        /**
         * NOT_FOUND (0) is also the fallback, so an unrecognised value such as 2 reads as
         * NOT_FOUND. NOT_SUPPORT is 32, not 2.
         */
        fun valueOf(value: Int): Int {
            return when (value) {
                NOT_FOUND -> NOT_FOUND
                EXIST -> EXIST
                NOT_SUPPORT -> NOT_SUPPORT
                else -> NOT_FOUND
            }
        }
    }
}
