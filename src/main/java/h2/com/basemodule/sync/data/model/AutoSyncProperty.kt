/*
 * Describes an automatic Bluetooth sync target and converts it into a ble SyncRequest, passing
 * null as the last BluetoothProperty argument.
 */
package h2.com.basemodule.sync.data.model

import h2.com.basemodule.sync.data.annotation.MeterType
import ble.SyncRequest

data class AutoSyncProperty(
    override val macAddress: String,
    override val userTagId: Int,
    override val recordTypesOfFilter: List<String>,
    override val connectTimeOutInMillis: Int
) : BluetoothProperty(macAddress, userTagId, recordTypesOfFilter, connectTimeOutInMillis, null) {

    override fun toBleProperty(): SyncRequest {
        return SyncRequest(macAddress, connectTimeOutInMillis, userTagId).apply {
            // An empty filter list leaves recordType at whatever SyncRequest sets by default.
            if (recordTypesOfFilter.isNotEmpty()) {
                recordType = MeterType.recordTypeOf(recordTypesOfFilter)
            }
        }
    }
}
