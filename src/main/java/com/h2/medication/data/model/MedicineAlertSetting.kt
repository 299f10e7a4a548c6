/*
 * Holds per-user reminder offsets for after meal, before meal and bedtime, with defaults 60, 30
 * and 30.
 */
package com.h2.medication.data.model

import com.h2.medication.data.entity.MedicineAlertSettingEntity

data class MedicineAlertSetting(
    var afterMeal: Int = 60,
    var beforeMeal: Int = 30,
    var bedtime: Int = 30
) {

    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it; the entity
     * constructor leaves it false.
     */
    var isNeedToUpload: Boolean = false

    constructor(medicineAlertSettingEntity: MedicineAlertSettingEntity) : this(
        afterMeal = medicineAlertSettingEntity.afterMeal,
        beforeMeal = medicineAlertSettingEntity.beforeMeal,
        bedtime = medicineAlertSettingEntity.bedtime
    )
}
