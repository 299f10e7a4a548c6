/*
 * Converts cable kinds between integer codes and lowercase names.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class CableType {
    companion object {
        const val AUDIO = 1
        const val OTG = 2
        const val BLE = 3
        const val USB = 4

        /**
         * This is not the inverse of toString: "h2" gives OTG, "usb" gives USB, and everything
         * else, null, "otg" and "audio" included, gives BLE, so AUDIO never comes out of here.
         */
        fun valueOf(value: String?): Int {
            return when (value) {
                "h2" -> OTG
                "usb" -> USB
                else -> BLE
            }
        }

        /**
         * Null or an unknown code gives an empty string.
         */
        fun toString(value: Int?): String {
            return when (value) {
                AUDIO -> "audio"
                OTG -> "otg"
                BLE -> "ble"
                USB -> "usb"
                else -> ""
            }
        }
    }

    @IntDef(AUDIO, OTG, BLE, USB)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
