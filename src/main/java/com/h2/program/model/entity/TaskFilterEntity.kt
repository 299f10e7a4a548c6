/*
 * Holds task filter criteria read from JSON by Gson through the serialized key names, and turns
 * them into a TaskFilter subtype picked by the diary data type. Every property defaults to null,
 * so a key missing from the JSON leaves that property null. toTaskFilter hands the whole entity to
 * the chosen subtype's constructor. InRangeEntities groups one optional range per measured metric
 * under the "in_range" key.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.program.model.data.BloodGlucoseFilter
import com.h2.program.model.data.BloodPressureFilter
import com.h2.program.model.data.BodyFatFilter
import com.h2.program.model.data.CGMFilter
import com.h2.program.model.data.DietCaloriesFilter
import com.h2.program.model.data.DietFilter
import com.h2.program.model.data.DietNutrientsFilter
import com.h2.program.model.data.ExerciseFilter
import com.h2.program.model.data.NoteFilter
import com.h2.program.model.data.StepsFilter
import com.h2.program.model.data.TaskFilter
import com.h2.program.model.data.WeightFilter
import com.h2.program.model.enum_.LogDiaryDataType

data class TaskFilterEntity(
    @SerializedName("entry_method")
    val entryMethod: List<String>? = null,
    @SerializedName("period_match")
    val periodMatch: List<String>? = null,
    @SerializedName("dietary_type")
    val dietaryType: List<String>? = null,
    @SerializedName("exercise_type")
    val exerciseType: List<Long>? = null,
    @SerializedName("in_range")
    val inRange: InRangeEntities? = null
) {

    /**
     * The when has no else branch, so it must list every LogDiaryDataType constant; adding a
     * constant fails compilation until a branch is added here. Every branch passes this same
     * entity, so each subtype gets all of the criteria.
     */
    fun toTaskFilter(dataType: LogDiaryDataType): TaskFilter =
        when (dataType) {
            LogDiaryDataType.WEIGHT -> WeightFilter(this)
            LogDiaryDataType.BODY_FAT -> BodyFatFilter(this)
            LogDiaryDataType.EXERCISE -> ExerciseFilter(this)
            LogDiaryDataType.STEPS -> StepsFilter(this)
            LogDiaryDataType.DIET -> DietFilter(this)
            LogDiaryDataType.DIET_CALORIES -> DietCaloriesFilter(this)
            LogDiaryDataType.DIET_NUTRIENTS -> DietNutrientsFilter(this)
            LogDiaryDataType.CGM -> CGMFilter(this)
            LogDiaryDataType.BLOOD_PRESSURE -> BloodPressureFilter(this)
            LogDiaryDataType.BLOOD_GLUCOSE -> BloodGlucoseFilter(this)
            LogDiaryDataType.NOTE -> NoteFilter(this)
        }

    /**
     * Each metric maps to its own JSON key, for example "daily_steps" to dailySteps; a metric
     * absent from the JSON stays null.
     */
    data class InRangeEntities(
        @SerializedName("weight")
        val weight: InRangeEntity? = null,
        @SerializedName("body_fat")
        val bodyFat: InRangeEntity? = null,
        @SerializedName("exercise_duration")
        val exerciseDuration: InRangeEntity? = null,
        @SerializedName("calories")
        val calories: InRangeEntity? = null,
        @SerializedName("carbs")
        val carbs: InRangeEntity? = null,
        @SerializedName("protein")
        val protein: InRangeEntity? = null,
        @SerializedName("fat")
        val fat: InRangeEntity? = null,
        @SerializedName("glucose")
        val glucose: InRangeEntity? = null,
        @SerializedName("daily_steps")
        val dailySteps: InRangeEntity? = null
    )
}
