/*
 * Builds and shows app alert dialogs: a non-cancelable minimum-version notice, an error dialog
 * keyed by error code, and a progress notice. showError picks the current foreground activity
 * itself.
 */
package app.dialog4

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.evvezo.android.h2syncapp.R
import app.dialogs.AppAlertDialogBuilder
import app.lifecycle.ForegroundTracker
import nhi.error.NhiErrorCodes

object DialogHelper {
    fun showMinVersionDialog(context: Context, onDismiss: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.nhi_sdk_min_version)
            .setPositiveButton(R.string.cta_got_it) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Runs only after the dialog is dismissed, and only through this button, because
                // back and outside taps cannot cancel it.
                onDismiss.invoke()
            }
            .setCancelable(false)
            .show()
    }

    // Shows the generic "201" error on the current foreground activity, if it is still usable.
    fun showError() {
        // Does nothing when no activity is tracked or the activity is finishing or destroyed.
        ForegroundTracker.get().currentActivity?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogHelper.showErrorDialog(activity, "201")
            }
        }
    }

    fun showErrorDialog(context: Context, errorCode: String?): AlertDialog {
        // The possibly null code is turned into a message resource by NhiErrorCodes.
        val errorMsg = NhiErrorCodes.getErrorStringRes(errorCode)
        return AppAlertDialogBuilder(context)
            .setMessage(errorMsg)
            .setPositiveButton(R.string.nhi_dialog_btn, null)
            .show()
    }

    /**
     * The dialog is returned so the caller can dismiss it when the work ends.
     */
    fun showProgressDialog(context: Context): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.nhi_one_time_inprogress_dialog)
            .setPositiveButton(R.string.nhi_dialog_btn, null)
            .show()
    }
}
