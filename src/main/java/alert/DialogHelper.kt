package alert

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import app.listeners.DialogClickListener
import com.evvezo.android.h2syncapp.R

/**
 * Alerts for a permission the user denied before: the action button opens this app's system
 * settings page, where the access can be turned on; "not now" closes the alert.
 */
class DialogHelper(private val context: Context) {

    fun showAccessDeniedDialog(
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
        @StringRes actionResId: Int,
    ): AlertDialog = AppAlertDialogBuilder(context)
        .setTitle(titleResId)
        .setMessage(messageResId)
        .setPositiveButton(actionResId, object : DialogClickListener() {
            override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
                )
            }
        })
        .setNegativeButton(R.string.cta_not_now, null)
        .show()
}
