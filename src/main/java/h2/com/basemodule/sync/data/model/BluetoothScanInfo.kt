package h2.com.basemodule.sync.data.model

/**
 * This class is used for saving information of remote bluetooth device
 *
 * The parameters includes:
 *
 * <codeBlock>
 *     name : Bluetooth device's name.
 *     macAddress : Bluetooth MAC address.
 *     rssi : Bluetooth signal
 * </codeBlock>
 */
data class BluetoothScanInfo(
        val name: String = "",
        val macAddress: String = "",
        val rssi: Int = -1
)
