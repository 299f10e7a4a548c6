/*
 * Builds and shows error alerts from string resources with AppAlertDialogBuilder; each positive
 * button gets a null listener, so it attaches no extra action.
 */
package app.ui.dialog

import android.content.Context
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

object ErrorDialogs {

    fun showImageDownloadError(context: Context) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.image_download_failed_title)
            .setMessage(R.string.image_download_failed_msg)
            .setPositiveButton(R.string.alert_dialog_button_ok, null)
            .show()
    }

    fun showMessageReplyError(context: Context) {
        // Unlike the image error, this dialog sets no title.
        AppAlertDialogBuilder(context)
            .setMessage(R.string.message_reply_get_message_error)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }
}
