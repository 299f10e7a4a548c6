/*
 * Gson model for a friend's notification settings as JSON fields. The secondary constructor builds
 * it from the app-side setting model.
 */
package entities

import app.model.FriendNotificationSetting
import app.settings.NotificationSwitch
import com.google.gson.annotations.SerializedName

data class FriendNotificationSettingEntity(
    @SerializedName("not_updated_for_days")
    val notUpdatedForDays: Int?,

    @SerializedName("bp_not_updated_for_days")
    val bpNotUpdatedForDays: Int?,

    @SerializedName("new_data_synced")
    val newDataSynced: Boolean?,

    @SerializedName("beyond_target_range")
    val beyondTargetRange: String?,

    @SerializedName("bp_beyond_target_range")
    val bpBeyondTargetRange: String?
) {
    /**
     * Day counts and the sync flag copy across unchanged, while the two beyond-target-range
     * booleans become strings via NotificationSwitch.toSwitchValue.
     */
    constructor(setting: FriendNotificationSetting): this(
        setting.notUpdatedDays,
        setting.bpNotUpdatedDays,
        setting.isNewDataSyncedOn,
        NotificationSwitch.toSwitchValue(setting.isBgBeyondTargetRange),
        NotificationSwitch.toSwitchValue(setting.isBpBeyondTargetRange)
    )
}
