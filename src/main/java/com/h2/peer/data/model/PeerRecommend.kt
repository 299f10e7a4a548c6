/*
 * Builds the recommendation model from a nullable entity, converting each entry to
 * PeerRecommendInfo.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.PeerRecommendEntity
import java.util.Date

data class PeerRecommend(
    var recommends: ArrayList<PeerRecommendInfo> = arrayListOf(),
    var nextUpdateTime: Date? = null,
) {
    /**
     * A null entity gives an empty list and a null time.
     */
    constructor(entity: PeerRecommendEntity?) : this(
        ArrayList(entity?.recommends?.map { PeerRecommendInfo(it) } ?: arrayListOf()),
        entity?.nextUpdateTime
    )
}
