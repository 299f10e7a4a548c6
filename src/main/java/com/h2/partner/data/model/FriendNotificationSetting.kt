/*
 * Converts a friend's notification-settings entity into a Serializable model whose flags and day
 * counts are never null.
 */
package com.h2.partner.data.model

import com.h2.partner.data.annotation.NotificationSwitchType
import com.h2.partner.data.entity.FriendNotificationSettingEntity
import java.io.Serializable

data class FriendNotificationSetting (
    var isNewDataSyncedOn: Boolean,
    var isBgBeyondTargetRange: Boolean,
    var isBpBeyondTargetRange: Boolean,
    var notUpdatedDays: Int,
    var bpNotUpdatedDays: Int
): Serializable {

    /**
     * Missing flags fall back to false and missing day counts fall back to 0.
     * NotificationSwitchType.toValue turns the two range switches from strings into booleans, and
     * gets an empty string when the entity has no value.
     */
    constructor(entity: FriendNotificationSettingEntity) : this(
        isNewDataSyncedOn = entity.getNewDataSynced()?: false,
        isBgBeyondTargetRange = NotificationSwitchType.toValue(entity.getBeyondTargetRange()?:""),
        isBpBeyondTargetRange = NotificationSwitchType.toValue(entity.getBpBeyondTargetRange()?:""),
        notUpdatedDays = entity.getNotUpdatedForDays()?: 0,
        bpNotUpdatedDays = entity.getBpNotUpdatedForDays()?: 0
    )
}
