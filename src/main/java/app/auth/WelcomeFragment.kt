/*
 * Shows the entry screen of the auth flow and picks a sign-up or a log-in layout from isReady. In
 * debug or test mode it also shows settings for certificate pinning and the server URL. The view
 * binding lives from onCreateView to onDestroyView, and initViews returns early without it. Log-in
 * taps ask the view model for login types, whose result comes back through observeData to
 * showLoginTypes. Sign-up taps move the verification host to page 1. Status bar colour and
 * appearance are set while the screen shows and reset when it goes.
 */
package app.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics2.logEvent
import app.binding.ToastViewDeleteAccountBinding
import app.binding.WelcomeBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.dialog.ServerSettingsDialog
import app.lifecycle.ServerConfig
import app.prefs.getCacheStore
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.ViewModelFactory
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import app.ui.util.KeyboardUtils
import com.evvezo.android.h2syncapp.R

class WelcomeFragment : SocialLoginFragment() {

    /**
     * The screen name uses the same flag that picks the layout: "Welcome" for the sign-up layout
     * and "Welcome_Back" for the log-in one.
     */
    override fun getScreenName(): String = if (isReady) "Welcome" else "Welcome_Back"

    private val viewModel6 by viewModels<LoginViewModel> {
        ViewModelFactory(requireContext())
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so callers reach it through ?. or an early
     * return.
     */
    private var binding: WelcomeBinding? = null

    companion object {
        fun create(): WelcomeFragment = WelcomeFragment()
    }

    override val screenViewModel: LoginViewModel
        get() = viewModel6


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = WelcomeBinding.inflate(inflater, container, false)
        // Every time the view is created, including on return from the back stack, logout is
        // called on the screen view model.
        screenViewModel.logout()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the status bar appearance that initViews set to true.
        WindowInsetsApplier.setStatusBarAppearance(requireActivity().window, false)
        binding = null
    }

    override fun initViews() {
        val binding = binding ?: return

        WindowInsetsApplier.setStatusBarAppearance(requireActivity().window, true)
        WindowInsetsApplier.applyVerticalInsets(binding.contentLayout, false)

        if (isReady) {
            setupSignUpLayout(binding)
        } else {
            setupLoginLayout(binding)
        }

        setupServerUrl()
        setupCertificatePinning()

        // newRegister is a one-shot flag, so the toast shows once and a recreated view does not
        // repeat it.
        if (authViewModel.newRegister) {
            showToast()
            authViewModel.newRegister = false
        }
    }

    override fun observeData() {
        super.observeData()

        // Both observers are bound to viewLifecycleOwner, so they stop with the view and register
        // again on each new view.
        screenViewModel.let { model ->
            model.observeLoginTypes().observe(viewLifecycleOwner, EventObserver { result ->
                showLoginTypes(result, false)
            })
            // Any auth event opens sign-up, and its payload is not used.
            model.observeAuthEvent().observe(viewLifecycleOwner, EventObserver { result ->
                openSignUp()
            })
        }
    }

    private fun setupLoginLayout(binding: WelcomeBinding) = with(binding) {
        buttonLogin.setText(R.string.log_in)
        buttonLogin.setOnSingleTapListener {
            screenViewModel.loadLoginTypes()
            logEvent("tap_login")
        }
        textAnotherWay.text = context?.getString(R.string.do_not_have_account_sign_up)?.toSpannedHtml()
        // Page 1 of the verification host is the sign-up target, the same page the sign-up
        // layout's main button opens.
        textAnotherWay.setOnSingleTapListener { verificationHost?.showPage(1);logEvent("tap_dont_have_account");}
    }

    /**
     * This mirrors setupLoginLayout with the roles swapped: the main button opens sign-up, and the
     * secondary text loads login types.
     */
    private fun setupSignUpLayout(binding: WelcomeBinding) = with(binding) {
        buttonLogin.setText(R.string.welcome_sign_up)
        buttonLogin.setOnSingleTapListener { verificationHost?.showPage(1);logEvent("tap_sign_up") }
        textAnotherWay.text = context?.getString(R.string.already_have_account_log_in)?.toSpannedHtml()
        textAnotherWay.setOnSingleTapListener {
            screenViewModel.loadLoginTypes()
            logEvent("tap_already_have_account")
        }
    }

    /**
     * Sets up the certificate pinning section if in debug mode.
     */
    private fun setupCertificatePinning() {
        // In any other mode the section stays as the layout leaves it.
        if (!ServerConfig.isDebugMode()) return

        binding?.textCertificateSettings?.let { textView ->
            textView.showWithTransition()
            updatePinningText(textView)
            textView.setOnClickListener { showCertificatePinningDialog() }
        }
    }

    /**
     * Sets up the server URL section if in test mode.
     */
    private fun setupServerUrl() {
        if (!ServerConfig.isTestMode()) return

        val storedUrl = ServerConfig.instance.storedDevServerUrl
        binding?.textServerUrl?.let { textView ->
            textView.showWithTransition()
            // If no dev server URL is stored, a placeholder label shows instead.
            textView.text = storedUrl.ifEmpty { "Server url setting" }
            textView.setOnClickListener { showServerUrlDialog() }
        }
    }

    /**
     * Shows a dialog for certificate pinning settings.
     */
    private fun showCertificatePinningDialog() {
        context?.let {
            ServerSettingsDialog(it).showCertificatePinningDialog { isChecked ->
                it.getCacheStore().setCertificatePinningEnabled(isChecked)
                // After the toggle is saved, the label is redrawn and the verification host is
                // asked to show its resend state.
                binding?.textCertificateSettings?.let { updatePinningText(it) }
                verificationHost?.showResendState()
            }
        }
    }

    /**
     * Displays a toast message with a custom layout.
     */
    private fun showToast() {
        Toast(context).apply {
            val toastView = ToastViewDeleteAccountBinding.inflate(LayoutInflater.from(context))
            view = toastView.root
            duration = Toast.LENGTH_LONG
            show()
        }
    }

    /**
     * Shows a dialog for server URL settings.
     */
    private fun showServerUrlDialog() {
        context?.let {
            ServerSettingsDialog(it).showServerUrlDialog(ServerConfig.instance.storedDevServerUrl) { newUrl ->
                it.getCacheStore().setAlphaManualUrl(newUrl)
                // The label shows the new URL directly and does not read it back from
                // ServerConfig.
                binding?.textServerUrl?.text = newUrl
            }
        }
    }

    private fun updatePinningText(textView: TextView) {
        // The pinning flag is read from the cache store each time, so the text and colour follow
        // the saved value: ON with a blue background, OFF with red.
        textView.text = "Certificate Pinning: ${if (textView.context.getCacheStore().isCertificatePinningEnabled) "ON" else "OFF"}"
        textView.setBackgroundResource(
            if (textView.context.getCacheStore().isCertificatePinningEnabled) R.drawable.selector_blue_solid_button
            else R.drawable.selector_red_solid_button
        )
    }

    override fun onStart() {
        super.onStart()
        // The welcome colour is applied on every start, and onStop sets primary green back.
        KeyboardUtils.setStatusBarColor(activity, R.color.welcome_toolbar)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onBackPressed(): Boolean {
        // Back closes the whole activity instead of going to an earlier fragment, and returning
        // true marks the press as handled.
        activity?.finish()
        return true
    }
}
