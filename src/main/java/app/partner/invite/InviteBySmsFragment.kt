/*
 * Lets the user invite a partner by SMS. A phone-number field, checked by a Validator, enables the
 * action button, and the number can also be filled from a contact chosen in the system contact
 * picker once contacts permission is granted. Sending first asks for confirmation and then hands
 * the number to the view model. When the view model emits an invitation result, the fragment opens
 * an SMS app with a prefilled message. The view model is null until initViewModel runs, so every
 * use goes through a safe call.
 */
package app.partner.invite

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.InputType
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MenuRes
import com.evvezo.android.h2syncapp.R
import app.binding.AddPartnerBinding
import invitation.dialogs.InvitationDialogs
import app.auth2.ErrorMessageMapper
import app.common2.EventObserver
import app.ui.util.KeyboardUtils
import app.permission.AppPermissionRequester
import validation.Validator
import invitation.viewmodel.InvitationPhoneViewModel
import watcher.SimpleTextWatcher

class InviteBySmsFragment : BaseInviteFragment() {

    companion object {
        fun create(): InviteBySmsFragment {
            return InviteBySmsFragment()
        }
    }

    private val validator: Validator = Validator()
    private var viewModel: InvitationPhoneViewModel? = null
    private val menuResId = R.menu.add_partner_by_phone

    /**
     * Registered as a field initializer so the launcher exists before the fragment is started, as
     * the Activity Result API requires. A cancelled pick gives a null URI and is ignored. A picked
     * contact's URI goes to the view model, which reports the number back through phoneNumber.
     */
    private val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        if (context != null && uri != null) {
            viewModel?.queryContactPhoneNumber(context!!.contentResolver, uri)
        }
    }

    override fun getScreenName(): String = "Invite_with_SMS"

    @MenuRes
    override fun getMenuResId(): Int = menuResId

    /**
     * The button starts disabled, and only InviteSmsTextWatcher enables it once the validator
     * accepts the typed text.
     */
    override fun setupContent(binding: AddPartnerBinding) {
        binding.textTitle.setText(R.string.invitation_title_sms)

        binding.editInvitation.apply {
            requestFocus()
            KeyboardUtils.focusAndShowKeyboard(this, activity)
            addTextChangedListener(InviteSmsTextWatcher(binding, this@InviteBySmsFragment))
            setHint(R.string.type_sms_tip)
            // A phone input type brings up the dial-style keypad.
            inputType = InputType.TYPE_CLASS_PHONE
        }

        binding.buttonAction.apply {
            isEnabled = false
            setText(R.string.invitation_btn_text)
        }
    }

    override fun observeViewModel() {
        viewModel?.let { vm ->
            vm.loading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) showLoading() else dismissLoading()
            }
            vm.errorCode.observe(viewLifecycleOwner, EventObserver { errorCode ->
                showErrorCode(errorCode)
            })
            // Writing the picked number into the field fires the text watcher, so the button state
            // is re-evaluated for the new number.
            vm.phoneNumber.observe(viewLifecycleOwner, EventObserver { phoneNumber ->
                withBinding { binding -> binding.editInvitation.setText(phoneNumber) }
            })
            // result.first is the phone number and result.second the invite code, in the order
            // sendInviteSms takes them. The event is dropped if the fragment has no context.
            vm.invitationResult.observe(viewLifecycleOwner, EventObserver { result ->
                context?.let { ctx ->
                    sendInviteSms(ctx, result.first, result.second)
                }
            })
        }
    }

    override fun initViewModel() {
        viewModel = getListener()?.getViewModel(this, InvitationPhoneViewModel::class.java)
    }

    override fun sendInvitation() {
        withBinding { binding ->
            InvitationDialogs(binding.root.context).showSendConfirmation {
                // The text is read when the user confirms, not when the dialog opens, so edits
                // made up to that moment are sent.
                viewModel?.sendInvitation(binding.editInvitation.text.toString())
            }
        }
    }

    override fun onMenuItemSelected(itemId: Int) {
        if (R.id.contact_book == itemId) {
            // The picker launches only from the permission callback. PickContact takes no input,
            // hence null.
            AppPermissionRequester(this).requestContacts { contactPickerLauncher.launch(null) }
        }
    }

    private fun showErrorCode(errorCode: Int) {
        showError { view ->
            val messageId = ErrorMessageMapper.getMessageRes(errorCode)
            // A result of 0 is treated as no mapped message and falls back to the generic
            // send-failed text.
            if (messageId == 0) {
                view.setText(R.string.send_invitation_failed)
            } else {
                view.setText(messageId)
            }
        }
    }

    private fun sendInviteSms(context: Context, phoneNumber: String, inviteCode: String) {
        try {
            // ACTION_SENDTO with an smsto: URI targets messaging apps with the recipient already
            // filled in.
            val uri = Uri.parse("smsto:$phoneNumber")
            val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
                putExtra("exit_on_sent", true)
                // The template's placeholders are filled by position: the iOS link, then the
                // Android link, then the invite code.
                putExtra("sms_body", context.getString(
                    R.string.sms_invitation_message,
                    context.getString(R.string.ios_share_link),
                    context.getString(R.string.android_share_link),
                    inviteCode
                ))
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            InvitationDialogs(context).showSmsFailed()
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the fragment so it can reach the private validator and hideError, which a nested class
     * may access.
     */
    class InviteSmsTextWatcher(
        private val binding: AddPartnerBinding,
        private val fragment: InviteBySmsFragment
    ) : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit clears the error currently shown.
            fragment.hideError()
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is validated as an empty string.
            binding.buttonAction.isEnabled = fragment.validator.isValid(s?.toString() ?: "")
        }
    }
}
