/*
 * Bundles optional starting values (current blood glucose and two carbohydrate amounts) into a
 * Parcelable, each defaulting to null when the caller leaves it out.
 */
package com.h2.boluscalculator.model.data

import android.os.Parcelable
import com.h2.models.unit.BloodGlucoseValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class BolusCalculatorLaunchData(
    val currentBloodGlucose: BloodGlucoseValue? = null,
    val carbsFromMedication: Float? = null,
    val carbsFromDietNetCarbs: Float? = null,
) : Parcelable
