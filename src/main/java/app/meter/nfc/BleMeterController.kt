/*
 * Adapts a Bluetooth meter session from the shared base sync to a MeterEventCallback. Readiness is
 * answered by connecting with the stored BluetoothProperty, and the message receiver's events
 * (state, errors, battery, device info, sync mode) become listener calls tagged with the meter's
 * MAC address. setBluetoothProperty must come before a connect, and setListener also subscribes
 * this object to the message receiver. Both the error and finish paths log the manager's last
 * error and stop the meter.
 */
package app.meter.nfc

import android.content.Context
import meter.BleMeterApi
import meter.BleMeterEvents
import device.callback.MeterEventCallback
import h2.com.basemodule.sync.data.annotation.MallyaFlexTouchInternalStatus
import h2.com.basemodule.sync.data.model.BluetoothConnectStatus
import h2.com.basemodule.sync.data.model.BluetoothProperty
import h2.com.basemodule.sync.data.model.MeterBattery
import app.hardware.DateUtils2
import java.util.Date
import java.util.HashMap

class BleMeterController(context: Context) : BaseMeterSync(context),
    BleMeterApi, BleMeterEvents {

    override fun isReady(): Boolean {
        // Without a BluetoothProperty no connection is attempted and readiness is false; the refer
        // number is narrowed to Int for the connect call.
        return bluetoothProperty?.let {
            getBleManager().connectBleMeter(getReferNumber().toInt(), 3, it.toBleProperty())
        } ?: false
    }

    /**
     * The message tells the caller whether the connection itself failed or the connect info was
     * never set.
     */
    override fun onNotReady() {
        if (bluetoothProperty != null) {
            onError(-1, "Connected bluetooth meter fail.(H2)")
        } else {
            onError(-1, "Please set connect info before connect meter.(H2)")
        }
    }

    private var listener4: MeterEventCallback? = null

    private var bluetoothProperty: BluetoothProperty? = null

    fun setBluetoothProperty(bluetoothProperty: BluetoothProperty): BleMeterApi {
        this.bluetoothProperty = bluetoothProperty
        getMessageReceiver().setMacAddress(bluetoothProperty.macAddress)
        return this
    }

    fun setListener(listener: MeterEventCallback): BleMeterApi {
        // Makes this object the receiver's event sink, so the overrides below can reach listener4.
        getMessageReceiver().setEventListener(this)
        listener4 = listener
        return this
    }

    fun getConnectStatus(): BluetoothConnectStatus {
        return BluetoothConnectStatus(getBleManager().bleMeterConnectStatus)
    }

    fun setForeground(isForeground: Boolean) {
        getBleManager().setDataReceiving(isForeground)
    }

    override fun onStatusChanged(stateCode: Int, mountingId: Int) {
        val status = MallyaFlexTouchInternalStatus.valueOf(stateCode)
        listener4?.onInternalState(
            getMacAddressOrEmpty(),
            status,
            mountingId
        )
    }

    /**
     * If the error date string cannot be parsed, the current time is reported in its place.
     */
    override fun onErrorReported(errorCode: Int, errorDate: String) {
        listener4?.onBiocorpErrorEvent(
            getMacAddressOrEmpty(),
            errorCode,
            DateUtils2.DateFormatter.parseDateTime(errorDate) ?: Date()
        )
    }

    override fun onDeviceInfo() {
        listener4?.onMeterInfo(buildMeterInfo())
    }

    override fun onBatteryReceived() {
        listener4?.onBatteryState(getMacAddressOrEmpty(), MeterBattery(getBleManager().meterBatteryValue))
    }

    override fun onSyncModeChanged(syncMode: Int) {
        listener4?.onConnectState(getMacAddressOrEmpty(), getConnectStatus())
    }

    /**
     * Events that arrive before setBluetoothProperty are reported with an empty MAC address.
     */
    private fun getMacAddressOrEmpty() = bluetoothProperty?.macAddress ?: ""

    override fun onError(code: Int, message: String) {
        setSyncLog(getBleManager().lastErrorMessage)
        listener4?.onError(getMacAddressOrEmpty(), code, message, getBleManager().lastErrorMessage)
        getBleManager().stopMeter()
    }

    /**
     * toList hands the listener a new list before clearData runs, so the delivered records survive
     * the buffer being cleared.
     */
    override fun onFinish() {
        setSyncLog(getBleManager().lastErrorMessage)
        listener4?.onCompleted(getMacAddressOrEmpty(), getInsulinList().toList(), getBleManager().lastErrorMessage)
        clearData()
        getBleManager().stopMeter()
    }


    /**
     * Ends the session and then disconnects; unlike onFinish, it neither notifies the listener nor
     * clears data.
     */
    fun stopSync() {
        getBleManager().stopBleSession()
        getBleManager().disconnectMeter()
    }


    /**
     * These two methods read and write the manager's string-keyed record index map, so a caller
     * can save it and hand it back later.
     */
    fun getLastIndexOfRecord(): HashMap<String, Int> {
        return getBleManager().recordIndexMap
    }

    fun setLastIndexOfRecord(value: HashMap<String, Int>) {
        getBleManager().setLastIndexOfRecord(value)
    }
}
