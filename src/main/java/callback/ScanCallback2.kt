package callback

import h2.com.basemodule.sync.data.model.BluetoothScanInfo

/** What a Bluetooth meter scan reports. */
interface ScanCallback2 {
    fun onScanStarted()
    fun onDeviceFound(info: BluetoothScanInfo)
    fun onScanFinished()
}
