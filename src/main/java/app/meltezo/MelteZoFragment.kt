/*
 * Hosts a Compose screen that lets the user activate a program for a partner id read from the
 * fragment arguments, and passes its outcomes to the hosting activity. onViewCreated starts the
 * view model and then subscribes to its LiveData events and its ui state flow. Each event is
 * handled in one of three ways: it toggles a shared loading dialog, shows a dialog, or is
 * forwarded to the host. Screen taps go back to the view model or open external content, and
 * analytics events are logged on the way.
 */
package app.meltezo

import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.AnimationProvider
import base.BaseFragment
import com.h2.subscription.model.data.IdentityRequirement
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import com.evvezo.android.h2syncapp.R
import premium.dialog.PurchaseDialogs
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import subscription.ui2.PurchaseResultView
import app.files3.ActivityIntents
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.billing.model.ServicePlanItem
import app.subscription.format.PriceText
import app.customview.CustomProgressDialog
import app.country2.TwRegionConfig
import app.subscription.purchase.MelteZoScreen
import app.common.AppTheme
import app.subscription.viewmodel.MelteZoViewModel
import app.subscription.viewmodel.ViewModelFactory

class MelteZoFragment : BaseFragment() {
    /**
     * Set by a safe cast in onAttach, so it stays null when the activity does not implement
     * PurchaseResultView. Every host call below then does nothing.
     */
    private var host: PurchaseResultView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? PurchaseResultView
    }

    fun shouldTrackScreen(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return ""
    }

    /**
     * Falls back to -1 when there are no arguments or the key is missing. For example, a fragment
     * built without newInstance starts the view model with -1.
     */
    private val partnerId: Long
        get() = arguments?.getLong(KEY_PARTNER_ID, -1) ?: -1

    /**
     * The factory lambda, and so requireContext, runs only on first access of viewModel, which
     * happens after attach.
     */
    private val viewModel: MelteZoViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    private var loadingDialog: CustomProgressDialog? = null

    /**
     * Uses the provider's animation when there is a context and it returns one. Otherwise it falls
     * back to the default transition.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 3, enter)?.let {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also {
            it.setContent {
                AppTheme {
                    // collectAsState recomposes the screen with each new ui state value.
                    MelteZoScreen(
                        uiState = viewModel.getUiState().collectAsState().value,
                        onActivateClicked = { onStartClicked(it) },
                        onBackClicked = { closeScreen() },
                        openCGMTutorial = { openVideo(it) },
                        openLibreLinkApp = { openSupport(it) }
                    )

                }
            }
        }
    }


    /**
     * runUnlessSubscribed decides whether startProgram runs. The tap event is logged in either
     * case.
     */
    private fun onStartClicked(view: ComposeView) {
        view.context?.let {
            ActivityIntents.runUnlessSubscribed(it) {
                startProgram()
            }
        }
        logEvent("tap_start_program")
    }

    private fun startProgram() {
        viewModel.onActivateClicked()
    }


    private fun closeScreen() {
        onBackPressed()
    }

    private fun openVideo(view: View) {
        view.context?.let {
            ActivityIntents.openYoutubeVideo(
                it,
                "https://youtu.be/_nrD_nnd-Pc?si=T90xVR55ZE636Nki"
            )
        }
    }

    private fun openSupport(view: View) {
        view.context?.let {
            ActivityIntents.openUrl(it, TwRegionConfig().redirectUri)
        }
    }

    /**
     * The view model is started before the observers are attached, so events it posts during start
     * are picked up when observation begins.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.start(partnerId)
        observeViewModel()
    }

    /**
     * Dismisses any open loading dialog so it does not outlive the view.
     */
    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    /**
     * Always reports the screen as cancelled to the host and returns true.
     */
    override fun onBackPressed(): Boolean {
        host?.finishWithResult(Activity.RESULT_CANCELED)
        return true
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getLoading().observe(viewLifecycleOwner, this::onLoadingChanged)
        viewModel.getCloseEvent().observe(viewLifecycleOwner, EventObserver(this::onCloseRequested))
        viewModel.getIdentityRequirementEvent().observe(
            viewLifecycleOwner,
            EventObserver(this::onIdentityRequired)
        )
        viewModel.getProgramName().observe(viewLifecycleOwner, EventObserver(this::onProgramActivated))
        viewModel.getMessageEvent().observe(viewLifecycleOwner, EventObserver(this::onMessageReceived))
        viewModel.getErrorCode2().observe(viewLifecycleOwner, EventObserver(this::onErrorCodeReceived))
        // repeatOnLifecycle cancels collection below STARTED and restarts it on return. The flow
        // then delivers its current value again, so the instruction event is logged again each
        // time the screen comes back to the foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getUiState().collectLatest(::trackInstructionView)
            }
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun onCloseRequested(unit: Unit) {
        host?.finishWithResult(Activity.RESULT_CANCELED)
    }

    private fun onIdentityRequired(requirement: IdentityRequirement) {
        host?.showIdentityRequirement(requirement)
    }

    private fun onProgramActivated(name: String) {
        host?.showSuccessScreen(PurchaseSuccessScreenType.ProgramActivated(name))
        logEvent("success_activate")
    }

    private fun onMessageReceived(message: String) {
        showMessageDialog(message)
    }

    private fun onErrorCodeReceived(errorCode: Int) {
        showErrorDialog(errorCode)
    }

    private fun trackInstructionView(uiState: ServicePlanItem) {
        // Skip tracking while the service plan name is empty.
        if (uiState.servicePlanName.isEmpty()) return

        // The when covers both ServicePlanItem subtypes. A CgmServicePlan logs the CGM instruction
        // event and a NonCgmServicePlan logs the plain one.
        val eventName = when (uiState) {
            is ServicePlanItem.CgmServicePlan -> "Activation_Instruction_CGM"
            is ServicePlanItem.NonCgmServicePlan -> "Activation_Instruction"
        }
        logEventImmediately(eventName)
    }

    /**
     * Confirming the invitation dialog asks the view model to prepare the identity requirement.
     */
    private fun showMessageDialog(message: String) {
        context?.let {
            PurchaseDialogs(it).showInvitationDialog(message) {
                viewModel.prepareIdentityRequirement()
            }
        }
    }

    /**
     * A known error code shows its mapped message resource. When the formatter returns null, the
     * generic server error dialog is shown instead. Nothing is shown when the fragment has no
     * context.
     */
    private fun showErrorDialog(errorCode: Int) {
        context?.let { context ->
            PriceText.Formatter.getErrorMessageRes(errorCode)?.also { messageId ->
                PurchaseDialogs(context).showMessageRes(messageId)
            } ?: ErrorDialogs.showServerError(context)
        }
    }

    /**
     * Clearing the reference makes the next showLoading build a new dialog.
     */
    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Reuses the held dialog when there is one. When loadingDialog is null, the run block creates
     * one with the loading text and shows it. If there is no context, no dialog is created.
     */
    private fun showLoading() {
        loadingDialog?.showDialog(false) ?: run {
            loadingDialog = context?.let {
                CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.loading))
                }
            }
            loadingDialog?.showDialog(false)
        }
    }

    companion object {
        private const val KEY_PARTNER_ID = "argument_partner_id"


        /**
         * Storing the id in the arguments bundle keeps it available after the fragment is
         * recreated by the system.
         */
        fun newInstance(partnerId: Long): MelteZoFragment {
            val fragment = MelteZoFragment()
            fragment.arguments = bundleOf(KEY_PARTNER_ID to partnerId)
            return fragment
        }
    }
}
