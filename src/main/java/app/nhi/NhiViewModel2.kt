/*
 * Runs the NHI data import screen and publishes its state and one-shot events through LiveData.
 * onImportDataClicked takes the active key, asks the repository for a ticket with makeFile, then
 * passes that ticket to fetchPreData. That step maps normalized error codes to saved keys, error
 * events or a start of the fetch loop. A successful SDK sync only sets refreshPending, and the
 * next onResume acts on it. loadingState is set true before the coroutine starts, and each branch
 * shown clears it again.
 */
package app.nhi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.logEventImmediately
import app.common2.ConsumableEvent
import fetch.FetchDataLoopManager
import kotlinx.coroutines.launch
import nhi.error.NhiErrorCodes
import nhi2.NhiRepository
import app.result2.Outcome
import app.result2.TicketOutcome
import app.sdk2.SdkVersionChecker
import app.prefs.AppSettings

class NhiViewModel2(
    private val nhiRepository: NhiRepository,
    private val settingsPreferences: AppSettings,
    private val nhiSdkVersionValidateUseCase: SdkVersionChecker,
    private val fetchDataLoopManager: FetchDataLoopManager,
) : ViewModel() {
    /**
     * Carries the raw error code string, not the normalized one, so observers receive codes such
     * as "204" or "105".
     */
    private val errorMessage = MutableLiveData<ConsumableEvent<String>>()
    private val successEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val versionValidEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    private val versionInvalidEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val hasDataState = MutableLiveData<Boolean>()
    private val refreshEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val loadingState = MutableLiveData(false)

    val versionValidLive: LiveData<ConsumableEvent<Boolean>> by lazy {
        versionValidEvent
    }
    val successLive: LiveData<ConsumableEvent<Unit>> by lazy {
        successEvent
    }
    val errorMessageLive: LiveData<ConsumableEvent<String>> by lazy {
        errorMessage
    }
    /**
     * Unlike its neighbours this is assigned directly, but like them it exposes the same backing
     * MutableLiveData as read-only.
     */
    val versionInvalidLive: LiveData<ConsumableEvent<Unit>> = versionInvalidEvent
    val refreshLive: LiveData<ConsumableEvent<Unit>> by lazy {
        refreshEvent
    }
    val hasDataLive: LiveData<Boolean> by lazy {
        hasDataState
    }
    val loadingLive: LiveData<Boolean> by lazy {
        loadingState
    }

    /**
     * The tooltip refresh fires once, because the preference is set to false right after the event
     * is emitted.
     */
    fun refreshOnResume() {
        hasDataState.value = nhiRepository.hasActiveKey()
        if (settingsPreferences.isShowNhiTooltip) {
            refreshEvent.value = ConsumableEvent(Unit)
            settingsPreferences.isShowNhiTooltip = false
        }
    }

    fun acknowledgeIntro() {
        settingsPreferences.isAcceptNhiDataPrivacy = true
    }

    private fun isVersionSupported(nhiVersion: String): Boolean =
        nhiSdkVersionValidateUseCase.isSupportedVersion(nhiVersion)

    /**
     * A supported version emits the stored privacy-acceptance flag, which only acknowledgeIntro
     * sets to true here. An unsupported version emits a bare event instead.
     */
    fun validateVersion(nhiVersion: String) {
        if (isVersionSupported(nhiVersion)) {
            versionValidEvent.value = ConsumableEvent(settingsPreferences.isAcceptNhiDataPrivacy)
        } else {
            versionInvalidEvent.value = ConsumableEvent(Unit)
        }
    }

    fun onImportDataClicked() {
        // When already synced, this reports code "204" without touching loadingState or starting a
        // request.
        if (nhiRepository.isSynced()) {
            errorMessage.value = ConsumableEvent("204")
            return
        }

        loadingState.value = true

        viewModelScope.launch {
            // With no active key there is nothing to send, so loading is cleared and the coroutine
            // ends with no error event.
            val idNum = nhiRepository.getActiveKey()
                ?: run {
                    loadingState.value = false
                    return@launch
                }

            when (
                val postNhiTicketNumResult = nhiRepository.makeFile(
                    idNum
                )
            ) {
                is TicketOutcome.Success -> {
                    fetchPreData(postNhiTicketNumResult.preTicketNum)
                }
                is TicketOutcome.Failure -> {
                    // A null error code becomes an empty string, which then goes through
                    // normalization like any other code.
                    val errorCode = postNhiTicketNumResult.errorCode.orEmpty()
                    // Only "105" saves the key through saveAuthKey and marks data present. Both
                    // branches emit the raw code.
                    if (NhiErrorCodes.normalizeErrorCode(errorCode) == "105") {
                        errorMessage.value = ConsumableEvent(errorCode)
                        nhiRepository.saveAuthKey(idNum)
                        hasDataState.value = true
                    } else {
                        errorMessage.value = ConsumableEvent(errorCode)
                    }
                    loadingState.value = false
                }
            }
        }
    }

    /**
     * Success, and the codes 203, 205, 206 and "undefine", save the ticket and fall through to the
     * final loading reset. The codes 204, 104 and any other code each clear loading themselves and
     * return early.
     */
    private suspend fun fetchPreData(preTicketNum: String) {
        when (
            val preResult = nhiRepository.fetchPreData(
                preTicketNum
            )
        ) {
            is Outcome.Success -> {
                nhiRepository.saveKey(preTicketNum)
            }
            is Outcome.Failure -> {
                val errorCode = preResult.errorCode.orEmpty()
                when (NhiErrorCodes.normalizeErrorCode(errorCode)) {
                    "203", "205",
                    "206", "undefine"
                        -> {
                        nhiRepository.saveKey(preTicketNum)
                    }

                    "204" -> {
                        errorMessage.value = ConsumableEvent(errorCode)
                        // For 204 the ticket is not saved. Instead the fetch loop is started.
                        fetchDataLoopManager.start()
                        loadingState.value = false
                        return
                    }

                    "104" -> {
                        nhiRepository.saveKey(preTicketNum)
                        errorMessage.value = ConsumableEvent(errorCode)
                        loadingState.value = false
                        return
                    }

                    else -> {
                        errorMessage.value = ConsumableEvent(errorCode)
                        loadingState.value = false
                        return
                    }
                }
            }
        }

        loadingState.value = false
    }

    fun startObserving() {
        startListening()
    }

    // Set when the SDK sync succeeds; handled on the next resume.
    private var refreshPending = false

    /**
     * refreshOnResume sets hasData first. A pending sync then resolves the key and sets hasData
     * again, and the flag is reset either way. The analytics event reads hasData after these
     * updates, so a null or false value logs NHI_Introduction.
     */
    fun onResume() {
        refreshOnResume()

        if (refreshPending) {
            checkAndNotifySuccess()
        }
        refreshPending = false

        if (hasDataLive.value == true) {
            logEventImmediately("NHI_Get_Key")
        } else {
            logEventImmediately("NHI_Introduction")
        }
    }

    private fun startListening() {
        // onSuccess only sets the flag. The success work waits for the next onResume.
        nhiRepository.syncSdk(
            onSuccess = { refreshPending = true },
            onError = { errorCode ->
                errorMessage.value = ConsumableEvent(errorCode)
            },
        )
    }

    private fun checkAndNotifySuccess() {
        reloadHasData()

        // Without configuration, only hasData is refreshed: no success event is sent and the loop
        // is not started.
        if (nhiRepository.isConfigured()) {
            successEvent.value = ConsumableEvent(Unit)
            fetchDataLoopManager.start()
        }
    }

    private fun reloadHasData() {
        // This resolves the key before hasActiveKey reads it, so hasData reflects the key that was
        // just resolved.
        nhiRepository.resolveActiveKey()
        hasDataState.value = nhiRepository.hasActiveKey()
    }

    fun resetRepository() {
        nhiRepository.cancelRequests()
    }

    override fun onCleared() {
        // This stops any fetch loop started by fetchPreData or checkAndNotifySuccess when the
        // ViewModel is cleared.
        fetchDataLoopManager.cancelJob()

        super.onCleared()
    }
}
