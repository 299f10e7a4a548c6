/*
 * Holds a set of CGM summary statistics read from JSON through Gson, where each snake_case key
 * maps onto one property through its SerializedName annotation. Every value is a nullable Float,
 * and toString prints all of them under a fixed label.
 */
package model.cgm

import com.google.gson.annotations.SerializedName

/**
 * Each of the eighteen properties defaults to null, so a key missing from the JSON leaves its
 * property null. Counts are typed Float like the other statistics.
 */
data class CgmStatistics(
    @SerializedName("cgm_count")
    val cgmCount: Float? = null,
    @SerializedName("cgm_count_days")
    val cgmCountDays: Float? = null,
    @SerializedName("cgm_avg")
    val cgmAvg: Float? = null,
    @SerializedName("cgm_peak_avg")
    val cgmPeakAvg: Float? = null,
    @SerializedName("cgm_baseline_avg")
    val cgmBaselineAvg: Float? = null,
    @SerializedName("cgm_median")
    val cgmMedian: Float? = null,
    @SerializedName("cgm_max")
    val cgmMax: Float? = null,
    @SerializedName("cgm_min")
    val cgmMin: Float? = null,
    @SerializedName("cgm_percent_below_70")
    val cgmPercentBelow70: Float? = null,
    @SerializedName("cgm_percent_between_70_140")
    val cgmPercentBetween70To140: Float? = null,
    @SerializedName("cgm_percent_between_70_180")
    val cgmPercentBetween70To180: Float? = null,
    @SerializedName("cgm_percent_between_181_250")
    val cgmPercentBetween181To250: Float? = null,
    @SerializedName("cgm_percent_above_140")
    val cgmPercentAbove140: Float? = null,
    @SerializedName("cgm_percent_above_180")
    val cgmPercentAbove180: Float? = null,
    @SerializedName("cgm_percent_above_250")
    val cgmPercentAbove250: Float? = null,
    @SerializedName("cgm_percent_below_range")
    val cgmPercentBelowRange: Float? = null,
    @SerializedName("cgm_percent_within_range")
    val cgmPercentWithinRange: Float? = null,
    @SerializedName("cgm_percent_above_range")
    val cgmPercentAboveRange: Float? = null
) {
    /**
     * Replaces the generated data-class text with a fixed label, CGMStatisticsEntity, followed by
     * all eighteen properties in declaration order.
     */
    override fun toString(): String {
        // Nulls print as "null" and floats as Kotlin renders them. For example,
        // CgmStatistics(cgmAvg = 120f) yields "cgmAvg=120.0", with every other property shown as
        // null.
        return "CGMStatisticsEntity(cgmCount=$cgmCount, cgmCountDays=$cgmCountDays, cgmAvg=$cgmAvg, cgmPeakAvg=$cgmPeakAvg, cgmBaselineAvg=$cgmBaselineAvg, cgmMedian=$cgmMedian, cgmMax=$cgmMax, cgmMin=$cgmMin, cgmPercentBelow70=$cgmPercentBelow70, cgmPercentBetween70To140=$cgmPercentBetween70To140, cgmPercentBetween70To180=$cgmPercentBetween70To180, cgmPercentBetween181To250=$cgmPercentBetween181To250, cgmPercentAbove140=$cgmPercentAbove140, cgmPercentAbove180=$cgmPercentAbove180, cgmPercentAbove250=$cgmPercentAbove250, cgmPercentBelowRange=$cgmPercentBelowRange, cgmPercentWithinRange=$cgmPercentWithinRange, cgmPercentAboveRange=$cgmPercentAboveRange)"
    }
}
