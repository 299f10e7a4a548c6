package app.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice

/**
 * Extracts [name] and [deviceClass] if not provided.
 * The name falls back to "Bluetooth" when the device reports none.
 *
 * It assumes [BLUETOOTH_CONNECT] permission has been checked for when applicable.
 */
@SuppressLint("MissingPermission")
data class BluetoothDeviceWrapperImpl(
    private val device: BluetoothDevice,
    override val name: String = device.name ?: "Bluetooth",
    private val deviceClass: Int? = device.bluetoothClass?.deviceClass
) : BluetoothDeviceWrapper {

    /**
     * Captured once at construction, so later changes on the device are not seen. Null when the
     * device reports no class.
     */
    override fun getDeviceClass() : Int? = deviceClass
}
