package com.h2.core.database.records.program

import com.google.gson.annotations.SerializedName

/**
 * Represents a record of task filters.
 *
 * @property entryMethod Entry methods of the task.
 * @property periodMatch Period match values of the task.
 * @property dietaryType Dietary types associated with the task.
 * @property exerciseType Exercise type identifiers associated with the task.
 * @property inRange Range of in-range entities associated with the task.
 */
data class TaskFilterRecord(
    @SerializedName(value = "entry_method")
    val entryMethod: List<String>? = null,
    @SerializedName(value = "period_match")
    val periodMatch: List<String>? = null,
    @SerializedName(value = "dietary_type")
    val dietaryType: List<String>? = null,
    @SerializedName(value = "exercise_type")
    val exerciseType: List<Long>? = null,
    @SerializedName(value = "in_range")
    val inRange: InRangeEntitiesRecord? = null
) {
    /**
     * Represents a range of values for various entities.
     *
     * @property weight Range of weight values.
     * @property bodyFat Range of body fat values.
     * @property exerciseDuration Range of exercise duration values.
     * @property calories Range of calorie values.
     * @property carbs Range of carbohydrate values.
     * @property protein Range of protein values.
     * @property fat Range of fat values.
     * @property glucose Range of glucose values.
     * @property dailySteps Range of daily steps values.
     */
    data class InRangeEntitiesRecord(
        @SerializedName(value = "weight")
        val weight: InRangeRecord? = null,
        @SerializedName(value = "body_fat")
        val bodyFat: InRangeRecord? = null,
        @SerializedName(value = "exercise_duration")
        val exerciseDuration: InRangeRecord? = null,
        @SerializedName(value = "calories")
        val calories: InRangeRecord? = null,
        @SerializedName(value = "carbs")
        val carbs: InRangeRecord? = null,
        @SerializedName(value = "protein")
        val protein: InRangeRecord? = null,
        @SerializedName(value = "fat")
        val fat: InRangeRecord? = null,
        @SerializedName(value = "glucose")
        val glucose: InRangeRecord? = null,
        @SerializedName(value = "daily_steps")
        val dailySteps: InRangeRecord? = null
    )
}
