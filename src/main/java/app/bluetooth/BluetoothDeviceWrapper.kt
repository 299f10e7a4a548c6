package app.bluetooth

/**
 * Represents a (generalized) Bluetooth device. Parallels [BluetoothDevice],
 * including only values relevant to this app.
 */
interface BluetoothDeviceWrapper {
    /**
     * Non-null by type; implementations substitute a fallback when the device reports no name.
     */
    val name: String

    /**
     * @see [BluetoothClass]
     * @return device class. One of [BluetoothClass.Device]
     */
    fun getDeviceClass(): Int?
}
