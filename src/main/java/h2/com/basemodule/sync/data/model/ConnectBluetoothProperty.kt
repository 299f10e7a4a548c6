package h2.com.basemodule.sync.data.model

import h2.com.basemodule.sync.data.annotation.MeterType
import ble.SyncRequest

/**
 * This class is used for saving information of connect bluetooth
 *
 * The parameters includes:
 *
 * <codeBlock>
 *     macAddress : Bluetooth MAC address.
 *     userTagId : User tag id
 * </codeBlock>
 */
data class ConnectBluetoothProperty(
        override val macAddress: String,
        override val userTagId: Int,
        override val recordTypesOfFilter: List<String>
) : BluetoothProperty(macAddress = macAddress, userTagId = userTagId, recordTypesOfFilter = recordTypesOfFilter, connectTimeOutInMillis = 0, userProfile = null) {

    override fun toBleProperty(): SyncRequest {
        // Only the address, the fixed 0 and the user tag are passed here; profile fields are not
        // sent.
        val request = SyncRequest(macAddress, 0, userTagId)
        // With an empty filter, recordType is left as the request sets it, not given an empty
        // value.
        if (!recordTypesOfFilter.isEmpty()) {
            request.recordType = MeterType.recordTypeOf(recordTypesOfFilter)
        }
        return request
    }

}
