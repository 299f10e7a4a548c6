/*
 * Read state whose JSON strings Gson maps to these constants.
 */
package com.h2.peer.data.emuns

import com.google.gson.annotations.SerializedName

enum class ReadStatus {
    @SerializedName("read")
    READ,

    @SerializedName("unread")
    UNREAD
}
