package device.sync.callback

import callback.ScanCallback2
import h2.com.basemodule.sync.data.model.BluetoothProperty

/** A Bluetooth meter session as the sync screens drive it. */
interface BluetoothSync {
    fun release()
    fun getResults(): HashMap<String, Int>
    fun checkDevice(referNumber: Long, macAddress: String): Boolean
    fun setProperty(bluetoothProperty: BluetoothProperty): BluetoothSync
    fun setValues(value: HashMap<String, Int>)
    fun setCode(code: String)
    fun setReferNumber(referNumber: Long)
    fun setScanListener(listener: ScanCallback2): BluetoothSync
}
