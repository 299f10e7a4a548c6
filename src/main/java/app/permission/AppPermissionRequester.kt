/*
 * Routes permission requests from either an activity or a fragment to the shared permission
 * library and, when a permission is refused, shows a settings dialog tailored to that permission.
 * Each public request method builds a PermissionRequest with the caller's granted callback and a
 * private denial handler, then applyRequest picks the activity or fragment entry point based on
 * the wrapped PermissionSource. Scanner and Bluetooth requests go through BluetoothPermissionFlow
 * instead, which is only reached from a fragment. Most denial handlers funnel into
 * showPermissionDeniedAlert, which shows the dialog only when the rationale check for that
 * permission returns true.
 */
package app.permission

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.StringRes
import bluetooth.permission.BluetoothPermissionFlow
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker
import bluetooth.permission.PermissionRequest
import app.dialog8.SettingsDialogs
import com.evvezo.android.h2syncapp.R
import fragment.BaseFragment
import h2.com.basemodule.activity.BaseActivity

/**
 * Richiede i permessi per un'activity o un fragment e mostra un avviso quando vengono negati
 */
@Suppress("TooManyFunctions")
class AppPermissionRequester private constructor(private val source: PermissionSource) {
    /**
     * Both constructors wrap the host in a PermissionSource, so the rest of the class branches on
     * one sealed type.
     */
    constructor(fragment: BaseFragment) : this(PermissionSource.Fragment(fragment))
    constructor(activity: BaseActivity) : this(PermissionSource.Activity(activity))

    /**
     * Exhaustive when over the sealed PermissionSource: each branch hands the same request to the
     * activity or the fragment entry point of PermissionRequest, so a new source kind needs a new
     * branch here.
     */
    private fun applyRequest(request: PermissionRequest, argument: PermissionSource, permissionType: Permission) {
        when (argument) {
            is PermissionSource.Activity -> request.requestPermission(argument.source, permissionType)
            is PermissionSource.Fragment -> request.requestPermissionForFragment(argument.source, permissionType)
        }
    }

