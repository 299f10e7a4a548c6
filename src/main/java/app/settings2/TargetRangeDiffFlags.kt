package app.settings2

import com.google.gson.annotations.SerializedName

// 目標範囲の各項目が変更されたかどうか
data class TargetRangeDiffFlags(
        @SerializedName("isBeforeMealChanged") val isBeforeMealChanged : Boolean = false,
        @SerializedName("isAfterMealChanged") val isAfterMealChanged : Boolean = false,
        @SerializedName("isBedtimeChanged") val isBedtimeChanged : Boolean = false,
        @SerializedName("isSystolicChanged") val isSystolicChanged : Boolean = false,
        @SerializedName("isDiastolicChanged") val isDiastolicChanged : Boolean = false,
        @SerializedName("isPulseChanged") val isPulseChanged : Boolean = false,
        @SerializedName("isWeightGoalChanged") val isWeightGoalChanged : Boolean = false, // 目標体重を変更したかどうか
        @SerializedName("isWeightChanged") val isWeightChanged : Boolean = false, // 体重を変更したかどうか
        @SerializedName("isBodyFatGoalChanged") val isBodyFatGoalChanged : Boolean = false,
        @SerializedName("isBodyFatChanged") val isBodyFatChanged : Boolean = false,
        @SerializedName("isCaloriesChanged") val isCaloriesChanged : Boolean = false,
        @SerializedName("isCarbsPercentChanged") val isCarbsPercentChanged : Boolean = false,
        @SerializedName("isProteinPercentChanged") val isProteinPercentChanged : Boolean = false,
        @SerializedName("isFatPercentChanged") val isFatPercentChanged : Boolean = false,
        @SerializedName("isFiberChanged") val isFiberChanged : Boolean = false,
        @SerializedName("isSodiumChanged") val isSodiumChanged : Boolean = false,
        @SerializedName("isDailyStepsChanged") val isDailyStepsChanged : Boolean = false,
        @SerializedName("isWeeklyExerciseMinutesChanged") val isWeeklyExerciseMinutesChanged : Boolean = false
)
