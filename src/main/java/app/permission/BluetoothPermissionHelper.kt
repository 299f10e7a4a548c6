/*
 * Requests Bluetooth access for an activity through BluetoothPermissionFlow and, on denial, either
 * reports it to the caller or shows a settings dialog, keeping at most one such dialog open
 * through the dialog field.
 */
package app.permission

import android.os.Build
import androidx.appcompat.app.AlertDialog
import bluetooth.permission.BluetoothPermissionFlow
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker
import app.dialog8.SettingsDialogs
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.activity.BaseActivity

/**
 * Richiede l'accesso Bluetooth e mostra un avviso se il permesso e stato negato
 *
 * @param activity attivita
 */
class BluetoothPermissionHelper(private val activity: BaseActivity) {

    /**
     * Dialog currently on screen; while it is non-null no other dialog opens, until dismissDialog
     * clears it.
     */
    private var dialog: AlertDialog? = null

    fun requestAccess(onGranted: () -> Unit, onDenied: () -> Unit, onBluetoothDisabled: () -> Unit) {
        BluetoothPermissionFlow.requestBluetoothAccess(
            activity = activity,
            onGranted = onGranted,
            onDenied = { checkBluetoothAccess(onDenied) },
            onBluetoothDisabled = onBluetoothDisabled,
        )
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun checkBluetoothAccess(onDenied: () -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Permission.BLUETOOTH_PACK
        } else {
            Permission.BLUETOOTH
        }

        val showRationale = PermissionChecker.shouldShowRationale(activity, permission)
        // No rationale means onDenied runs at once. With a rationale, a dialog opens only if none
        // is showing, and onDenied is not called in that case; a second denial while the dialog is
        // open does nothing.
        when {
            !showRationale -> onDenied()
            showRationale && dialog == null -> {
                dialog = SettingsDialogs(activity).showSettingsDialog(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        R.string.bluetooth_access_denied_message_12
                    } else {
                        R.string.bluetooth_access_denied_message
                    },
                ) {
                    dismissDialog()
                }
            }
        }
    }
}
