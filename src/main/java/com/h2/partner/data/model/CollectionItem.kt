/*
 * Builds a Serializable collection item with non-null fields from its entity.
 */
package com.h2.partner.data.model

import com.h2.partner.data.annotation.CollectionItemType
import com.h2.partner.data.entity.CollectionItemEntity
import java.io.Serializable

data class CollectionItem(
    val type: String = "",
    val isExternalBrowser: Boolean = false,
    val name: String = "",
    val link: String = ""
) : Serializable {

    /**
     * The type string comes from CollectionItemType.toType applied to the raw entity type. Other
     * missing values fall back to false or an empty string.
     */
    constructor(entity: CollectionItemEntity) : this(
        type = CollectionItemType.toType(entity.getType()),
        isExternalBrowser = entity.isExternalBrowser() ?: false,
        name = entity.getDisplayName() ?: "",
        link = entity.getLink() ?: ""
    )
}
