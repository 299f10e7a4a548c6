/*
 * Holds one meal period for Gson, mapping before_meal and after_meal to camelCase fields. Built in
 * Kotlin without arguments, it starts with 0.0 readings and StatusAnnotation.NONE.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.FoodPeriodName
import com.h2.peer.data.emuns.StatusAnnotation

data class PeriodEntity (
    @SerializedName("period")
    var period: FoodPeriodName? = null,
    @SerializedName("images")
    var images: ArrayList<PeriodImageEntity>? = null,
    @SerializedName("before_meal")
    var beforeMeal: Double? = 0.0,
    @SerializedName("after_meal")
    var afterMeal: Double? = 0.0,
    @SerializedName("status")
    var status: StatusAnnotation? = StatusAnnotation.NONE,
)
