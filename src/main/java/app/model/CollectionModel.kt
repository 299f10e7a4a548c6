/*
 * Serializable tree node: a named collection holding child collections and leaf items.
 */
package app.model

import entities.CollectionEntity
import java.io.Serializable

data class CollectionModel(
    val name: String = "",
    val collectionList: ArrayList<CollectionModel> = arrayListOf(),
    val collectionItemList: ArrayList<CollectionItem> = arrayListOf()
) : Serializable {
    /**
     * Child lists go back through CollectionMapper, recursing until an entity's sub-lists are null
     * or empty, and a null name becomes empty.
     */
    constructor(entity: CollectionEntity) : this(
        entity.displayName ?: "",
        CollectionMapper.mapCollections(entity.collectionEntityList),
        CollectionMapper.mapCollectionItems(entity.collectionItemEntityList)
    )
}
