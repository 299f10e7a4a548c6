/*
 * Asks the user to re-enter the email or phone number of the signed-in account before the
 * delete-account flow can go on. Typing enables the next button and clears any error. Pressing
 * next checks the input against the current user from AccountManager. setEmailError shows or hides
 * the field error and returns its own argument, so a false result opens
 * DeleteAccountReasonFragment through the navigator. The binding exists only from onCreateView to
 * onDestroyView, which is why every access to it goes through a null-safe call.
 */
package app.profile.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.common.WindowInsetsApplier
import app.binding.DeleteAccountBinding
import app.toolbar.ToolbarBuilder
import app.ui.util.KeyboardUtils
import base.BaseFragment
import base.FragmentNavigator
import com.evvezo.android.h2syncapp.R
import accessibility.setFontSizeAccessibility
import user.account.AccountManager
import validation.EmailValidator

class DeleteAccountEmailFragment : BaseFragment() {
    private var binding: DeleteAccountBinding? = null
    /**
     * The navigator is built on first access, which only happens when next is pressed and the
     * fragment is attached. After that the same navigator is reused.
     */
    private val navigatorLazy = lazy { createNavigator() }

    private val navigator: FragmentNavigator
        get() = navigatorLazy.value

    private fun createNavigator(): FragmentNavigator {
        return FragmentNavigator(R.id.fragment_container, parentFragmentManager)
    }

    private fun initInputViews() {
        binding?.apply {
            editEmailField.setFontSizeAccessibility(context)
            buttonNext.setFontSizeAccessibility(context)
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            toolbar?.apply {
                ToolbarBuilder(this)
                        .setTitleRes(R.string.more_delete_h2_account)
                        .setTitleStyle(R.style.Toolbar_Title)
                        .inflateMenu(R.menu.toolbar_close) { item -> onToolbarMenuItemClick(item) }
            }
        }
    }

    /**
     * Always returns false, so the menu click is never reported as consumed. Back is only
     * triggered while isFragmentActive holds.
     */
    private fun onToolbarMenuItemClick(item: MenuItem?): Boolean {
        if (isFragmentActive()) {
            activity?.onBackPressed()
        }
        return false
    }

    private fun setupListeners() {
        binding?.layoutTextInput?.setEndIconOnClickListener { view: View -> onClearEmailClick(view) }
        binding?.buttonNext?.setOnClickListener { view: View -> onNextClick(view) }
        binding?.editEmailField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding?.buttonNext?.apply {
                    // Null when the text is null, which the isEnabled line treats as empty. Typing
                    // one character enables the button and removes the error. Deleting back to
                    // empty disables the button but leaves any error as it was.
                    val hasText = s?.isNotEmpty()
                    if (hasText == true) {
                        setEmailError(false)
                    }
                    isEnabled = hasText ?: false
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun onClearEmailClick(view: View) {
        binding?.editEmailField?.setText("")
        setEmailError(false)
    }

    private fun onNextClick(view: View) {
        val input = binding?.editEmailField?.editableText.toString()
        val show = isInvalidInput(input)

        // Because setEmailError returns its argument, invalid input shows the error and stops
        // here. Valid input hides the error and navigates.
        if (!setEmailError(show)) {
            //show next fragment
            navigator.show(DeleteAccountReasonFragment.newInstance())
        }
    }

    /**
     * Returns true (invalid) when there is no user, or when the input matches neither the email
     * validator nor the phone pattern. An email must equal user.email exactly, with a
     * case-sensitive comparison.
     */
    private fun isInvalidInput(input: String): Boolean {
        val user = AccountManager.getInstance().getUser()
        if (user != null) {
            //Email case
            if (EmailValidator.isValid(input)) {
                return input != user.email
            } else if (Patterns.PHONE.matcher(input).matches()) {
                //phone case: compare the last 8 digits
                val phone: String? = user.phoneNumber
                // Input "+886912345678" and a stored "0912345678" both end in "12345678", so the
                // input is valid. Input shorter than 8 characters, or a null stored phone, is
                // invalid.
                return !(phone != null && input.length >= 8 && input.substring(input.length - 8) == phone.substring(phone.length - 8))
            }
        }
        return true
    }

    /**
     * Shows or hides the input error.
     * @return the given value
     */
    private fun setEmailError(value: Boolean): Boolean {
        if (value) {
            //set error
            binding?.layoutTextInput?.apply {
                error = this@DeleteAccountEmailFragment.context?.getString(R.string.delete_account_email_incorrect_message)
            }
            binding?.layoutTextInput?.apply {
                isErrorEnabled = true
            }
        } else {
            //remove error
            binding?.layoutTextInput?.apply {
                isErrorEnabled = false
            }
        }
        return value
    }

    override fun getScreenName(): String {
        return "Delete_Account_Start"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The status bar appearance set here is only restored in onDestroy. It therefore survives
        // the view being torn down and rebuilt.
        val window = requireActivity().window
        WindowInsetsApplier.setStatusBarAppearance(window, false)
        val binding = DeleteAccountBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        val window = requireActivity().window
        WindowInsetsApplier.setStatusBarAppearance(window, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. After this point, listeners and later calls that reach the
        // binding do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, so the setup calls below find the views.
        binding?.toolbar?.appbarLayout?.apply {
            WindowInsetsApplier
                    .applyTopContentInsets(this)

        }
        setupToolbar()
        setupListeners()
        initInputViews()
    }

    companion object {
        fun newInstance(): DeleteAccountEmailFragment {
            return DeleteAccountEmailFragment()
        }
    }
}
