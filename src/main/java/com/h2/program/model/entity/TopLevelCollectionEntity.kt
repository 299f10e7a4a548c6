/*
 * Gson-parsed container giving an id and template type to a nested, possibly null list of
 * collections.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

data class TopLevelCollectionEntity(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("template_type")
    val templateType: String? = null,

    @SerializedName("collections")
    val collections: List<CollectionEntity>? = null,
)
