/*
 * Holds a collection's slug and saved flag for Gson, copied from a Collection. A null Collection
 * gives null for both fields.
 */
package premium.model

import com.google.gson.annotations.SerializedName
import com.h2.models.premium.Collection

data class CollectionEntity(
    @SerializedName("slug") private val slug: String? = null,
    @SerializedName("saved") private val saved: Boolean? = false
) {
    constructor(data: Collection?) : this(
        slug = data?.slug,
        saved = data?.saved
    )
}
