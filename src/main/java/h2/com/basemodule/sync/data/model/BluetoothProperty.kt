/*
 * Sealed base for the settings of one Bluetooth request: device address, user tag, record-type
 * filter, timeout and optional user profile, which each subclass turns into a SyncRequest through
 * toBleProperty.
 */
package h2.com.basemodule.sync.data.model

import h2.com.basemodule.sync.data.annotation.GenderType
import ble.SyncRequest
import ble.UserInfo
import app.hardware.DateUtils2
import java.util.Date

/**
 * This class is base class for the properties of a bluetooth request
 */
sealed class BluetoothProperty(
        open val macAddress: String,
        open val userTagId: Int,
        open val recordTypesOfFilter: List<String>,
        open val connectTimeOutInMillis: Int,
        open val userProfile: UserProfile?
) {

    data class UserProfile(
            var firstName: String = "",
            var lastName: String = "",
            var birthday: Date? = null,
            var gender: String? = null,
            var height: Float = 0f
    ) {
        /**
         * A null UserInfo or null field falls back to an empty string or 0f height, and names and
         * birthday text are trimmed before use.
         */
        constructor(userInfo: UserInfo?) : this(
                (userInfo?.firstName ?: "").trim(),
                (userInfo?.lastName ?: "").trim(),
                DateUtils2.DateFormatter.parseDate((userInfo?.birthday ?: "").trim()),
                GenderType.toString(userInfo?.gender),
                userInfo?.height ?: 0f
        )
    }

    abstract fun toBleProperty(): SyncRequest
}
