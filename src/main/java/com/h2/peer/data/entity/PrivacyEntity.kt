/*
 * Gson-mapped privacy switches for comments, sharing links and adding partners, each defaulting to
 * false.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class PrivacyEntity(
    @SerializedName("allow_comment")
    var isAllowComment: Boolean? = false,
    @SerializedName("enable_sharing_link")
    var isEnableSharingLink: Boolean? = false,
    @SerializedName("allow_add_partner")
    var isAllowAddPartner: Boolean? = false
)
