/*
 * Pairs a collection's template info with the list items shown under it.
 */
package com.h2.program.model.data

import com.h2.program.model.item.ProgramCollectionItem

data class CollectionContent(
    val templateInfo: CollectionTemplateInfo,
    val collectionItems: List<ProgramCollectionItem>
)
