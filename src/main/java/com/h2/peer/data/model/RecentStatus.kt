/*
 * Model of a recent status entry, copied from a possibly null RecentStatusEntity.
 */
package com.h2.peer.data.model

import com.h2.peer.data.emuns.RecentStatusType
import com.h2.peer.data.entity.RecentStatusEntity

data class RecentStatus(
    var type: RecentStatusType = RecentStatusType.NONE,
    var content: String = "",
    var to: Double = 0.0,
    var from: Double = 0.0,
    var value: Double = 0.0,
    var unit: String = ""
) {
    /**
     * A null entity or null fields fall back to NONE, empty strings and 0.0, matching the primary
     * constructor defaults.
     */
    constructor(entity: RecentStatusEntity?) : this(
        type = entity?.type ?: RecentStatusType.NONE,
        content = entity?.content ?: "",
        to = entity?.to ?: 0.0,
        from = entity?.from ?: 0.0,
        value = entity?.value ?: 0.0,
        unit = entity?.unit ?: ""
    )
}
