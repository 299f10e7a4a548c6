/*
 * Wraps an optional medication alert setting, buildable straight from a stored alert settings
 * entity.
 */
package app.medication.model

import androidx.compose.runtime.internal.StabilityInferred

import com.h2.medication.model.data.MedicineAlertSetting

import custominfo.entity.AlertSettingsEntity

@StabilityInferred(parameters = 0)
data class AlertSetting(
    val medicineAlertSetting: MedicineAlertSetting?
) {
    /**
     * A null entity or a null medication part yields a null medicineAlertSetting.
     */
    internal constructor(alertSettingEntity: AlertSettingsEntity?): this(
        medicineAlertSetting = alertSettingEntity?.medication?.let { MedicineAlertSetting(it) }
    )
}
