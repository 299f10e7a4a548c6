/*
 * Shows whether Health Connect is installed and which permissions it holds, and offers the
 * matching action: install, grant, open settings or revoke. On each resume,
 * checkHealthConnectStatus either reports "not_installed" or asks the permission manager, which
 * fires one of three callbacks. Those callbacks feed updateStatus, which first hides every control
 * and then shows the set for that status. The permission request result goes to
 * PermissionViewModel, and its access level comes back through observeToast as a toast that hides
 * itself after five seconds.
 */
package app.phone.integration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.viewModels
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.lifecycleScope
import app.analytics2.logEvent
import app.binding.ConnectHealthConnectBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.connect.viewmodel.PermissionViewModel
import app.connect.viewmodel.ViewModelFactory
import app.cgm.HealthDataConnectOption
import app.files3.openHealthConnectPlayStore
import app.files3.openHealthConnectSettings
import app.health.data.HealthPermission
import app.healthconnect.ConnectNavigator
import app.healthconnect3.isHealthConnectAvailable
import app.healthconnect4.HealthConnectPermissionManager
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.ui.base.BaseFragment
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import com.evvezo.android.h2syncapp.R
import dialogs.ConnectionDialogs
import kotlinx.coroutines.launch
import app.healthconnect3.sdkStatus
import app.healthconnect3.healthConnectClient

class ConnectHealthConnectFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every UI helper checks it, so
     * callbacks that arrive after the view is gone change nothing.
     */
    private var binding: ConnectHealthConnectBinding? = null
    private var listener: ConnectNavigator? = null
    /**
     * Holds the pending auto-hide runnable so clearToast can remove it from the root view's queue
     * before it fires.
     */
    private var hideToastTask: Runnable? = null

    private val sharedViewModels: PermissionViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. The granted set goes to the view model, whose access
     * level observeToast turns into a toast.
     */
    private val healthPermissionLauncher =
        registerForActivityResult(PermissionController.createRequestPermissionResultContract()) {
            grantedPermissions ->
            sharedViewModels.updateAccessLevel(grantedPermissions)
        }

    /**
     * Built lazily on the first status check in onResume, when the fragment is attached and has a
     * context. Each of the three lambdas maps one permission outcome to a status string that
     * updateStatus handles.
     */
    private val availabilityChecker: HealthConnectPermissionManager by lazy {
        HealthConnectPermissionManager(
            context?.let { it.healthConnectClient },
            context.sdkStatus,
            { updateStatus("available") },
            { updateStatus("available_with_lack_permission") },
            { updateStatus("available_with_no_permission") })
    }

    override fun getScreenName(): String {
        return "Connect_Health_Connect"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity is not a ConnectNavigator, and then the toolbar back
        // arrow does nothing.
        listener = context as? ConnectNavigator
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the provider's animation with argument 1 while a context exists, and otherwise
        // falls back to the default.
        return context?.let { context ->
            AnimationProvider.getInstance().createAnimation(context, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ConnectHealthConnectBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is cleared so the pending hide runnable is still removed from the
        // root view and the toast is hidden.
        clearToast()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-checks on every resume, so coming back from the store, the settings or the permission
        // screen refreshes the buttons.
        checkHealthConnectStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyScaffoldInsets(
                toolbarBinding.appbarLayout, bottomControls = buttonContainer)
            setupToolbar(this)
            setupButtons(this)
        }
        // Observes with viewLifecycleOwner, so the observer is removed with the view and a
        // recreated view registers a fresh one.
        observeToast()
    }

    private fun checkHealthConnectStatus() {
        // The permission query is skipped entirely when Health Connect is unavailable.
        if (requireContext().isHealthConnectAvailable()) {
            lifecycleScope.launch { availabilityChecker.checkPermissions(HealthPermission.ALL) }
        } else {
            updateStatus("not_installed")
        }
    }

    private fun clearToast() {
        if (binding != null) {
            val binding = binding!!
            binding.root.removeCallbacks(hideToastTask)
            binding.toastLayout.hideWithTransition()
        }
        hideToastTask = null
    }

    private fun observeToast() {
        sharedViewModels.getAccessLevel().observe(
            viewLifecycleOwner, EventObserver { accessLevel -> showToast(accessLevel) })
    }

    /**
     * Hides the spacers along with their buttons so updateStatus always starts from an empty
     * control area.
     */
    private fun hideAllButtons() {
        if (binding != null) {
            val binding = binding!!
            binding.downloadButton.hideWithTransition()
            binding.downloadSpace.hideWithTransition()
            binding.permissionsButton.hideWithTransition()
            binding.permissionsSpace.hideWithTransition()
            binding.healthConnectButton.hideWithTransition()
            binding.healthConnectSpace.hideWithTransition()
            binding.revokeText.hideWithTransition()
        }
    }

    private fun revokePermissions() {
        if (requireContext().isHealthConnectAvailable()) {
            // checkHealthConnectStatus starts its own coroutine, so the button refresh may finish
            // after the hasPermissions check below. If permissions are still held after the
            // revoke, a dialog offers to open Health Connect settings.
            lifecycleScope.launch {
                availabilityChecker.revokeAllPermissions()
                checkHealthConnectStatus()
                if (availabilityChecker.hasPermissions()) {
                    showInstallDialog()
                }
            }
        }
    }

    private fun setupButtons(binding: ConnectHealthConnectBinding) {
        val switch = binding.connectTransferView
        switch.setTransferIcon(HealthDataConnectOption.HealthConnectOption)
        binding.downloadButton.setOnSingleTapListener {
            context?.openHealthConnectPlayStore()
            logEvent("tap_download_health_connect")
        }
        binding.healthConnectButton.setOnSingleTapListener {
            context?.openHealthConnectSettings()
            logEvent("tap_open_health_connect")
        }
        binding.permissionsButton.setOnSingleTapListener {
            // Always requests the full permission set, and already granted ones come back in the
            // result as well.
            healthPermissionLauncher.launch(HealthPermission.ALL.toPermissionSet())
            logEvent("tap_grant_permissions")
        }
        binding.revokeText.setOnSingleTapListener {
            showRevokeDialog()
            logEvent("tap_revoke_all_permissions")
        }
        val introText = getString(R.string.health_connect_integration_policy)
        binding.introText.text = introText.toSpannedHtml(4)
    }

    /**
     * Shows the revoke-failed dialog, and its action opens Health Connect settings.
     */
    private fun showInstallDialog() {
        context?.let { context ->
            ConnectionDialogs(context).showRevokeFailed { context.openHealthConnectSettings() }
        }
    }

    private fun showRevokeDialog() {
        val context = this.context
        if (context != null) {
            // The revoke and its analytics event run only when the user confirms the dialog.
            ConnectionDialogs(context).showRevokeAllPermissions {
                revokePermissions()
                logEvent("confirm_revoke_all_permissions")
            }
        }
    }

    /**
     * A new access level that arrives while a toast is visible is dropped, not queued. Codes map
     * as 1 to syncing initiated, 2 to data sharing, and any other value, such as 0, to no new
     * permissions.
     */
    private fun showToast(toastType: Int) {
        if (binding != null) {
            val binding = binding!!
            if (binding.toastLayout.isVisible()) {
                return
            }
            binding.toastLayout.showWithTransition()
            binding.toastText.text =
                when (toastType) {
                    1 -> {
                        getString(R.string.health_connect_toast_data_syncing_initiated)
                    }
                    2 -> {
                        getString(R.string.health_connect_toast_data_sharing)
                    }
                    else -> {
                        getString(R.string.health_connect_toast_no_new_permissions)
                    }
                }
            // A tap on the close icon uses the same clearToast path as the timer, which also
            // cancels the pending hide.
            binding.cancelImage.setOnClickListener { clearToast() }
            // The toast hides itself after five seconds
            hideToastTask = Runnable { clearToast() }
            // Each shown toast overwrites hideToastTask, and the early return above guarantees
            // that no earlier runnable is still pending at that point.
            binding.root.postDelayed(hideToastTask, 5000L)
        }
    }

    /**
     * An unknown status string leaves every control hidden. For example,
     * "available_with_lack_permission" shows the grant button, the stroke-styled open button and
     * the revoke link, while "available_with_no_permission" shows the same set without the revoke
     * link.
     */
    private fun updateStatus(status: String) {
        hideAllButtons()
        when (status) {
            "available" -> {
                // The open-settings button gets the solid style only when it is the sole primary
                // action; whenever a grant button sits beside it, it uses the stroke style.
                applyButtonStyle(isSolidStyle = true)
                binding?.healthConnectButton?.showWithTransition()
                binding?.healthConnectSpace?.showWithTransition()
                binding?.revokeText?.showWithTransition()
            }
            "not_installed" -> {
                binding?.downloadButton?.showWithTransition()
            }
            "available_with_lack_permission" -> {
                applyButtonStyle(isSolidStyle = false)
                binding?.permissionsButton?.showWithTransition()
                binding?.permissionsSpace?.showWithTransition()
                binding?.healthConnectButton?.showWithTransition()
                binding?.revokeText?.showWithTransition()
            }
            "available_with_no_permission" -> {
                applyButtonStyle(isSolidStyle = false)
                binding?.permissionsButton?.showWithTransition()
                binding?.permissionsSpace?.showWithTransition()
                binding?.healthConnectButton?.showWithTransition()
            }
        }
    }

    private fun applyButtonStyle(isSolidStyle: Boolean) {
        binding?.healthConnectButton?.apply {
            if (isSolidStyle) {
                setTextAppearance(R.style.H2GreenSolidButtonStyle)
                setBackgroundResource(R.drawable.selector_green_solid_button)
            } else {
                setTextAppearance(R.style.H2GreenStrokeButtonStyle)
                setBackgroundResource(R.drawable.selector_green_stroke_button)
            }
        }
    }

    private fun setupToolbar(binding: ConnectHealthConnectBinding) {
        // The back arrow hands navigation to the host through listener instead of popping the back
        // stack here.
        ToolbarBuilder(binding.toolbarBinding.toolbar)
            .setTitleRes(R.string.app_integration_health_connect)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { listener?.onNavigateBack() }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state is read from Health Connect on resume.
         */
        fun newInstance(): ConnectHealthConnectFragment = ConnectHealthConnectFragment()
    }
}
