/*
 * Holds a food's flags, its external link and its uploaded picture entries, which FoodEntity
 * serialises under its metadata key.
 */
package com.h2.food.data.entity

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Only pictureUrls is non-nullable. FoodEntity fills it with a list that is empty, not null, when
 * no uploaded photos exist.
 */
data class MetadataEntity(
    @SerializedName("favorited")
    val favorited: Boolean?,
    @SerializedName("customized")
    val customized: Boolean?,
    @SerializedName("picture_urls")
    val pictureUrls: List<PictureEntity>,
    @SerializedName("external_link")
    val externalLink: String?,
    @SerializedName("shared")
    val shared: Boolean?
) : Serializable
