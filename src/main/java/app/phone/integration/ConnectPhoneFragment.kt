/*
 * Lets the user start or stop phone-based step recording sync, swapping a connect button for a
 * disconnect button as the view model's recording state changes. onCreateView inflates the binding
 * and onDestroyView clears it. In between, onViewCreated sets up the toolbar and texts, refreshes
 * the recording state and observes it. Connecting asks for activity recognition permission before
 * starting sync, and disconnecting needs a confirmation first. A completion event shows a failure
 * dialog that can open Google Play Services.
 */
package app.phone.integration

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.evvezo.android.h2syncapp.R
import app.binding.ConnectFragmentBinding
import app.common.WindowInsetsApplier
import app.connect.viewmodel.MobileSyncViewModel
import app.connect.viewmodel.ViewModelFactory
import app.permission.AppPermissionRequester
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.analytics2.logEvent
import app.files3.ActivityIntents
import dialogs.ConnectionDialogs
import connect.BaseConnectFragment
import app.cgm.ExerciseConnectOption

class ConnectPhoneFragment : BaseConnectFragment() {

    private val viewModel: MobileSyncViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    private var _binding: ConnectFragmentBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, which is why the
     * callbacks below use the nullable _binding instead.
     */
    private val binding get() = _binding!!

    override fun getScreenName() = "Connect_Android_Phone"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConnectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment instance itself
        // may stay alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout, bottomControls = it.layoutButtonContainer)
        }
        setupViews()

        // Asks the view model to update its recording state; the observer below then toggles the
        // buttons for each value it emits.
        viewModel.refreshRecordingState()
        viewModel.getIsRecording().observe(viewLifecycleOwner) { recording ->
            showConnectionState(recording)
        }

        // Every emission of this event, whatever its value, shows the phone-connect failure
        // dialog.
        viewModel.getCompletionEvent().observe(viewLifecycleOwner) {
            ConnectionDialogs(requireContext()).showPhoneConnectFailed {
                ActivityIntents.openGooglePlayServices(requireContext())
            }
        }
    }

    private fun setupViews() {
        setupToolbar()
        bindTexts()
        _binding?.let {
            // Makes links in the intro text respond to taps.
            it.introText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupToolbar() {
        _binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.app_integration_my_phone)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { navigator?.onNavigateBack() }
        }
    }

    private fun bindTexts() {
        _binding?.let {
            it.transferView.setTransferIcon(ExerciseConnectOption.RecordingStepsConnectOption)
            it.introText.setText(R.string.phone_integration_description)
            it.connectButton.setText(R.string.phone_integration_connect)
            it.disconnectButton.setText(R.string.phone_integration_disconnect)
        }
    }

    override fun openPartnerWebPage(url: String) { }

    override fun onNavigateUp() { }

    /**
     * Shows the disconnect confirmation; only confirming calls stopSync.
     */
    override fun showConnectDialog() {
        context?.let {
            ConnectionDialogs(it)
                .showPhoneDisconnectConfirmation {
                    viewModel.stopSync()
                }
        }
    }

    /**
     * True shows the disconnect button and hides connect, false does the reverse; the tap listener
     * is set again on each state change.
     */
    override fun showConnectionState(isSubscribed: Boolean) {
        if (isSubscribed) {
            _binding?.disconnectButton?.let { button ->
                button.showWithTransition()
                button.setOnSingleTapListener {
                    showConnectDialog()
                }
            }
            _binding?.connectButton?.hideWithTransition()
        } else {
            _binding?.connectButton?.let { button ->
                button.showWithTransition()
                button.setOnSingleTapListener {
                    // Sync starts only inside the permission callback, while the analytics event
                    // below is logged on every tap whatever the permission result.
                    AppPermissionRequester(this).requestActivityRecognition {
                        viewModel.startSync()
                    }
                    logEvent("connects_android_device")
                }
            }
            _binding?.disconnectButton?.hideWithTransition()
        }
    }

    companion object {
        fun newInstance(): ConnectPhoneFragment {
            return ConnectPhoneFragment()
        }
    }
}
