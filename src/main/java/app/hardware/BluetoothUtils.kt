/*
 * Offers three independent Bluetooth checks on a nullable Context: runtime permission, adapter
 * enabled state, and hardware feature support.
 */
package app.hardware

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker

internal object BluetoothUtils {
    fun hasBluetoothPermission(context: Context?): Boolean {
        // Below API 31 (S) the permission check is skipped and true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionChecker.hasPermissions(context, Permission.BLUETOOTH_PACK)
        } else {
            true
        }
    }

    fun isBluetoothEnabled(context: Context?): Boolean {
        val manager: BluetoothManager? = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // A null Context, a service that is not a BluetoothManager, or a missing adapter all give
        // false.
        return manager?.adapter?.isEnabled ?: false
    }

    fun hasBluetoothFeature(context: Context?): Boolean {
        if (context === null) {
            return false
        }

        val pm: PackageManager = context.packageManager ?: return false
        // Both the classic and the Low Energy Bluetooth features are required.
        return pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) && pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }
}
