/*
 * Row for a collection list: a name with an optional collection or item attached.
 */
package com.h2.partner.data.item

import com.h2.partner.data.model.Collection
import com.h2.partner.data.model.CollectionItem

class CollectionListItem (
	val name: String,
	val collection: Collection? = null,
	val collectionItem: CollectionItem? = null
)
