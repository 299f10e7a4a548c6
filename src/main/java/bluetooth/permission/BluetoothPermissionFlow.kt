/*
 * Runs the steps needed before Bluetooth can be used from an activity or fragment: runtime
 * permissions through PermissionRequest, then the system enable-Bluetooth prompt, and in some
 * fragment flows a location-settings check. Each step takes success and failure lambdas and nests
 * the next step inside its success lambda, so control moves on only as each step reports back. The
 * enable prompt answers asynchronously, so the pending success and disabled lambdas are kept in
 * this object's two fields and dispatched by onEnableResult, which must be given the prompt's
 * result code. The API level picks the permission set: BLUETOOTH_PACK from Android 12 (S),
 * BLUETOOTH below. Only one flow can be pending at a time, because a new request overwrites the
 * stored lambdas.
 */
package bluetooth.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.hardware.BluetoothUtils
import app.ui.util.PermissionChecker as LocationChecker
import h2.com.basemodule.activity.BaseActivity
import u80.BaseFragment

object BluetoothPermissionFlow {

    /**
     * Success lambda for the pending enable step, invoked by onEnableResult on RESULT_OK.
     * requestEnableForActivity, requestEnableBluetoothForFragment and ensureLocationEnabled set
     * it. The wrapping success lambdas set it back to null before calling the caller's lambda, so
     * a later RESULT_OK does not run the same success path twice.
     */
    private var onEnabledCallback: (() -> Unit)? = null
    /**
     * Invoked by onEnableResult on any other result code. requestBluetoothAccess and
     * requestEnableBluetoothForFragment set it.
     */
    private var onBluetoothDisabledCallback: (() -> Unit)? = null

    /**
     * Enable step used by requestBluetoothAccessForFragment on Android 12+. The wrapper clears
     * onEnabledCallback before onEnabledSuccess, so the success lambda runs once even when
     * onEnableResult reaches it.
     */
    private fun enableBluetoothForFragmentFlow(
        fragment: BaseFragment,
        onEnabledSuccess: () -> Unit,
        onRequestFailed: () -> Unit
    ) =
        requestEnableBluetoothForFragment(fragment, {
            onEnabledCallback = null
            onEnabledSuccess()
        }, onRequestFailed)


    /**
     * Activity counterpart. On success it also clears onBluetoothDisabledCallback, so a later
     * non-OK result no longer reaches the disabled lambda that requestBluetoothAccess registered.
     */
    private fun enableBluetoothForActivityFlow(
        activity: BaseActivity,
        onEnabledSuccess: () -> Unit,
        onRequestFailed: () -> Unit
    ) =
        requestEnableForActivity(activity, {
            onEnabledCallback = null
            onBluetoothDisabledCallback = null
            onEnabledSuccess()
        }, onRequestFailed)

