package app.model

import entities.ClinicNotificationSettingEntity

data class ClinicNotificationSetting(
    val notificationEnabled: Boolean,
    val automatedAnalysisEnabled: Boolean,
    val id: Long
) {
    /**
     * Missing flags become false; a missing clinic id becomes -1.
     */
    constructor(entity: ClinicNotificationSettingEntity): this(
        entity.notificationEnabled ?: false,
        entity.automatedAnalysisEnabled ?: false,
        entity.clinicId ?: -1L
    )
}
