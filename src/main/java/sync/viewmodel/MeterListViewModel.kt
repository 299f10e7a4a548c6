/*
 * Builds the meter list for a picker and decides where a tapped meter leads. setItemList fills
 * meters either by meter type or by a given set of numbers.
 * openNextPageExceptMaintainConnectDevice looks up the user's meters sharing the tapped meter's
 * refer number, then chooses between a name event and a meter event. Each event is wrapped in
 * ConsumableEvent so it is handled once.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.usecase.CreateMeterItemsUseCase
import app.sync.usecase.UserMeterListUseCase
import dependencies.StoreHolder
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.launch

class MeterListViewModel(private val useCases: StoreHolder) :
    ViewModel() {
    companion object

    private val _meters = MutableLiveData<List<Meter>>()
    private val _nameEvent = MutableLiveData<ConsumableEvent<String>>()
    private val _meterEvent = MutableLiveData<ConsumableEvent<Meter>>()

    val meters: LiveData<List<Meter>>
        get() = _meters

    val meterEvent: LiveData<ConsumableEvent<Meter>>
        get() = _meterEvent

    val nameEvent: LiveData<ConsumableEvent<String>>
        get() = _nameEvent

    fun openNextPageExceptMaintainConnectDevice(meter: Meter) {
        viewModelScope.launch {
            val maintainList = useCases.userMeterListUseCase.invoke(
                UserMeterListUseCase.SyncParams.ReferNumberParams(referNumber = meter.number)
            )
            // a maintain-connect device with four or more paired meters only reports its name
            if (meter.isBiocorpMaintainConnectDevice && maintainList.size >= 4) {
                // Falls back to an empty string when there are no display names or no English one.
                _nameEvent.value = ConsumableEvent(meter.displayNames?.english ?: "")
            } else {
                _meterEvent.value = ConsumableEvent(meter)
            }
        }
    }

    fun setItemList(meterType: String, numbers: Array<Long>) {
        viewModelScope.launch {
            _meters.value = useCases.createMeterItemsUseCase.invoke(
                if (numbers.isEmpty()) {
                    CreateMeterItemsUseCase.MeterItemsParams.TypeParams(
                        meterType = meterType
                    )
                } else {
                    CreateMeterItemsUseCase.MeterItemsParams.NumbersParams(
                        defaultNumbers = numbers.toList()
                    )
                }
            )
        }
    }
}