    /**
     * Opens the system prompt that asks the user to turn Bluetooth on. Nothing is returned here:
     * the result code has to be passed to onEnableResult, which picks the stored lambda.
     */
    @SuppressLint("MissingPermission")
    private fun launchEnableBluetoothIntent(bluetoothResult: ActivityResultLauncher<Intent>) {
        bluetoothResult.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /**
     * Stores onEnabled before the check. If location is already on, onEnabled runs at once.
     * Otherwise it is not called here, and runs only if onEnableResult later gets RESULT_OK while
     * the lambda is still stored. Any exception the settings request reports is shown as a toast.
     */
    private fun ensureLocationEnabled(fragment: BaseFragment, onEnabled: () -> Unit) {
        onEnabledCallback = onEnabled

        if (LocationChecker.isLocationEnabled(fragment.context)) {
            onEnabled()
            return
        }
        LocationChecker.requestLocationSettings(fragment) { showLocationError(fragment, it) }
    }


    private fun showLocationError(fragment: BaseFragment, it: Exception) {
        Toast.makeText(fragment.context, it.message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Stores onEnabled but no disabled lambda, so a declined prompt reaches whatever
     * requestBluetoothAccess put in onBluetoothDisabledCallback. With Bluetooth already on,
     * onEnabled runs synchronously. On Android 12+ the BLUETOOTH_PACK permissions are checked
     * again before the prompt. When they are already held, PermissionRequest grants straight away
     * and the prompt opens with nothing shown in between.
     */
    private fun requestEnableForActivity(
        activity: BaseActivity,
        onEnabled: () -> Unit,
        onDenied: () -> Unit
    ) {
        onEnabledCallback = onEnabled

        if (BluetoothUtils.isBluetoothEnabled(activity)) {
            onEnabled()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestPermissionForActivity(
                    activity,
                    Permission.BLUETOOTH_PACK,
                    {onEnableIntentForActivity(activity)},
                    onDenied
                )
            } else {
                launchEnableBluetoothIntent(activity.enableBluetoothLauncher)
            }
        }
    }

    /**
     * Unlike the activity version, this also registers onDenied as the disabled lambda, so any
     * non-OK result from the enable prompt calls onDenied. With Bluetooth already on, onEnabled
     * runs at once and no prompt appears.
     */
    private fun requestEnableBluetoothForFragment(
        fragment: BaseFragment,
        onEnabled: () -> Unit,
        onDenied: () -> Unit
    ) {
        onEnabledCallback = onEnabled
        onBluetoothDisabledCallback = onDenied
        if (BluetoothUtils.isBluetoothEnabled(fragment.context)) {
            onEnabled()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissionForFragment(
                fragment,
                Permission.BLUETOOTH_PACK,
                { onEnableIntentForFragment(fragment) },
                onDenied
            )
        } else {
            launchEnableBluetoothIntent(fragment.enableBluetoothLauncher)
        }
    }

    private fun onEnableIntentForFragment(fragment: BaseFragment) {
        launchEnableBluetoothIntent(fragment.enableBluetoothLauncher)
    }

    private fun onEnableIntentForActivity(activity: BaseActivity) {
        launchEnableBluetoothIntent(activity.enableBluetoothLauncher)
    }

    /**
     * Parameter order is onDenied before onGranted. Trace: Bluetooth enabled (at once or via
     * RESULT_OK) → onEnabledCallback cleared → ensureLocationEnabled stores its own lambda →
     * location on → cleared again → onGranted. Both clears stop a later RESULT_OK from replaying a
     * step that already ran.
     */
    private fun requestFragmentLocationAndEnable(
        fragment: BaseFragment,
        onDenied: () -> Unit,
        onGranted: () -> Unit,
    ) =
        requestEnableBluetoothForFragment(fragment, {
            onEnabledCallback = null
            ensureLocationEnabled(fragment) {
                onEnabledCallback = null
                onGranted()
            }
        }, onDenied)

    private fun ensureLocationForFragment(fragment: BaseFragment, onGranted: () -> Unit) =
        ensureLocationEnabled(fragment) {
            onEnabledCallback = null
            onGranted()
        }

    /**
     * Activity path below Android 12: asks for Permission.BLUETOOTH, then runs the enable step
     * once it is granted. A permission denial calls onDenied.
     */
    private fun requestBluetoothForActivity(activity: BaseActivity, onGranted: () -> Unit, onDenied: () -> Unit) {
        requestPermissionForActivity(activity, Permission.BLUETOOTH, {
            enableBluetoothForActivityThenRequest(activity, onDenied, onGranted)
        }, onDenied)
    }

    private fun requestBluetoothForFragment(fragment: BaseFragment, onGranted: () -> Unit, onDenied: () -> Unit) {
        requestPermissionForFragment(
            fragment,
            Permission.BLUETOOTH,
            { enableBluetoothThenRequest(fragment, onDenied, onGranted) },
            onDenied
        )
    }

    /**
     * Argument order is onDenied then onGranted, which matches the call in
     * requestBluetoothForFragment.
     */
    private fun enableBluetoothThenRequest(
        fragment: BaseFragment,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) {
        requestEnableBluetoothForFragment(fragment, {
            onEnabledCallback = null
            onGranted()
        }, onDenied)
    }

    private fun enableBluetoothForActivityThenRequest(
        activity: BaseActivity,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ) {
        requestEnableForActivity(activity, {
            onEnabledCallback = null
            onBluetoothDisabledCallback = null
            onGranted()
        }, onDenied)
    }

    /**
     * Public activity entry. On Android 12+ the chain is BLUETOOTH_PACK permissions →
     * enableBluetoothForActivityFlow → enable prompt if needed → onGranted. A permission denial
     * calls onDenied and a declined prompt calls onBluetoothDisabled. Below 12,
     * Permission.BLUETOOTH is requested first instead.
     */
    fun requestBluetoothAccess(
        activity: BaseActivity,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        onBluetoothDisabled: () -> Unit
    ) {
        // This entry point registers the activity's disabled callback. Fragment flows register
        // their own when they request enabling.
        onBluetoothDisabledCallback = onBluetoothDisabled

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissionForActivity(activity, Permission.BLUETOOTH_PACK, {
                enableBluetoothForActivityFlow(activity, onGranted, onDenied)
            }, onDenied)
        } else {
            requestBluetoothForActivity(activity, onGranted, onDenied)
        }
    }

    /**
     * Configures the shared PermissionRequest and starts the request. Each callback calls reset
     * before the caller's lambda, because onGranted often starts a nested request that sets fresh
     * callbacks, and a reset after it would wipe them. When the permissions are already held,
     * onGranted runs synchronously inside this call.
     */
    private fun requestPermissionForActivity(
        activity: BaseActivity,
        permissionType: Permission,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        PermissionRequest.setGrantedCallback {
            PermissionRequest.reset()
            onGranted()
        }.setDeniedCallback {
            PermissionRequest.reset()
            onDenied()
        }.requestPermission(activity, permissionType)
    }

    /**
     * Same as requestPermissionForActivity, but uses the fragment's launcher and context.
     */
    private fun requestPermissionForFragment(
        fragment: BaseFragment,
        permissionType: Permission,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        PermissionRequest.setGrantedCallback {
            PermissionRequest.reset()
            onGranted()
        }.setDeniedCallback {
            PermissionRequest.reset()
            onDenied()
        }.requestPermissionForFragment(fragment, permissionType)
    }

    /**
     * Public fragment entry with no location step: permissions first, then the enable prompt.
     * onRequestFailed covers a permission denial and, as the disabled lambda, a declined prompt.
     */
    fun requestBluetoothAccessForFragment(
        fragment: BaseFragment, onEnabledSuccess: () -> Unit, onRequestFailed: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissionForFragment(fragment, Permission.BLUETOOTH_PACK, {
                enableBluetoothForFragmentFlow(fragment, onEnabledSuccess, onRequestFailed)
            }, onRequestFailed)
        } else {
            requestBluetoothForFragment(fragment, onEnabledSuccess, onRequestFailed)
        }
    }

