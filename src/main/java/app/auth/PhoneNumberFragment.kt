/*
 * Runs the phone-number step of sign-in: it shows a phone field, a country picker and a send-SMS
 * button, and sends every edit and click to an EnterPhoneNumberViewModel scoped to this fragment.
 * The view model answers through LiveData, which this fragment turns into button state, field
 * errors, a loading dialog and error dialogs. When the view model posts a value on smsErrorLive,
 * that string is stored as requestId on a LaunchFlowViewModel shared with the activity, and the
 * host is asked to show progress. The host activity is reached only through the BaseView listener
 * captured in onAttach and is then cast to AccountNavigator or Callback2 as needed.
 */
package app.auth

import accessibility.setFontSizeAccessibility
import contract.AccountNavigator
import app.analytics2.logEvent
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.consent3.CountryCodeItem
import app.customview.CustomProgressDialog
import app.binding.EnterPhoneNumberBinding
import app.dialog.CommonDialogs
import app.dialog.CountryCodeDialog
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import app.ui.util.KeyboardUtils.hideKeyboard as keyboardHide
import app.ui.util.KeyboardUtils.showKeyboard as keyboardShowOnceAllowed
import verification.BaseView
import app.navigation2.Callback2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth3.PhoneInfo
import app.files3.ActivityIntents
import app.files3.NetworkMonitor
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import app.util.TextFormatter
import app.login.viewmodel.EnterPhoneNumberViewModel
import app.login.viewmodel.LaunchFlowViewModel
import app.login.viewmodel.ViewModelFactory
import watcher.SimpleTextWatcher

@StabilityInferred(parameters = 0)
class PhoneNumberFragment : BaseFragment() {

    /**
     * Null when the host context does not implement BaseView, which also makes getHostNavigator
     * and getHostBackHandler return null.
     */
    private var listener: BaseView? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding?. call after the view is
     * gone does nothing.
     */
    private var binding: EnterPhoneNumberBinding? = null
    /**
     * Created on demand by showLoading and dropped by hideLoading, so at most one dialog is held
     * at a time.
     */
    private var loadingDialog: CustomProgressDialog? = null

    /**
     * Scoped to the activity, so other screens of the same activity see the requestId set here;
     * the factory calls requireContext, so first access must come after attach.
     */
    private val phoneViewModel by activityViewModels<LaunchFlowViewModel> {
        createViewModelFactory()
    }
    private val sendCodeViewModel: EnterPhoneNumberViewModel by viewModel()

