/*
 * Holds one time point with five percentile values, built from an `AGPEntity` whose nullable
 * fields get defaults.
 */
package com.h2.dashboard.model.cgm

import com.h2.dashboard.model.cgm.entity.AGPEntity

data class AGP (
    val time: String,
    val percentile5: Float,
    val percentile25: Float,
    val median: Float,
    val percentile75: Float,
    val percentile95: Float,
){
    /**
     * A null `percentile50` becomes a median of 0f instead of failing.
     */
    constructor(entity: AGPEntity) : this(
        entity.time ?: "",
        entity.percentile5 ?: 0f,
        entity.percentile25 ?: 0f,
        entity.percentile50 ?: 0f,
        entity.percentile75 ?: 0f,
        entity.percentile95 ?: 0f
    )
}
