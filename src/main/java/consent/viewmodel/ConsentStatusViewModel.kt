/*
 * Turns each consent status event into one of two one-time events carrying its category: granted
 * when the event is marked first time, denied otherwise.
 */
package consent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import consent3.ConsentCategory
import consent3.ConsentStatusEvent

internal class ConsentStatusViewModel : ViewModel() {

    val grantedCategory: LiveData<ConsumableEvent<ConsentCategory>>
        get() = mutableGrantedCategory

    val deniedCategory: LiveData<ConsumableEvent<ConsentCategory>>
        get() = mutableDeniedCategory

    private val mutableGrantedCategory: MutableLiveData<ConsumableEvent<ConsentCategory>> =
        MutableLiveData()
    private val mutableDeniedCategory: MutableLiveData<ConsumableEvent<ConsentCategory>> =
        MutableLiveData()

    /**
     * Only one of the two LiveData values changes per call, so observers of the other see nothing
     * new.
     */
    fun onStatusChanged(consentStatusEvent: ConsentStatusEvent) {
        if (consentStatusEvent.isFirstTime)
            mutableGrantedCategory.value = ConsumableEvent(consentStatusEvent.consentCategory)
        else mutableDeniedCategory.value = ConsumableEvent(consentStatusEvent.consentCategory)
    }
}
