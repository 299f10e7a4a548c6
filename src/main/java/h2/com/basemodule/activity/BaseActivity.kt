package h2.com.basemodule.activity

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import bluetooth.permission.BluetoothPermissionFlow
import bluetooth.permission.PermissionRequest

/**
 * Base of the app's activities. Its two launchers serve the permission and Bluetooth-enable
 * flows (PermissionRequest, BluetoothPermissionFlow); they are registered at construction, as
 * registerForActivityResult requires.
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            PermissionRequest.onPermissionResult(result)
        }

    val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            BluetoothPermissionFlow.onEnableResult(result.resultCode)
        }
}
