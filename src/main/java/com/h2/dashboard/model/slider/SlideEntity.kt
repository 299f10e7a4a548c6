/*
 * Gives the JSON shape of a slide for Gson, with every field nullable so that a key missing from
 * the JSON leaves that field null.
 */
package com.h2.dashboard.model.slider

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys button1_text, button2_text and button2_link are renamed here to dismissText,
 * actionText and actionLink, which Slide's constructor then reads.
 */
data class SlideEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("button1_text") val dismissText: String? = null,
    @SerializedName("button2_text") val actionText: String? = null,
    @SerializedName("button2_link") val actionLink: String? = null,
    @SerializedName("background_image_url") val backgroundImageUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("is_external_browser") val isExternalBrowser: Boolean? = null
)
