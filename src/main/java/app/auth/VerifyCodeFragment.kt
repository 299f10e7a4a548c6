/*
 * Shows a four-box verification code screen for a phone or email code, with the type read from
 * fragment arguments. initViews sets up SMS auto-retrieval for phone codes, the toolbar, input
 * focus, listeners and the destination note. observeData then connects the view model's streams to
 * the UI and starts verification. One shared text watcher and key listener move focus across the
 * boxes and enable the submit button only when four characters are present. Submit and resend go
 * to the view model with requestId or garvalioResult from authViewModel, and because binding is
 * null after onDestroyView, each UI helper guards it with binding?.let.
 */
package app.auth

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import contract.AccountNavigator
import app.auth3.SmsVerifyCode
import app.auth4.SocialProvider
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.dialog.CommonDialogs
import app.files3.ActivityIntents.runUnlessSubscribed
import app.login.viewmodel.VerifyCodeViewModel
import app.logout.SmsCodeRetriever
import app.navigation2.Callback2
import watcher.SimpleTextWatcher
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import app.util.TextFormatter
import com.h2.login.model.enums.VerifyCodeType
import com.evvezo.android.h2syncapp.R
import app.binding.VerifyCodeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyCodeFragment : BaseLoginFragment() {

    /**
     * Injected through Koin and exposed to the base class as screenViewModel, so both names refer
     * to the same instance.
     */
    private val viewModel: VerifyCodeViewModel by viewModel()

    /**
     * Stays null when the host context does not implement AccountNavigator, which turns the
     * listener?. calls into no-ops.
     */
    private var listener: AccountNavigator? = null

    companion object {
        /**
         * Use this factory: getVerifyCodeType throws when the type argument is absent, and the
         * binding flag falls back to false.
         */
        fun newInstance(verifyCodeType: VerifyCodeType, isBindingFromAccount: Boolean): VerifyCodeFragment {
            return VerifyCodeFragment().apply {
                arguments = bundleOf(
                    "arg_verify_code_type" to verifyCodeType,
                    "arg_is_binding_from_account" to isBindingFromAccount
                )
            }
        }
    }

    override fun getScreenName(): String {
        return "Verification_Code"
    }

    override val screenViewModel: VerifyCodeViewModel
        get() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? AccountNavigator
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: VerifyCodeBinding? = null
    /**
     * Created only for the PHONE type and unregistered in onDestroy.
     */
    private var smsHelper: SmsCodeRetriever? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VerifyCodeBinding.inflate(inflater, container, false)
        // The !! holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        smsHelper?.unregisterReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Always returns true, consuming the back press; a host Callback2 takes priority over the
     * listener's email verification screen.
     */
    override fun onBackPressed(): Boolean {
        val callback = host as? Callback2
        if (callback != null) {
            callback.run()
        } else {
            listener?.showEmailVerification()
        }
        return true
    }

    override fun initViews() {
        val verifyCodeType = getVerifyCodeType()
        if (verifyCodeType == VerifyCodeType.PHONE) {
            // Unregisters any earlier helper before creating a new one, so recreating the view
            // does not stack receivers.
            smsHelper?.unregisterReceiver()
            context?.let {
                smsHelper = SmsCodeRetriever(it, smsListener)
            }
        }

        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = it.toolbar.appbarLayout,
                bottomControls = it.buttonVerifyCode
            )
            setupToolbar(it)
            focusInput(it)
            setupListeners(it)
            showNote(it)
        }
        // Starts only after listeners exist, since a retrieved code fills the boxes through the
        // text watcher.
        smsHelper?.startListening()
    }

    private fun setupToolbar(view: VerifyCodeBinding) {
        val type = getVerifyCodeType()
        ToolbarBuilder(view.toolbar.toolbar)
            .setTitleRes(if (type == VerifyCodeType.PHONE) R.string.verification_code else R.string.sign_up_with_email)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    /**
     * On API 33 and later, the typed getParcelable is used; older versions use the untyped call
     * with a cast. require throws IllegalArgumentException if the value is missing or of another
     * type.
     */
    private fun getVerifyCodeType(): VerifyCodeType {
        val args = arguments
        val verifyCodeType = args?.let {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("arg_verify_code_type", VerifyCodeType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("arg_verify_code_type") as? VerifyCodeType
            }
        }

        require(verifyCodeType != null) { "VerifyCodeType is required but missing in arguments" }
        return verifyCodeType
    }

    private fun focusInput(view: VerifyCodeBinding) {
        view.editFirstCode.requestFocus()
        activity?.let {
            KeyboardUtils.showKeyboard(view.editFirstCode, it)
        }
    }

    private fun showNote(view: VerifyCodeBinding) {
        val type = getVerifyCodeType()
        val maskedDestination = when (type) {
            // For phone, the note shows authViewModel.requestId; for email, it shows the
            // garvalioResult email, or an empty string when that is null.
            VerifyCodeType.PHONE -> authViewModel.requestId
            VerifyCodeType.EMAIL -> authViewModel.garvalioResult?.email ?: ""
        }
        // Left-to-right mark so the destination keeps its direction in RTL text
        val note = view.textDescription.context.getString(
            R.string.verification_code_note,
            "\u200E$maskedDestination"
        )
        // Parsed as HTML, so the string resource may carry markup.
        view.textDescription.text = TextFormatter.fromHtml(note)
    }

    private fun setupListeners(view: VerifyCodeBinding) {
        // All four boxes share one watcher, which cannot tell which box changed, so moveFocusNext
        // reads the activity's current focus instead.
        view.editFirstCode.addTextChangedListener(textWatcher)
        view.editFirstCode.setOnKeyListener(keyListener)
        view.editSecondCode.addTextChangedListener(textWatcher)
        view.editSecondCode.setOnKeyListener(keyListener)
        view.editThirdCode.addTextChangedListener(textWatcher)
        view.editThirdCode.setOnKeyListener(keyListener)
        view.editFourthCode.addTextChangedListener(textWatcher)
        view.editFourthCode.setOnKeyListener(keyListener)
        view.textSendAgain.setOnSingleTapListener {
            requestResend()
        }
        view.buttonVerifyCode.setText(
            when (getVerifyCodeType()) {
                VerifyCodeType.PHONE -> R.string.alert_dialog_button_ok
                VerifyCodeType.EMAIL -> R.string.sign_up
            }
        )
        view.buttonVerifyCode.setOnSingleTapListener {
            // The code is read at tap time, not cached from the watcher.
            submitCode(readCode(view))
        }
    }

    /**
     * A field initialized at construction, so it exists before setupListeners attaches it.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            binding?.let { b ->
                b.buttonVerifyCode.isEnabled = readCode(b).length == 4
            }
            // Any edit hides the error, including the edits made by clearCode and fillCode.
            hideError()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // count is the number of inserted characters; deletions report 0, so only insertions
            // advance focus.
            if (count >= 1) {
                moveFocusNext()
            }
        }
    }

    private val keyListener = View.OnKeyListener { view, keyCode, event ->
        if (KeyEvent.KEYCODE_DEL == keyCode && event.action == KeyEvent.ACTION_DOWN) {
            moveFocusPrevious(view)
        }
        // Returning false lets the EditText still process the delete key itself.
        false
    }

    private val smsListener = object : SmsCodeRetriever.SmsCodeListener {
        override fun onCodeReceived(smsVerifyCode: SmsVerifyCode) {
            // Each setText in fillCode fires the watcher, which advances focus and enables the
            // button once all four boxes are filled.
            fillCode(smsVerifyCode)
        }
    }

    override fun observeData() {
        super.observeData()
        with(screenViewModel) {
            // Each countdown tick disables resend and shows the remaining seconds.
            observeCountdownSeconds().observe(viewLifecycleOwner) {
                showCountdown(it)
            }
            observeCountdownFinished().observe(viewLifecycleOwner, EventObserver {
                enableResend()
            })
            observeVerifySuccess().observe(viewLifecycleOwner, EventObserver {
                onSendCodeResult(it)
            })
            // A bound-account event clears all four boxes, then shows the incorrect-code message
            // and refocuses the first box.
            observeAccountBound().observe(viewLifecycleOwner, EventObserver {
                run {
                    clearCode()
                    showIncorrectCode()
                }
            })
            observeCodeInvalid().observe(viewLifecycleOwner, EventObserver {
                showDialog()
            })
            observeErrorCode().observe(viewLifecycleOwner, EventObserver {
                showError(it)
            })

            // Called after every observer is attached; the binding flag is false when arguments
            // are missing.
            startVerification(getVerifyCodeType(), arguments?.getBoolean("arg_is_binding_from_account") ?: false)
        }
    }

    /**
     * Always logs the verification event; success also logs a registration event with the mobile
     * tracker value, and failure asks the listener for settings hint 2.
     */
    private fun onSendCodeResult(success: Boolean) {
        "verifies_verification_code".logEventWithParams()
        if (success) {
            "finish_registration".logEventWithParams(bundleOf("sign_up_method" to SocialProvider.MOBILE.trackerValue))
        } else {
            listener?.showSettingsHint(2)
        }
    }

    /**
     * The host's Callback2 wins; otherwise the listener is returned, which type-checks because
     * AccountNavigator is usable as a Callback2.
     */
    private fun getNavigationCallback(): Callback2? = host as? Callback2 ?: listener

    private fun readCode(view: VerifyCodeBinding): String {
        val first = view.editFirstCode.text
        val second = view.editSecondCode.text
        val third = view.editThirdCode.text
        val fourth = view.editFourthCode.text
        // The leading "" makes + a String concatenation, so each box's text is appended in order.
        return "" + first + second + third + fourth
    }

    private fun clearCode() {
        binding?.let { b ->
            b.editFirstCode.setText("")
            b.editSecondCode.setText("")
            b.editThirdCode.setText("")
            b.editFourthCode.setText("")
        }
    }

    private fun fillCode(smsVerifyCode: SmsVerifyCode) {
        binding?.let { b ->
            b.editFirstCode.setText(smsVerifyCode.first.toString())
            b.editSecondCode.setText(smsVerifyCode.second.toString())
            b.editThirdCode.setText(smsVerifyCode.third.toString())
            b.editFourthCode.setText(smsVerifyCode.fourth.toString())
        }
    }

    private fun showError(errorCode: Int) {
        when (getVerifyCodeType()) {
            VerifyCodeType.PHONE -> showPhoneError(errorCode)
            VerifyCodeType.EMAIL -> showEmailError(errorCode)
        }
    }

    private fun hideError() {
        binding?.let { b ->
            b.textError.text = ""
            b.textError.hideWithTransition()
        }
    }

    private fun showDialog() {
        context?.let { ctx ->
            CommonDialogs(ctx).showVerificationExpiredDialog {
                // Closing the expired-code dialog navigates through the host callback or the
                // listener.
                getNavigationCallback()?.run()
            }
        }
    }

    private fun showIncorrectCode() {
        binding?.let { b ->
            b.textError.setText(R.string.verification_code_incorrect)
            b.textError.showWithTransition()
            // Also brings back focus and the keyboard on the first box so the user can retype.
            focusInput(b)
        }
    }

    private fun showPhoneError(errorCode: Int) {
        context?.let { ctx ->
            val dialogs = CommonDialogs(ctx)
            // Only the listed codes open a dialog; any other code just hides the keyboard without
            // a message.
            when (errorCode) {
                -999,
                -125,
                -208 -> dialogs.showSmsCannotSend()
                -101 -> dialogs.showInvalidPhoneFormat()
                -99 -> dialogs.showMobileNumberExists()
                -209 -> dialogs.showSmsLocked()
                else -> hideKeyboard()
            }
        }
    }

    private fun showEmailError(errorCode: Int) {
        context?.let { ctx ->
            val dialogs = CommonDialogs(ctx)
            // As for phone: unlisted codes only hide the keyboard.
            when (errorCode) {
                -201 -> dialogs.showSignupEmailInvalid()
                -102 -> dialogs.showSignupEmailDuplicated()
                -100 -> dialogs.showSignupPasswordInvalid()
                -98 -> dialogs.showEmailLocked()
                else -> hideKeyboard()
            }
        }
    }

    private fun showCountdown(seconds: Long) {
        binding?.let { b ->
            b.textSendAgain.apply {
                isEnabled = false
                // With seconds = 42, the label becomes the send-again text followed by "(42)".
                text = getString(R.string.verification_code_send_again) + "($seconds)"
            }
        }
    }

    private fun enableResend() {
        binding?.let { b ->
            b.textSendAgain.apply {
                isEnabled = true
                val textString = getString(R.string.verification_code_send_again)
                val text = SpannableString(textString)
                // The underline spans the whole label, from 0 to its length.
                text.setSpan(UnderlineSpan(), 0, text.length, 0)
                setText(text)
            }
        }
    }

    private fun moveFocusNext() {
        val currentFocus = activity?.currentFocus
        val view = binding
        if (currentFocus is AppCompatEditText && view != null) {
            // The fourth box has no next box, so it drops focus instead.
            when (currentFocus.id) {
                R.id.edit_first_code -> view.editSecondCode.requestFocus()
                R.id.edit_second_code -> view.editThirdCode.requestFocus()
                R.id.edit_third_code -> view.editFourthCode.requestFocus()
                R.id.edit_fourth_code -> view.editFourthCode.clearFocus()
            }
        }
    }

    private fun moveFocusPrevious(view: View) {
        val binding = binding
        if (binding != null && view is AppCompatEditText) {
            // Focus moves back only when the focused box is already empty, so the first delete
            // clears a box and the next one steps back; the first box has no previous box.
            if (view.text?.isEmpty() == true) {
                when (view.id) {
                    R.id.edit_second_code -> binding.editFirstCode.requestFocus()
                    R.id.edit_third_code -> binding.editSecondCode.requestFocus()
                    R.id.edit_fourth_code -> binding.editThirdCode.requestFocus()
                }
            }
        }
    }

    private fun requestResend() {
        context?.let { ctx ->
            runUnlessSubscribed(ctx) {
                when (getVerifyCodeType()) {
                    VerifyCodeType.PHONE -> screenViewModel.resendSmsCode(authViewModel.requestId)
                    // An email resend needs garvalioResult; when it is null, only the keyboard is
                    // hidden.
                    VerifyCodeType.EMAIL -> authViewModel.garvalioResult?.let {
                        screenViewModel.resendEmailCode(it)
                    } ?: hideKeyboard()
                }
            }
        }
    }

    private fun submitCode(code: String) {
        context?.let { ctx ->
            runUnlessSubscribed(ctx) {
                when (getVerifyCodeType()) {
                    // A phone code is verified against requestId; an email code signs up with
                    // garvalioResult, or, when that is null, only hides the keyboard.
                    VerifyCodeType.PHONE -> screenViewModel.verifyCode(authViewModel.requestId, code)
                    VerifyCodeType.EMAIL -> authViewModel.garvalioResult?.let {
                        screenViewModel.emailSignup(it, code)
                    } ?: hideKeyboard()
                }
            }
        }
    }
}
