/*
 * Defines codes for glucose record sources and converts them to lowercase text keys. Anything
 * unknown falls back to the blood glucose meter.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class RecordType {
    @IntDef(
        BGM,
        CGM,
        FCM,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val BGM = 0              // blood glucose meter
        const val CGM = 1              // continuous glucose meter
        const val FCM = 2              // flash continuous meter

        const val BGM_STRING = "bgm"    // blood glucose meter
        const val CGM_STRING = "cgm"    // continuous glucose meter
        /**
         * toString(FCM) returns "fgm", not "fcm".
         */
        const val FCM_STRING = "fgm"    // flash continuous meter

        /**
         * Unknown codes fall back to "bgm", so 7 gives the same text as BGM. No method here
         * converts text back to a code.
         */
        fun toString(@Type type: Int): String {
            return when (type) {
                BGM -> BGM_STRING
                CGM -> CGM_STRING
                FCM -> FCM_STRING
                else -> BGM_STRING
            }
        }

        /**
         * Values other than 0, 1 and 2 become BGM, so valueOf(7) returns 0.
         */
        fun valueOf(value: Int): Int {
            return when (value) {
                BGM -> BGM
                CGM -> CGM
                FCM -> FCM
                else -> BGM
            }
        }
    }

}
