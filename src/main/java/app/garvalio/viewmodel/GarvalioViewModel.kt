/*
 * Checks an invitation code through CodeVerifier and turns the result into VerificationEvent
 * values for the screen. For a logged-in user, only a complete result whose phone number differs
 * from the account's leads to an invitation-code prompt, and failures are dropped silently. For a
 * user who is not logged in, every outcome maps to exactly one event while the loading flow is
 * raised. The events flow keeps no replay, so an event emitted with no active collector is lost.
 */
package app.garvalio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.core.network.base.H2Api
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.common.result.ApiResult
import user.account.AccountManager
import verification2.VerificationEvent
import verification2.VerificationEvent.SendSMS
import verification2.VerificationEvent.ShowInvitationCodeInput
import verification2.VerificationEvent.ShowServerError
import verification2.VerificationEvent.ToEnterPhoneNumber
import verify.CodeVerifier

class GarvalioViewModel(private val remoteSource: CodeVerifier, private val accountManager: AccountManager) : ViewModel() {

    private val mutableEvents = MutableSharedFlow<VerificationEvent>()
    val events = mutableEvents.asSharedFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    fun fetchOnboardInfoForLoggedIn(code: String) {
        viewModelScope.launch {
            remoteSource.verifyCode(code).also {
                if (it !is ApiResult.Success) {
                    return@launch
                }
                val onboard = it.data
                if (!onboard.isComplete()) {
                    return@launch
                }
                val user = accountManager.getUser()
                // A missing user compares as an empty number, so any non-empty onboard number
                // counts as a mismatch.
                if (onboard.phoneNumber != (user?.phoneNumber ?: "")) {
                    mutableEvents.emit(ShowInvitationCodeInput(onboard.invitationCode))
                }
            }
        }
    }

    fun fetchOnboardInfoForNotLoggedIn(code: String) {
        viewModelScope.launch {
            mutableLoading.update { true }
            try {
                when (val r = remoteSource.verifyCode(code)) {
                    is ApiResult.Error -> {
                        // Only an H2Api.ApiException carries an error code; any other throwable
                        // becomes null here and falls through to ShowServerError.
                        val e = r.throwable as? H2Api.ApiException
                        // error code -202 continues with phone number entry
                        if (e?.errorCode == -202) {
                            mutableEvents.emit(ToEnterPhoneNumber)
                        } else {
                            mutableEvents.emit(ShowServerError)
                        }
                    }

                    is ApiResult.Success -> {
                        val data = r.data
                        // A complete result passes its phone number on for SMS sending, and an
                        // incomplete one is treated like a server error.
                        if (data.isComplete()) {
                            mutableEvents.emit(SendSMS(data.phoneNumber))
                        } else {
                            mutableEvents.emit(ShowServerError)
                        }
                    }
                }
            } finally {
                // Placed in finally so loading is cleared even if verifyCode throws or the
                // coroutine is cancelled.
                mutableLoading.update { false }
            }
        }
    }
}
