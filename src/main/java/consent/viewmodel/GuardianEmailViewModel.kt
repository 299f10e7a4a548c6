/*
 * Sends a consent email for a given category and profile through the repository, raising isLoading
 * for the duration, and reports the outcome as one-time events.
 */
package consent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.consent2.ConsentRepository
import consent3.ConsentCategory
import consent3.ConsentProfile
import kotlinx.coroutines.launch

internal class GuardianEmailViewModel(
    private val consentRepository: ConsentRepository
) : ViewModel() {

    val resultMessage: LiveData<ConsumableEvent<String>>
        get() = mutableResultMessage

    val sentEvent: LiveData<ConsumableEvent<Unit>>
        get() = mutableSentEvent

    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading

    private val mutableResultMessage: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()
    private val mutableSentEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val mutableIsLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Each call starts its own coroutine, so repeated calls run sends side by side, and the
     * loading flag turns false as soon as any one of them finishes.
     */
    fun sendEmail(consentCategory: ConsentCategory, consentProfile: ConsentProfile) {
        viewModelScope.launch {
            mutableIsLoading.value = true
            // isLoading is true only while this suspend call runs.
            val success = consentRepository.sendConsentEmail(consentCategory, consentProfile)
            mutableIsLoading.value = false

            if (success)
                mutableResultMessage.value = ConsumableEvent(consentProfile.email)
            else mutableSentEvent.value = ConsumableEvent(Unit)
        }
    }
}
