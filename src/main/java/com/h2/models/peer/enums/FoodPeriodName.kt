/*
 * Maps meal periods between the lowercase JSON names that Gson reads, the uppercase enum
 * constants, and display string resources; enumValueOf matches constant names, not the serialized
 * ones.
 */
package com.h2.models.peer.enums

import androidx.annotation.StringRes
import app.resources.StringIds
import com.google.gson.annotations.SerializedName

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
            // A null or unmatched name falls back to BREAKFAST, so the lowercase "lunch" gives
            // BREAKFAST, while "LUNCH" gives LUNCH.
            return values().find { it.name == name } ?: BREAKFAST
        }

        @StringRes
        @JvmStatic
        fun getResByValue(foodPeriodName: FoodPeriodName): Int = when (foodPeriodName) {
            BREAKFAST -> StringIds.period_breakfast
            LUNCH -> StringIds.period_lunch
            DINNER -> StringIds.period_dinner
            SNACKS -> StringIds.period_snacks
        }
    }
}
