/*
 * Gson model of a low and high target range with nullable fields, which can also be built from a
 * CgmTargetRange.
 */
package app.cgm.entity

import com.google.gson.annotations.SerializedName
import glucose.settings.CgmTargetRange

data class CGMTargetRangeEntity(
    @SerializedName("target_range_low")
    val targetRangeLow: Float? = null,
    @SerializedName("target_range_high")
    val targetRangeHigh: Float? = null,
) {
    /**
     * Copies the range's low and high values straight into the matching serialized fields.
     */
    constructor(targetRange: CgmTargetRange) : this(
        targetRangeLow = targetRange.low,
        targetRangeHigh = targetRange.high,
    )
}
