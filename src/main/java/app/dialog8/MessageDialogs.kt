/*
 * Builds and immediately shows alert dialogs from one context, each with a title resource and a
 * plain message string. The variants differ only in button labels and cancelability. Positive
 * buttons run the caller's callback through DialogClickListener, while negative and close buttons
 * get a null listener.
 */
package app.dialog8

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import app.dialogs.AppAlertDialogBuilder
import app.listeners.DialogClickListener
import com.evvezo.android.h2syncapp.R

class MessageDialogs(private val context: Context) {

    fun showConfirmDialog(
        @StringRes titleResId: Int,
        message: String,
        onPositiveClicked: () -> Unit
    ) {
        // Nothing is returned, so callers cannot dismiss these dialogs themselves.
        AppAlertDialogBuilder(context)
            .setTitle(titleResId)
            .setMessage(message)
            .setPositiveButton(R.string.check_out, object : DialogClickListener() {
                // The callback runs only on the positive button; choosing later triggers nothing.
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onPositiveClicked.invoke()
                }
            })
            .setNegativeButton(R.string.btn_later, null)
            .show()
    }

    fun showReadNowDialog(
        @StringRes titleResId: Int,
        message: String,
        onPositiveClicked: () -> Unit
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(titleResId)
            .setMessage(message)
            .setPositiveButton(R.string.read_now, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onPositiveClicked.invoke()
                }
            })
            .setNegativeButton(R.string.read_later, null)
            .show()
    }

    fun showMessage(
        @StringRes titleResId: Int,
        message: String
    ) {
        // A single close button with no listener, for information the user only acknowledges.
        AppAlertDialogBuilder(context)
            .setTitle(titleResId)
            .setMessage(message)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    fun showNonCancelableConfirm(
        @StringRes titleResId: Int,
        message: String,
        onPositiveClicked: () -> Unit
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(titleResId)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.check_out, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onPositiveClicked.invoke()
                }
            })
            .setNegativeButton(R.string.close, null)
            .show()
    }
}
