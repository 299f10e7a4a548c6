package alert

import android.content.Context
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

/**
 * The notice that the partner's service cannot be reached right now (the server's -10003 answer):
 * one message and an OK button.
 */
class NoticeDialog(private val context: Context) {

    fun display() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.chat_service_unavailable_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
