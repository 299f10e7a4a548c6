/*
 * Builds and shows the alert dialogs of the invitation flows. Each method starts a fresh
 * AppAlertDialogBuilder on the stored context and shows the dialog at once. Callers pass lambdas
 * that run from the button listeners. Where a dialog also registers a cancel listener, dismissing
 * it without a button runs the cancel callback instead. Only the context is kept between calls, so
 * the methods can be called in any order.
 */
package invitation.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import app.dialogs.AppAlertDialogBuilder
import app.dialogs.CancelListener
import app.dialogs.DialogClickListener
import com.h2.partner.model.data.Invitation
import com.evvezo.android.h2syncapp.R

/** Alert dialogs shown during invitation creation and acceptance flows. */
class InvitationDialogs(private val context: Context) {

    /**
     * The cancel button has no listener, so declining runs no callback; only agreeing calls
     * onPositiveClicked.
     */
    fun showSendConfirmation(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.confirm_send_invitation))
            .setPositiveButton(
                R.string.cta_agree,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onPositiveClicked()
                    }
                },
            )
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * The message arrives already resolved. The negative and cancel callbacks are optional, so
     * passing null turns that path into a plain dismissal.
     */
    fun showInvitationDialog(
        message: String,
        onPositiveClicked: () -> Unit,
        onNegativeClicked: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.invitation_dialog_title)
            .setMessage(message)
            .setPositiveButton(
                R.string.cta_agree,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onPositiveClicked()
                    }
                },
            )
            .setNegativeButton(
                R.string.cta_cancel,
                object : CancelListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onNegativeClicked?.invoke()
                    }
                },
            )
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }

    /**
     * name fills the placeholder of the confirmation string used when there is no email.
     */
    fun showInvitationConfirmWithoutEmail(name: String, onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.invitation_dialog_title)
            .setMessage(context.getString(R.string.invitation_confirm_message_without_email, name))
            .setPositiveButton(
                R.string.cta_agree,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onPositiveClicked()
                    }
                },
            )
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * Only the confirm button reports back; cancelling runs nothing.
     */
    fun showInvitationDecline(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.invitation_dialog_title)
            .setMessage(R.string.invitation_decline_message)
            .setPositiveButton(
                R.string.cta_confirm,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onPositiveClicked()
                    }
                },
            )
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * isChinese swaps the name order given to the format string. With firstName Wei and lastName
     * Chen, the arguments are Chen then Wei when true, and Wei then Chen when false.
     */
    fun showInvitePartner(
        isChinese: Boolean,
        firstName: String,
        lastName: String,
        onAgree: () -> Unit,
        onCancel: () -> Unit,
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.invite_partner_title)
            .setMessage(
                context.getString(
                    R.string.confirm_invite_partner,
                    if (isChinese) lastName else firstName,
                    if (isChinese) firstName else lastName,
                ),
            )
            .setPositiveButton(
                R.string.cta_agree,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onAgree()
                    }
                },
            )
            .setNegativeButton(
                R.string.cta_cancel,
                object : CancelListener() {
                    // onCancel runs from this button and also from the cancel listener below, so
                    // either way of backing out reaches the caller.
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onCancel()
                    }
                },
            )
            .setOnCancelListener { onCancel() }
            .show()
    }

    /**
     * There is only an OK button with no listener, so closing this dialog reports nothing back.
     */
    fun showInvitationSent() {
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.invitation_sent))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The message depends on invitation.type. "program" uses the program's display and clinic
     * names, or the clinic-join text when program is null. "user" and "affiliate" have their own
     * strings. Any other type, or null, uses the clinic-join text. A null invitation gives a null
     * type and an empty name, so it shows the fallback with a blank name.
     */
    fun showInvitationAccepted(
        invitation: Invitation?,
        onPositiveClicked: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
    ) {
        val name = invitation?.name ?: ""
        // accepted is built before the when because two of its branches fall back to it.
        val accepted = context.getString(R.string.join_clinic_succesful, name)
        val message = when (invitation?.type) {
            "program" -> invitation?.program?.let {
                context.getString(R.string.join_program_successful_ack, it.programDisplayName, it.clinicName)
            } ?: accepted
            "user" -> context.getString(R.string.invitation_key_confirmed, name)
            "affiliate" -> context.getString(R.string.join_affiliate_successfully, name)
            else -> accepted
        }
        AppAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(
                R.string.ok,
                object : DialogClickListener() {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        onPositiveClicked?.invoke()
                    }
                },
            )
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }

    fun showSmsFailed() {
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.send_sms_fail))
            .setPositiveButton(R.string.cta_close, null)
            .show()
    }

    /**
     * onCancel runs from both the close button and the cancel listener, so callers get the same
     * callback however the error is dismissed.
     */
    fun showErrorMessage(@StringRes messageResId: Int, onCancel: (() -> Unit)?) {
        AppAlertDialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(R.string.cta_close, object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                    onCancel?.invoke()
                }
            })
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }
}
