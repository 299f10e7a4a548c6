/*
 * Shows a non-cancelable dialog warning about leaving without saving. It runs the given action
 * only when confirm is pressed, while cancel just closes the dialog.
 */
package ui.dialog2

import android.content.Context
import android.content.DialogInterface
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener

object UnsavedChangesDialog {
    fun showUnsavedChangesDialog(context: Context, onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.have_not_save_when_back)
            .setPositiveButton(R.string.cta_confirm, PositiveClickListener(onPositiveClicked))
            .setNegativeButton(R.string.cta_cancel, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Wraps the lambda so it can be passed where a DialogClickListener is expected; which button
     * fired is ignored.
     */
    private class PositiveClickListener(private val onPositiveClicked: () -> Unit) :
        DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
            onPositiveClicked()
        }
    }
}
