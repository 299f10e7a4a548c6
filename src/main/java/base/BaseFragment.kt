package base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import bluetooth.permission.BluetoothPermissionFlow
import butterknife.ButterKnife
import bluetooth.permission.PermissionRequest

/**
 * Base of the app's fragments. The hosting activity asks the top fragment first on a back press
 * (onBackPressed returns true when the fragment handled it), and screen tracking reads
 * getScreenName. The launchers serve the permission, Bluetooth-enable and location-settings
 * flows (PermissionRequest, BluetoothPermissionFlow, app.ui.util.PermissionChecker); they are
 * registered at construction, as registerForActivityResult requires.
 */
open class BaseFragment : Fragment() {

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            PermissionRequest.onPermissionResult(result)
        }

    val enableBluetoothLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            BluetoothPermissionFlow.onEnableResult(result.resultCode)
        }

    private val locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            // Turning location on is the step the Bluetooth flow waits for after enabling.
            BluetoothPermissionFlow.onEnableResult(result.resultCode)
        }

    fun locationSettingsLauncher(): ActivityResultLauncher<IntentSenderRequest> = locationSettingsLauncher

    /** Name the screen is tracked under; null when the fragment is not tracked. */
    open fun getScreenName(): String? = null

    /** Title the host shows for this fragment; null leaves the host's title as it is. */
    open fun getTitle(): String? = null

    /** False when the host should hide its app bar while this fragment shows. */
    open fun shouldShowAppBar(): Boolean = true

    /** True when the screen draws under a transparent status bar. */
    open fun isTransparentStatusBarEnabled(): Boolean = true

    /** Returns true when the fragment consumed the back press. */
    open fun onBackPressed(): Boolean = false

    /** The layout the fragment shows, bound to its ButterKnife fields; 0 when it builds its own view. */
    protected open fun getLayoutId(): Int = 0

    /** Logs the screen view; runs on every resume. */
    protected open fun trackScreen() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        if (layoutId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(layoutId, container, false).also { ButterKnife.bind(this, it) }
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    /** Leaves the screen as the back key does. */
    open fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** True while the fragment is active and shown. */
    open fun isFragmentVisible(): Boolean = isFragmentActive() && isVisible

    /** True while the fragment is attached to a live activity and not being removed. */
    fun isFragmentActive(): Boolean {
        val host = activity
        return isAdded && !isRemoving && !isDetached && host != null && !host.isFinishing
    }
}
