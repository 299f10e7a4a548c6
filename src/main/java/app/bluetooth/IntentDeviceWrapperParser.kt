/*
 * Turns an Intent's BluetoothDevice.EXTRA_DEVICE extra into a BluetoothDeviceWrapperImpl, or
 * returns null when the Intent has no such device.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Intent

class IntentDeviceWrapperParser : DeviceWrapperParser {

    override fun toDeviceWrapper(intent: Intent): BluetoothDeviceWrapper? {
        (intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE))?.let {
            return BluetoothDeviceWrapperImpl(it)
        }

        return null
    }
}
