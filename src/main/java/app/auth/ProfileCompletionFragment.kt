/*
 * Hosts a Compose name-entry screen and runs a save-then-verify sequence. A tap on complete runs
 * its block through ActivityIntents.runUnlessSubscribed, and if the activity-scoped flow model has
 * a flowResult, the fragment shows a progress dialog and asks the fragment-scoped name model to
 * save with that result's access token. A successful save calls submitFlow on the activity model.
 * The verification event that follows closes the dialog and is passed to the host if the host
 * implements VerificationView. Observers are tied to the view lifecycle, so events arrive only
 * while a view exists.
 */
package app.auth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.common.AppTheme
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.files3.ActivityIntents
import app.login.viewmodel.EditFullNameViewModel
import app.login.viewmodel.LaunchFlowViewModel
import app.login.viewmodel.ViewModelFactory
import app.ui.compose.SignUpEditNameScreen
import app.common2.EventObserver
import com.h2.garvalio.model.data.GarvalioVerificationData
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import u80.BaseFragment
import user.name.EditNameUiState
import verification.VerificationView
import kotlin.Pair

class ProfileCompletionFragment : BaseFragment() {

    private var loadingDialog: CustomProgressDialog? = null
    /**
     * Set in onAttach and left null when the host does not implement VerificationView, so
     * verification results are then dropped.
     */
    private var listener: VerificationView? = null

    /**
     * Scoped to this fragment and built through createViewModelFactory, which calls
     * requireContext, so it must not be touched before attach.
     */
    private val fullNameViewModel by viewModels<EditFullNameViewModel>(factoryProducer = { createViewModelFactory() })
    /**
     * Shared with the activity, so flowResult and verification outlive this fragment.
     */
    private val profileViewModel by activityViewModels<LaunchFlowViewModel>()

    private fun observeViewModels() {
        fullNameViewModel.updateResult.observe(viewLifecycleOwner, EventObserver(::onVerifiedChanged))
        profileViewModel.verification.observe(viewLifecycleOwner, EventObserver(::onProfileChanged))
    }

    /**
     * On failure the dialog closes and hideKeyboard shows the need-internet dialog; nothing is
     * retried.
     */
    private fun onVerifiedChanged(success: Boolean) {
        if (success) {
            profileViewModel.submitFlow()
        } else {
            hideLoading()
            hideKeyboard()
        }
    }

    private fun onProfileChanged(result: Pair<Boolean, GarvalioVerificationData?>) {
        hideLoading()
        listener?.showVerificationResult(result.first, result.second)
    }

    private fun hideKeyboard() {
        // Skipped when the fragment is detached, since context is null then.
        context?.let { ctx -> ErrorDialogs.showNeedInternetOk(ctx) }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val context = requireContext()
        return ViewModelFactory(context)
    }

    private fun showLoading() {
        // Reuses one dialog instance; hideLoading sets it to null, so the next call builds a fresh
        // one.
        if (loadingDialog == null) {
            context?.let { ctx ->
                loadingDialog = CustomProgressDialog(ctx).apply {
                    setMessage(ctx.getString(R.string.loading))
                }
            }
        }
        loadingDialog?.showDialog(false)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Provides the screen name.
     */
    override fun getScreenName() = "Profile_Completion"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? VerificationView
    }

    /**
     * To customize animation transition
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Falls back to the default transition when the provider returns null or no context is
            // attached.
            val animation = AnimationProvider.getInstance().createAnimation(it, 1, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                AppTheme.Theme {
                    CompletionScreenContent(composeView)
                }
            }
        }
    }

    @Composable
    private fun CompletionScreenContent(view: ComposeView) {
        // collectAsState recomposes the screen each time stateFlow emits a new EditNameUiState.
        val state = fullNameViewModel.stateFlow.collectAsState()
        SignUpEditNameScreen(
            uiState = unwrapState(state),
            onUsernameChanged = fullNameViewModel::updateName,
            onNoteChanged = fullNameViewModel::updateLastName,
            onCompleteClick = {
                ActivityIntents.runUnlessSubscribed(view.context) {
                    // Without a flowResult the tap does nothing, and no dialog is shown.
                    profileViewModel.flowResult?.let { info ->
                        showLoading()
                        fullNameViewModel.updateFullName(info.accessToken)
                    }
                }
            },
        )
    }

    private fun unwrapState(state: State<EditNameUiState>) = state.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because viewLifecycleOwner throws if it is read before the view is created.
        observeViewModels()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {

        fun create() = ProfileCompletionFragment()

    }
}
