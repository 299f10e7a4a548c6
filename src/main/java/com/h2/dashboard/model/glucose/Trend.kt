package com.h2.dashboard.model.glucose

import com.h2.dashboard.model.StateValue
import com.h2.medication.model.data.Medicine
import java.util.Date

/**
 * One point of the glucose trend chart: a rated glucose reading, an insulin dose, or both once
 * a reading and a dose close together are merged. [originIndex] is the position of the diary it
 * came from.
 */
data class Trend(
    val date: Date,
    val periodType: String,
    var glucose: StateValue,
    var medicine: Medicine.Insulin?,
    val originIndex: Int,
)
