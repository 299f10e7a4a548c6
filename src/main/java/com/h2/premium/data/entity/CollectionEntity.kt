/*
 * Gson-mapped collection payload built from a Collection model.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.Collection

data class CollectionEntity(
    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("saved")
    var saved: Boolean? = false
) {
    /**
     * A null model sets saved to null, not to the default false.
     */
    constructor(data: Collection?) : this(
        slug = data?.slug,
        saved = data?.saved,

        )
}
