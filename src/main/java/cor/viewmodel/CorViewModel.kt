/*
 * Turns one country check into a one-shot event: the code "KR" fires koreaEvents, and any other
 * value, including null, fires otherEvents.
 */
package cor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.country5.CountryRepository

class CorViewModel(private val corRepository: CountryRepository) : ViewModel() {

    private val _koreaEvents = MutableLiveData<ConsumableEvent<Unit>>()
    private val _otherEvents = MutableLiveData<ConsumableEvent<Unit>>()

    val koreaEvents: LiveData<ConsumableEvent<Unit>> = _koreaEvents
    val otherEvents: LiveData<ConsumableEvent<Unit>> = _otherEvents

    fun emitRegionEvent() {
        if (corRepository.countryIso2 == "KR") {
            // Assigning LiveData.value has to happen on the main thread, so emitRegionEvent must
            // be called from it.
            _koreaEvents.value = ConsumableEvent(Unit)
        } else {
            _otherEvents.value = ConsumableEvent(Unit)
        }
    }

}
