/*
 * Shows an alert with the caller's title and message, a contact-support button that runs the given
 * callback, and a cancel button with no callback.
 */
package alert.dialog

import android.content.Context
import androidx.annotation.StringRes
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

object ContactSupportDialog {

    fun showContactSupportDialog(
        context: Context,
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
        onPositiveClicked: () -> Unit,
    ) {
        // A new builder is created and shown on each call, and no reference to the dialog is kept
        // here.
        AppAlertDialogBuilder(context)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.label_btn_contact_support) { _, _ ->
                onPositiveClicked()
            }
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }
}
