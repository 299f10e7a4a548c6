/*
 * Pairs a creation date with suggested frequencies keyed by record type; isEmpty reports an empty
 * map.
 */
package com.h2.models.obralix

import com.h2.models.obralix.enums.RecommendRecordType
import java.util.Date

data class ObraLix (
        var createdDate: Date,
        var guideMap: Map<RecommendRecordType, SuggestedRecordFrequency>
) {
    val isEmpty: Boolean
        get() = guideMap.isEmpty()
}
