/*
 * Converts nullable entity lists into new model lists, one model per entity in the same order.
 * CollectionModel calls back into this mapper for its nested collections, so mapping recurses
 * through the whole tree.
 */
package app.model

import entities.CollectionEntity
import entities.CollectionItemEntity

object CollectionMapper {
    fun mapCollections(list: ArrayList<CollectionEntity>?): ArrayList<CollectionModel> =
        toCollectionModels(list)

    fun mapCollectionItems(list: ArrayList<CollectionItemEntity>?): ArrayList<CollectionItem> =
        toCollectionItems(list)

    private fun toCollectionModels(list: ArrayList<CollectionEntity>?): ArrayList<CollectionModel> {
        // A null list yields a new empty list, so callers get a non-null result.
        if (list == null) return arrayListOf()

        val collectionModels = arrayListOf<CollectionModel>()
        list.forEach { collectionModels.add(CollectionModel(it)) }

        return collectionModels
    }

    private fun toCollectionItems(list: ArrayList<CollectionItemEntity>?): ArrayList<CollectionItem> {
        if (list == null) return arrayListOf()

        val collectionItems = arrayListOf<CollectionItem>()
        list.forEach { collectionItems.add(CollectionItem(it)) }

        return collectionItems
    }
}
