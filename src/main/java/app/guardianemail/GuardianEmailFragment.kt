/*
 * Lets the user enter a guardian's email address, check it and submit it to
 * GuardianEmailViewModel, with the shared consent profile supplied by SharedSyncingViewModel.
 * Typing enables the send button and clears any error. Tapping send checks the network, takes the
 * current sync callback and passes it to submitEmail, which validates the input, writes the email
 * into the profile and calls sendEmail. The view model answers through three observed streams: a
 * result message, a sent event and a loading flag. These drive the host's ViewContract callbacks,
 * a dialog and a progress dialog. The binding and the loading dialog are the state shared across
 * these steps; both are cleared when the view is destroyed.
 */
package app.guardianemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialog2.SyncDialogs
import app.dialogs.ErrorDialogs
import app.toolbar.ToolbarBuilder
import app.ui.contract.ViewContract
import app.ui.ext.setOnSingleTapListener
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import consent.viewmodel.ConsentViewModelFactory
import consent.viewmodel.GuardianEmailViewModel
import consent3.ConsentStatusEvent
import app.binding.GuardianEmailBinding
import app.files3.NetworkMonitor
import sync.viewmodel.SharedSyncingViewModel
import watcher.SimpleTextWatcher
import validation.EmailValidator

/**
 * ## GuardianEmailFragment
 *
 * Fragment for capturing and submitting a guardian's email address.
 */
@StabilityInferred(parameters = 0)
class GuardianEmailFragment : BaseFragment() {

    // ========================================================================
    // Fields
    // ========================================================================

    private var binding: GuardianEmailBinding? = null

    /**
     * Scoped to the activity, so this fragment reads and changes the same sync callback and
     * consent profile as the activity's other fragments.
     */
    private val consentViewModel: SharedSyncingViewModel by activityViewModels()

    private var loadingDialog: CustomProgressDialog? = null
    /**
     * Set in onAttach; it stays null when the host activity does not implement ViewContract.
     */
    private var listener: ViewContract? = null

    override fun getScreenName(): String {
        return ""
    }

    /**
     * The factory runs lazily, on first access in observeViewModel, so onAttach has already set
     * listener; a host that is not a ViewContract makes the !! throw there.
     */
    private val emailViewModel: GuardianEmailViewModel by viewModels {
        ConsentViewModelFactory(listener!!.getState())
    }

    private fun onDismissRequested() {
        listener?.onRetry()
    }

    companion object FACTORY {
        fun newInstance(): GuardianEmailFragment {
            return GuardianEmailFragment()
        }
    }

    // ========================================================================
    // Lifecycle
    // ========================================================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null instead of throwing, so every later call goes through
        // ?. and is skipped.
        listener = context as? ViewContract
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Without a context, the default animation from the superclass is used.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(
                    it, 1, enter
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val binding = GuardianEmailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root

    }

    override fun onDestroyView() {
        // Runs before binding is cleared, so the progress dialog is dismissed while hideLoading
        // can still reach the send button.
        hideLoading()
        binding = null
        super.onDestroyView()
    }

    // ========================================================================
    // Setup
    // ========================================================================

    /**
     * Applies window insets and sets up the toolbar, the email input and the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply window insets to the app bar and the send button
        binding?.let { without ->
            WindowInsetsApplier.applyScaffoldInsets(without.viewToolbar.appbarLayout, bottomControls = without.buttonSend)
            setupToolbar(without)
            setupEmailInput(without)
        }
        observeViewModel()
    }

    /**
     * Sets up the toolbar with back navigation and title.
     */
    private fun setupToolbar(binding: GuardianEmailBinding) {
        ToolbarBuilder(binding.viewToolbar.toolbar).setTitleStyle(R.style.Toolbar_Title)
                .setTitleRes(R.string.guardian_email_title)
                .setNavigationAction(R.drawable.ic_arrow_back) { listener?.run() }
    }

    /**
     * Sets up email input validation and submit button handling.
     */
    private fun setupEmailInput(binding: GuardianEmailBinding) {

        binding.editEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {

                // The button only requires a non-empty field; format checking waits until
                // submitEmail.
                binding.buttonSend.isEnabled = !s.isNullOrEmpty()
                // An error shown by showInvalidEmailError is cleared on the first edit after it.
                if (binding.layoutEmail.isErrorEnabled) {
                    binding.layoutEmail.isErrorEnabled = false
                }
            }
        })

        binding.buttonSend.setOnSingleTapListener {
            // Without a connection nothing is submitted; only a dialog is shown.
            if (NetworkMonitor.instance.isConnected) {
                // If there is no sync callback, the tap does nothing and shows no message.
                consentViewModel.getSyncCallback()?.also { submitEmail(binding, it) }
            } else {
                context?.let { ErrorDialogs.showNeedInternetOk(it) }

            }
        }
    }

    /**
     * Observes state changes from ViewModels.
     */
    private fun observeViewModel() {
        // The message is stored as the profile's email before the host's onRetry is called through
        // onDismissRequested.
        emailViewModel.resultMessage.observe(viewLifecycleOwner, EventObserver { message ->
            consentViewModel.getSyncCallback()?.consentProfile?.email = message

            onDismissRequested()
        })

        emailViewModel.sentEvent.observe(viewLifecycleOwner, EventObserver { _ ->
            showConfirmDialog()
        })

        // Each loading change opens or closes the progress dialog, which also sets whether the
        // send button is enabled.
        emailViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }
    }

    /**
     * Validates and submits guardian's email to the emailViewModel.
     */
    private fun submitEmail(
            binding: GuardianEmailBinding,
            stateEvent: ConsentStatusEvent
    ) {
        // The text is taken as typed, with no trimming, so surrounding spaces reach
        // EmailValidator.
        val wound = binding.editEmail.text.toString()

        val birthday = stateEvent.consentProfile.birthday

        // A profile with no birthday ends the flow through listener.run before the email is even
        // checked.
        if (birthday == null) {
            listener?.run()
            return
        }

        if (!EmailValidator.isValid(wound)) {
            showInvalidEmailError()
            return
        }

        // The profile is changed in place before sending, so the shared view model holds this
        // email even if sending fails.
        stateEvent.consentProfile.email = wound
        emailViewModel.sendEmail(stateEvent.consentCategory, stateEvent.consentProfile)
    }

    private fun showInvalidEmailError() {
        val layout = binding?.layoutEmail ?: return
        layout.error = layout.context?.getString(R.string.error_msg_invalid_email_format)
        layout.isErrorEnabled = true
    }

    private fun showLoading() {
        context?.let {
            // A new dialog is built on each call, and the field holds the latest one.
            loadingDialog = CustomProgressDialog(it).apply {
                setMessage(getString(R.string.loading))
            }
        }
        loadingDialog?.show()
        // Disabled while loading so the email cannot be sent twice; hideLoading enables it again.
        binding?.buttonSend?.isEnabled = false
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
        // Uses the same rule as the text watcher: an empty field leaves the button disabled, and
        // any text enables it.
        binding?.let { it.buttonSend.isEnabled = !it.editEmail.text.isNullOrEmpty() }
    }

    private fun showConfirmDialog() {
        context?.let {
            // Confirming the dialog calls the host's onSave.
            SyncDialogs(it).showIncompleteConsentError {
                listener?.onSave()
            }
        }
    }

}
