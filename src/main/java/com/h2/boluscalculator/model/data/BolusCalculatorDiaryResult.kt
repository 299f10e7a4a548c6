/*
 * Holds an optional carbohydrate amount, an optional blood glucose display and a required insulin
 * choice, parcelable so it can pass between Android components.
 */
package com.h2.boluscalculator.model.data

import android.os.Parcelable
import com.h2.medication.model.data.Medicine
import com.h2.models.unit.BloodGlucoseDisplay
import kotlinx.parcelize.Parcelize

@Parcelize
data class BolusCalculatorDiaryResult(
    val carbohydrate: Float?,
    val bloodGlucoseDisplay: BloodGlucoseDisplay?,
    val selectedInsulin: Medicine.Insulin,
) : Parcelable
