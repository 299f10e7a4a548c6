/*
 * Builds a comment model from a possibly null entity and lets callers look up one of its users by
 * peerIdentify.
 */
package com.h2.peer.data.model

import com.h2.models.user.User
import com.h2.peer.data.entity.PeerCommentsEntity

data class PeerComments(
    var count: Int = 0,
    var ownerIdentify: String = "",
    var ownerPrivacy: Privacy? = null,
    var users: ArrayList<User> = arrayListOf(),
    var comments: ArrayList<Comment> = arrayListOf()
) {
    /**
     * Missing fields become 0 and an empty string, Privacy receives the raw value even when null,
     * and users convert with toUser(true).
     */
    constructor(peerCommentsEntity: PeerCommentsEntity?) : this(
        peerCommentsEntity?.count ?: 0,
        peerCommentsEntity?.ownerIdentify ?: "",
        Privacy(peerCommentsEntity?.ownerPrivacy),
        arrayListOf<User>().apply { peerCommentsEntity?.users?.forEach { add(it.toUser(true)) } },
        arrayListOf<Comment>().apply { peerCommentsEntity?.comments?.forEach { add(Comment(it)) } }
    )

    fun getUserByIdentity(identify: String?): User? {
        // Gives the first match or null; a null identify matches only a user whose peerIdentify is
        // null.
        return users.firstOrNull { it.peerIdentify == identify }
    }
}
