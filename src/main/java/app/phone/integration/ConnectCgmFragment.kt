/*
 * Shows a Compose screen for connecting or disconnecting one CGM integration and turns view model
 * navigation events into host navigation and dialogs. The connect type passed to newInstance is
 * stored in the arguments and read back lazily. That type names the screen and starts the view
 * model. Button taps in the screen go to the view model, and the resulting action events are
 * collected while the view is started. Navigation goes through the host activity only when the
 * host implements ConnectNavigator; otherwise those calls do nothing.
 */
package app.phone.integration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics2.logEvent
import app.cgm.ConnectNavigationEvent
import app.cgm.ConnectType
import app.common.AppTheme
import app.connect.viewmodel.ConnectCGMViewModel
import app.dialogs.ErrorDialogs
import app.healthconnect.ConnectNavigator
import connect.cgm.ConnectCGMScreen
import app.files3.ActivityIntents
import dialogs.ConnectionDialogs
import flow.FlowObserver
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.compose.ComposeViewSetup
import base.AnimationProvider
import base.BaseFragment

class ConnectCgmFragment : BaseFragment() {

    /**
     * Reads connectType, so calling this also resolves the lazy argument lookup.
     */
    override fun getScreenName(): String = connectType.description

    companion object {
        private const val ARGUMENT_CONNECT_TYPE = "ARGUMENT_CONNECT_TYPE"

        /**
         * Only the type's value string goes into the arguments, so the type can be rebuilt by
         * findByValue when the system recreates the fragment.
         */
        fun newInstance(connectType: ConnectType): ConnectCgmFragment {
            return ConnectCgmFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CONNECT_TYPE to connectType.value,
                )
            }
        }
    }

    /**
     * Set in onAttach; every navigation call uses a safe call on it, so a host that does not
     * implement the interface gets no navigation.
     */
    private var listener: ConnectNavigator? = null

    private val viewModel: ConnectCGMViewModel by inject()

    /**
     * Lazy, so the arguments are read once, on first use, and cached for the life of the instance.
     */
    private val connectType: ConnectType by lazy {
        ConnectType.findByValue(
            arguments?.getString(ARGUMENT_CONNECT_TYPE)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host does not implement
        // ConnectNavigator.
        listener = context as? ConnectNavigator
    }

    /**
     * Uses the shared provider animation while attached and falls back to the default when there
     * is no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let {
            AnimationProvider.getInstance().createAnimation(
                context = it,
                type = 1,
                enter = enter,
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also { view ->
            ComposeViewSetup.setup(view)

            view.setContent {
                AppTheme.Theme {
                    // Recomposes the screen with each new state and pauses collection while the
                    // view lifecycle is below STARTED.
                    val uiState by viewModel.state.collectAsStateWithLifecycle()
                    ConnectCGMScreen(
                        uiState = uiState,
                        onConnect = {
                            view.context?.let {
                                // The view model is called only when the runUnlessSubscribed gate
                                // runs the block, but the tap event below is logged either way.
                                ActivityIntents.runUnlessSubscribed(it) {
                                    viewModel.onConnectClicked()
                                }
                            }
                            it.tapEvent?.let { event -> event.logEvent() }
                        },
                        onDisconnect = {
                            view.context?.let {
                                ActivityIntents.runUnlessSubscribed(it) {
                                    viewModel.onDisconnectClicked()
                                }
                            }
                        },
                        onLinkClick = {
                            view.context?.let { context ->
                                ActivityIntents.openUrl(context, it)
                            }
                        },
                        onBack = {
                            listener?.onNavigateBack()
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Runs on every view creation, such as returning from the back stack, so start gets called
        // again with the same type.
        viewModel.start(connectType)
    }

    private fun observeViewModel() {
        // Collects view model actions while the view lifecycle is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@ConnectCgmFragment).observe(viewModel.actions) { event ->
                    when (event) {
                        is ConnectNavigationEvent.NavigateToConnected -> {
                            // A successful connection hands the event's type to the host to show
                            // the device screen.
                            listener?.showDeviceFragment(event.connectType)
                        }

                        is ConnectNavigationEvent.NavigateToDisconnected -> {
                            // A completed disconnect leaves the screen the same way the back
                            // action does.
                            listener?.onNavigateBack()
                        }

                        is ConnectNavigationEvent.ShowDisconnectConfirmDialog -> {
                            showConfirmDialog()
                        }

                        is ConnectNavigationEvent.ShowServerErrorDialog -> {
                            // Server errors are shown through hideKeyboard, which opens the server
                            // error dialog.
                            hideKeyboard()
                        }
                        is ConnectNavigationEvent.OpenCGMOAuthWebPage -> {
                            // The host opens the partner web page, titled with the type's title
                            // resource, at the URL from the event.
                            listener?.showPartnerWeb(event.connectType.titleRes, event.url)
                        }
                    }
                }
            }
        }
    }

    private fun hideKeyboard() {
        // Does nothing when the fragment has no context.
        context?.let { ErrorDialogs.showServerError(it) }
    }

    /**
     * Disconnecting takes two steps: the disconnect tap produces this dialog, and only its
     * positive button calls onDisconnectConfirmClicked.
     */
    private fun showConfirmDialog() {
        context?.let {
            ConnectionDialogs(it).showDisconnectConfirmation(
                onPositiveClicked = { viewModel.onDisconnectConfirmClicked() }
            )
        }
    }
}
