/*
 * Gson model for a recursive tree: each collection has a display name, child collections and leaf
 * items, all defaulting to null.
 */
package entities

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CollectionEntity(
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("collections")
    val collectionEntityList: ArrayList<CollectionEntity>? = null,
    @SerializedName("items")
    val collectionItemEntityList: ArrayList<CollectionItemEntity>? = null)
