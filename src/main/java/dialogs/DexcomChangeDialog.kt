/*
 * Shows a non-cancelable alert with the connection_change_dialog_dexcom text and a single got_it
 * button. The button's click runs the optional callback passed to show.
 */
package dialogs

import app.dialogs.AppAlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

class DexcomChangeDialog(private val context: Context) {

    fun show(onPositiveClicked: (() -> Unit)?) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.connection_change_dialog_dexcom)
            .setPositiveButton(R.string.got_it, PositiveClickListener(onPositiveClicked))
            .setCancelable(false)
            .show()
    }

    /**
     * Stores the nullable callback from show. The click's dialog interface and index are ignored.
     */
    class PositiveClickListener(
        private val onPositiveClicked: (() -> Unit)?,
    ) : DialogClickListener() {
        /**
         * If no callback was given, the click runs nothing here.
         */
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked?.invoke()
        }
    }
}
