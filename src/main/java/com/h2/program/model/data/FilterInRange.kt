package com.h2.program.model.data

import com.h2.program.model.entity.InRangeEntity

data class FilterInRange(
    val lowerValue: Float? = null,
    val upperValue: Float? = null,
) {

    /**
     * A null entity gives two null bounds, so isInRange then returns true for everything.
     */
    constructor(entity: InRangeEntity?): this(entity?.from, entity?.to)

    // A missing bound is treated as open; with no bounds at all every value matches.
    fun isInRange(value: Float): Boolean {
        return if (lowerValue != null && upperValue != null) {
            // Both bounds are inclusive. With lower 5 and upper 2, no value matches.
            value <= upperValue && lowerValue <= value
        } else if (lowerValue != null) {
            value >= lowerValue
        } else if (upperValue != null) {
            value <= upperValue
        } else {
            true
        }
    }
}
