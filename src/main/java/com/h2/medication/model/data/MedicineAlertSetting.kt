/*
 * Holds three integer alert offsets, defaulting to 60, 30 and 30, and can be built from a stored
 * entity.
 */
package com.h2.medication.model.data

import com.h2.medication.model.entity.MedicineAlertSettingEntity

data class MedicineAlertSetting(
        var afterMeal: Int = 60,
        var beforeMeal: Int = 30,
        var bedtime: Int = 30
) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it and every copy
     * starts false.
     */
    var isNeedToUpload: Boolean = false

    constructor(entity: MedicineAlertSettingEntity) : this(entity.afterMeal, entity.beforeMeal, entity.bedtime)
}
