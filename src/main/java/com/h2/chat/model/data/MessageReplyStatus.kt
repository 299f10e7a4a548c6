/*
 * Defines the fixed set of reply states, each with the lowercase string it is stored as, and
 * converts stored strings back into those states.
 */
package com.h2.chat.model.data

import java.io.Serializable

sealed interface MessageReplyStatus : Serializable {
    val value: String

    data object Sent : MessageReplyStatus {
        override val value = "sent"
    }

    data object Unread : MessageReplyStatus {
        override val value = "unread"
    }

    data object Deleted : MessageReplyStatus {
        override val value = "deleted"
    }

    data object Archived : MessageReplyStatus {
        override val value = "archived"
    }

    companion object {
        /**
         * Matching ignores case, so "DELETED" gives Deleted; null or any unmatched text, such as
         * "read", falls back to Sent.
         */
        fun valueOf(value: String?): MessageReplyStatus =
            when (value?.lowercase()) {
                Archived.value -> Archived
                Deleted.value -> Deleted
                Unread.value -> Unread
                else -> Sent
            }
    }
}
