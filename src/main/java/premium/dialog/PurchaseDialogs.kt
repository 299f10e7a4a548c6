/*
 * Builds and immediately shows alert dialogs for purchase, subscription, activation and payment
 * outcomes, each from a fresh AppAlertDialogBuilder on the stored context. Callers pass plain
 * lambdas, which the private listener classes wrap as the positive-button handler, so a lambda
 * runs only when that button is pressed. Negative and plain confirm buttons get a null listener,
 * so no caller code runs for them. Methods that return the AlertDialog let the caller dismiss it
 * later, and the companion functions show fragment-based dialogs through a FragmentManager without
 * needing the context.
 */
package premium.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.dialog5.GenderPickerDialog
import app.dialogs.AppAlertDialogBuilder
import app.listeners.DialogClickListener
import com.h2.model.enums.SingleChoiceListType
import com.evvezo.android.h2syncapp.R

/**
 * Keeps no state besides the context, so each call builds a new dialog, and calling a method twice
 * stacks two dialogs rather than reusing one.
 */
class PurchaseDialogs(private val context: Context) {

    /**
     * Only the positive button reaches caller code, through ActivateClickListener; the cancel
     * button passes no listener.
     */
    fun showPurchaseBanError(onActivateClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.purchase_ban_error_title)
                .setMessage(R.string.purchase_ban_error_msg)
                .setPositiveButton(R.string.purchase_ban_error_btn1, ActivateClickListener(onActivateClicked))
                .setNegativeButton(R.string.cta_cancel, null)
                .show()
    }

    /**
     * Shows a message-only dialog for any string resource, with a single acknowledge button and no
     * title.
     */
    fun showMessageRes(@StringRes messageResId: Int) {
        AppAlertDialogBuilder(context)
                .setMessage(messageResId)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    /**
     * Non-cancelable and returned to the caller, so the dialog stays until its Close button is
     * pressed or the caller dismisses it.
     */
    fun showStoreServerError(): AlertDialog {
        return AppAlertDialogBuilder(context)
                .setMessage(R.string.store_server_error_dialog)
                .setPositiveButton(R.string.close, null)
                .setCancelable(false)
                .show()
    }

    /**
     * The message is an already-built String rather than a resource, so the caller formats it
     * before the call.
     */
    fun showInvitationDialog(message: String, onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.invitation_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.cta_agree, InvitationClickListener(onPositiveClicked))
                .setNegativeButton(R.string.cta_cancel, null)
                .show()
    }

    fun showPaymentConnectionError() {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.prgm_payment_server_connection_error_title)
                .setMessage(R.string.prgm_payment_server_connection_error_msg)
                .setPositiveButton(R.string.cta_confirm, null)
                .show()
    }

    fun showSubscriptionNotPendingError() {
        AppAlertDialogBuilder(context)
                .setMessage(R.string.subscription_not_pending_error_msg)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    fun showSubscriptionConflictError() {
        AppAlertDialogBuilder(context)
                .setMessage(R.string.subscription_activate_conflict_error_msg)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    fun showActivateNotActiveError() {
        AppAlertDialogBuilder(context)
                .setMessage(R.string.activate_not_active_error_msg)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    fun showActivateNotFoundError() {
        AppAlertDialogBuilder(context)
                .setMessage(R.string.activate_not_found_error_msg)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    /**
     * restDays fills the format argument of premium_renew_confirm_msg, so restDays 12 puts 12 into
     * that text; the dialog is non-cancelable and returned so the caller can dismiss it.
     */
    fun showRenewConfirm(restDays: Long, onPositiveClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.premium_renew_confirm_msg, restDays))
                .setPositiveButton(R.string.premium_renew_confirm_cta, RenewClickListener(onPositiveClicked))
                .setNegativeButton(R.string.cta_cancel, null)
                .setCancelable(false)
                .show()
    }

    fun showPaymentEmptyError() {
        AppAlertDialogBuilder(context)
                .setTitle(R.string.prgm_payment_empty_error_title)
                .setMessage(R.string.prgm_payment_empty_error_msg)
                .setPositiveButton(R.string.cta_got_it, null)
                .show()
    }

    /**
     * Non-cancelable with only a retry button, so the user can leave only by pressing retry, which
     * runs onPositiveClicked.
     */
    fun showPremiumConnectionError(onPositiveClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
                .setMessage(R.string.premium_payment_server_connection_error)
                .setPositiveButton(R.string.retry_button, RetryClickListener(onPositiveClicked))
                .setCancelable(false)
                .show()
    }

    /**
     * The close button here still runs onPositiveClicked, unlike showStoreServerError whose close
     * button runs no caller code.
     */
    fun showPremiumProcessingError(onPositiveClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
                .setMessage(R.string.premium_payment_server_processing_error)
                .setPositiveButton(R.string.close, ProcessingClickListener(onPositiveClicked))
                .setCancelable(false)
                .show()
    }

    /**
     * Each wrapper ignores the dialog and button index it receives and just calls the stored
     * lambda.
     */
    private class ActivateClickListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked()
        }
    }

    private class InvitationClickListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked()
        }
    }

    private class RenewClickListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked()
        }
    }

    private class RetryClickListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked()
        }
    }

    private class ProcessingClickListener(private val onPositiveClicked: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface, i: Int) {
            onPositiveClicked()
        }
    }

    companion object {
        /**
         * Uses the canonical class name of PremiumComparisonDialog as the fragment tag, so the
         * same tag is used on every call.
         */
        fun showSubscriptionDialog(fragmentManager: FragmentManager) {
            PremiumComparisonDialog.Companion.create().show(fragmentManager, PremiumComparisonDialog::class.java.canonicalName)
        }

        /**
         * The picker's callback supplies three values, and only the first, the chosen position, is
         * forwarded to onItemClicked.
         */
        fun showPdfSampleChoice(fragmentManager: FragmentManager, onItemClicked: (Int) -> Unit) {
            GenderPickerDialog.newInstance(SingleChoiceListType.PREMIUM_PDF_SAMPLE) { position, _, _ ->
                onItemClicked(position)
            }.show(fragmentManager, "SubscriptionDialog")
        }
    }
}
