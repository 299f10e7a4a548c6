/*
 * A Bluetooth property for pairing a dongle, identified only by its MAC address.
 */
package h2.com.basemodule.sync.data.model

import ble.SyncRequest

data class PairDongleProperty(
    override val macAddress: String
) : BluetoothProperty(macAddress, 1, emptyList(), 0, null) {
    override fun toBleProperty(): SyncRequest {
        return SyncRequest(macAddress)
    }
}
