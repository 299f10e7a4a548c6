/*
 * Shows a non-cancelable confirmation with the disconnect_dialog_fitbit text. The disconnect
 * button runs the caller's callback, and the keep_connected button has a null listener. Nothing is
 * returned, so the disconnect work itself must happen in that callback.
 */
package dialogs

import app.dialogs.AppAlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

class FitbitDisconnectDialog(private val context: Context) {

    fun show(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.disconnect_dialog_fitbit)
            .setPositiveButton(R.string.disconnect, DisconnectListener(onPositiveClicked))
            .setNegativeButton(R.string.keep_connected, null)
            .setCancelable(false)
            .show()
    }

    /**
     * The callback here is non-null, so unlike the change dialogs' listeners, every positive click
     * invokes it.
     */
    class DisconnectListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked.invoke()
        }
    }
}
