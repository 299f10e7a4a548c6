/*
 * Bundles custom foods, medicines by kind, custom exercises and the alert setting into one
 * immutable value.
 */
package app.medication.model

import androidx.compose.runtime.internal.StabilityInferred

import com.h2.exercise.model.data.Exercise
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine

/**
 * The lists are non-null, so an absent kind is an empty list; only AlertSetting's inner value may
 * be null.
 */
@StabilityInferred(parameters = 0)
data class CustomInfo(
    val foodList: List<Food>,
    val insulinList: List<Medicine.Insulin>,
    val oralMedicineList: List<Medicine.Oral>,
    val customMedicineList: List<Medicine.Custom>,
    val customExerciseList: List<Exercise.Custom>,
    val alertSetting: AlertSetting
)
