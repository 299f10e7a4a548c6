/*
 * Shows a non-cancelable alert with the connection_change_dialog_libre text and one got_it button.
 * That button runs the nullable callback that was passed to show.
 */
package dialogs

import app.dialogs.AppAlertDialogBuilder
import android.content.Context
import android.content.DialogInterface
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

class LibreChangeDialog(private val context: Context) {

    fun show(onPositiveClicked: (() -> Unit)?) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.connection_change_dialog_libre)
            .setPositiveButton(R.string.got_it, PositiveClickListener(onPositiveClicked))
            .setCancelable(false)
            .show()
    }

    /**
     * Keeps the optional callback from show. The dialog interface and button index go unused.
     */
    class PositiveClickListener(
        private val onPositiveClicked: (() -> Unit)?,
    ) : DialogClickListener() {
        /**
         * With a null callback, pressing the button invokes nothing here.
         */
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked?.invoke()
        }
    }
}
