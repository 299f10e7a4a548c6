/*
 * Serializable collection tree built from its entity, with a non-null name and non-null lists.
 */
package com.h2.partner.data.model

import com.h2.partner.data.entity.CollectionEntity
import java.io.Serializable

data class Collection(
	val name: String = "",
	val collectionList: ArrayList<Collection> = arrayListOf(),
	val collectionItemList: ArrayList<CollectionItem> = arrayListOf()
) : Serializable {
	/**
	 * Null fields become empty: a missing display name gives "", and absent child or item lists
	 * give empty lists.
	 */
	constructor(entity: CollectionEntity) : this(
		name = entity.displayName ?: "",
		collectionList = entity.collectionEntityList?.toCollectionList() ?: arrayListOf(),
		collectionItemList = entity.collectionItemEntityList?.toItemList() ?: arrayListOf()
	)
}
