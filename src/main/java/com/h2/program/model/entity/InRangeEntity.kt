/*
 * Nullable float range read from JSON, or built from a FilterInRange.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.program.model.data.FilterInRange

/**
 * Immutable data model for floating point range.
 */
data class InRangeEntity(
    @SerializedName("from")
    val from: Float? = null,
    @SerializedName("to")
    val to: Float? = null,
) {
    /**
     * Copies lowerValue into from and upperValue into to.
     */
    constructor(data: FilterInRange) : this(
        from = data.lowerValue,
        to = data.upperValue,
    )
}
