package app.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import listeners.DialogClickListener

/**
 * The server error dialogs of [ErrorDialogs], called on the context that shows them.
 */
fun Context.showServerError(): AlertDialog = ErrorDialogs.showServerError(this)

fun Context.showServerErrorWithOptions(cancelable: Boolean, positiveListener: DialogClickListener?): AlertDialog =
    ErrorDialogs.showServerErrorWithOptions(this, cancelable, positiveListener)
