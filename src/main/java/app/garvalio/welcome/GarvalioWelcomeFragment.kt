/*
 * Shows a welcome screen opened with a deep-link code, and turns a tap on its sign-up button into
 * an onboarding lookup for a user who is not signed in. The code given to newInstance travels in
 * the fragment arguments and is read back in passDeepLinkCode. From there it is handed to
 * GarvalioViewModel, whose events can start an SMS send on EnterPhoneNumberViewModel. That model's
 * loading state, SMS results and error codes then come back through LiveData observers. The
 * binding lives only between onCreateView and onDestroyView, and the status bar is restyled on
 * entry and restored on leaving.
 */
package app.garvalio.welcome

import app.analytics2.logEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.BaseLoginFragment
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.files3.ActivityIntents
import app.binding.WelcomeBinding
import app.dialog.CommonDialogs
import app.common2.EventObserver
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import flow.FlowObserver
import app.garvalio.viewmodel.GarvalioViewModel
import kotlinx.coroutines.launch
import app.login.viewmodel.EnterPhoneNumberViewModel
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.ViewModelFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.KeyboardUtils
import verification2.VerificationEvent

class GarvalioWelcomeFragment : BaseLoginFragment() {
    override val screenViewModel: LoginViewModel by viewModels { ViewModelFactory(requireContext()) }

    /**
     * Non-null only between onCreateView and onDestroyView, and initViews returns early when it is
     * null.
     */
    private var binding: WelcomeBinding? = null

    private val garvalioViewModel: GarvalioViewModel by viewModel()
    private val welcomeViewModel: EnterPhoneNumberViewModel by viewModel()

    override fun getScreenName(): String = "Welcome_Garvalio"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WelcomeBinding.inflate(inflater, container, false)
        // Calls logout on the login model every time the view is built, including when the
        // fragment comes back from the back stack.
        screenViewModel.logout()

        return binding!!.root
    }

    override fun initViews() {
        val binding = binding ?: return

        val window = requireActivity().window
        WindowInsetsApplier.setStatusBarAppearance(window, isLight = true)

        WindowInsetsApplier.applyVerticalInsets(binding.contentLayout, false)

        // Replaces the button's text with the sign-up label and hides the alternative-way text, so
        // the deep-link lookup is the only action offered.
        binding.buttonLogin.setText(R.string.welcome_sign_up)
        binding.buttonLogin.setOnSingleTapListener { view ->
            onLoginClick(view)
        }
        binding.textAnotherWay.hideWithTransition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val requireActivity = requireActivity()
        val window = requireActivity.window

        // Undoes the light status bar set in initViews before the binding is dropped.
        WindowInsetsApplier.setStatusBarAppearance(window, isLight = false)

        binding = null
    }

    override fun observeData() {
        super.observeData()

        // Loading from this model and from garvalioViewModel both drive the same showLoading and
        // hideLoading calls.
        welcomeViewModel.loading.observe(viewLifecycleOwner) { onShowLoadingChanged(it) }
        welcomeViewModel.smsErrorLive.observe(viewLifecycleOwner, EventObserver {
            onPhoneNumberChanged(it)
        })
        welcomeViewModel.errorCodeLive.observe(viewLifecycleOwner, EventObserver {
            onErrorCodeChanged(it)
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on start, with a new FlowObserver each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val flowObserver = FlowObserver(this, this@GarvalioWelcomeFragment)
                flowObserver.observeFlowOf(garvalioViewModel.loading) { ldg ->
                    if (ldg) showLoading() else hideLoading()
                }
                flowObserver.observeFlowOf(garvalioViewModel.events) { event ->
                    when (event) {
                        is VerificationEvent.SendSMS -> {
                            welcomeViewModel.sendSms(event.phoneNumber, false)
                        }
                        is VerificationEvent.ToEnterPhoneNumber -> {
                            verificationHost?.hideProgress()
                        }
                        is VerificationEvent.ShowServerError -> {
                            hideKeyboard()
                        }
                        // Sent only for a signed-in user's link, never to this welcome screen.
                        is VerificationEvent.ShowInvitationCodeInput -> Unit
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the welcome colour applies only while the fragment is visible and
        // primary_green is restored afterwards.
        KeyboardUtils.setStatusBarColor(activity, R.color.welcome_toolbar)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onBackPressed(): Boolean {
        // Back finishes the whole activity instead of popping this fragment, and returning true
        // reports the press as handled.
        activity?.finish()
        return true
    }

    private fun onLoginClick(view: View) {
        processDeepLink()
    }

    private fun processDeepLink() {
        val context = context ?: return
        // The lookup is passed as a block, and ActivityIntents.runUnlessSubscribed decides whether
        // it runs.
        ActivityIntents.runUnlessSubscribed(context) {
            passDeepLinkCode()
        }
    }

    private fun passDeepLinkCode() {
        // A missing argument, for instance when the fragment was not created through newInstance,
        // still triggers the lookup, with an empty code.
        val deepLinkCode = arguments?.getString(ARGUMENT_GARVALIO_DEEP_LINK_CODE) ?: ""
        garvalioViewModel.fetchOnboardInfoForNotLoggedIn(deepLinkCode)
    }

    private fun onShowLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun onPhoneNumberChanged(phoneNumber: String) {
        // The string from smsErrorLive is stored as the request id before progress is shown.
        authViewModel.requestId = phoneNumber
        sendVerificationCode()
    }

    private fun onErrorCodeChanged(code: Int) {
        showError(code)
    }

    private fun showError(code: Int) {
        val context = context ?: return
        val dialogs = CommonDialogs(context)
        // Maps server codes to dialogs: -125 falls into the shared branch and shows
        // showSmsCannotSend, and an unlisted code such as -1 shows no dialog and only hides the
        // keyboard.
        when (code) {
            -101 -> {
                dialogs.showInvalidPhoneFormat()
            }
            -99 -> {
                dialogs.showMobileNumberExists()
            }
            -999, -125, -208 -> {
                dialogs.showSmsCannotSend()
            }
            -209 -> {
                dialogs.showSmsLocked()
            }
            else -> hideKeyboard()
        }
    }

    private fun sendVerificationCode() {
        // Progress appears only if a verification host is attached, but the event is logged either
        // way.
        verificationHost?.showProgress()
        "sends_verification_code".logEvent()
    }

    companion object {
        private const val ARGUMENT_GARVALIO_DEEP_LINK_CODE = "argument_garvalio_deep_link_code"

        fun newInstance(code: String): GarvalioWelcomeFragment {
            val fragment = GarvalioWelcomeFragment()
            // Keeping the code in arguments rather than a field lets it survive the fragment being
            // recreated by the framework.
            fragment.arguments = bundleOf(ARGUMENT_GARVALIO_DEEP_LINK_CODE to code)
            return fragment
        }
    }
}
