/*
 * Shows non-cancelable alert dialogs whose settings button opens this app's system details page,
 * and returns the shown dialog so callers can keep or dismiss it. The two methods differ in an
 * optional title, a not-now button, and whether a caller callback follows the settings launch.
 */
package app.dialog8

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

class SettingsDialogs(private val context: Context) {

    /**
     * Only one button is set here, and the dialog is non-cancelable.
     */
    fun showSettingsDialog(@StringRes messageResId: Int, onPositiveClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(messageResId)
            .setPositiveButton(R.string.cta_settings, object : DialogClickListener() {
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    // open this app's system settings page
                    val settingsIntent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(settingsIntent)
                    // Runs right after startActivity returns, once the settings screen has been
                    // requested, not when the user comes back from it.
                    onPositiveClicked.invoke()
                }
            })
            .setCancelable(false)
            .show()
    }

    fun showSettingsDialogWithTitle(@StringRes titleResId: Int? = null, @StringRes messageResId: Int): AlertDialog {
        val builder = AppAlertDialogBuilder(context)
        // A null title id, which is the default, leaves the dialog without a title.
        if (titleResId != null) {
            builder.setTitle(titleResId)
        }
        return builder
            .setMessage(messageResId)
            .setPositiveButton(R.string.cta_settings, object : DialogClickListener() {
                // No caller callback here; the not-now button below has no listener.
                override fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                    // open this app's system settings page
                    val settingsIntent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${context.packageName}")
                    )
                    context.startActivity(settingsIntent)
                }
            })
            .setNegativeButton(R.string.cta_not_now, null)
            .setCancelable(false)
            .show()
    }
}