    /**
     * RESULT_OK goes to the success lambda, and every other code (for example RESULT_CANCELED)
     * goes to the disabled lambda. Neither field is cleared here; success wrappers clear
     * onEnabledCallback themselves, and a null field makes the call do nothing.
     */
    fun onEnableResult(resultCode: Int) {
        if (Activity.RESULT_OK == resultCode) {
            onEnabledCallback?.invoke()
        } else {
            onBluetoothDisabledCallback?.invoke()
        }
    }

    /**
     * Fragment flow that also requires location. On Android 12+ the chain is BLUETOOTH_PACK →
     * enable → location; below 12 it is Permission.BLUETOOTH → enable → location. A permission
     * denial or a declined prompt calls onRequestFailed, while a location-settings error only
     * shows a toast.
     */
    fun requestEnableBluetoothForFragmentFlow(
        fragment: BaseFragment,
        onEnabledSuccess: () -> Unit,
        onRequestFailed: () -> Unit,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissionForFragment(fragment,
                Permission.BLUETOOTH_PACK,
                { requestFragmentLocationAndEnable(fragment, onRequestFailed, onEnabledSuccess) },
                onRequestFailed)
            // This return keeps the pre-12 path below from also starting.
            return
        }

        requestBluetoothForFragment(
            fragment, { ensureLocationForFragment(fragment, onEnabledSuccess) }, onRequestFailed
        )
    }

    /**
     * QR-scan entry: first the H2DONGLE_QRCODE_SCAN permissions, then the full
     * Bluetooth-and-location fragment flow. A denial at any permission stage calls onDenied.
     */
    fun requestQrScanPermission(
        fragment: BaseFragment, onGranted: () -> Unit, onDenied: () -> Unit
    ) {
        requestPermissionForFragment(
            fragment = fragment,
            permissionType = Permission.H2DONGLE_QRCODE_SCAN,
            onGranted = {
                requestQrScanForFragment(fragment, onGranted, onDenied)
            },
            onDenied = onDenied,
            )
    }

    private fun requestQrScanForFragment(fragment: BaseFragment, onGranted: () -> Unit, onDenied: () -> Unit) {
        requestEnableBluetoothForFragmentFlow(fragment, onGranted, onDenied)
    }
}
