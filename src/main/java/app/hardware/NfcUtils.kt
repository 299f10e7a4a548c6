/*
 * Reports NFC support and enabled state; both require a non-null Context, the FEATURE_NFC system
 * feature and a default NfcAdapter.
 */
package app.hardware

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter

internal object NfcUtils {
    @JvmStatic
    fun isNfcEnabled(context: Context?): Boolean {
        return if (context !== null && hasNfcFeature(context)) {
            val adapter = NfcAdapter.getDefaultAdapter(context)
            // Being enabled also requires the adapter to report isEnabled.
            adapter != null && adapter.isEnabled
        } else {
            false
        }
    }

    @JvmStatic
    fun hasNfcFeature(context: Context?): Boolean {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC) && NfcAdapter.getDefaultAdapter(context) !== null
    }
}
