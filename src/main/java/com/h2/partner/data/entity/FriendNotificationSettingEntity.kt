/*
 * Turns a FriendNotificationSetting model into the snake_case JSON form that Gson writes for a
 * friend's notification settings.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.partner.data.annotation.NotificationSwitchType
import com.h2.partner.data.model.FriendNotificationSetting

/**
 * Client set friend Notification Setting entity
 */
data class FriendNotificationSettingEntity(
    @SerializedName("not_updated_for_days")
    var notUpdatedForDays: Int?,
    @SerializedName("bp_not_updated_for_days")
    var bpNotUpdatedForDays: Int?,
    @SerializedName("new_data_synced")
    var newDataSynced: Boolean?,
    @SerializedName("beyond_target_range")
    var beyondTargetRange: String?,
    @SerializedName("bp_beyond_target_range")
    var bpBeyondTargetRange: String?
) {
    /**
     * Copies the two day counts and the new-data switch straight across. The two
     * beyond-target-range flags become strings through NotificationSwitchType.toString. Arguments
     * are positional, so their order must match the primary constructor.
     */
    constructor(setting: FriendNotificationSetting) : this(
        setting.notUpdatedDays,
        setting.bpNotUpdatedDays,
        setting.isNewDataSyncedOn,
        NotificationSwitchType.toString(setting.isBgBeyondTargetRange),
        NotificationSwitchType.toString(setting.isBpBeyondTargetRange)
    )
}
