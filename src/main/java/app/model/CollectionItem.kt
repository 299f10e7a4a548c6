/*
 * Serializable item with a type, a browser flag, a name and a link, converted from an entity.
 */
package app.model

import app.settings.FormType
import entities.CollectionItemEntity
import java.io.Serializable

data class CollectionItem(
    val type: String = "",
    val isExternalBrowser: Boolean = false,
    val name: String = "",
    val link: String = ""
) : Serializable {
    /**
     * Null entity fields fall back to false or to empty strings, and the type goes through
     * FormType.toFormType.
     */
    constructor(entity: CollectionItemEntity) : this(
        FormType.toFormType(entity.type),
        entity.isExternalBrowser ?: false,
        entity.displayName ?: "",
        entity.link ?: ""
    )
}
