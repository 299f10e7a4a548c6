package connecthelper

import android.app.Activity
import app.cgm.ConnectType
import dialogs.DexcomChangeDialog
import dialogs.LibreChangeDialog

/**
 * Ends the linking of a CGM source. When the new source replaces another one, the vendor's
 * connection-change notice is shown first and onConnected runs once it is acknowledged; otherwise
 * onConnected runs at once.
 */
object AnimationHelper {
    fun doConnectProcess(
        activity: Activity,
        connectType: ConnectType,
        isReplaceAndConnect: Boolean,
        onConnected: () -> Unit,
    ) {
        if (!isReplaceAndConnect) {
            onConnected()
            return
        }
        when (connectType) {
            ConnectType.Dexcom -> DexcomChangeDialog(activity).show(onConnected)
            ConnectType.LibreView -> LibreChangeDialog(activity).show(onConnected)
            else -> onConnected()
        }
    }
}
