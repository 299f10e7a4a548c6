/*
 * Asks the user whether they have an invitation code and, if they do, lets them enter it and
 * submit it for checking. In onAttach the fragment finds its host activity, and in onCreateView
 * the host supplies the InvitationCodeViewModel. onViewCreated then wires the toolbar and radio
 * group, subscribes to the view model's LiveData streams on the view lifecycle, and requests a
 * prefilled code. A submitted code goes to the view model, and its loading, error, payment and
 * invitation results come back through those streams. They drive a progress dialog, an inline
 * error, a retry dialog or navigation on the host. Answering no skips straight to the host's
 * progress step.
 */
package app.onboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.RadioGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.auth2.ErrorMessageMapper
import app.billing.model.PaymentClinic
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.binding.InvitationCodeQuestionBinding as InvitationCodeBinding
import invitation.dialogs.InvitationDialogs
import invitation.viewmodel.InvitationCodeViewModel
import app.common2.EventObserver
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import com.h2.partner.model.data.Invitation
import com.evvezo.android.h2syncapp.R
import partner.invite.ui.InvitationScreen
import watcher.SimpleTextWatcher
import base.AnimationProvider
import base.BaseFragment
import app.files3.NetworkMonitor

@StabilityInferred(parameters = 0)
class InvitationCodeFragment : BaseFragment() {

    companion object {

        fun newInstance() = InvitationCodeFragment()
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is cleared afterwards so
     * the fragment keeps no views once they are destroyed.
     */
    private var _binding: InvitationCodeBinding? = null

    private var progressDialog: CustomProgressDialog? = null

    private var host: InvitationScreen? = null

    /**
     * Throws outside that window, so callbacks that can fire late, such as the observers and the
     * text watcher, use _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    /**
     * Stays null when the host does not provide a view model; every call on it is then skipped
     * through safe calls.
     */
    private var viewModel: InvitationCodeViewModel? = null

    override fun getScreenName() = "Personalization_Invitation_code"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves host null instead of throwing when the activity is not an
        // InvitationScreen, which turns all host navigation into no-ops.
        host = context as? InvitationScreen
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the provider's animation of kind 1 for both enter and exit when it returns one;
        // otherwise falls back to the default animation.
        context?.let { context ->
            AnimationProvider.getInstance().createAnimation(context, 1, enter)?.also { animation ->
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InvitationCodeBinding.inflate(inflater, container, false)
        // Comes from the host rather than being created here, so it needs onAttach to have found
        // the host first.
        viewModel = host?.obtainViewModel(InvitationCodeViewModel::class.java)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {
            // Pads the app bar and the next button so they clear the system bars.
            WindowInsetsApplier.applyScaffoldInsets(toolbar.appbarLayout, bottomControls = buttonNext)
            setupToolbar(binding)
            setupListeners(binding)
        }
        observeViewModel()
        // The prefill is requested after the observers are registered, and its result arrives
        // through prefillCode into updateInputState.
        viewModel?.loadPrefillCode()
    }


    /**
     * Always consumes back and lets the host decide where to go.
     */
    override fun onBackPressed(): Boolean {
        host?.navigateBack()
        return true
    }

    private fun setupToolbar(binding: InvitationCodeBinding) {
        val toolbar = binding.toolbar.toolbar
        ToolbarBuilder.FACTORY.create(toolbar)
            .setTitleRes(R.string.onboarding_personalization)
            .setTitleStyle(R.style.Toolbar_Title).setNavigationAction(R.drawable.ic_arrow_back) {
                onBackPressed()
            }
    }

    private fun setupListeners(binding: InvitationCodeBinding) {
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onAnswerChanged(binding, group, checkedId)
        }
        // The next button starts disabled until an answer is chosen.
        binding.buttonNext.isEnabled = false
        binding.buttonNext.setOnClickListener { onNextClick(it) }
    }

    private fun onAnswerChanged(binding: InvitationCodeBinding, group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio_button_no -> showNoInvitationCode(binding)
            R.id.radio_button_yes -> showInvitationCodeInput(binding)
        }
    }

