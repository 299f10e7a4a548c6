/*
 * Holds a collection link and its browser flag; missing entity values become an empty link and
 * false.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.CollectionActionEntity

data class CollectionAction(
    val linkUrl: String,
    val isExternalBrowser: Boolean = false
) {
    constructor(entity: CollectionActionEntity) : this(
        entity.linkUrl ?: "",
        entity.isExternalBrowser ?: false
    )
}