    /**
     * Grant runs the caller's callback; denial shows the camera alert with the generic camera
     * strings, which differ from the take-photo strings used by requestTakePhoto.
     */
    fun requestCamera(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showCameraDeniedAlert() },
            source,
            permissionType = Permission.CAMERA,
        )
    }

    fun requestContacts(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showContactsDeniedAlert() },
            source,
            permissionType = Permission.CONTACTS,
        )
    }

    fun requestScanner(onGranted: () -> Unit) {
        // The scanner permission is only requested from a fragment; a requester built from an
        // activity returns here and neither the callback nor any alert ever runs.
        val fragmentSource = source as? PermissionSource.Fragment ?: return
        val fragment = fragmentSource.source ?: return
        BluetoothPermissionFlow.requestQrScanPermission(
            fragment = fragment,
            onGranted = onGranted,
            onDenied = { showScannerDeniedAlert() },
        )
    }

    /**
     * Unlike the other requests, denial shows no alert here: the caller's onDenied is used as is,
     * so any user feedback is up to the caller.
     */
    fun requestLocation(onGranted: () -> Unit, onDenied: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { onDenied() },
            source,
            permissionType = Permission.LOCATION,
        )
    }

    /**
     * Same MICROPHONE permission as requestMicrophone; only the denial dialog differs, using the
     * voice-log title and message.
     */
    fun requestMicrophoneWithLog(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showMicrophoneLogDeniedAlert() },
            source,
            permissionType = Permission.MICROPHONE,
        )
    }

    fun requestMicrophone(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showMicrophoneDeniedAlert() },
            source,
            permissionType = Permission.MICROPHONE,
        )
    }

    fun requestStorage(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showStorageDeniedAlert() },
            source,
            permissionType = Permission.STORAGE,
        )
    }

    fun requestTakePhoto(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showTakePhotoDeniedAlert() },
            source,
            permissionType = Permission.TAKE_PHOTO,
        )
    }

    fun requestActivityRecognition(onGranted: () -> Unit) {
        applyRequest(
            PermissionRequest.setGrantedCallback { onGranted() }
                .setDeniedCallback { showActivityRecognitionDenied() },
            source,
            permissionType = Permission.ACTIVITY_RECOGNITION,
        )
    }

    @SuppressLint("NewApi")
    fun requestBluetoothScan(onGranted: () -> Unit) {
        // As with requestScanner, an activity-based requester does nothing. This path asks
        // BluetoothPermissionFlow for Bluetooth access, while requestBluetoothConnect uses its
        // enable-Bluetooth flow; both report failure through showBluetoothDenied.
        val fragmentSource = source as? PermissionSource.Fragment ?: return
        val fragment = fragmentSource.source ?: return
        BluetoothPermissionFlow.requestBluetoothAccessForFragment(
            fragment = fragment,
            onEnabledSuccess = onGranted,
            onRequestFailed = { showBluetoothDenied() },
        )
    }

    @SuppressLint("NewApi")
    fun requestBluetoothConnect(onGranted: () -> Unit) {
        val fragmentSource = source as? PermissionSource.Fragment ?: return
        val fragment = fragmentSource.source ?: return
        BluetoothPermissionFlow.requestEnableBluetoothForFragmentFlow(
            fragment = fragment,
            onEnabledSuccess = onGranted,
            onRequestFailed = { showBluetoothDenied() },
        )
    }

    private fun showPermissionDeniedAlert(
        permissionType: Permission,
        @StringRes titleResId: Int,
        @StringRes messageResId: Int,
    ) {
        // Resolves the activity for the rationale check and a context for the dialog: an activity
        // source serves as both, while a fragment source uses its host activity and
        // requireContext, which throws if the fragment is not attached.
        val (activity, context) = when (source) {
            is PermissionSource.Activity -> source.source to source.source
            is PermissionSource.Fragment -> source.source.activity to source.source.requireContext()
        }

        // The dialog appears only when the rationale check reports true for this permission;
        // otherwise the denial passes without any UI.
        if (PermissionChecker.shouldShowRationale(activity, permissionType)) {
            SettingsDialogs(context).showSettingsDialogWithTitle(titleResId, messageResId)
        }
    }

    private fun showActivityRecognitionDenied() {
        showPermissionDeniedAlert(
            permissionType = Permission.ACTIVITY_RECOGNITION,
            titleResId = R.string.physical_activity_access_denied,
            messageResId = R.string.physical_activity_access_denied_message,
        )
    }

    private fun showBluetoothDenied() {
        // On API 31 (Android 12) and later the grouped BLUETOOTH_PACK permission and the _12
        // strings are used; older versions check BLUETOOTH. For example, SDK_INT 30 takes the else
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showPermissionDeniedAlert(
                Permission.BLUETOOTH_PACK,
                R.string.bluetooth_access_denied_12,
                R.string.bluetooth_access_denied_message_12,
            )
        } else {
            showPermissionDeniedAlert(
                Permission.BLUETOOTH,
                R.string.bluetooth_access_denied,
                R.string.bluetooth_access_denied_message,
            )
        }
    }

    private fun showCameraDeniedAlert() {
        showPermissionDeniedAlert(
            permissionType = Permission.CAMERA,
            titleResId = R.string.alert_camera_access_denied_title,
            messageResId = R.string.alert_camera_access_denied_msg,
        )
    }

    private fun showContactsDeniedAlert() {
        showPermissionDeniedAlert(
            permissionType = Permission.CONTACTS,
            titleResId = R.string.contacts_access_denied,
            messageResId = R.string.contacts_access_denied_message,
        )
    }

    private fun showScannerDeniedAlert() {
        // Both branches check H2DONGLE_QRCODE_SCAN; the SDK version only picks which pair of
        // strings the dialog shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            showPermissionDeniedAlert(
                permissionType = Permission.H2DONGLE_QRCODE_SCAN,
                titleResId = R.string.scanner_access_denied_12,
                messageResId = R.string.scanner_access_denied_message_12,
            )
        } else {
            showPermissionDeniedAlert(
                permissionType = Permission.H2DONGLE_QRCODE_SCAN,
                titleResId = R.string.scanner_access_denied,
                messageResId = R.string.scanner_access_denied_message,
            )
        }
    }

    private fun showMicrophoneLogDeniedAlert() {
        showPermissionDeniedAlert(
            permissionType = Permission.MICROPHONE,
            titleResId = R.string.alert_microphone_denied_log_voice_title,
            messageResId = R.string.alert_microphone_denied_log_voice_msg,
        )
    }

    private fun showMicrophoneDeniedAlert() {
        showPermissionDeniedAlert(
            permissionType = Permission.MICROPHONE,
            titleResId = R.string.microphone_access_denied,
            messageResId = R.string.microphone_access_denied_message,
        )
    }

    private fun showStorageDeniedAlert() {
        showPermissionDeniedAlert(
            permissionType = Permission.STORAGE,
            titleResId = R.string.album_access_denied,
            messageResId = R.string.album_access_denied_message,
        )
    }

    private fun showTakePhotoDeniedAlert() {
        showPermissionDeniedAlert(
            permissionType = Permission.TAKE_PHOTO,
            titleResId = R.string.camera_access_denied,
            messageResId = R.string.camera_access_denied_message,
        )
    }

    companion object {
        /**
         * Forwards to the static PermissionRequest.reset, so it is not tied to any requester
         * instance and acts on whatever PermissionRequest holds for all of them.
         */
        fun reset() {
            PermissionRequest.reset()
        }
    }
}
