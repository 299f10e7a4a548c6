/*
 * Gson-mapped measurement schedule: a period that may be null and a times count that defaults to
 * 0.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.MeasurementPeriodName

data class MeasurementFrequencyEntity(
    @SerializedName("period")
    var period: MeasurementPeriodName? = null,
    @SerializedName("times")
    var times: Int? = 0
)
