/*
 * Requests camera, microphone and Bluetooth permissions for calls and turns each outcome into a
 * single Boolean for the caller, and shows access-denied dialogs through a lazily created
 * DialogHelper. Each request follows the same pattern: a local flag is set by the granted and
 * denied callbacks and passed to onResult from the completed callback.
 */
package app.permission

import alert.DialogHelper
import android.os.Build
import androidx.annotation.RequiresApi
import bluetooth.permission.Permission
import bluetooth.permission.PermissionRequest
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.activity.BaseActivity

/**
 * Classe helper per la gestioni dei permessi forniti per video/audio chiamata
 *
 * @param activity attivita
 */
class CallPermissionHelper(private val activity: BaseActivity) {

    /**
     * Built on first use, so no DialogHelper is created unless a denied alert is shown.
     */
    private val deniedDialogs: DialogHelper by lazy { DialogHelper(activity) }

    @RequiresApi(Build.VERSION_CODES.S)
    fun requestBluetoothPermission(onResult: (Boolean) -> Unit) {
        // Starts false, so onResult gets false if completion runs without the granted callback
        // having run first; the camera and microphone requests repeat this pattern. API 31 is
        // required because BLUETOOTH_PACK is requested directly.
        var permissionGranted = false
        PermissionRequest.setGrantedCallback { permissionGranted = true }
            .setDeniedCallback { permissionGranted = false }
            .setCompletedCallback { onResult(permissionGranted) }
            .requestPermission(activity, Permission.BLUETOOTH_PACK)
    }

    fun requestCameraPermission(onResult: (Boolean) -> Unit) {
        var permissionGranted = false
        PermissionRequest.setGrantedCallback { permissionGranted = true }
            .setDeniedCallback { permissionGranted = false }
            .setCompletedCallback { onResult(permissionGranted) }
            .requestPermission(activity, Permission.CAMERA)
    }

    /**
     * Requests ONLY_MICROPHONE, not the MICROPHONE permission that AppPermissionRequester uses.
     */
    fun requestMicrophonePermission(onResult: (Boolean) -> Unit) {
        var permissionGranted = false
        PermissionRequest.setGrantedCallback { permissionGranted = true }
            .setDeniedCallback { permissionGranted = false }
            .setCompletedCallback { onResult(permissionGranted) }
            .requestPermission(activity, Permission.ONLY_MICROPHONE)
    }

    /**
     * Visualizza alert se l'utente ha negato precedentemente la concessione all'utilizzo della
     * camera alla funzionalita di video chiamata
     */
    fun showCameraDeniedAlert() {
        deniedDialogs.showAccessDeniedDialog(R.string.alert_camera_access_denied_video_call_title,
                                             R.string.alert_camera_access_denied_video_call_msg,
                                             R.string.action_enable_camera_access)
    }

    /**
     * Visualizza alert se l'utente ha negato precedentemente la concessione all'utilizzo del
     * microfono alla funzionalita di audio/video chiamata
     */
    fun showMicrophoneDeniedAlert() {
        deniedDialogs.showAccessDeniedDialog(R.string.alert_microphone_access_denied_video_call_title,
                                             R.string.alert_microphone_access_denied_video_call_msg,
                                             R.string.action_enable_microphone_access)
    }
}
