package device.sync.callback

import device.callback.MeterEventCallback
import h2.com.basemodule.sync.data.model.BluetoothProperty

/** A Bluetooth meter kept connected in the background. */
interface MaintainSync {
    fun stop()
    fun getResults(): HashMap<String, Int>
    fun setForeground(isForeground: Boolean)
    fun setProperty(bluetoothProperty: BluetoothProperty): MaintainSync
    fun setValues(value: HashMap<String, Int>)
    fun setListener(listener: MeterEventCallback): MaintainSync
}
