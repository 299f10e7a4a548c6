/*
 * Alert settings for before meal, after meal and bedtime; defaults 30, 60, 30.
 */
package com.h2.medication.data.entity

import com.google.gson.annotations.SerializedName

class MedicineAlertSettingEntity {
    @SerializedName("before_meal")
    var beforeMeal = 30

    @SerializedName("after_meal")
    var afterMeal = 60

    @SerializedName("bedtime")
    var bedtime = 30
}
