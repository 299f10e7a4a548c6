/*
 * Holds a name plus an optional collection and collection item.
 */
package selection.model

import app.model.CollectionItem
import app.model.CollectionModel

class ItemSelection(
    val name: String,
    val collection: CollectionModel? = null,
    val collectionItem: CollectionItem? = null
)
