/*
 * Lets the user enter a partner invitation code, optionally prefilled from the argument given to
 * create. Input is forced to uppercase with whitespace stripped, and a non-empty field enables the
 * button that submits the code to the view model. View-model events decide the next step. Error
 * codes and disabled payment show inline errors, and statement content opens a dialog offering
 * retry. An invitation that needs payment, or one ready to view, is passed to the listener, and
 * the partner type is logged to analytics. initViewModel both obtains the view model and asks it
 * to load the prefill, whose value returns through prefillCode.
 */
package app.partner.invite

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import androidx.annotation.MenuRes
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.auth2.ErrorMessageMapper
import app.billing.model.PaymentClinic
import app.binding.AddPartnerBinding
import app.common2.EventObserver
import app.ui.util.KeyboardUtils
import com.h2.partner.model.data.Invitation
import com.evvezo.android.h2syncapp.R
import invitation.dialogs.InvitationDialogs
import invitation.viewmodel.InvitationCodeViewModel
import watcher.SimpleTextWatcher

class InviteCodeFragment : BaseInviteFragment() {

    companion object {
        private const val ARGUMENT_INVITE_CODE = "argument_invite_code"

        fun create(inviteCode: String?): InviteCodeFragment {
            val fragment = InviteCodeFragment()
            // A null code is allowed and is passed unchanged to loadPrefillCode.
            fragment.arguments = bundleOf(ARGUMENT_INVITE_CODE to inviteCode)
            return fragment
        }
    }

    private var viewModel: InvitationCodeViewModel? = null
    private var menuResId = 0

    override fun getScreenName(): String = "Invitation_Code"

    @MenuRes
    override fun getMenuResId(): Int = menuResId

    override fun setupContent(binding: AddPartnerBinding) {
        binding.textTitle.setText(R.string.invitation_title_code)

        binding.editInvitation.apply {
            requestFocus()
            KeyboardUtils.focusAndShowKeyboard(this, activity)
            // Force auto capital chars
            filters = arrayOf(InputFilter.AllCaps(), InputFilter { source, start, end, _, _, _ ->
                // Do not allow space in invitation
                if (source.contains("\\s+".toRegex())) {
                    // Filters run in array order, so AllCaps has already uppercased the insertion.
                    // Only the inserted range is returned, with whitespace removed. For example,
                    // pasting "ab c1" becomes "AB C1" and then "ABC1". Returning null keeps the
                    // insertion as it is.
                    return@InputFilter source.subSequence(start, end).replace("\\s+".toRegex(), "")
                }
                null
            })
            addTextChangedListener(InviteCodeTextWatcher(binding, this@InviteCodeFragment))
            setHint(R.string.type_code)
            // The cap-characters flag only hints to the keyboard; the AllCaps filter is what
            // enforces uppercase.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }

        binding.buttonAction.apply {
            isEnabled = false
            setText(R.string.invitation_btn_text_invitation_code)
        }
    }

    override fun initViewModel() {
        viewModel = getListener()?.getViewModel(this, InvitationCodeViewModel::class.java)
        // Missing arguments or a missing key pass null to the view model.
        viewModel?.loadPrefillCode(arguments?.getString(ARGUMENT_INVITE_CODE))
    }

    override fun observeViewModel() {
        viewModel?.run {
            loading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) showLoading() else dismissLoading()
            }
            statementContent.observe(viewLifecycleOwner, EventObserver<String> { message ->
                showErrorMessage(message)
            })
            errorCode.observe(viewLifecycleOwner, EventObserver<Int> { errorCode ->
                showErrorCode(errorCode)
            })
            // A Unit event carries no data and only signals that payment must be confirmed.
            confirmPaymentRequired.observe(viewLifecycleOwner, EventObserver<Unit> { showPaymentNotEnabled() })
            invitationWithCode.observe(viewLifecycleOwner, EventObserver<Pair<Invitation, PaymentClinic?>> { result ->
                getListener()?.showInvitationPayment(result.first, result.second!!)
            })
            invitationReady.observe(viewLifecycleOwner, EventObserver<Invitation> { invitation ->
                getListener()?.showInvitationDetail(invitation)
            })
            invitationType.observe(viewLifecycleOwner, EventObserver<String> { type -> logPartnerType(type) })
            // This is a plain observer rather than an EventObserver, so LiveData redelivers the
            // latest prefill whenever a new view starts observing. An empty prefill leaves the
            // button disabled.
            prefillCode.observe(viewLifecycleOwner) { prefillCode ->
                withBinding { binding ->
                    binding.editInvitation.setText(prefillCode)
                    binding.buttonAction.isEnabled = prefillCode!!.isNotEmpty()
                }
            }
        }
    }

    override fun sendInvitation() {
        // Unlike the SMS flow, the code is submitted without a confirmation dialog.
        withBinding { binding -> viewModel?.submitCode(binding.editInvitation.text.toString()) }
    }

    private fun showErrorCode(errorCode: Int) {
        showError { view ->
            val messageId = ErrorMessageMapper.getMessageRes(errorCode)
            if (messageId == 0) {
                // When the mapper returns 0, the general server error text is shown instead.
                view.setText(R.string.general_server_error_dialog)
            } else {
                view.setText(messageId)
            }
        }
    }

    private fun showErrorMessage(message: String) {
        context?.let { ctx ->
            InvitationDialogs(ctx).showInvitationDialog(message, { viewModel?.retryCheckInvitation() })
        }
    }

    private fun showPaymentNotEnabled() {
        showError { view -> view.setText(R.string.payment_service_not_enable) }
    }

    private fun logPartnerType(partnerType: String) {
        // partner_type takes whatever string the view model emitted on invitationType.
        logEventWithParams("adds_partner", bundleOf("partner_type" to partnerType))
    }

    class InviteCodeTextWatcher(
        private val binding: AddPartnerBinding,
        private val fragment: InviteCodeFragment
    ) : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            fragment.hideError()
        }

        override fun afterTextChanged(s: Editable?) {
            // Only emptiness is checked; the filters above already shape the content.
            binding.buttonAction.isEnabled = !s.isNullOrEmpty()
        }
    }
}
