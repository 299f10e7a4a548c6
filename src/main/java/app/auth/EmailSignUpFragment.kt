/*
 * Runs the email sign-up screen on top of AuthFormFragment. onCreateView inflates the layout and
 * gives the base class a LoginFormBinding over the same root. onInitViews then sets up the
 * toolbar, the send button and the two name fields, and observeData routes the view model's field
 * errors, error codes and result back into the UI. The name fields go into two ViewStubs, in an
 * order chosen by NameUtils.isLastNamePutOnFirst. Their bindings live only until onDestroyView.
 */
package app.auth

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import app.auth4.FormError
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.dialog.CommonDialogs
import app.login.viewmodel.EmailSignupViewModel
import app.login.viewmodel.ViewModelFactory
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import accessibility.setFontSizeAccessibility
import watcher.SimpleTextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.h2.models.user.utils.NameUtils
import com.evvezo.android.h2syncapp.R
import app.files3.LanguageHelper
import app.files3.ActivityIntents.runUnlessSubscribed as runIfConnected
import app.binding.EmailSignUpBinding
import app.binding.FirstNameInputBinding
import app.binding.LastNameInputBinding
import app.binding.LoginFormBinding

class EmailSignUpFragment : AuthFormFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so helpers reach it only through safe
     * calls.
     */
    private var signUpBinding: EmailSignUpBinding? = null
    /**
     * Set only by setupNameFields once its stub is inflated; null before onInitViews and after
     * onDestroyView.
     */
    private var firstNameBinding: FirstNameInputBinding? = null
    private var lastNameBinding: LastNameInputBinding? = null

    /**
     * Created lazily through ViewModelFactory with requireContext, so the first access must happen
     * while the fragment is attached.
     */
    private val viewModel: EmailSignupViewModel by viewModels { ViewModelFactory(requireContext()) }

    private fun clearFirstNameError() {
        // Turning errors off hides the message; the firstNameErrorLive observer calls this when
        // the view model reports NO_ERROR.
        firstNameBinding?.layout?.isErrorEnabled = false
    }

    private fun clearLastNameError() {
        lastNameBinding?.inputLayout?.isErrorEnabled = false
    }

    private fun styleInputFields(binding: EmailSignUpBinding) {
        binding.buttonSendCode.setFontSizeAccessibility(context)
        firstNameBinding?.editFirstName?.setFontSizeAccessibility(context)
        lastNameBinding?.editLastName?.setFontSizeAccessibility(context)
    }

    private fun setupToolbar(binding: EmailSignUpBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleRes(R.string.sign_up_with_email)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun setLastNameHelperText() {
        val layout = lastNameBinding?.inputLayout ?: return
        layout.helperText = layout.context.getString(R.string.arabic_last_name_hint)
        // The Arabic hint text is always assigned but is shown only when LanguageHelper.isArabic
        // is true.
        layout.isHelperTextEnabled = LanguageHelper.isArabic
    }

    private fun setupSendCodeButton(binding: EmailSignUpBinding) {
        binding.buttonSendCode.setOnSingleTapListener {
            clearEmailError()
            clearPasswordError()
            // Email and password errors are cleared before submitting, so only messages from this
            // attempt's results remain visible.
            submitRegistration()
        }
    }

    private fun bindNameField(editText: EditText, textInputLayout: TextInputLayout) {
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The message is set on every edit, but it shows only while isErrorEnabled is
                // true, which is when isInvalidName rejects the current text.
                textInputLayout.error = context?.getString(FormError.INVALID_NAME.titleResId)
                textInputLayout.isErrorEnabled = NameUtils.isInvalidName(s.toString())
            }
        })
        // Clearing the field fires afterTextChanged again, this time with an empty string.
        textInputLayout.setEndIconOnClickListener { editText.setText("") }
    }

    private fun setupNameFields(binding: EmailSignUpBinding) {
        // Each ViewStub can be inflated only once, so this must run once per created view. The
        // field placed in the upper stub gets IME_ACTION_NEXT and the lower one gets
        // IME_ACTION_DONE.
        if (NameUtils.isLastNamePutOnFirst()) {
            binding.firstEditStub.setLayoutResource(R.layout.item_last_name)
            lastNameBinding = LastNameInputBinding.bind(binding.firstEditStub.inflate())
            binding.secondEditStub.setLayoutResource(R.layout.item_first_name)
            firstNameBinding = FirstNameInputBinding.bind(binding.secondEditStub.inflate())
            lastNameBinding?.editLastName?.imeOptions = EditorInfo.IME_ACTION_NEXT
            firstNameBinding?.editFirstName?.imeOptions = EditorInfo.IME_ACTION_DONE
        } else {
            binding.firstEditStub.setLayoutResource(R.layout.item_first_name)
            firstNameBinding = FirstNameInputBinding.bind(binding.firstEditStub.inflate())
            binding.secondEditStub.setLayoutResource(R.layout.item_last_name)
            lastNameBinding = LastNameInputBinding.bind(binding.secondEditStub.inflate())
            firstNameBinding?.editFirstName?.imeOptions = EditorInfo.IME_ACTION_NEXT
            lastNameBinding?.editLastName?.imeOptions = EditorInfo.IME_ACTION_DONE
        }
        firstNameBinding?.let { bindNameField(it.editFirstName, it.layout) }
        lastNameBinding?.let { bindNameField(it.editLastName, it.inputLayout) }
        // Runs after both bindings exist, because setLastNameHelperText returns early while
        // lastNameBinding is null.
        setLastNameHelperText()
    }

    private fun setPasswordHelperText() {
        // binding is the base-class LoginFormBinding assigned in onCreateView.
        binding?.passwordInputLayout?.helperText = context?.getString(R.string.sign_up_password_supporting_text)
    }

    private fun showFirstNameError(errorHintType: FormError) {
        firstNameBinding?.layout?.let { showError(errorHintType.titleResId, it) }
    }

    private fun showLastNameError(errorHintType: FormError) {
        lastNameBinding?.inputLayout?.let { showError(errorHintType.titleResId, it) }
    }

    // Maps the sign-up error codes reported by the view model to their messages
    private fun handleErrorCode(errorCode: Int) {
        // -201 opens a dialog rather than a field error. Any other code, including unknown ones,
        // only hides the keyboard.
        when (errorCode) {
            -201 -> context?.let { CommonDialogs(it).showEmailLocked() }
            -102 -> showPasswordError(R.string.signup_password_invalid)
            -100 -> showEmailError(R.string.signup_email_invalid)
            -98 -> showEmailError(R.string.signup_email_duplicated)
            else -> hideKeyboard()
        }
    }

    private fun submitRegistration() {
        context?.let {
            runIfConnected(it) {
                // A missing binding or null text becomes an empty string, and trim turns " Ann "
                // into "Ann" before signUp.
                val firstName = firstNameBinding?.editFirstName?.text?.toString()?.trim() ?: ""
                val lastName = lastNameBinding?.editLastName?.text?.toString()?.trim() ?: ""
                screenViewModel.signUp(getEmail(), getPassword(), firstName, lastName)
            }
        }
    }

    override val screenViewModel: EmailSignupViewModel
        get() = viewModel

    @StringRes
    override fun getEmailHintResId(): Int = R.string.sign_up_email

    override fun getScreenName(): String = "Email_Register"

    @StringRes
    override fun getPasswordHintResId(): Int = R.string.sign_up_password

    override fun observeData() {
        super.observeData()
        with(screenViewModel) {
            firstNameErrorLive.observe(viewLifecycleOwner) { error ->
                if (error == FormError.NO_ERROR) clearFirstNameError() else showFirstNameError(error)
            }
            lastNameErrorLive.observe(viewLifecycleOwner) { error ->
                if (error == FormError.NO_ERROR) clearLastNameError() else showLastNameError(error)
            }
            signupResultLive.observe(viewLifecycleOwner, EventObserver {
                // The result is stored on authViewModel before verificationHost is asked to
                // showRetry.
                authViewModel.garvalioResult = it
                verificationHost?.showRetry()
            })
            // EventObserver wraps the handler, so each error code event is delivered through
            // handleErrorCode.
            errorCodeLive.observe(viewLifecycleOwner, EventObserver(::handleErrorCode))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val emailSignUpBinding = EmailSignUpBinding.inflate(inflater, container, false)
        signUpBinding = emailSignUpBinding
        // Binds to the same root view, so the base class finds its email and password views inside
        // this layout.
        val formBinding = LoginFormBinding.bind(emailSignUpBinding.root)
        binding = formBinding
        return emailSignUpBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are released after super.onDestroyView, and the name bindings are inflated again
        // on the next onInitViews.
        signUpBinding = null
        firstNameBinding = null
        lastNameBinding = null
    }

    override fun onInitViews() {
        setPasswordHelperText()
        // Setup runs only while signUpBinding exists. Insets are applied to the app bar and to the
        // send button as the bottom control.
        signUpBinding?.let { binding ->
            WindowInsetsApplier.applyScaffoldInsets(
                binding.toolbar.appbarLayout,
                bottomControls = binding.buttonSendCode
            )
            setupToolbar(binding)
            setupSendCodeButton(binding)
            setupNameFields(binding)
            styleInputFields(binding)
        }
    }

    override fun onBackPressed(): Boolean {
        // The toolbar's navigation icon also calls this. Returning true reports the back press as
        // handled, after verificationHost runs.
        verificationHost?.run()
        return true
    }

    companion object {
        fun newInstance(): EmailSignUpFragment = EmailSignUpFragment()
    }
}
