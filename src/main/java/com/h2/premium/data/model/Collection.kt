/*
 * Non-null Collection model built from a nullable CollectionEntity.
 */
package com.h2.premium.data.model

import com.h2.premium.data.entity.CollectionEntity

data class Collection(
    var slug: String = "",
    var saved: Boolean = false,
) {
    /**
     * A null entity or null fields default to an empty slug and unsaved.
     */
    constructor(entity: CollectionEntity?) : this(
        slug = entity?.slug ?: "",
        saved = entity?.saved ?: false
    )
}
