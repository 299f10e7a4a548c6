/*
 * Runs the email and password login screen on top of the shared login form. onCreateView keeps the
 * screen binding and also binds the shared form to the same root. onInitViews then wires the
 * insets, the toolbar and the click handlers. A login tap passes through
 * ActivityIntents.runUnlessSubscribed before defaultBehavior clears the email error and calls the
 * view model with email and password. When the view model signals that registration is required, a
 * lazily built CaptchaVerifier starts, and its success callback retries login with the token.
 * Events on loginSuccessLive show the login_failed error under the password field.
 */
package app.auth

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import captcha.CaptchaListener
import captcha.CaptchaVerifier
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.files3.ActivityIntents
import app.binding.EmailLoginFragmentBinding
import app.binding.LoginFormBinding
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import app.ui.ext.setOnSingleTapListener
import app.toolbar.ToolbarBuilder
import accessibility.setFontSizeAccessibility
import app.login.viewmodel.EmailLoginViewModel
import app.login.viewmodel.ViewModelFactory

class EmailLoginFragment : AuthFormFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onInitViews returns early when it is
     * null.
     */
    private var binding4: EmailLoginFragmentBinding? = null

    /**
     * The factory calls requireContext, so the first access must happen while the fragment is
     * attached.
     */
    private val viewModel5: EmailLoginViewModel by viewModels {

        ViewModelFactory(requireContext())
    }

    /**
     * Cache for the verifier built by emailDialog(). onDestroyView resets and drops it, so a later
     * view gets a fresh instance.
     */
    private var emailDialog: CaptchaVerifier? = null

    @StringRes
    override fun getEmailHintResId(): Int {
        return R.string.login_account_hint
    }

    @StringRes
    override fun getPasswordHintResId(): Int {
        return R.string.password
    }

    override fun getScreenName(): String {
        return "Email_Login"
    }

    /**
     * Gives the base class this fragment's view model. EmailLoginCallback.onSuccess also reaches
     * the model through this property.
     */
    override val screenViewModel: EmailLoginViewModel
        get() = viewModel5

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = EmailLoginFragmentBinding.inflate(inflater, container, false)
        binding4 = viewBinding
        // Points the inherited form binding at views inside this layout, so the form helpers
        // (getEmail, getPassword, error display) work on this screen.
        binding = LoginFormBinding.bind(viewBinding.root)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding4 = null
        // Reset comes before the reference is dropped, so the verifier's state is cleared first.
        emailDialog?.reset()
        emailDialog = null
    }

    override fun onInitViews() {
        val viewBinding = binding4 ?: return
        apply {
            WindowInsetsApplier.applyScaffoldInsets(
                viewBinding.includeToolbar.appbarLayout,
                bottomControls = viewBinding.buttonLogin
            )
            setupToolbar(viewBinding)
            setupListeners(viewBinding)
            setupLoginButton(viewBinding)
        }
    }

    /**
     * 配置工具栏
     */
    private fun setupToolbar(binding: EmailLoginFragmentBinding) {
        ToolbarBuilder(binding.includeToolbar.toolbar)
            .setTitleRes(R.string.log_in_with_email)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onToolbarBack(it) }
    }

    private fun setupLoginButton(binding: EmailLoginFragmentBinding) {
        binding.buttonLogin.setFontSizeAccessibility(context)
    }

    override fun observeData() {
        // Calling super first keeps the base class observers registered alongside these.
        super.observeData()
        // Every event on this stream goes to onLoginFailed, which shows R.string.login_failed
        // under the password field. The event payload is ignored.
        viewModel5.loginSuccessLive.observe(
            viewLifecycleOwner,
            EventObserver { authUser ->
                onLoginFailed(authUser)
            })

        // A registration-required event starts captcha verification instead of showing an error.
        viewModel5.registrationRequiredLive.observe(
            viewLifecycleOwner,
            EventObserver {
                onShowEmailDialog(it)
            })
    }


    private fun hideKeyboard2() {
        // Despite the name, this shows the need-internet dialog, and does nothing when the
        // fragment has no context.
        context?.let { ErrorDialogs.showNeedInternet(it) }
    }

    /**
     * 登录失败时提示错误
     */
    private fun onLoginFailed(@Suppress("UNUSED_PARAMETER") authUser: Unit) {
        showPasswordError(R.string.login_failed)
    }

    private fun onShowEmailDialog(@Suppress("UNUSED_PARAMETER") event: Unit) {
        // Reuses the cached verifier if there is one and passes a new callback on each start.
        emailDialog().startVerification(EmailLoginCallback())
    }

    /**
     * An inner class, so it can read the current form fields and the fragment's view model.
     */
    inner class EmailLoginCallback : CaptchaListener {
        override fun onError() = hideKeyboard()

        override fun onNetworkError() = hideKeyboard2()

        /**
         * Email and password are read when the captcha succeeds, not when it started, so edits
         * made in between are sent with the token.
         */
        override fun onSuccess(token: String) =
            screenViewModel.login(getEmail(), getPassword(), token)
    }

    private fun setupListeners(binding: EmailLoginFragmentBinding) {
        binding.forgotPasswordText.setOnClickListener { onLinkClick(it) }
        binding.buttonLogin.setOnSingleTapListener { onLoginButtonClick(it) }
    }

    private fun onLinkClick(v: View) {
        // Read once into a local; a null host makes the link tap a no-op.
        val host = verificationHost
        host?.showVerifySuccess()
    }

    private fun onLoginButtonClick(v: View?) {
        showLoginDialog()
    }

    /**
     * 执行邮箱登录逻辑
     */
    private fun defaultBehavior() {
        // 1. 清空错误
        clearEmailError()
        // Values are read after the error is cleared and are passed unvalidated to the
        // two-argument login.
        val email = getEmail()
        val password = getPassword()
        // 2. 调 ViewModel 触发登录
        viewModel5.login(email, password)
    }

    private fun showLoginDialog() {
        context?.let {
            // defaultBehavior runs only inside this gate; with no context nothing happens.
            ActivityIntents.runUnlessSubscribed(it) {
                this.defaultBehavior()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true even when verificationHost is null, so the back press always counts as
        // handled.
        verificationHost?.run()
        return true
    }

    private fun emailDialog(): CaptchaVerifier {
        // Creates the verifier with requireActivity, so this must only be called while the
        // fragment is attached.
        return emailDialog ?: CaptchaVerifier(requireActivity()).also {
            emailDialog = it
        }
    }


    private fun onToolbarBack(view: View) {
        // The result of onBackPressed is ignored here.
        onBackPressed()
    }

    companion object {
        fun newInstance(): EmailLoginFragment {
            return EmailLoginFragment()
        }
    }
}
