/*
 * Packages a user profile with a device address, optional user tag and record-type filter, then
 * builds a SyncRequest carrying the profile's name, birthday, gender and height.
 */
package h2.com.basemodule.sync.data.model

import h2.com.basemodule.sync.data.annotation.GenderType
import h2.com.basemodule.sync.data.annotation.MeterType
import ble.SyncRequest
import app.hardware.DateUtils2
import java.util.Date

/**
 * This class is used for saving information of create user profile
 *
 * The parameters includes:
 *
 * <codeBlock>
 *     macAddress : Bluetooth MAC address.
 *     userTagId : User tag id
 * </codeBlock>
 */
data class CreateUserProfileProperty(
        override val macAddress: String,
        override val userTagId: Int = 0,
        override val userProfile: BluetoothProperty.UserProfile,
        override val recordTypesOfFilter: List<String>
) : BluetoothProperty(macAddress = macAddress, userTagId = userTagId, recordTypesOfFilter = recordTypesOfFilter, connectTimeOutInMillis = 0, userProfile = userProfile) {

    override fun toBleProperty(): SyncRequest {
        val gender = GenderType.valueOf(userProfile.gender)
        // A missing birthday is replaced with the current date, so a formatted date is always
        // passed.
        val birthday = DateUtils2.DateFormatter.formatDate(userProfile.birthday ?: Date())
        val request = SyncRequest(macAddress, 0, userProfile.firstName, userProfile.lastName, birthday, gender, userProfile.height)
        // An empty filter leaves recordType as SyncRequest set it.
        if (!recordTypesOfFilter.isEmpty()) {
            request.recordType = MeterType.recordTypeOf(recordTypesOfFilter)
        }
        // Only a positive tag is copied, so the default 0 keeps the tag SyncRequest assigned.
        if (userTagId > 0) {
            request.userTagId = userTagId
        }
        return request
    }

}
