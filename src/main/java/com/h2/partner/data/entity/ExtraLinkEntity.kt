/*
 * Gson-mapped link record exposed through ExtraLink and Serializable.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.partner.data.model.ExtraLink
import java.io.Serializable

/**
 * There are no defaults, so each field is a required constructor argument, though any of them may
 * be null.
 */
data class ExtraLinkEntity(
    @SerializedName("name")
    override var name: String?,
    @SerializedName("link_url")
    override var linkUrl: String?,
    @SerializedName("icon_url")
    override var iconUrl: String?,
    @SerializedName("is_external_browser")
    override var isExternalBrowser: Boolean?,
) : ExtraLink, Serializable
