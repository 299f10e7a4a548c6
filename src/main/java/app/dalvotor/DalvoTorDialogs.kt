/*
 * Builds and shows this feature's dialogs from one context: a fragment asking why the user is
 * dissatisfied, plus retry, remove-food and unsaved-changes alerts. The alerts wrap caller lambdas
 * in small listener classes, so a button press calls straight back into the caller.
 */
package app.dalvotor

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R
import listeners.CancelListener

class DalvoTorDialogs(private val context: Context) {
    /**
     * The listener is attached before showing so a click can never reach a fragment without one.
     * The fragment's own show logs an IllegalStateException instead of throwing, so the returned
     * fragment may not be on screen.
     */
    fun showDissatisfiedDialog(
        fragmentManager: FragmentManager,
        listener: DalvoTorDissatisfiedDialogFragment.FeedbackListener,
    ): DialogFragment {
        return DalvoTorDissatisfiedDialogFragment.newInstance().apply {
            setListener(listener)
        }.also {
            it.show(fragmentManager, "DalvoTorDissatisfiedDialogFragment")
        }
    }

    /**
     * Not cancelable, so the user has to choose retry or cancel, and one of the two callbacks
     * always runs.
     */
    fun showRetryDialog(@StringRes messageResId: Int, onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(R.string.amwa_analysis_error_retry_btn, RetryClickListener(onPositiveClicked))
            .setNegativeButton(R.string.cta_cancel, NegativeClickListener(onNegativeClicked))
            .setCancelable(false)
            .show()
    }

    /**
     * The negative button has no listener, so cancelling only closes the dialog and the caller
     * hears nothing.
     */
    fun showRemoveFoodDialog(onPositiveClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.alert_remove_food)
            .setPositiveButton(R.string.alert_remove_food_yes, RemoveFoodClickListener(onPositiveClicked))
            .setNegativeButton(R.string.alert_remove_food_cancel, null)
            .show()
    }

    /**
     * Keep editing has no listener and just closes the dialog; only discard calls back, through
     * the caller's CancelListener.
     */
    fun showUnsavedChangesDialog(negativeClickListener: CancelListener): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.dialog_unsaved_message)
            .setPositiveButton(R.string.cta_keep_editing, null)
            .setNegativeButton(R.string.cta_discard, negativeClickListener)
            .show()
    }
}
