/*
 * Models a dose recommendation read by Gson from JSON, where @SerializedName maps each snake_case
 * key onto a camelCase property. Every field is nullable and defaults to null, so a key absent
 * from the JSON leaves that property null.
 */
package app.galbevik

import com.google.gson.annotations.SerializedName

data class RecommendedDoseEntity(
    @SerializedName("recommend_dose")
    val recommendDose: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: ReasonEntity? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
) {
    /**
     * Names the reason by a string key and carries its figures in args; either may be null.
     */
    data class ReasonEntity(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("args")
        val args: Args? = null
    ) {
        /**
         * Numbers behind the reason: periods and day counts are Int, while range bounds, median
         * and average are Float.
         */
        data class Args(
            @SerializedName("observation_period")
            val observationPeriod: Int? = null,
            @SerializedName("lower_bound_of_above_range")
            val lowerBoundOfAboveRange: Float? = null,
            @SerializedName("consecutive_days")
            val consecutiveDays: Int? = null,
            @SerializedName("above_days")
            val aboveDays: Int? = null,
            @SerializedName("median")
            val median: Float? = null,
            @SerializedName("average")
            val average: Float? = null,
            @SerializedName("upper_bound_of_below_range")
            val upperBoundOfBelowRange: Float? = null,
            @SerializedName("below_days")
            val belowDays: Int? = null,
            @SerializedName("minimum_fbg_days")
            val minimumFBGDays: Int? = null,
            @SerializedName("minimum_insulin_days")
            val minimumInsulinDays: Int? = null
        )
    }
}
