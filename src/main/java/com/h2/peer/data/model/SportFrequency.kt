/*
 * Serializable model of a sport's frequency figures, copied from a possibly null
 * SportFrequencyEntity.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.SportFrequencyEntity
import java.io.Serializable

data class SportFrequency(
    var thumbnail: String? = null,
    var tagValue: Int = 0,
    var times: Int = 0,
    var average: Int = 0,
    var name: String? = null
): Serializable {
    /**
     * Thumbnail and name stay null when absent, while the counts fall back to 0.
     */
    constructor(entity: SportFrequencyEntity?): this(
        thumbnail = entity?.thumbnail,
        tagValue = entity?.tagValue ?: 0,
        times = entity?.times ?: 0,
        average = entity?.average ?: 0,
        name = entity?.name
    )
}
