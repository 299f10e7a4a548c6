/*
 * Supplies the meter items shown for device issues and reloads them whenever a serial number
 * change is reported. Each reload fetches the user's meters and builds items from them. It then
 * publishes the items, or fires a one-shot empty event when none are built.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.usecase.CreateIssueDeviceItemsUseCase
import app.sync.usecase.MaintainConnectListUseCase
import com.h2.sync.data.item.SyncDeviceItem
import com.h2.sync.data.model.UserMeter
import dependencies.ConfigProvider
import kotlinx.coroutines.launch
import talratix.InsulinChangeListener

class IssueDeviceListViewModel(private val useCases: ConfigProvider) : ViewModel(),
    InsulinChangeListener {
    private val _syncDevices = MutableLiveData<List<SyncDeviceItem>>()
    private val _emptyEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * Every read starts a new load; after an empty load the returned LiveData keeps its previous
     * list.
     */
    val syncDevices: LiveData<List<SyncDeviceItem>>
        get() {
            createIssueDeviceItems()
            return _syncDevices
        }

    val emptyEvent: LiveData<ConsumableEvent<Unit>>
        get() = _emptyEvent

    private fun createIssueDeviceItems() {
        viewModelScope.launch {
            val items = useCases.createIssueDeviceItemsUseCase.invoke(
                CreateIssueDeviceItemsUseCase.Params(fetchUserMeters())
            )
            if (items.isEmpty()) {
                _emptyEvent.value = ConsumableEvent(Unit)
            } else {
                _syncDevices.value = items
            }
        }
    }

    private suspend fun fetchUserMeters(): List<UserMeter> {
        return useCases.maintainConnectListUseCase.invoke(
            MaintainConnectListUseCase.Params(1)
        )
    }

    /**
     * Both arguments are ignored; any reported change triggers a full reload.
     */
    override fun onSerialChanged(serialNumber: String, isInsulinChanged: Boolean) {
        createIssueDeviceItems()
    }
}