    private fun onNextClick(view: View) {
        onNextButtonClicked()
        trackNextTap()
    }

    /**
     * False when nothing is selected, when "no" is selected, or when the view is gone.
     */
    private val isYesSelected: Boolean
        get() {
            return _binding?.radioGroup?.checkedRadioButtonId == R.id.radio_button_yes
        }

    private fun observeViewModel() {
        viewModel?.run {
            // The loading and prefillCode streams are plain values wrapped in FunctionObserver;
            // the others are wrapped in EventObserver.
            loading.observe(viewLifecycleOwner, FunctionObserver { handleLoading(it) })
            statementContent.observe(
                viewLifecycleOwner, EventObserver(this@InvitationCodeFragment::showDialogMessage)
            )
            errorCode.observe(
                viewLifecycleOwner, EventObserver(this@InvitationCodeFragment::showErrorCode)
            )
            confirmPaymentRequired.observe(
                viewLifecycleOwner, EventObserver(this@InvitationCodeFragment::onPaymentUnavailable)
            )
            invitationWithCode.observe(
                viewLifecycleOwner, EventObserver(
                    this@InvitationCodeFragment::onInvitationVerified
                )
            )
            invitationReady.observe(
                viewLifecycleOwner, EventObserver(this@InvitationCodeFragment::onInvitationAccepted)
            )

            prefillCode.observe(
                viewLifecycleOwner, FunctionObserver(this@InvitationCodeFragment::updateInputState)
            )
        }
    }

    private fun onInvitationAccepted(invitation: Invitation) {
        host?.showInvitation(invitation)
    }

