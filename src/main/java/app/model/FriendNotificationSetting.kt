/*
 * Mutable, serializable per-friend notification switches and not-updated day counts, built from an
 * entity.
 */
package app.model

import app.settings.NotificationSwitch
import entities.FriendNotificationSettingEntity
import java.io.Serializable

data class FriendNotificationSetting(
    var isNewDataSyncedOn: Boolean,
    var isBgBeyondTargetRange: Boolean,
    var isBpBeyondTargetRange: Boolean,
    var notUpdatedDays: Int,
    var bpNotUpdatedDays: Int
) : Serializable {

    /**
     * Null booleans become false and null day counts become 0, while null range switch strings
     * reach NotificationSwitch.parseSwitchValue as empty strings.
     */
    constructor(entity: FriendNotificationSettingEntity) : this(
        entity.newDataSynced ?: false,
        NotificationSwitch.parseSwitchValue(entity.beyondTargetRange ?: ""),
        NotificationSwitch.parseSwitchValue(entity.bpBeyondTargetRange ?: ""),
        entity.notUpdatedForDays ?: 0,
        entity.bpNotUpdatedForDays ?: 0
    )
}
