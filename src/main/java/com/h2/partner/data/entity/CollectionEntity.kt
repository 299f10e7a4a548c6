/*
 * Gson-mapped collection node: a display name, nested child collections and item entries, all
 * nullable when missing from JSON.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

data class CollectionEntity(
	@SerializedName("display_name") var displayName: String? = null,
	@SerializedName("collections") var collectionEntityList: ArrayList<CollectionEntity>? = null,
	@SerializedName("items") var collectionItemEntityList: ArrayList<CollectionItemEntity>? = null
)
