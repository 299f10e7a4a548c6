/*
 * Gson-mapped collection node that nests child collections of the same type, forming a tree. Every
 * field is nullable and defaults to null, so absent JSON keys come through as null.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName

/**
 * No depth limit is kept here, so code walking collections must handle a null list at any level.
 */
data class CollectionEntity(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("template_type")
    val templateType: String? = null,
    @SerializedName("layout")
    val layout: String? = null,
    @SerializedName("columns")
    val columns: Int? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("collections")
    val collections: List<CollectionEntity>? = null,
    @SerializedName("action")
    val action: CollectionActionEntity? = null,
)
