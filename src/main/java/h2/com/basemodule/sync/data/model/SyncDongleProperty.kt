/*
 * A Bluetooth property for syncing from a dongle by MAC address, with an optional record-type
 * filter passed into the request.
 */
package h2.com.basemodule.sync.data.model

import ble.SyncRequest
import h2.com.basemodule.sync.data.annotation.MeterType

data class SyncDongleProperty(
    override val macAddress: String,
    override val recordTypesOfFilter: List<String>
) : BluetoothProperty(macAddress, 1, recordTypesOfFilter, 0, null) {
    override fun toBleProperty(): SyncRequest {
        return SyncRequest(macAddress).apply {
            // An empty filter leaves the request's record type unset.
            if (recordTypesOfFilter.isNotEmpty()) {
                recordType = MeterType.recordTypeOf(recordTypesOfFilter)
            }
        }
    }
}
