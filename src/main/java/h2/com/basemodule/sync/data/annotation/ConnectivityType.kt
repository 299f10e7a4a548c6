/*
 * Connection transports as strings, with one method that turns input into a known value and
 * another that rejects unknown values.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.StringDef

class ConnectivityType {
    companion object {
        const val BLE = "ble"
        const val NFC = "nfc"
        const val USB = "usb"
        const val H2 = "h2"

        /**
         * Null or unmatched input defaults to BLE, so an unknown transport is treated as
         * Bluetooth.
         */
        fun valueOf(value: String?): String {
            return when (value) {
                NFC -> NFC
                USB -> USB
                H2 -> H2
                else -> BLE
            }
        }

        /**
         * Unlike valueOf, null or unmatched input returns an empty string instead of a default.
         */
        fun toString(value: String?): String {
            return when (value) {
                BLE -> BLE
                NFC -> NFC
                USB -> USB
                H2 -> H2
                else -> ""
            }
        }
    }

    @StringDef(BLE, NFC, USB, H2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
