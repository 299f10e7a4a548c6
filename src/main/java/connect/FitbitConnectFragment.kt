/*
 * Runs the Fitbit connect and disconnect screen on top of the base connect fragment's loading and
 * error handling. Once the view exists, it builds the toolbar and fixed texts and then starts the
 * presenter. The presenter drives the screen through showConnectionState, openPartnerWebPage and
 * showConnectDialog. Only one of the connect and disconnect buttons is visible at a time.
 * Connecting needs a confirmation dialog before the presenter is told, but disconnecting goes to
 * the presenter on a single tap.
 */
package connect

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.ConnectFragmentBinding
import app.cgm.ExerciseConnectOption
import app.common.WindowInsetsApplier
import app.dialoglistener.DialogClickListener
import app.dialogs.MessageDialogs
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition

import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R

import dialogs.FitbitDisconnectDialog

class FitbitConnectFragment : BaseConnectFragment() {
    private var binding: ConnectFragmentBinding? = null

    companion object Factory {
        fun newInstance(): FitbitConnectFragment = FitbitConnectFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = ConnectFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // super runs first, so the base class hides any loading dialog before the binding is
        // released.
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            WindowInsetsApplier.applyScaffoldPadding(
                topContent = binding.toolbar.appbarLayout,
                bottomControls = binding.layoutButtonContainer
            )
        }

        setupViews()
        // Started only after the views are set up, so any state the presenter pushes back lands on
        // bound views.
        presenter?.start()
    }

    private fun setupViews() {
        setupToolbar()
        bindStaticViews()
        // Makes links inside the introduction text respond to taps.
        binding?.introText?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.connect_fitbit)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(
                    iconResId = R.drawable.ic_arrow_back,
                    onNavigationClickListener = {
                        navigator?.onNavigateBack()
                    }
                )
        }
    }

    /**
     * 명시적으로 화면에 해당하는 아이콘과 텍스트를 설정합니다.
     */
    private fun bindStaticViews() = binding?.apply {
        transferView.setTransferIcon(ExerciseConnectOption.FitbitConnectOption)
        introText.setText(R.string.connect_fitbit_introduction)
        connectButton.setText(R.string.fitbit_connect)
        disconnectButton.setText(R.string.fitbit_disconnect)
    }

    // region ConnectView
    override fun getScreenName(): String = "Connect_Fitbit"

    /**
     * Handled the same way as the toolbar's back arrow.
     */
    override fun onNavigateUp() {
        navigator?.onNavigateBack()
    }

    override fun openPartnerWebPage(url: String) {
        // Returns quietly when detached. Otherwise it wraps the URL in a partner web intent titled
        // with the Fitbit string and lets the navigator launch it.
        val context = context ?: return
        val title = context.getString(R.string.connect_fitbit)
        val intent = PartnerWebActivity.createLinkIntent(context, url, title)
        navigator?.launchConnectIntent(intent)
    }

    override fun showConnectDialog() {
        // Ignored while inactive; the callback given to the dialog forwards to
        // presenter.onPermissionGranted.
        if (isActive) {
            context?.let { context ->
                FitbitDisconnectDialog(context).show {
                    presenter?.onPermissionGranted()
                }
            }
        }
    }

    override fun showConnectionState(isConnected: Boolean) {
        // State updates that arrive while the fragment is inactive are dropped.
        if (!isActive) return

        // Connected shows disconnect and hides connect, and not connected does the reverse, so the
        // two buttons never show together.
        if (isConnected) {
            binding?.disconnectButton?.apply {
                showWithTransition()
                // Disconnect reaches the presenter directly, with no confirmation step.
                setOnSingleTapListener {
                    presenter?.onDisconnectClicked()
                }
            }
            binding?.connectButton?.hideWithTransition()
        } else {
            binding?.connectButton?.apply {
                showWithTransition()
                // Connecting first shows a message dialog, and only its click callback calls
                // onConnectConfirmed. The click listener is set again on each call and replaces
                // the earlier one.
                setOnClickListener {
                    context?.let { context ->
                        MessageDialogs.showMessage(
                            context,
                            R.string.connect_fitbit_dialog_android,
                            object : DialogClickListener() {
                                override fun onDialogClick(dialog: DialogInterface, which: Int) {
                                    presenter?.onConnectConfirmed()
                                }
                            }
                        )
                    }
                }
            }
            // Hidden after the connect button is shown, completing the swap for the not-connected
            // state.
            binding?.disconnectButton?.hideWithTransition()
        }
    }
    // endregion ConnectView
}
