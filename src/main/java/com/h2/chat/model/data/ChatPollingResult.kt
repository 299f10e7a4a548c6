/*
 * Bundles a list of messages with a hasMore flag from one polling result.
 */
package com.h2.chat.model.data

import com.h2.chat.data.model.Message

data class ChatPollingResult(
    val messages: List<Message>,
    val hasMore: Boolean
)
