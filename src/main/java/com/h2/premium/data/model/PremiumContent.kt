/*
 * Groups content items under a category name, wrapping each entity row as a PremiumContentItem.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.PremiumContentEntity
import java.io.Serializable

data class PremiumContent(
    var category: String = "",
    var rows: ArrayList<PremiumContentItem> = arrayListOf()
) : Serializable {
    /**
     * A null entity or null rows give an empty category and an empty list.
     */
    constructor(entity: PremiumContentEntity?) : this(
        entity?.category ?: "",
        entity?.rows?.mapTo(arrayListOf()) { PremiumContentItem(it) } ?: arrayListOf()
    )
}