    override fun getScreenName(): String = SCREEN_NAME

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? BaseView
    }

    /**
     * Uses the provider's animation with type 1 when there is a context and the provider returns
     * one; otherwise it falls back to the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { animation ->
                    return animation
                }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: EnterPhoneNumberBinding = EnterPhoneNumberBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hiding the loading dialog here keeps it from outliving the view it reports on.
        activity?.let { keyboardHide(it) }
        hideLoading()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyScaffoldInsets(
                toolbar.appbarLayout,
                bottomControls = buttonSendSms
            )
            setupToolbar(this)
            setupListeners(this)
            setupInputViews(this)

            activity?.let {
                keyboardShowOnceAllowed(editPhoneNumber, it)
            }
        }

        // Observers are attached before confirmPhoneNumber is called, and they are tied to
        // viewLifecycleOwner so they stop with the view.
        observeViewModel()
        sendCodeViewModel.confirmPhoneNumber()
    }

    private fun setupInputViews(binding: EnterPhoneNumberBinding) {
        binding.editPhoneNumber.setFontSizeAccessibility(context)
        binding.buttonSendSms.setFontSizeAccessibility(context)
    }

    /**
     * Setup Toolbar.
     *
     * @param binding [EnterPhoneNumberBinding].
     */
    private fun setupToolbar(binding: EnterPhoneNumberBinding) {
        val toolbar = binding.toolbar.toolbar
        ToolbarBuilder(toolbar)
            .setTitleRes(R.string.mobile_phone)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    /**
     * Observe sendCodeViewModel changes.
     */
    private fun observeViewModel() {
        sendCodeViewModel.apply {
            loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
            validPhone.observe(viewLifecycleOwner) { onButtonEnabledChanged(it) }
            invalidPhone.observe(viewLifecycleOwner) { onPhoneErrorChanged(it) }
            // EventObserver wraps the three event streams, while loading, validPhone and
            // invalidPhone are observed as plain state.
            phoneNumberStateLive.observe(viewLifecycleOwner, EventObserver { phoneInfo -> onPhoneInfoChanged(phoneInfo) })
            smsErrorLive.observe(viewLifecycleOwner, EventObserver { phoneNumber -> onPhoneNumberChanged(phoneNumber) })
            errorCodeLive.observe(viewLifecycleOwner, EventObserver { onErrorCodeChanged(it) })
        }
    }

    private fun onErrorCodeChanged(it: Int) {
        showErrorForCode(it)
    }

    /**
     * Change loading state.
     *
     * @param loading display loading indicator when true.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Enable submit button when the phone number is valid.
     *
     * @param validPhone phone is valid.
     */
    private fun onButtonEnabledChanged(validPhone: Boolean) {
        setNextButtonEnabled(validPhone)
    }

    /**
     * On phone error changed.
     *
     * @param invalidPhone phone is invalid.
     */
    private fun onPhoneErrorChanged(invalidPhone: Boolean) {
        if (invalidPhone) {
            showPhoneError()
        } else {
            clearPhoneError()
        }
    }

    /**
     * On phone info updated
     *
     * @param phoneInfo update phone information.
     */
    private fun onPhoneInfoChanged(phoneInfo: PhoneInfo) {
        // phoneType is used as the field's maximum length.
        setPhoneNumberField(phoneInfo.phoneNumber, phoneInfo.phoneContent.phoneType)
        setCountryName(phoneInfo.phoneContent.labelRes)
    }

    /**
     * Store the phone number as request id and continue.
     *
     * @param response phone number.
     */
    private fun onPhoneNumberChanged(response: String) {
        phoneViewModel.requestId = response
        sendVerificationCode()
    }

    private fun clearPhoneError() {
        binding?.apply {
            layoutTextInput.apply {
                isErrorEnabled = false
            }
        }
    }

    private fun setCountryName(@StringRes countryNameWithCodeStringRes: Int) {
        binding?.textCountryCode?.apply {
            text = context.getString(countryNameWithCodeStringRes)
        }
    }

    private fun setPhoneNumberField(phoneNumber: String, maxLength: Int) {
        binding?.editPhoneNumber?.apply {
            // The length filter is set before setText, so a longer number is cut to maxLength;
            // setText also fires phoneTextWatcher and so validatePhone.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
            setText(phoneNumber)
            // Keeps the cursor inside the filtered text: a 13-digit number with maxLength 10 is
            // cut to 10 characters and the cursor goes to 10, not 13.
            setSelection(phoneNumber.length.coerceAtMost(maxLength))
        }
    }

    private fun setNextButtonEnabled(isEnable: Boolean) {
        binding?.buttonSendSms?.apply {
            isEnabled = isEnable
        }
    }

    private fun setupListeners(binding: EnterPhoneNumberBinding) {
        binding.textCountryCode.setOnClickListener { onCountryPickerClick(it) }
        binding.buttonSendSms.setOnSingleTapListener { onSendSmsClick(it) }

        binding.textCustomerService.apply {
            text = TextFormatter.fromHtml(
                context.getString(R.string.need_support_contact_us)
            )
            setOnClickListener { onSupportClick(it) }
        }

        // Added only once per view, in onViewCreated through setupListeners; the watcher object
        // lives as long as the fragment.
        binding.editPhoneNumber.addTextChangedListener(phoneTextWatcher)
    }

    /**
     * Built as a property when the fragment is constructed, so it already exists when
     * setupListeners registers it.
     */
    private val phoneTextWatcher = object : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable?) {
            // Validates the whole current text on every change; the result comes back through
            // validPhone and invalidPhone.
            sendCodeViewModel.validatePhone(s.toString())
        }
    }

    /**
     * Show country picker dialog.
     *
     * @param view [View]
     */
    private fun onCountryPickerClick(view: View) {
        showCountryPicker()
    }

    /**
     * Handle sms sending.
     *
     * @param view [View]
     */
    private fun onSendSmsClick(view: View) {
        // With no connection nothing is sent, and hideKeyboard shows the need-internet dialog
        // instead.
        if (NetworkMonitor.instance.isConnected) {
            // Tells the view model whether the host implements AccountNavigator.
            sendCodeViewModel.sendSmsForBinding(getHostNavigator() != null)
        } else {
            hideKeyboard()
        }
    }

    /**
     * Show loading indicator.
     */
    private fun showLoading() {
        // Reuses the existing dialog; if there is no context, nothing is created and the
        // showDialog call below does nothing.
        if (loadingDialog == null) {
            context?.also {
                loadingDialog = CustomProgressDialog(it).also { dialog ->
                    dialog.setMessage(it.getString(R.string.loading))
                }
            }
        }

        loadingDialog?.showDialog(false)
    }

    /**
     * Hide loading indicator.
     */
    private fun hideLoading() {
        loadingDialog?.dismiss()
        // Cleared after dismiss so the next showLoading builds a fresh dialog.
        loadingDialog = null
    }

    /**
     * Handle support message.
     *
     * @param view [View]
     */
    private fun onSupportClick(view: View) {
        activity?.let {
            ActivityIntents.showMessageDialogWithDefaults(it)
        }
    }

    /**
     * Creates view model factory.
     *
     * @return [ViewModelFactory]
     */
    private fun createViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(requireContext())
    }

    private fun hideKeyboard() {
        context?.let {
            ErrorDialogs.showNeedInternetOk(it)
        }
    }

    /**
     * Show country picker dialog.
     */
    private fun showCountryPicker() {
        context?.let {
            CountryCodeDialog(it, object : CountryCodeDialog.OnCountrySelectedListener {
                override fun onCountryCodeSelected(countryCodeItem: CountryCodeItem) {
                    // Only the country type is passed on; the new label and field limits come back
                    // through phoneNumberStateLive.
                    sendCodeViewModel.selectCountry(countryCodeItem.countryType)
                }
            }).show()
        }
    }

    /**
     * Turn on phone error.
     */
    private fun showPhoneError() {
        binding?.apply {
            layoutTextInput.apply {
                isErrorEnabled = true
                error = context.getString(R.string.invalid_mobile_phone_number_format)
            }
        }
    }

    /**
     * Show error dialog for the given server error code.
     */
    private fun showErrorForCode(errorCode: Int) {
        context?.let { context ->
            val dialogs = CommonDialogs(context)
            // -999 and -125 show the same dialog as -208, and any code not listed falls back to
            // the generic server-error dialog.
            when (errorCode) {
                -999,
                -125 -> dialogs.showSmsCannotSend()
                -101 -> dialogs.showInvalidPhoneFormat()
                -99 -> dialogs.showMobileNumberExists()
                -209 -> dialogs.showSmsLocked()
                -208 -> dialogs.showSmsCannotSend()
                else ->{
                    ErrorDialogs.showServerError(context)
                }
            }
        }
    }

    /**
     * Notify the host and log the verification code event.
     */
    private fun sendVerificationCode() {
        // Does nothing but log the event when the host does not implement BaseView.
        listener.apply {
            this?.showProgress()
        }
        logEvent(EVENT_SENDS_VERIFICATION_CODE)
    }


    private fun getHostNavigator(): AccountNavigator? {
        return listener as? AccountNavigator
    }

    private fun getHostBackHandler(): Callback2? {
        return listener as? Callback2
    }

    /**
     * Clears the shared requestId first so a later step does not reuse it, then always reports the
     * back press as handled.
     */
    override fun onBackPressed(): Boolean {
        phoneViewModel.requestId = ""
        // Runs the Callback2 host; the AccountNavigator host is run only when that result is null,
        // which includes the case where the host is not a Callback2.
        getHostBackHandler()?.run() ?: getHostNavigator()?.run()
        return true
    }

    companion object {
        private const val SCREEN_NAME = "Phone_Number"
        const val EVENT_SENDS_VERIFICATION_CODE = "sends_verification_code"

        /**
         * Takes no arguments; the view models supply all starting state.
         */
        fun create(): PhoneNumberFragment = PhoneNumberFragment()
    }
}
