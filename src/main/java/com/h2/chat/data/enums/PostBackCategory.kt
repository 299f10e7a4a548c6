/*
 * Names the post-back categories a chat payload can carry, each bound to a wire string. Gson maps
 * JSON strings to entries through SerializedName, and enumValueOf maps a raw string back to an
 * entry.
 */
package com.h2.chat.data.enums

import com.google.gson.annotations.SerializedName

enum class PostBackCategory(val value: String?) {
    @SerializedName("intro")
    INTRO("intro"),
    @SerializedName("tip_of_the_day")
    TIP_OF_THE_DAY("tip_of_the_day"),
    @SerializedName("food_of_the_day")
    FOOD_OF_THE_DAY("food_of_the_day"),
    @SerializedName("analysis")
    ANALYSIS("analysis"),
    @SerializedName("analysis_bg")
    ANALYSIS_BG("analysis_bg"),
    @SerializedName("analysis_bp")
    ANALYSIS_BP("analysis_bp"),
    @SerializedName("analysis_weight")
    ANALYSIS_WEIGHT("analysis_weight"),
    @SerializedName("analysis_food")
    ANALYSIS_FOOD("analysis_food"),
    @SerializedName("analysis_exercise")
    ANALYSIS_EXERCISE("analysis_exercise"),
    @SerializedName("analysis_medication")
    ANALYSIS_MEDICATION("analysis_medication"),
    @SerializedName("analysis_food_servings")
    ANALYSIS_FOOD_SERVINGS("analysis_food_servings"),
    @SerializedName("analysis_food_photos")
    ANALYSIS_FOOD_PHOTOS("analysis_food_photos");
    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): PostBackCategory? {
            // Comparison is exact and case-sensitive, unlike MessageStatus, so "Intro" yields
            // null; a null argument also yields null because every entry holds a non-null string.
            return values().find { it.value == value }
        }
    }
}
