package app.bluetooth

import android.content.Intent

/**
 * Obtains [BluetoothDeviceWrapper] from Intents with a [BluetoothDevice] extra.
 */
interface DeviceWrapperParser {

    /**
     * @param intent from which to extract a [BluetoothDevice]
     * @return wrapped [BluetoothDevice] if found, otherwise `null`
     */
    fun toDeviceWrapper(intent: Intent) : BluetoothDeviceWrapper?
}
