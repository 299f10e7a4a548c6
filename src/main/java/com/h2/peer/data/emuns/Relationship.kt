/*
 * Peer relationship that Gson reads and writes using the serialized names below.
 */
package com.h2.peer.data.emuns

import com.google.gson.annotations.SerializedName

enum class Relationship {
    @SerializedName("friend")
    FRIEND,

    @SerializedName("invited")
    INVITED,

    @SerializedName("")
    NA
}
