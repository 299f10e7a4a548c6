/*
 * Base class for login screens: a subclass supplies screenViewModel and initViews, and
 * onViewCreated runs initViews and then observeData. observeData turns the screen model's events
 * into changes on a LaunchFlowViewModel shared by the whole activity and into calls on the hosting
 * activity, reached through verificationHost. Loading state shows or hides one progress dialog,
 * which is created only when needed and dropped when hidden or when the view is destroyed.
 */
package app.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.auth3.AuthorizationInfo
import app.auth3.LoginInfo
import app.auth4.SocialProvider
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.login.provider.LoginHandler
import app.login.viewmodel.BaseAuthViewModel
import app.login.viewmodel.LaunchFlowViewModel
import app.login.viewmodel.ViewModelFactory
import app.prefs.getSecureStore
import base.AnimationProvider
import base.BaseFragment
import com.h2.garvalio.model.data.GarvalioVerificationData
import com.evvezo.android.h2syncapp.R
import app.analytics2.logEventWithParams
import androidx.core.os.bundleOf
import verification.VerificationView

abstract class BaseLoginFragment : BaseFragment() {

    /**
     * Only the navigation event uses it, to call logout; while it is null that call is skipped.
     */
    protected var callback: LoginHandler? = null
    /**
     * Only onAttach assigns it, and every use is null-safe, so a host that is not a
     * VerificationView just ignores these page changes.
     */
    protected var verificationHost: VerificationView? = null
        private set
    /**
     * Holds at most one dialog: showLoading creates it if absent, and hideLoading dismisses it and
     * clears it.
     */
    private var loadingDialog: CustomProgressDialog? = null

    abstract val screenViewModel: BaseAuthViewModel
    abstract fun initViews()

    /**
     * Scoped to the activity, so flowResult and errorType written here can be read by other
     * fragments in the same activity.
     */
    protected val authViewModel: LaunchFlowViewModel by activityViewModels(
        factoryProducer = { ViewModelFactory(requireContext()) }
    )

    // True unless a stored state exists and reports the app as already opened.
    protected val isReady: Boolean
        get() = context?.getSecureStore()?.let { store ->
            store.isFirstOpenApp
        } ?: true

    /**
     * Overrides must call super, or none of these observers are registered; all of them use the
     * view's lifecycle, so each new view registers them again.
     */
    @CallSuper
    protected open fun observeData() {
        val viewModel = screenViewModel
        viewModel.visible.observe(getViewLifecycleOwner(), Observer { isLoading: Boolean ->
            if (!isLoading) {
                hideLoading()
            } else {
                showLoading()
            }
        })
        viewModel.touLiveData
            .observe(getViewLifecycleOwner(), EventObserver { loginType: SocialProvider ->
                "finish_registration".logEventWithParams(bundleOf("sign_up_method" to loginType.trackerValue))
            })
        viewModel.error
            .observe(getViewLifecycleOwner(), EventObserver { loginInfo: LoginInfo ->
                val flowViewModel = authViewModel
                flowViewModel.errorType = loginInfo
                val view = verificationHost
                view?.showPage(2)
            })
        viewModel.successStateA
            .observe(getViewLifecycleOwner(), EventObserver { authorizationInfo: AuthorizationInfo ->
                authViewModel.flowResult = authorizationInfo
                val view = verificationHost
                view?.showLoading()
            })
        viewModel.progress
            .observe(getViewLifecycleOwner(), EventObserver { authorizationInfo: AuthorizationInfo ->
                authViewModel.flowResult = authorizationInfo
                authViewModel.submitFlow()
            })
        viewModel.touDialog
            .observe(getViewLifecycleOwner(), EventObserver { _: Unit ->
                this.hideKeyboard()
            })
        viewModel.ready
            .observe(getViewLifecycleOwner(), EventObserver { _: Unit ->
                val view = verificationHost
                view?.showVerifyFailed()
            })
        viewModel.success
            .observe(getViewLifecycleOwner(), EventObserver { authInfo: AuthorizationInfo ->
                authViewModel.flowResult = authInfo
                val view = verificationHost
                view?.showPage(10)
            })
        authViewModel.verification
            .observe(getViewLifecycleOwner(), EventObserver { pair: Pair<Boolean, GarvalioVerificationData?> ->
                val isVerified = pair.first
                val data = pair.second
                // Clearing isFirstOpenApp makes isReady false from now on; this happens only while
                // a context is attached.
                context?.getSecureStore()?.let { store ->
                    store.isFirstOpenApp = false
                }
                verificationHost?.showVerificationResult(isVerified, data)
            })
        // Logout runs first, then any loading dialog is dismissed.
        authViewModel.navigation.observe(
            getViewLifecycleOwner(),
            EventObserver ({ _: Unit ->
                this.callback?.logout()
                this.hideLoading()
                this.hideKeyboard()
            })
        )
    }

    protected fun hideKeyboard() {
        context?.let { ErrorDialogs.showServerError(it) }
    }

    protected fun showLoading() {
        // Example: the first call builds and stores a dialog, and a second call reuses it. With no
        // context, nothing is built and the null-safe showDialog below does nothing.
        if (loadingDialog == null) {
            context?.let { ctx ->
                CustomProgressDialog(ctx).also {
                    it.setMessage(ctx.getString(R.string.loading))
                    loadingDialog = it
                }
            }
        }
        this.loadingDialog?.showDialog(false)
    }

    protected fun hideLoading() {
        // Nulling the field makes the next showLoading build a fresh dialog; calling this with no
        // dialog is harmless.
        if (this.loadingDialog != null) {
            this.loadingDialog?.dismiss()
        }
        this.loadingDialog = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The visible observer goes with the view, so a dialog still shown would never be hidden;
        // a new view gets it again from visible.
        hideLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing when the activity does not implement
        // VerificationView.
        this.verificationHost = context as? VerificationView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With a context, every transition uses AnimationProvider and ignores transit and
        // nextAnim; only a detached fragment falls back to the default.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the observers that update them are registered.
        initViews()
        observeData()
    }
}
