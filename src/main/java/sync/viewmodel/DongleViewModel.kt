package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.AutoSyncController
import app.sync.maintain.SyncEventController
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.SyncingMeterInfo
import dependencies.H2ProductService
import device.sync.SyncFactory
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.SyncDongleProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DongleViewModel(
    private val useCases: H2ProductService,
    syncManager: SyncFactory,
    autoSyncManager: AutoSyncController
) : BaseSyncViewModel(useCases, autoSyncManager) {
    /**
     * Lazy so syncSettings and syncHelper are read on first use, after construction; an eager
     * initializer here would run before syncHelper is assigned.
     */
    override val syncSession: SyncEventController by lazy {
        SyncEventController(syncSettings, useCases, viewModelScope)
    }
    private val attemptCounts = MutableLiveData<ConsumableEvent<Int>>()
    private val completionEvents = MutableLiveData<ConsumableEvent<Unit>>()
    private val byCableEvents = MutableLiveData<ConsumableEvent<Unit>>()
    private val syncHelper = syncManager.getDongleSync()
    private val syncSettings: SyncFactory.MeterSync by lazy { syncHelper.getMeterSync() }
    private var attemptCount = 0
    private var isLowBattery = false

    fun getByCableEvents(): LiveData<ConsumableEvent<Unit>> = byCableEvents
    fun getCompletionEventsLive(): LiveData<ConsumableEvent<Unit>> = completionEvents
    fun getAttemptCounts(): LiveData<ConsumableEvent<Int>> = attemptCounts

    override fun onSyncFinished() {
        if (isLowBattery)
            lowBatteryEvent.value = ConsumableEvent(Unit)
        syncedResultEvent.value = ConsumableEvent(syncedResult)
    }

    override fun onStartSync() {
        attemptCount = 0
        initSync()
    }

    override fun onMeterInfoSynced(info: SyncingMeterInfo) {
        syncSession.setSyncingMeterInfo(info)
        viewModelScope.launch {
            val product = useCases.fetchProduct()
            // With no current product, fall back to a lookup by the meter's product id.
            product?.let {
                setConnectInfo(it, info)
            } ?: getItemByProductId(info)
        }
    }

    override fun onLastIndexRecorded(lastIndexOfRecord: HashMap<String, Int>) {
        if (lastIndexOfRecord.isNotEmpty())
            syncHelper.setValues(lastIndexOfRecord)
    }

    override fun getSyncCount(syncMeterType: String): Int? {
        // Negative counts are reported as null, the same as a missing type.
        return syncHelper.results[syncMeterType]?.takeIf { it >= 0 }
    }

    override fun onCableInfo(cableInfo: CableInfo) {
        isLowBattery = cableInfo.isLowBattery()
        try {
            // A serial shorter than 8 characters throws and is caught below, skipping the by-cable
            // check; isLowBattery is already set.
            val serialType = cableInfo.serialNumber.substring(6, 8)
            val ascensia = meter.isAscensia
            // The serial slice is always two characters, so this matches only "BY" in any letter
            // case. Ascensia meters skip the by-cable reset.
            if ("BY".startsWith(serialType, true)
                && !ascensia
            ) {
                syncSession.resetSync()
                byCableEvents.value = ConsumableEvent(Unit)
            }
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun onDataReceived() {
        // Pre-increment makes the first emitted attempt 1; onStartSync resets the count to 0.
        attemptCounts.value = ConsumableEvent(++attemptCount)
    }

    private suspend fun getItemByProductId(info: SyncingMeterInfo) {
        val productId = info.userMeter.h2ProductId
        // Zero or negative means no linked product, so the sync ends without a dongle property.
        if (productId <= 0) {
            // LiveData.value must be set on the main thread.
            withContext(Dispatchers.Main) {
                completionEvents.value = ConsumableEvent(Unit)
            }
            return
        }
        val product = useCases.fetchProductById(productId)
        product?.let {
            setConnectInfo(it, info)
        } ?: withContext(Dispatchers.Main) {
            completionEvents.value = ConsumableEvent(Unit)
        }
    }

    private suspend fun setConnectInfo(product: H2Product, info: SyncingMeterInfo) {
        withContext(Dispatchers.Main) {
            val mac: String = product.macAddress
            val dataTypes = info.userMeter.dataTypesOfSettings
            syncHelper.setProperty(
                SyncDongleProperty(
                    mac,
                    if (dataTypes.isEmpty()) listOf("bg") else dataTypes
                )
            )
            meterIndexEvent.value = Pair(info.meter, null)
        }
    }
}
