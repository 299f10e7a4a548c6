/*
 * Shows single-purpose alert dialogs for QR code and partner actions. Each is built fresh on the
 * stored context, with Kotlin lambdas as button listeners. Only showNoQrCode also registers a
 * cancel listener.
 */
package invitation.dialogs

import android.content.Context
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

/** Alert dialogs for QR code and partner actions. */
class QrCodeDialogs(private val context: Context) {

    /**
     * onCancel is called both by the close button and when the dialog is cancelled, so the caller
     * reacts the same either way.
     */
    fun showNoQrCode(onCancel: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.no_qr_code_message)
            .setPositiveButton(R.string.cta_close) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    fun showDeletePartnerConfirm(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.delete_partner_message)
            .setPositiveButton(R.string.cta_confirm) { _, _ -> onPositiveClicked() }
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    fun showSaveQrConfirm(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.save_qr_code_message)
            .setPositiveButton(R.string.yes) { _, _ -> onPositiveClicked() }
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * Only the positive button carries onPositiveClicked; with no cancel listener, dismissing the
     * dialog another way does not run it.
     */
    fun showUnallowedUrlError(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.unallowed_url_error)
            .setPositiveButton(R.string.cta_got_it) { _, _ -> onPositiveClicked() }
            .show()
    }
}
