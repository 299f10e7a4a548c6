/*
 * Holds the phone entry screen's state in a PhoneInfo that pairs the selected region's config, in
 * phoneContent, with the last number that passed validation. validatePhone, confirmPhoneNumber and
 * selectCountry keep the valid and invalid flags in step with that model. sendSms and
 * sendSmsForBinding post a number to the SMS repository in a coroutine and report the outcome as
 * one-shot events plus a loading flag.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth3.AuthResult2
import app.auth3.PhoneInfo
import app.common2.ConsumableEvent
import app.login.repository.SmsRepository
import app.region.RegionConfigs
import kotlinx.coroutines.launch

class EnterPhoneNumberViewModel(
    private val smsRepository: SmsRepository,
) : ViewModel() {

    private val loadingState = MutableLiveData(false)
    private val validPhoneState = MutableLiveData(false)
    private val invalidPhoneState = MutableLiveData(false)
    private val phoneNumberState = MutableLiveData<ConsumableEvent<PhoneInfo>>()
    private val smsErrorState = MutableLiveData<ConsumableEvent<String>>()
    private val errorCodeState = MutableLiveData<ConsumableEvent<Int>>()
    val loading: LiveData<Boolean> = loadingState
    val validPhone: LiveData<Boolean> = validPhoneState
    val invalidPhone: LiveData<Boolean> = invalidPhoneState
    val phoneNumberStateLive: LiveData<ConsumableEvent<PhoneInfo>> = phoneNumberState
    val smsErrorLive: LiveData<ConsumableEvent<String>> = smsErrorState
    val errorCodeLive: LiveData<ConsumableEvent<Int>> = errorCodeState

    /**
     * Replaced with a fresh PhoneInfo in onCleared; its phoneNumber is written only when
     * validatePhone accepts a number.
     */
    private var phoneNumberModel: PhoneInfo = PhoneInfo()

    fun sendSmsForBinding(isBindingFromAccount: Boolean) {
        sendSms(buildFullPhoneNumber(), isBindingFromAccount)
    }

    /**
     * Build full number with country code
     */
    private fun buildFullPhoneNumber(): String {
        // Joins phoneContent.phoneNumber with the stored number, formatted by the same region
        // config, so the result reflects the last accepted number rather than the latest text
        // typed.
        return phoneNumberModel.phoneContent.phoneNumber +
                (phoneNumberModel.phoneContent.formatPhone(phoneNumberModel.phoneNumber))
    }

    fun confirmPhoneNumber() {
        phoneNumberState.value = ConsumableEvent(phoneNumberModel)
        validatePhone(phoneNumberModel.phoneNumber)
    }

    fun selectCountry(countryType: Int) {
        // Swapping the region config and then re-running validatePhone rechecks a number accepted
        // under the old region against the new one.
        phoneNumberModel.phoneContent =
            RegionConfigs.getOffsetConfig(countryType)
        phoneNumberState.value = ConsumableEvent(phoneNumberModel)
        validatePhone(phoneNumberModel.phoneNumber)
    }

    fun validatePhone(phoneNumber: String) {
        // Empty input counts as neither valid nor invalid, so both flags are cleared and the model
        // keeps its previous number.
        if (phoneNumber.isEmpty()) {
            validPhoneState.value = false
            invalidPhoneState.value = false
            return
        }
        val formatPhoneNumber = phoneNumberModel.phoneContent.formatPhone(phoneNumber)
        if (phoneNumberModel.phoneContent.isValidPhone(formatPhoneNumber)) {
            phoneNumberModel.phoneNumber = phoneNumber
            validPhoneState.value = true
            invalidPhoneState.value = false
        } else {
            validPhoneState.value = false
            invalidPhoneState.value = true
        }
    }

    override fun onCleared() {
        loadingState.value = false
        validPhoneState.value = false
        invalidPhoneState.value = false
        phoneNumberModel = PhoneInfo()
    }

    /**
     * Sends an SMS to the given phone number and publishes the result
     */
    fun sendSms(phoneNumber: String, fromPhoneLogin: Boolean) {
        viewModelScope.launch {
            loadingState.value = true
            // A sent SMS publishes the phone number on smsErrorLive. A FailedResult publishes its
            // error code on errorCodeLive, and any other result publishes -1 there.
            when (val result = smsRepository.smsSend(phoneNumber, fromPhoneLogin)) {
                is AuthResult2.SentResult -> {
                    smsErrorState.value = ConsumableEvent(phoneNumber)
                }

                is AuthResult2.FailedResult -> {
                    errorCodeState.value = ConsumableEvent(result.errorCode)
                }

                else -> {
                    errorCodeState.value = ConsumableEvent(-1)
                }
            }
            loadingState.value = false
        }
    }
}
