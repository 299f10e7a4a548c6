/*
 * Gson mapping of meal and bedtime alert values, keeping these defaults when keys are absent.
 */
package com.h2.medication.model.entity

import com.google.gson.annotations.SerializedName

class MedicineAlertSettingEntity {
    @SerializedName(value = "after_meal")
    var afterMeal: Int = 60

    @SerializedName(value = "before_meal")
    var beforeMeal: Int = 30

    @SerializedName(value = "bedtime")
    var bedtime: Int = 30
}
