/*
 * Serializable follower and comment counts, built from a nullable entity with each missing count
 * read as 0.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.CountEntity
import java.io.Serializable

data class Count(
    var followers: Int = 0,
    var comments: Int = 0
) : Serializable {
    constructor(countDTO: CountEntity?) : this(
        countDTO?.followers ?: 0,
        countDTO?.comments ?: 0
    )
}
