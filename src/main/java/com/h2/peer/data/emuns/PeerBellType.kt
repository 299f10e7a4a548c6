/*
 * Names the kinds of peer notifications as read from JSON and picks the string resource that
 * labels each kind.
 */
package com.h2.peer.data.emuns

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R

enum class PeerBellType {
    @SerializedName("new_comment")
    NEW_COMMENT,

    @SerializedName("new_reply")
    NEW_REPLY,

    @SerializedName("new_follower")
    NEW_FOLLOW,

    @SerializedName("a1c_decline")
    STATUS_UPDATE_A1C_DECLINE,

    @SerializedName("average_bg_decline")
    STATUS_UPDATE_AVG_BG_DECLINE,

    /**
     * NONE is the only constant that reaches the else branch of getStringRes.
     */
    @SerializedName("")
    NONE;

    companion object {
        @StringRes
        @JvmStatic
        fun getStringRes(
            type: PeerBellType,
            isSelf: Boolean = false
        ): Int {
            // The two decline types choose a first-person text when isSelf is true; NONE returns
            // -1, which is not a valid resource id, so callers must check for it before loading a
            // string.
            return when (type) {
                NEW_COMMENT -> R.string.peer_alert_type_message
                NEW_REPLY -> R.string.peer_alert_type_reply
                NEW_FOLLOW -> R.string.peer_alert_type_follow
                STATUS_UPDATE_A1C_DECLINE -> if (isSelf) R.string.peer_alert_me_a1c_decline else R.string.peer_alert_a1c_decline
                STATUS_UPDATE_AVG_BG_DECLINE -> if (isSelf) R.string.peer_alert_me_avg_bg_decline else R.string.peer_alert_avg_bg_decline
                else -> -1
            }
        }
    }
}
