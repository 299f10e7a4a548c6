/*
 * Names the meal periods, which Gson reads and writes as lowercase strings through SerializedName.
 * The companion turns a constant name back into a constant and maps each constant to its label
 * resource.
 */
package com.h2.peer.data.emuns

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R

enum class FoodPeriodName {
    @SerializedName("breakfast")
    BREAKFAST,

    @SerializedName("lunch")
    LUNCH,

    @SerializedName("dinner")
    DINNER,

    @SerializedName("snacks")
    SNACKS;

    companion object {
        @JvmStatic
        fun enumValueOf(name: String?): FoodPeriodName {
            // Compares with the constant name, so "LUNCH" matches but "lunch" or null falls back
            // to BREAKFAST.
            return values().find { it.name == name } ?: BREAKFAST
        }

        @JvmStatic
        @StringRes
        fun getResByValue(foodPeriodName: FoodPeriodName): Int {
            // The when is exhaustive, so a new constant will not compile until it gets a branch
            // here.
            return when (foodPeriodName) {
                BREAKFAST -> R.string.period_breakfast
                LUNCH -> R.string.period_lunch
                DINNER -> R.string.period_dinner
                SNACKS -> R.string.period_snacks
            }
        }
    }

}
