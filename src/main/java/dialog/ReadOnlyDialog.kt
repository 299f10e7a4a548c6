package dialog

import android.content.Context
import app.dialogs.MessageDialogs
import com.evvezo.android.h2syncapp.R

/** Tells the user that changes cannot be saved while no one is signed in. */
object ReadOnlyDialog {

    fun show(context: Context) {
        MessageDialogs.showMessage(context, R.string.read_only_session_message, null)
    }
}
