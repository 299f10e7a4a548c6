/*
 * Lists chat message states, each tied to one wire string used both by Gson through SerializedName
 * and by enumValueOf lookups.
 */
package com.h2.chat.data.enums

import com.google.gson.annotations.SerializedName

enum class MessageStatus(val value: String) {
    @SerializedName("unread")
    UNREAD("unread"),
    @SerializedName("sending")
    SENDING("sending"),
    @SerializedName("sent")
    SENT("sent"),
    @SerializedName("fail")
    FAIL("fail");
    companion object {
        @JvmStatic
        fun enumValueOf(value: String?): MessageStatus? {
            // Matching ignores case, so "SENT" gives SENT, while null or an unknown string gives
            // null.
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
