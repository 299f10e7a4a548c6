/*
 * Converts a clinic notification-settings entity into a model whose fields are never null.
 */
package com.h2.partner.data.model

import com.h2.partner.data.entity.ClinicNotificationSettingEntity

data class ClinicNotificationSetting (
    var notificationEnabled: Boolean,
    var automatedAnalysisEnabled: Boolean,
    var id: Long
){
    /**
     * Missing flags become false and a missing clinic id becomes -1L.
     */
    constructor(entity: ClinicNotificationSettingEntity) : this(
        entity.isNotificationEnabled()?:false,
        entity.isAutomatedAnalysisEnabled()?:false,
        entity.getClinicId()?:-1L
    )
}
