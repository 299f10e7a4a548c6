package com.h2.food.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
* Metadata: favorite, customized and shared flags, pictures and an external link
* */
data class MetadataEntity (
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
