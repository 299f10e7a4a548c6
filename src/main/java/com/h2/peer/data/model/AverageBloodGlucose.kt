/*
 * Averaged blood glucose reading with status and unit, converted from a nullable entity.
 */
package com.h2.peer.data.model

import com.h2.models.peer.enums.StatusAnnotation
import com.h2.peer.data.entity.AverageBloodGlucoseEntity

data class AverageBloodGlucose(
    var state: StatusAnnotation = StatusAnnotation.NONE,
    var unit: String? = null,
    var value: Double = 0.0
) {
    /**
     * Missing state becomes NONE and missing value 0.0; unit stays null.
     */
    constructor(averageDTO: AverageBloodGlucoseEntity?) : this(
        averageDTO?.state ?: StatusAnnotation.NONE,
        averageDTO?.unit,
        averageDTO?.value ?: 0.0
    )
}
