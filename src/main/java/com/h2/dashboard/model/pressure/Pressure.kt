/*
 * Pairs a reading's date with its systolic and diastolic StateValue values.
 */
package com.h2.dashboard.model.pressure

import com.h2.dashboard.model.StateValue
import java.util.Date

data class Pressure(
    val date: Date,
    val systolic: StateValue,
    val diastolic: StateValue
)
