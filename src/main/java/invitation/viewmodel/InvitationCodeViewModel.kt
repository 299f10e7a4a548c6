/*
 * Turns an entered invitation code into one-shot UI events. submitCode stores the code, then sends
 * five-character codes to an invitation lookup with status "accepted" and codes of any other
 * length to a statement lookup. Both requests share the inherited loading flag and error-code
 * event. handleInvitation sorts a found invitation into a payment-confirmation,
 * invitation-with-code or ready event, and setInvitationType may also publish a type label.
 * loadPrefillCode separately supplies a code to show in the input.
 */
package invitation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.model.PaymentClinic
import app.common2.ConsumableEvent
import com.h2.partner.model.data.Invitation
import com.h2.partner.model.data.InvitationApiResponse
import com.h2.partner.model.data.InvitationResult
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import kotlinx.coroutines.launch
import app.prefs.AppSettings

open class InvitationCodeViewModel(
    private val invitationRemoteSource: InvitationRemoteDataSource,
    private val settingsPreferences: AppSettings? = null
) : BaseViewModel() {
    // Action
    val confirmPaymentRequired: LiveData<ConsumableEvent<Unit>> get() = _confirmPaymentRequired
    val statementContent: LiveData<ConsumableEvent<String>> get() = _statementContent
    val invitationReady: LiveData<ConsumableEvent<Invitation>> get() = _invitationReady
    val invitationWithCode: LiveData<ConsumableEvent<Pair<Invitation, PaymentClinic?>>> get() = _invitationWithCode
    val invitationType: LiveData<ConsumableEvent<String>> get() = _invitationType
    // Display
    val prefillCode: LiveData<String> get() = _prefillCode

    private val _statementContent = MutableLiveData<ConsumableEvent<String>>()
    private val _confirmPaymentRequired = MutableLiveData<ConsumableEvent<Unit>>()
    private val _invitationWithCode = MutableLiveData<ConsumableEvent<Pair<Invitation, PaymentClinic?>>>()
    private val _invitationReady = MutableLiveData<ConsumableEvent<Invitation>>()
    private val _invitationType = MutableLiveData<ConsumableEvent<String>>()
    private val _prefillCode = MutableLiveData<String>()

    /**
     * Holds the code last passed to submitCode. Both network calls and the retry read it, so
     * submitCode must run first for a retry to check a real code.
     */
    private var _invitationCode = ""

    override fun onCleared() {
        _invitationCode = ""
    }

    /**
     * Takes the first non-empty source: the argument, then the saved setting, then empty. For
     * example, a null argument with "ABC12" saved shows "ABC12". Once any code is published, the
     * saved setting is cleared, whichever source supplied it.
     */
    fun loadPrefillCode(codeFromArgs: String? = null) {
        val prefillCode = codeFromArgs
            ?.takeIf { it.isNotEmpty() }
            ?: readSavedPrefillCode()
            ?: ""

        if (prefillCode.isNotEmpty()) {
            _prefillCode.value = prefillCode
            settingsPreferences?.invitationCode = ""
        }
    }

    /**
     * Repeats the invitation lookup with the stored code and skips the length check that
     * submitCode applies.
     */
    fun retryCheckInvitation() {
        checkInvitation()
    }

    fun submitCode(code: String) {
        _invitationCode = code
        // Only the length is checked: "12345" or "AB3CD" goes to the invitation lookup, while
        // "1234" or "123456" goes to the statement lookup.
        if (isFiveDigitCode(code)) {
            checkInvitation()
        } else {
            getStatement()
        }
    }

    private fun isFiveDigitCode(code: String): Boolean = code.length == 5

    private fun getStatement() {
        getMutableLoading().value = true
        viewModelScope.launch {
            when (val result: InvitationResult<InvitationApiResponse.StatementResponse> = invitationRemoteSource.getStatement(_invitationCode)) {
                is InvitationResult.Success -> {
                    val statement = result.data.data
                    if (statement.content.isNotEmpty()) {
                        // plain text: publish the statement content
                        _statementContent.value = ConsumableEvent(statement.content)
                    } else {
                        // one time code: hand over the invitation together with the entered code
                        val invitation = Invitation(type = "one_time_code", oneTimeCode = statement.oneTimeCode)
                        // Emits the same event as the payment and one-time-code branches of
                        // handleInvitation, pairing the invitation with a PaymentClinic built from
                        // it and the typed code.
                        _invitationWithCode.value = ConsumableEvent(Pair(invitation, PaymentClinic(invitation, _invitationCode)))
                    }
                }
                is InvitationResult.Error -> {
                    getMutableErrorCode().value = ConsumableEvent(result.errorCode)
                }
            }
            // Runs after either result branch, so loading ends on success and on error alike.
            getMutableLoading().value = false
        }
    }

    private fun readSavedPrefillCode(): String? = settingsPreferences
        ?.invitationCode
        ?.takeIf { it.isNotEmpty() }

    private fun checkInvitation() {
        getMutableLoading().value = true
        viewModelScope.launch {
            when (val result: InvitationResult<InvitationApiResponse.InvitationResponse> =
                invitationRemoteSource.requestInvitationByStatus(_invitationCode, "accepted")) {
                is InvitationResult.Success -> {
                    handleInvitation(result.data.data)
                }
                is InvitationResult.Error -> {
                    val errorCode = result.errorCode
                    getMutableErrorCode().value = ConsumableEvent(errorCode)
                }
            }
            getMutableLoading().value = false
        }
    }

    private fun handleInvitation(invitation: Invitation) {
        // Branches are checked in order and the first match wins. A paid invitation with an empty
        // plan list never reaches the invitation-with-code branch, and an invitation with an
        // identify rule is emitted without a type even if it has a one-time code.
        when {
            invitation.isPaymentRequired && invitation.planList.isEmpty() -> {
                // Payment required but no plan available
                _confirmPaymentRequired.value = ConsumableEvent(Unit)
            }
            (invitation.identifyRule.isNotEmpty() || invitation.isPaymentRequired) -> {
                // Payment invitation
                _invitationWithCode.value = ConsumableEvent(Pair(invitation, PaymentClinic(invitation, _invitationCode)))
            }
            invitation.oneTimeCode != null -> {
                // One-time code invitation
                setInvitationType(invitation)
                _invitationWithCode.value = ConsumableEvent(Pair(invitation, PaymentClinic(invitation, _invitationCode)))
            }
            else -> {
                // Final action
                setInvitationType(invitation)
                _invitationReady.value = ConsumableEvent(invitation)
            }
        }
    }

    /**
     * Publishes the invitation type derived from the invitation, if there is one.
     */
    private fun setInvitationType(result: Invitation) {
        // "user" maps to "friend". "one_time_code" maps to "clinic" only when the one-time code's
        // type is "service_plan", and otherwise to null, so nothing is published. Every other type
        // maps to "clinic".
        val t = when {
            result.type == "user" -> "friend"
            result.type == "one_time_code" -> if ("service_plan" == result.oneTimeCode?.type) "clinic" else null
            else -> "clinic"
        }

        t?.let { _invitationType.value = ConsumableEvent(t) }
    }
}
