/*
 * Base form for entering an email and a password: it sets up the fields held in the shared
 * nullable binding and drives their error states from the LiveData in LoginInputViewModel.
 * initViews first lets the subclass run onInitViews, then, if binding is set, wires hints,
 * listeners and the keyboard. Last, it starts observing. Fields are validated when they lose
 * focus. The view model posts a FormError for each field, which the observers turn into shown or
 * cleared errors. Typing in a field clears that field's error at once.
 */
package app.auth

import android.graphics.Typeface
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import app.auth4.FormError
import app.login.viewmodel.LoginInputViewModel
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import accessibility.setFontSizeAccessibility
import watcher.SimpleTextWatcher
import app.ui.util.KeyboardUtils
import com.google.android.material.textfield.TextInputLayout
import com.evvezo.android.h2syncapp.R
import app.binding.LoginFormBinding

abstract class AuthFormFragment : BaseLoginFragment() {
    /**
     * Nullable so every helper below uses safe calls; while it is null they do nothing.
     */
    protected var binding: LoginFormBinding? = null

    /**
     * Throws ClassCastException if screenViewModel is any other type.
     */
    private fun getViewModel(): LoginInputViewModel = screenViewModel as LoginInputViewModel

    @StringRes
    abstract fun getEmailHintResId(): Int

    @StringRes
    abstract fun getPasswordHintResId(): Int

    private fun configureEditTexts(binding: LoginFormBinding) {
        binding.emailInput.setFontSizeAccessibility(context)
        binding.passwordInput.setFontSizeAccessibility(context)
    }

    private fun togglePasswordVisibility(binding: LoginFormBinding) {
        binding.visiblePasswordText.apply {
            // The current state is read from the link's label. If it reads "show", the password
            // becomes visible and the label flips to "hide", and the reverse. A null context makes
            // the comparison fail, so the field ends up masked.
            if (this@AuthFormFragment.context?.getString(R.string.sign_up_show_password) == this.text) {
                setText(R.string.sign_up_hide_password)
                binding.passwordInput.inputType = TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.or(TYPE_CLASS_TEXT)
            } else {
                setText(R.string.sign_up_show_password)
                binding.passwordInput.inputType = TYPE_TEXT_VARIATION_PASSWORD.or(TYPE_CLASS_TEXT)
            }
            // Applied after every inputType change so both states use the same default typeface.
            binding.passwordInput.typeface = Typeface.DEFAULT
            // Puts the cursor after the last character so typing continues at the end.
            binding.passwordInput.setSelection(binding.passwordInput.editableText.length)
        }
    }

    override fun initViews() {
        // Runs before binding is read, so it can prepare whatever the steps below use.
        onInitViews()
        binding?.let { viewBinding ->
            viewBinding.visiblePasswordText.setOnClickListener { togglePasswordVisibility(viewBinding) }
            setupFields(viewBinding)
            KeyboardUtils.showKeyboard(viewBinding.emailInput, requireActivity())
            configureEditTexts(viewBinding)
        }

        // Called even when binding is null; the error callbacks then have nothing to update.
        observeData()
    }

    abstract fun onInitViews()


    @CallSuper
    protected override fun observeData() {
        super.observeData()
        val loginViewModel = getViewModel()
        // NO_ERROR clears the field's error; any other value shows its titleResId.
        loginViewModel.email.observe(viewLifecycleOwner) { error ->
            if (FormError.NO_ERROR == error) clearEmailError() else showEmailError(error.titleResId)
        }
        loginViewModel.password.observe(viewLifecycleOwner) { error ->
            if (FormError.NO_ERROR == error) clearPasswordError() else showPasswordError(error.titleResId)
        }
    }

    protected fun showError(@StringRes resId: Int, textInputLayout: TextInputLayout) {
        // With a null context the message is null, but the error state is still enabled.
        textInputLayout.error = context?.getString(resId)
        textInputLayout.isErrorEnabled = true
    }

    fun clearEmailError() {
        binding?.emailInputLayout?.let {
            // The check skips the setter when the error is already off.
            if (it.isErrorEnabled) it.isErrorEnabled = false
        }
    }

    fun showEmailError(@StringRes errorHintResId: Int) {
        binding?.emailInputLayout?.let { showError(errorHintResId, it) }
    }

    fun clearPasswordError() {
        binding?.passwordInputLayout?.let {
            if (it.isErrorEnabled) {
                it.isErrorEnabled = false
            }
        }
    }

    fun showPasswordError(@StringRes errorHintResId: Int) {
        binding?.passwordInputLayout?.let { showError(errorHintResId, it) }
    }


    private fun setupFields(binding: LoginFormBinding) {
        binding.emailInput.setHint(getEmailHintResId())
        binding.passwordInput.setHint(getPasswordHintResId())

        // The end icon empties the email. The text watcher clears the error too, and the direct
        // call keeps this explicit.
        binding.emailInputLayout.setEndIconOnClickListener {
            binding.emailInput.setText("")
            clearEmailError()
        }
        // The clear icon shows only while the field is focused and holds text. Losing focus hides
        // it and validates the trimmed email.
        binding.emailInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (getEmail().length > 0) {
                    binding.emailInputLayout.setEndIconVisible(true)
                }
            } else {
                getViewModel().validateEmail(getEmail(), true)
                binding.emailInputLayout.setEndIconVisible(false)
            }
        }

        // The password is validated only on focus loss, with the same true flag as the email.
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) getViewModel().validatePassword(getPassword(), true)
        }
        binding.emailInput.addTextChangedListener(emailWatcher)
        binding.passwordInput.addTextChangedListener(passwordWatcher)
    }

    protected fun getEmail(): String = binding?.emailInput?.text?.toString()?.trim().orEmpty()

    protected fun getPassword(): String = binding?.passwordInput?.text?.toString()?.trim().orEmpty()

    /**
     * Created with the fragment and attached in setupFields.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            clearEmailError()
        }
    }

    private val passwordWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            clearPasswordError()
            // The show/hide link is hidden while the password is empty and shown once it has text.
            binding?.visiblePasswordText?.let { showPasswordText ->
                if (s.toString().isEmpty()) {
                    showPasswordText.hideWithTransition()
                } else {
                    showPasswordText.showWithTransition()
                }
            }
        }
    }
}
