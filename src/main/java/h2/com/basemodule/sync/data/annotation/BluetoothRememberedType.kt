/*
 * Names which devices remember a Bluetooth pairing, as strings, and turns incoming text into one
 * of them.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.StringDef

class BluetoothRememberedType {
    companion object {
        const val NONE = "none"
        const val PHONE = "phone"
        const val PHONE_AND_METER = "phone_and_meter"

        /**
         * Matching is case-sensitive, so null, "Phone" or any other text falls back to NONE.
         */
        fun valueOf(value: String?): String {
            return when (value) {
                PHONE_AND_METER -> PHONE_AND_METER
                PHONE -> PHONE
                else -> NONE
            }
        }
    }

    @StringDef(PHONE, PHONE_AND_METER, NONE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
