/*
 * Holds a screen's list of sync device items and its supported meter types, loading both through
 * SessionStore use cases in viewModelScope. A shared loading flag brackets every load and delete.
 * onSerialChanged uses that flag to skip reloads while one is running, or before the first refresh
 * has finished, since the flag starts true. Items and loading reach the view as plain LiveData;
 * deletes and meter types arrive as single-use events.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.common2.invokeWithUnit
import app.sync.usecase.CreateMeterItemsUseCase
import app.sync.usecase.DeleteUserMeterUseCase
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.UserMeter
import dependencies.SessionStore
import kotlinx.coroutines.launch
import talratix.InsulinChangeListener

class SyncDeviceListViewModel(private val useCases: SessionStore) :
    ViewModel(),
    InsulinChangeListener {
    private val deviceItems = MutableLiveData<List<SyncDeviceItem>>()

    /**
     * Starts true, so serial changes are ignored until a refresh has completed.
     */
    private val loading = MutableLiveData(true)

    private val operationResult = MutableLiveData<ConsumableEvent<Unit>>()

    private val meterTypesResult = MutableLiveData<ConsumableEvent<List<String>>>()

    private fun setItemListMutableLiveData() {
        viewModelScope.launch {
            loading.value = true
            deviceItems.value = useCases.history.invokeWithUnit()
            loading.value = false
        }
    }

    fun showSupportMeterTypes() {
        viewModelScope.launch {
            loading.value = true
            // Keep only the meter types that yield at least one item
            meterTypesResult.value = ConsumableEvent(
                getSupportMeterTypes()
                    .filter {
                        useCases.config(CreateMeterItemsUseCase.MeterItemsParams.TypeParams(it))
                            .isNotEmpty()
                    }
            )

            loading.value = false
        }
    }

    fun refresh() {
        setItemListMutableLiveData()
    }

    override fun onSerialChanged(serialNumber: String, isInsulinChanged: Boolean) {
        // Skips a reload while another load or delete is running, so overlapping writes to
        // deviceItems are avoided.
        if (loading.value != true) {
            setItemListMutableLiveData()
        }
    }

    fun deleteUserMeter(userMeter: UserMeter, isOmronBrand: Boolean) {
        // Set before launching, so a serial change arriving in between does not start a reload.
        loading.value = true
        viewModelScope.launch {
            deviceItems.value = useCases.account(
                DeleteUserMeterUseCase.Params(
                    deviceItems.value ?: emptyList(),
                    userMeter,
                    isOmronBrand
                )
            )
            operationResult.value = ConsumableEvent(Unit)
            loading.value = false
        }
    }

    /**
     * Each getter upcasts a mutable holder so that callers can only observe it.
     */
    fun getOperationResultLiveData() = operationResult as LiveData<ConsumableEvent<Unit>>

    fun getDeviceItemsLiveData() = deviceItems as LiveData<List<SyncDeviceItem>>

    fun getMeterTypesLiveData() = meterTypesResult as LiveData<ConsumableEvent<List<String>>>

    fun getLoadingLiveData() = loading as LiveData<Boolean>

    companion object {
        private val supportMeterTypes = listOf(
            "bg",
            "bp",
            "bw",
            "insulin"
        )

        // Returns the fixed list in order: bg, bp, bw, insulin.
        fun getSupportMeterTypes(): List<String> = supportMeterTypes
    }
}
