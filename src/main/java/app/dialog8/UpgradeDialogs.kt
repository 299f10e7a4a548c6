/*
 * Builds and shows the app and OS upgrade prompts, returning each shown AlertDialog. The caller's
 * lambda runs from the positive action or, for the OS prompt, on dismissal.
 */
package app.dialog8

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

class UpgradeDialogs(private val context: Context) {

    /**
     * Has only a got-it action and no title.
     */
    fun createForceUpgradeDialog(onClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setPositiveAction(R.string.cta_got_it) { onClicked.invoke() }
            .setMessage(R.string.app_forceupgrade_program_desc)
            .show()
    }

    fun createUpgradeDialog(onClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setPositiveAction(R.string.version_upgrade_now) { onClicked.invoke() }
            .setTitle(R.string.version_upgrade_reminder)
            .setMessage(R.string.app_forceupgrade_desc)
            .show()
    }

    /**
     * Has no buttons and is not cancelable; onDismiss fires whenever the returned dialog is
     * dismissed.
     */
    fun createOsUpgradeDialog(onDismiss: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setCancelable(false)
            .setTitle(R.string.version_upgrade_reminder)
            .setMessage(R.string.os_upgrade_desc)
            .setOnDismissListener { onDismiss.invoke() }
            .show()
    }

    /**
     * Unlike the other methods, it uses the standard positive-button lambda and adds a not-now
     * button with no listener.
     */
    fun createUpgradeConfirmDialog(onPositiveClicked: () -> Unit): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setTitle(R.string.version_upgrade_reminder)
            .setMessage(R.string.app_upgrade_desc)
            .setPositiveButton(R.string.version_upgrade_now) { _, _ -> onPositiveClicked.invoke() }
            .setNegativeButton(R.string.cta_not_now, null)
            .show()
    }
}
