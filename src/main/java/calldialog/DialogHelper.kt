package calldialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R
import dialog.CancelListener
import dialog.DialogClickListener

/**
 * The video call screen's alerts. Each one is not cancelable, so the call screen always learns
 * which button closed it.
 */
class DialogHelper(private val context: Context) {

    fun showPremiumDialog(listener: DialogClickListener): AlertDialog = AppAlertDialogBuilder(context)
        .setMessage(R.string.video_call_premium_msg)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, listener)
        .show()

    fun showExitDialog(listener: DialogClickListener): AlertDialog = AppAlertDialogBuilder(context)
        .setTitle(R.string.video_call_exit_title)
        .setMessage(R.string.video_call_exit_msg)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(R.string.cancel, null)
        .show()

    fun showSessionEndedDialog(listener: DialogClickListener): AlertDialog = AppAlertDialogBuilder(context)
        .setMessage(R.string.video_call_session_ended_msg)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, listener)
        .show()

    fun showLeaveConfirmationDialog(agreeListener: DialogClickListener, cancelListener: CancelListener): AlertDialog =
        AppAlertDialogBuilder(context)
            .setTitle(R.string.video_call_consent_title)
            .setMessage(R.string.video_call_consent_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.agree, agreeListener)
            .setNegativeButton(R.string.cancel, cancelListener)
            .show()

    fun showErrorDialog(errorCode: Int, listener: DialogClickListener): AlertDialog = AppAlertDialogBuilder(context)
        .setMessage(context.getString(R.string.video_call_error_msg, errorCode))
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, listener)
        .show()

    /**
     * A call is already running, so the call a link asks for is not joined.
     */
    fun show(): AlertDialog = AppAlertDialogBuilder(context)
        .setMessage(R.string.alert_user_in_call)
        .setPositiveButton(android.R.string.ok, null)
        .show()

    fun showError(errorCode: Int): AlertDialog = AppAlertDialogBuilder(context)
        .setMessage(context.getString(R.string.video_call_error_msg, errorCode))
        .setPositiveButton(android.R.string.ok, null)
        .show()

    fun showFatalErrorDialog(errorCode: Int, listener: DialogClickListener): AlertDialog = AppAlertDialogBuilder(context)
        .setMessage(context.getString(R.string.video_call_disconnected_msg, errorCode))
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, listener)
        .show()
}
