package device.callback

import h2.com.basemodule.sync.data.model.BluetoothConnectStatus
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.MeterBattery
import h2.com.basemodule.sync.data.model.MeterInfo
import java.util.Date

/** What a meter kept connected in the background reports, each event with the meter's address. */
interface MeterEventCallback {
    fun onMeterInfo(meterInfo: MeterInfo)
    fun onError(macAddress: String, errorCode: Int, message: String, sdkLog: String)
    fun onConnectState(macAddress: String, status: BluetoothConnectStatus)
    fun onBiocorpErrorEvent(macAddress: String, errorCode: Int, date: Date)
    fun onBatteryState(macAddress: String, battery: MeterBattery)
    fun onInternalState(macAddress: String, internalState: Int, mountingId: Int)
    fun onCompleted(macAddress: String, insulinList: List<Insulin>, sdkLog: String)
}
