/*
 * Builds and shows modal alert dialogs for error and warning states, each from a message resource
 * and one or two buttons. Most buttons forward the click to a lambda the caller supplies. Every
 * dialog is set non-cancelable, so back presses and outside touches don't close it and the user
 * must pick a button. Positive buttons use DialogClickListener and negative ones CancelListener,
 * each overriding onDialogClick to run the matching callback. Only showDiscardDialog returns the
 * shown AlertDialog, which gives the caller a handle to it.
 */
package ui.errordialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R
import listeners.CancelListener
import listeners.DialogClickListener

object ErrorDialogs {
    /**
     * Single-button dialog: Start over is the only choice, and it runs onStartOverClicked.
     */
    fun showConversionFailureDialog(context: Context, onStartOverClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.lwv_error_conversion_failure_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.lwv_start_over_button, object : DialogClickListener() {
                // The callback takes no arguments, so the caller never sees the DialogInterface or
                // the button id.
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onStartOverClicked()
                }
            })
            .show()
    }

    /**
     * Returns the shown dialog so the caller keeps a reference to it; Discard runs
     * onDiscardClicked and Cancel runs onCancelClicked.
     */
    fun showDiscardDialog(context: Context, onDiscardClicked: () -> Unit, onCancelClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.lwv_page_discard_warning)
            .setCancelable(false)
            .setPositiveButton(R.string.lwv_page_discard_button, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onDiscardClicked()
                }
            })
            .setNegativeButton(R.string.cta_cancel, object : CancelListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onCancelClicked()
                }
            })
            .show()
    }

    /**
     * The listener is null, so no callback runs when Got it is pressed.
     */
    fun showShortcutDeactivatedDialog(context: Context) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.lwv_shortcut_deactivated)
            .setCancelable(false)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    /**
     * Start over sits on the positive button and Retry on the negative one, the same layout as
     * showApiTimeoutDialog.
     */
    fun showNeedInternetDialog(context: Context, onStartOverClicked: () -> Unit, onRetryClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.general_need_internet_dialog)
            .setCancelable(false)
            .setPositiveButton(R.string.lwv_start_over_button, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onStartOverClicked()
                }
            })
            .setNegativeButton(R.string.lwv_retry_button, object : CancelListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onRetryClicked()
                }
            })
            .show()
    }

    /**
     * The only dialog here with a title; Proceed is positive and Start over negative, the reverse
     * of where Start over sits in the retry dialogs.
     */
    fun showRecordingTimeoutDialog(context: Context, onProceedClicked: () -> Unit, onStartOverClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.lwv_warning_recording_timeout_title)
            .setMessage(R.string.lwv_warning_recording_timeout_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.lwv_warning_recording_timeout_proceed, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onProceedClicked()
                }
            })
            .setNegativeButton(R.string.lwv_start_over_button, object : CancelListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onStartOverClicked()
                }
            })
            .show()
    }

    /**
     * Same buttons and callbacks as showNeedInternetDialog; only the message differs.
     */
    fun showApiTimeoutDialog(context: Context, onStartOverClicked: () -> Unit, onRetryClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.lwv_error_api_timeout_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.lwv_start_over_button, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onStartOverClicked()
                }
            })
            .setNegativeButton(R.string.lwv_retry_button, object : CancelListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    onRetryClicked()
                }
            })
            .show()
    }
}
