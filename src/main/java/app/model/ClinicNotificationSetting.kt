/*
 * Holds a clinic's two notification flags and its id, built from an entity.
 */
package app.model

import entities.ClinicNotificationSettingEntity

data class ClinicNotificationSetting(
    val isNotificationEnabled: Boolean,
    val isAutomatedAnalysisEnabled: Boolean,
    val id: Long
) {
    /**
     * Missing flags become false and a missing clinic id becomes -1.
     */
    constructor(entity: ClinicNotificationSettingEntity): this(
        entity.isNotificationEnabled ?: false,
        entity.isAutomatedAnalysisEnabled ?: false,
        entity.clinicId ?: -1L
    )
}
