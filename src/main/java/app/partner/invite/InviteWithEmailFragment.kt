/*
 * Turns the shared invite screen into an email form. Its action button is enabled only while the
 * field holds a valid address, and every keystroke hides any shown error. When the base class
 * finds the network available, sendInvitation opens a confirmation dialog. Only on confirm is the
 * text passed to InvitationEmailViewModel. The view model is fetched from the listener after
 * setupViews. Its loading, errorCode and invitationSent streams then drive the progress dialog,
 * the error text and navigation to partner type "email".
 */
package app.partner.invite

import android.text.Editable
import android.text.InputType
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.lifecycle.Observer
import app.auth2.ErrorMessageMapper
import app.binding.AddPartnerBinding
import app.common2.EventObserver
import validation.EmailValidator
import watcher.SimpleTextWatcher
import app.ui.util.KeyboardUtils
import com.evvezo.android.h2syncapp.R
import invitation.dialogs.InvitationDialogs
import invitation.viewmodel.InvitationEmailViewModel

class InviteWithEmailFragment : BaseInviteFragment() {
    /**
     * Always 0, so the base toolbar inflates no menu here.
     */
    @MenuRes
    private val menuResId = 0
    /**
     * Stays null when no listener is attached, and then observeViewModel and submitEmail do
     * nothing.
     */
    private var viewModel: InvitationEmailViewModel? = null

    override fun getScreenName(): String = "Invite_with_Email"

    @MenuRes
    override fun getMenuResId(): Int = menuResId

    override fun observeViewModel() {
        viewModel?.apply {
            // Observing with viewLifecycleOwner ends these subscriptions when the view is
            // destroyed.
            loading.observe(viewLifecycleOwner, Observer<Boolean> { toggleLoading(it) })
            errorCode.observe(viewLifecycleOwner, EventObserver<Int>({ showErrorCode(it) }))
            invitationSent.observe(viewLifecycleOwner, EventObserver<Unit>({ onInviteSent(it) }))
        }
    }

    override fun initViewModel() {
        viewModel = getListener()?.getViewModel(
            this,
            InvitationEmailViewModel::class.java
        )
    }

    override fun setupContent(binding: AddPartnerBinding) {
        binding.textTitle.setText(R.string.invitation_title_email)
        binding.editInvitation.also {
            it.requestFocus()
            KeyboardUtils.focusAndShowKeyboard(it, activity)
            // The watcher holds the binding and the fragment so it can toggle the button and clear
            // errors directly.
            it.addTextChangedListener(EmailTextWatcher(binding, this@InviteWithEmailFragment))
            it.setHint(R.string.type_email)
            it.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        binding.buttonAction.apply {
            // Starts disabled because only afterTextChanged can enable it after an edit.
            isEnabled = false
            setText(R.string.invitation_btn_text)
        }
    }

    override fun sendInvitation() {
        withBinding { binding: AddPartnerBinding -> showConfirmDialog(binding) }
    }

    private fun showConfirmDialog(binding: AddPartnerBinding) {
        val dialog = InvitationDialogs(binding.root.context)
        // submitEmail runs only if the user confirms in the dialog.
        dialog.showSendConfirmation { submitEmail(binding) }
    }

    private fun submitEmail(binding: AddPartnerBinding) {
        // The raw text is sent; the button could be tapped only while EmailValidator accepted it.
        viewModel?.sendInvitation(binding.editInvitation.text.toString())
    }

    private fun toggleLoading(loading: Boolean) {
        if (loading) showLoading() else dismissLoading()
    }

    private fun showErrorCode(errorCode: Int) {
        showErrorMessage(errorCode)
    }

    private fun onInviteSent(it: Unit) {
        getListener()?.openPartnerType("email")
    }

    private fun showErrorMessage(errorCode: Int) {
        showError({ errorTextView -> setErrorText(errorCode, errorTextView) })
    }

    private fun setErrorText(errorCode: Int, tvErrorMessage: TextView) {
        val getMessageRes = ErrorMessageMapper.getMessageRes(errorCode)
        // A mapped value of 0 is treated as having no specific message, so the generic failure
        // text is shown.
        if (getMessageRes == 0) {
            tvErrorMessage.setText(R.string.send_invitation_failed)
        } else {
            tvErrorMessage.setText(getMessageRes)
        }
    }

    private class EmailTextWatcher(
        private val binding: AddPartnerBinding,
        private val fragment: InviteWithEmailFragment,
    ) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // Recomputed after every edit, so removing a character can disable the button again; a
            // null Editable is checked as an empty string.
            binding.buttonAction.isEnabled = EmailValidator.isValid(s?.toString() ?: "")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit hides a shown error, even while the text is still invalid.
            fragment.hideError()
        }
    }

    companion object {
        fun createInstance(): InviteWithEmailFragment {
            return InviteWithEmailFragment()
        }
    }
}
