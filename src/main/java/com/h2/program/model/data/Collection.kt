/*
 * Models a nested collection node built from a CollectionEntity, with child collections converted
 * recursively. Each node becomes an action item when it carries a CollectionAction and a plain
 * collection item otherwise, and also yields the template info for its layout.
 */
package com.h2.program.model.data

import com.h2.program.model.entity.CollectionEntity
import com.h2.program.model.item.ProgramCollectionItem

data class Collection(
    val collectionId: Long,
    val templateType: TemplateType = TemplateType.TextOnly,
    val layout: LayoutType = LayoutType.List,
    val columns: Int = 1,
    val imageUrl: String? = null,
    val displayName: String,
    val collectionList: List<Collection> = emptyList(),
    val action: CollectionAction? = null,
) {
    /**
     * A missing id becomes -1, so isCollectionIdValid is false for it; missing columns default to
     * 1 and missing text to an empty string.
     */
    constructor(entity: CollectionEntity) : this(
        entity.id ?: -1,
        TemplateType.valueOf(entity.templateType),
        LayoutType.valueOf(entity.layout),
        entity.columns ?: 1,
        entity.image,
        entity.text ?: "",
        entity.collections?.map { Collection(it) } ?: emptyList(),
        entity.action?.let { CollectionAction(it) }
    )

    val isCollectionIdValid: Boolean
        get() = collectionId > 0L

    fun toCollectionItem(itemType: Int, nodeIndex: Int) = action?.let {
        ProgramCollectionItem.ActionItem(
            itemType,
            collectionId,
            displayName,
            imageUrl,
            nodeIndex,
            it.linkUrl,
            it.isExternalBrowser
        )
    } ?: ProgramCollectionItem.CollectionItem(
        itemType,
        collectionId,
        displayName,
        imageUrl,
        nodeIndex
    )

    fun toCollectionTemplateInfo() = CollectionTemplateInfo(
        displayName, templateType, layout, columns
    )
}
