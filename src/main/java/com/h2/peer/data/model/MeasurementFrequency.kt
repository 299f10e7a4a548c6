package com.h2.peer.data.model

import com.h2.peer.data.emuns.MeasurementPeriodName
import com.h2.peer.data.entity.MeasurementFrequencyEntity
import java.io.Serializable

/**
 * A null entity, or null fields in it, give period OTHERS and times 0 instead of failing.
 */
data class MeasurementFrequency(
        var period: MeasurementPeriodName = MeasurementPeriodName.OTHERS,
        var times: Int = 0)
    : Serializable {

    /**
     * Builds a frequency from an entity, using the defaults for missing values.
     */
    constructor(entity: MeasurementFrequencyEntity?) : this(
            entity?.period ?: MeasurementPeriodName.OTHERS,
            entity?.times ?: 0
    )
}
