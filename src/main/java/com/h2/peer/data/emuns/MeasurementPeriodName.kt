/*
 * Lists the times of day a measurement can belong to, each with a JSON name for Gson and a numeric
 * code, and maps each one to a display string resource. The numeric codes run from 0 to 13 in
 * declaration order, so each equals its constant's ordinal.
 */
package com.h2.peer.data.emuns

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R

enum class MeasurementPeriodName (val value: Int) {
    @SerializedName("pre_breakfast")
    PRE_BREAKFAST(0),

    @SerializedName("post_breakfast")
    POST_BREAKFAST(1),

    @SerializedName("pre_lunch")
    PRE_LUNCH(2),

    @SerializedName("post_lunch")
    POST_LUNCH(3),

    @SerializedName("pre_dinner")
    PRE_DINNER(4),

    @SerializedName("post_dinner")
    POST_DINNER(5),

    @SerializedName("pre_snacks")
    PRE_SNACKS(6),

    @SerializedName("post_snacks")
    POST_SNACKS(7),

    @SerializedName("pre_exercise")
    PRE_EXERCISE(8),

    @SerializedName("post_exercise")
    POST_EXERCISE(9),

    @SerializedName("wakeup")
    WAKEUP(10),

    @SerializedName("bedtime")
    BEDTIME(11),

    @SerializedName("midnight")
    MIDNIGHT(12),

    /**
     * The JSON name here is "other" while the constant is OTHERS; only the annotation ties them
     * together.
     */
    @SerializedName("other")
    OTHERS(13);

    companion object {
        @StringRes
        @JvmStatic
        fun getResByValue(measurementPeriodName: MeasurementPeriodName) = when (measurementPeriodName) {
            PRE_BREAKFAST -> R.string.diary_period_before_breakfast
            POST_BREAKFAST -> R.string.diary_period_after_breakfast
            PRE_LUNCH -> R.string.diary_period_before_lunch
            POST_LUNCH -> R.string.diary_period_after_lunch
            PRE_DINNER -> R.string.diary_period_before_dinner
            POST_DINNER -> R.string.diary_period_after_dinner
            PRE_SNACKS -> R.string.diary_period_before_snack
            POST_SNACKS -> R.string.diary_period_after_snack
            PRE_EXERCISE -> R.string.diary_period_before_exercise
            POST_EXERCISE -> R.string.diary_period_after_exercise
            WAKEUP -> R.string.diary_period_wake_up_fasting
            BEDTIME -> R.string.diary_period_bedtime
            MIDNIGHT -> R.string.diary_period_small_hours
            OTHERS -> R.string.diary_period_other
        }
    }
}
