/*
 * Gson-mapped follower and comment counts, each 0 when built without arguments.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class CountEntity(
        @SerializedName("followers")
        var followers: Int? = 0,

        @SerializedName("comments")
        var comments: Int? = 0
)
