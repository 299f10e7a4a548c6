/*
 * Builds a top-level collection from its entity, falling back to "navigation" and an empty list
 * when fields are missing.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.TopLevelCollectionEntity

data class TopLevelCollection(
    val templateType: String = "navigation",
    val collectionList: List<Collection> = emptyList()
) {
    /**
     * Each collection entity becomes one Collection, in the same order.
     */
    constructor(entity: TopLevelCollectionEntity) : this(
        templateType = entity.templateType ?: "navigation",
        collectionList = entity.collections?.map { Collection(it) } ?: emptyList()
    )
}
