/*
 * Runs a pairing session between a meter and a dongle, reporting the outcome through one-shot
 * LiveData events. A scan listener copies each found device into the product and passes its MAC
 * address to the dongle sync. The meter listener saves the product once cable info with a serial
 * number arrives, and signals completion when records finish. setMeter should be called before
 * startSync, because the scan listener and bindDongle both read the meter's number.
 */
package sync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.sync.usecase.SelectedProductUseCase
import app.sync.usecase.SyncLogUseCase
import com.h2.sync.data.model.H2Product
import dependencies.SyncStore
import device.sync.SyncFactory
import callback.MeterCallback
import callback.ScanCallback2
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.Meter
import h2.com.basemodule.sync.data.model.MeterInfo
import h2.com.basemodule.sync.data.model.PairDongleProperty
import h2.com.basemodule.sync.data.model.Weight
import kotlinx.coroutines.launch

internal class PairDongleViewModel(
    private val useCases: SyncStore,
    syncManager: SyncFactory
) : ViewModel() {

    private val errorLiveData = MutableLiveData<ConsumableEvent<Int>>()
    private val pairDoneLiveData = MutableLiveData<ConsumableEvent<Unit>>()

    private val product = H2Product()

    /**
     * From here on, syncManager in this class means the dongle sync returned by the factory, not
     * the constructor parameter it shadows.
     */
    private val syncManager = syncManager.getDongleSync()

    /**
     * The meter sync is only created the first time syncGateway is read, which happens in
     * startSync or disconnect.
     */
    private val syncGatewayLazy = lazy { createSyncGateway() }

    private val syncGateway by syncGatewayLazy

    private fun createSyncGateway() = syncManager.getMeterSync()

    private val scanListener = object : ScanCallback2 {

        override fun onScanStarted() {
        }

        // Each found device overwrites the product data and the pairing property, so the last
        // device reported before the scan ends is the one used.
        override fun onDeviceFound(info: BluetoothScanInfo) {
            product.setNewData(info)
            this@PairDongleViewModel.syncManager.setProperty(
                PairDongleProperty(
                    info.macAddress
                )
            )
        }

        override fun onScanFinished() {
            // The meter is read when the scan finishes, not when it starts, so a later setMeter
            // call still takes effect here.
            this@PairDongleViewModel.syncManager.setReferNumber(meter.number)
        }
    }

    // Binder
    private var meter = Meter()

    fun bindDongle(dongleSerialNumber: String) {
        syncManager.setDongleSerial(
            meter.number,
            dongleSerialNumber
        )
    }

    fun setMeter(meter: Meter) {
        this.meter = meter
    }

    fun startSync() {
        // The meter listener is attached before the scan listener, so the gateway can deliver
        // callbacks for anything the scan triggers.
        syncGateway.setListener(syncListener)
        syncManager.setScanListener(scanListener)
    }

    fun disconnect() {
        syncManager.release()
        syncGateway.stop()
    }

    fun getErrors(): LiveData<ConsumableEvent<Int>> = errorLiveData
    fun getPairDone(): LiveData<ConsumableEvent<Unit>> = pairDoneLiveData

    private val syncListener = object : MeterCallback {

        override fun onStart() {
        }

        override fun onNotice(code: Int, message: String) {}

        // The sequence is: release and stop both syncs, log the failure, then post the code for
        // the UI to consume once.
        override fun onError(code: Int, message: String) {
            disconnect() // Disconnect & Close
            onPairFailed(message)
            errorLiveData.value =
                ConsumableEvent(code)
        }

        override fun onCableInfo(cableInfo: CableInfo) {
            // An empty serial number is treated as a failure with code 245, which triggers the
            // full error path in onError.
            if (cableInfo.serialNumber.isNotEmpty()) {
                product.setNewData(cableInfo)
                viewModelScope.launch {
                    useCases.selectedProductUseCase.execute(
                        SelectedProductUseCase.Params(product)
                    )
                }
            } else {
                onError(
                    245,
                    "Serial number is null.(H2)"
                )
            }
        }

        override fun onWeight(weight: Weight) {}

        override fun onBloodPressure(bloodPressure: BloodPressure) {}

        override fun onGlucose(glucose: Glucose) {}

        override fun onInsulin(insulin: Insulin) {}

        override fun onMeterInfo(meterInfo: MeterInfo) {}

        override fun onRecords(
            glucoseList: List<Glucose>,
            bloodPressureList: List<BloodPressure>,
            weightList: List<Weight>,
            insulinList: List<Insulin>
        ) {
        }

        override fun onRecordsComplete(
            glucoseList: List<Glucose>,
            bloodPressureList: List<BloodPressure>,
            weightList: List<Weight>,
            insulinList: List<Insulin>
        ) {
            // Only the completion callback ends the pairing, and the record lists it receives are
            // ignored.
            pairDoneLiveData.value = ConsumableEvent(Unit)
        }
    }

    fun onPairFailed(message: String) {
        viewModelScope.launch {
            useCases.sessionState.execute(
                SyncLogUseCase.LogParams.PairFailed(
                    syncManager.getMeterSync().getSerialNumber(),
                    message,
                    meter
                )
            )
        }
    }
}
