/*
 * Wraps a comment listing from JSON: a count, the owner's identify and PrivacyEntity, plus
 * ProfileEntity users and CommentEntity comments.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

/**
 * All five fields default to null.
 */
data class PeerCommentsEntity(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("owner_identify")
    var ownerIdentify: String? = null,
    @SerializedName("owner_privacy")
    var ownerPrivacy: PrivacyEntity? = null,
    @SerializedName("users")
    var users: ArrayList<ProfileEntity>? = null,
    @SerializedName("comments")
    var comments: ArrayList<CommentEntity>? = null,
)
