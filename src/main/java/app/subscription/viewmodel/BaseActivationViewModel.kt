/*
 * Runs a clinic program subscription activation and exposes its outcome as LiveData: a loading
 * flag plus one-shot events for an error code or the activated program's name. Subclasses start
 * the request through activateProgramSubscription, and they write their own request results into
 * the same error and loading holders through the protected mutable getters.
 */
package app.subscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.partner.model.data.Partner
import com.h2.program.model.data.ActivateProgramResult
import com.h2.program.model.repository.source.ProgramRemoteDataSource
import kotlinx.coroutines.launch

open class BaseActivationViewModel(private val programRemoteSource: ProgramRemoteDataSource) :
    ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val errorCode = MutableLiveData<ConsumableEvent<Int>>()
    private val programName = MutableLiveData<ConsumableEvent<String>>()

    protected fun activateProgramSubscription(
        subscription: Partner.Clinic.Subscription,
        identity: String? = null
    ) {
        // Set on the calling thread before the coroutine starts, and reset at the end of the
        // coroutine only after one of the result branches has published its event.
        loading.value = true
        viewModelScope.launch {
            when (val result = programRemoteSource.postActivateSubscription(subscription.id, identity)) {
                is ActivateProgramResult.Success -> {
                    // The name published on success comes from the local subscription object, not
                    // from the server response.
                    val programName = subscription.name
                    this@BaseActivationViewModel.programName.value = ConsumableEvent(programName)
                }
                is ActivateProgramResult.Error -> {
                    getMutableErrorCode().value = ConsumableEvent(result.errorCode)
                }
            }
            getMutableLoading().value = false
        }
    }

    fun getErrorCode2(): LiveData<ConsumableEvent<Int>> = errorCode

    protected fun getMutableErrorCode(): MutableLiveData<ConsumableEvent<Int>> = errorCode

    fun getProgramName(): LiveData<ConsumableEvent<String>> = programName

    fun getLoading(): LiveData<Boolean> = loading

    protected fun getMutableLoading() = loading
}
