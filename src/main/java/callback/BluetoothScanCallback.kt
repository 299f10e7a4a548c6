package callback

import h2.com.basemodule.sync.data.model.BluetoothScanInfo

/** What a Bluetooth scan/pairing reports through BluetoothScanReceiver. */
interface BluetoothScanCallback {
    fun onPairSuccess()
    fun onFail(code: Int, message: String)
    fun onDeviceFound(device: BluetoothScanInfo)
}
