package meter

import callback.ScanCallback2

/** The connection set-up of a Bluetooth meter session; its setters return it for chaining. */
interface BluetoothMeterConfig {
    fun setScanListener(listener: ScanCallback2): BluetoothMeterConfig
}
