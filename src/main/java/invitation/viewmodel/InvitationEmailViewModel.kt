/*
 * Sends an invitation to an email address and reports the outcome as one-shot events. Success
 * emits invitationSent and failure emits the inherited error code, and the inherited loading flag
 * is set true before the request and false after it.
 */
package invitation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.partner.model.data.InvitationApiResponse
import com.h2.partner.model.data.InvitationResult
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import kotlinx.coroutines.launch

class InvitationEmailViewModel(
    private val invitationRemoteSource: InvitationRemoteDataSource
) : BaseViewModel() {
    private val _invitationSent = MutableLiveData<ConsumableEvent<Unit>>()
    val invitationSent: LiveData<ConsumableEvent<Unit>> get() = _invitationSent


    fun sendInvitation(email: String) {
        viewModelScope.launch {
            getMutableLoading().value = true
            val result: InvitationResult<InvitationApiResponse.InvitationNewResponse> =
                invitationRemoteSource.requestInvitationNewByEmail(email)
            when (result) {
                is InvitationResult.Success -> _invitationSent.value = ConsumableEvent(Unit)
                is InvitationResult.Error -> {
                    getMutableErrorCode().value = ConsumableEvent(result.errorCode)
                }
            }
            // Cleared after either result, so success and error both end the loading state.
            getMutableLoading().value = false
        }
    }
}