    /**
     * Checking "yes" first fires the radio listener, which reveals the field and installs its
     * filters before the text is set. The prefilled code is therefore upper-cased and stripped of
     * whitespace too. An empty code only unchecks "yes" and clears the field.
     */
    private fun updateInputState(code: String) {
        _binding?.radioButtonYes?.isChecked = code.isNotEmpty()
        _binding?.editInvitationCode?.setText(code)
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    private fun showDialogMessage(message: String) {
        showErrorDialog(message)
    }

    private fun showErrorCode(errorCode: Int) {
        // A result of 0 means no specific message, so the generic server error is shown; any other
        // value is used as the string resource.
        ErrorMessageMapper.getMessageRes(errorCode).let { networkErrorMessage ->
            _binding?.textErrorMessage?.apply {
                setText(
                    if (networkErrorMessage == 0) R.string.general_server_error_dialog
                    else networkErrorMessage
                )
                showWithTransition(this)
            }
            // Puts focus and the keyboard back on the field so the user can correct the code.
            _binding?.editInvitationCode?.run {
                requestFocus()
                KeyboardUtils.showKeyboard(this, requireActivity())
            }
        }
    }

    /**
     * The Unit payload carries nothing; the event itself is the signal.
     */
    private fun onPaymentUnavailable(unit: Unit) {
        showPaymentUnavailable()
    }

    /**
     * When a clinic comes with the invitation the host shows both; otherwise it shows the
     * invitation alone.
     */
    private fun onInvitationVerified(result: Pair<Invitation, PaymentClinic?>) {
        val clinic = result.second
        if (clinic != null) host?.showInvitationWithClinic(result.first, clinic)
        else host?.showInvitation(result.first)
    }

    /**
     * Handles three cases. "Yes" while offline shows the no-internet message and sends nothing.
     * "Yes" while online hides the keyboard and old error, then submits. "No" hides the keyboard
     * and moves the host to its progress step.
     */
    private fun onNextButtonClicked() {
        if (isYesSelected && NetworkMonitor.instance.isDisconnected) {
            //点击按钮没网络了
            showNoInternetError()
        } else if (isYesSelected) {
            KeyboardUtils.hideKeyboard(activity)
            _binding?.textErrorMessage?.run(::hideWithTransition)
            // If the binding or text is gone, orEmpty submits an empty string.
            viewModel?.submitCode(_binding?.editInvitationCode?.text?.toString().orEmpty())
        } else {
            KeyboardUtils.hideKeyboard(activity)
            host?.showProgress()
        }
    }

    private fun trackNextTap() {
        // Records "no" whenever "yes" is not the checked button.
        val value = if (isYesSelected) "yes" else "no"
        logEventWithParams(
            "tap_invitation_code_next", bundleOf("invitation_code_next" to value)
        )
    }

    private fun showNoInvitationCode(binding: InvitationCodeBinding) {
        KeyboardUtils.hideKeyboard(activity)
        binding.editInvitationCode.run(::hideWithTransition)
        binding.textErrorMessage.run(::hideWithTransition)
        // "No" has nothing to type, so next is enabled at once.
        binding.buttonNext.isEnabled = true
    }

    private fun showInvitationCodeInput(binding: InvitationCodeBinding) {
        binding.editInvitationCode.run {
            showWithTransition(this)
            requestFocus()
            // Each choice of "yes" replaces the filters: input is upper-cased and whitespace is
            // stripped.
            filters = arrayOf(
                InputFilter.AllCaps(), FilterWhiteSpace()
            )
            addTextChangedListener(object : SimpleTextWatcher() {

                override fun afterTextChanged(c: Editable?) {
                    // Next is enabled only while "yes" is selected and the field holds at least
                    // one character.
                    _binding?.buttonNext?.isEnabled = (isYesSelected && c?.isNotEmpty() == true)
                }

                override fun onTextChanged(c: CharSequence?, st: Int, be: Int, coun: Int) {
                    // Any edit hides an error left from the previous attempt.
                    _binding?.textErrorMessage?.run(::hideWithTransition)
                }
            })
            KeyboardUtils.showKeyboard(this, requireActivity())
        }
        binding.textErrorMessage.run(::hideWithTransition)
        // Matches the button to the text already in the field; for example, switching back to
        // "yes" with "AB12" still typed enables next at once.
        binding.buttonNext.isEnabled = binding.editInvitationCode.text?.isNotEmpty() == true
    }

    /**
     * Returns null to accept the input unchanged when it has no whitespace. Otherwise it returns
     * the start-to-end slice with every whitespace run removed, so pasting "AB 12" inserts "AB12".
     * The whitespace test scans the whole source, while the replacement uses only the slice.
     */
    private inner class FilterWhiteSpace : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var filteredString: String? = null
            if (source?.contains("\\s+".toRegex()) == true) {
                filteredString = source.subSequence(start, end).toString().replace("\\s+".toRegex(), "")
            }
            return filteredString
        }
    }

    private fun showNoInternetError() {
        _binding?.textErrorMessage?.run {
            setText(R.string.general_need_internet_dialog)
            showWithTransition(this)
        }
    }

    /**
     * Dropping the reference makes the next showLoading build a fresh dialog.
     */
    private fun dismissLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun showErrorDialog(message: String) {
        context?.let {
            // The dialog's retry action asks the view model to run the invitation check again.
            InvitationDialogs(it).showInvitationDialog(message, ::onErrorDialogRetry)
        }
    }

    private fun showLoading() {
        // Creates the dialog lazily and reuses it while loading continues; without a context
        // nothing is created or shown.
        if (progressDialog == null) {
            context?.also {
                progressDialog = CustomProgressDialog(it).apply {
                    setMessage(getString(R.string.loading))
                }
            }
        }
        progressDialog?.show()
    }

    private fun onErrorDialogRetry() {
        viewModel?.retryCheckInvitation()
    }

    private fun showPaymentUnavailable() {
        // Reports the unavailable payment service inline in the same error text as other failures.
        _binding?.textErrorMessage?.run {
            setText(R.string.payment_service_not_enable)
            showWithTransition(this)
        }
    }
}
