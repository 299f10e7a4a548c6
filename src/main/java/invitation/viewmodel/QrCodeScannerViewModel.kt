/*
 * Drives a QR-code scanning screen: it turns a picked image into QR text, looks that text up
 * through the remote invitation source, and sends an invitation by QR identifier. Each result is
 * published as a one-shot ConsumableEvent in LiveData, so every emission is handled once by
 * whoever consumes it. The inherited loading flag is raised before each request and cleared after
 * it. A successful lookup splits into a clinic or user event. A failed lookup splits into cdfError
 * or the general error.
 */
package invitation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.partner.model.data.InvitationApiResponse
import com.h2.partner.model.data.InvitationResult
import com.h2.partner.model.data.QrCodeInfo
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import kotlinx.coroutines.launch
import persistence.BitmapLoader
import com.h2.core.network.base.H2Api

class QrCodeScannerViewModel(
    private val readBarCodeHelper: BitmapLoader,
    private val invitationRemoteSource: InvitationRemoteDataSource
) : InvitationCodeViewModel(invitationRemoteSource) {

    /**
     * Raised when the decoded text is empty, when reading the image throws, and for lookup errors
     * other than NETWORK_NOT_AVAILABLE.
     */
    private val mutableError = MutableLiveData<ConsumableEvent<Unit>>()
    private val cdfErrorEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val clinicInfo = MutableLiveData<ConsumableEvent<QrCodeInfo.Clinic>>()
    private val userInfo = MutableLiveData<ConsumableEvent<QrCodeInfo.User>>()
    private val invitationSent = MutableLiveData<ConsumableEvent<Unit>>()

    val invitation: LiveData<ConsumableEvent<Unit>> get() = invitationSent
    val clinic: LiveData<ConsumableEvent<QrCodeInfo.Clinic>> get() = clinicInfo
    val user: LiveData<ConsumableEvent<QrCodeInfo.User>> get() = userInfo
    val error: LiveData<ConsumableEvent<Unit>> get() = mutableError
    val cdfError: LiveData<ConsumableEvent<Unit>> get() = cdfErrorEvent

    /**
     * Loading is set before the suspending lookup and cleared after whichever branch ran. On
     * viewModelScope's main dispatcher, the direct .value writes are allowed.
     */
    fun getQrCodeInfo(qrCodeIdentify: String) {
        viewModelScope.launch {
            getMutableLoading().value = true
            invitationRemoteSource.requestQrCodeInfo(qrCodeIdentify).let {
                when (it) {
                    is InvitationResult.Success -> {
                        // A successful lookup's data is taken as a QrCodeInfoResponse, and its
                        // inner data decides between a clinic and a user event.
                        val qrCodeInfo = (it.data as InvitationApiResponse.QrCodeInfoResponse).data
                        postQrCodeInfo(qrCodeInfo, qrCodeIdentify)
                    }
                    is InvitationResult.Error -> {
                        postErrorEvent(it.errorCode)
                    }
                }
            }

            getMutableLoading().value = false
        }
    }

    /**
     * A null decode result or empty text counts as unreadable. Non-empty text starts getQrCodeInfo
     * in its own coroutine, which clears loading when done, so this branch leaves loading set for
     * it.
     */
    fun readerQrCodeContent(imageUri: Uri) {
        viewModelScope.launch {
            getMutableLoading().value = true
            runCatching {
                val readBarCodeResult = readBarCodeHelper.loadImage(imageUri)
                val qrCodeContent = readBarCodeResult?.text ?: ""
                if (qrCodeContent.isNotEmpty()) {
                    getQrCodeInfo(qrCodeContent)
                } else {
                    // Loading must be cleared here because no lookup will run to reset it.
                    mutableError.value = ConsumableEvent(Unit)
                    getMutableLoading().value = false
                }
            }.onFailure {
                mutableError.value = ConsumableEvent(Unit)
                getMutableLoading().value = false
            }
        }
    }

    /**
     * A success only emits invitation, and the clinic and user events stay untouched.
     */
    fun sendInvitation(qrCodeIdentify: String) {
        viewModelScope.launch {
            getMutableLoading().value = true
            invitationRemoteSource.requestInvitationNewByQrCode(qrCodeIdentify).let {
                when (it) {
                    is InvitationResult.Success -> {
                        invitationSent.value = ConsumableEvent(Unit)
                    }
                    is InvitationResult.Error -> {
                        // The raw code goes to getMutableErrorCode() without postErrorEvent, so -10003
                        // here does not raise cdfError.
                        getMutableErrorCode().value = ConsumableEvent(it.errorCode)
                    }
                }
            }

            getMutableLoading().value = false
        }
    }

    /**
     * For example, a code equal to H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE emits only cdfError,
     * and any other code, such as a server failure, emits only error.
     */
    private fun postErrorEvent(errorCode: Int) {
        when (errorCode) {
            H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE -> { // this error code has its own event; every other code goes to the general error
                cdfErrorEvent.value = ConsumableEvent(Unit)
            }

            else -> {
                mutableError.value = ConsumableEvent(Unit)
            }
        }
    }

    private fun postQrCodeInfo(qrCodeInfo: QrCodeInfo, content: String) {
        when (qrCodeInfo) {
            is QrCodeInfo.Clinic -> {
                clinicInfo.value = ConsumableEvent(qrCodeInfo)
            }

            is QrCodeInfo.User -> {
                // The user info is stamped with the scanned text the lookup used before it is
                // emitted. Clinic info is emitted as received.
                qrCodeInfo.qrCodeIdentify = content
                userInfo.value = ConsumableEvent(qrCodeInfo)
            }
        }
    }
}
