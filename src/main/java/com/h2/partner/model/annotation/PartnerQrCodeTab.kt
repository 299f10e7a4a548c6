/*
 * Names the two QR code tabs, lists them with values() in a fixed order (scanner first), and maps
 * a tab key to its title string resource.
 */
package com.h2.partner.model.annotation

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class PartnerQrCodeTab {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val SCANNER = "scanner"
        const val MY_QRCODE = "my_qrcode"

        @StringRes
        fun toResId(@Type type: String?): Int {
            // Only SCANNER gets the scanner title. MY_QRCODE, null and any other key all map to
            // R.string.my_qr_code.
            return when (type) {
                SCANNER -> R.string.scanner
                else -> R.string.my_qr_code
            }
        }

        fun values(): List<String> = listOf(SCANNER, MY_QRCODE)
    }
}
