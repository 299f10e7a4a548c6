/*
 * Shows a non-cancelable alert with the connection_change_dialog_barozen text and a single got_it
 * button. Pressing that button runs the optional callback passed to show.
 */
package dialogs

import app.dialogs.AppAlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

class BarozenChangeDialog(private val context: Context) {

    fun show(onPositiveClicked: (() -> Unit)?) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.connection_change_dialog_barozen)
            .setPositiveButton(R.string.got_it, PositiveClickListener(onPositiveClicked))
            .setCancelable(false)
            .show()
    }

    /**
     * Holds the nullable callback from show. The dialog interface and button index are ignored.
     */
    class PositiveClickListener(
        private val onPositiveClicked: (() -> Unit)?,
    ) : DialogClickListener() {
        /**
         * When the callback is null, the click invokes nothing here.
         */
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked?.invoke()
        }
    }
}
