/*
 * Carries five notification flags, each mapped by @SerializedName to a snake_case JSON key.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The flags are nullable and default to false, so callers must still handle null.
 */
data class NotificationEntity(
    @SerializedName("new_recommend")
    var newRecommend: Boolean? = false,
    @SerializedName("new_comment")
    var newComment: Boolean? = false,
    @SerializedName("new_follower")
    var newFollower: Boolean? = false,
    @SerializedName("new_reply")
    var newReply: Boolean? = false,
    @SerializedName("status_update")
    var statusUpdate: Boolean? = false,
)
