/*
 * Gson-mapped alert settings, holding only the medication alert setting under "medication".
 */
package custominfo.entity

import com.google.gson.annotations.SerializedName
import com.h2.medication.model.entity.MedicineAlertSettingEntity

internal class AlertSettingsEntity {

    @SerializedName("medication")
    var medication: MedicineAlertSettingEntity? = null
}
