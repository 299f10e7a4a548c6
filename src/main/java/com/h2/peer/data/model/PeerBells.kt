/*
 * Builds a bell model from a possibly null entity by converting each stored user and bell.
 */
package com.h2.peer.data.model

import com.h2.models.user.User
import com.h2.peer.data.entity.PeerBellsEntity

data class PeerBells(
    var users: ArrayList<User> = arrayListOf(),
    var bells: ArrayList<PeerBell> = arrayListOf()
) {
    /**
     * Users convert with toUser(false); a null entity or null lists give empty lists.
     */
    constructor(peerBellsEntity: PeerBellsEntity?) : this(
        arrayListOf<User>().apply { peerBellsEntity?.users?.forEach { add(it.toUser(false)) } },
        arrayListOf<PeerBell>().apply { peerBellsEntity?.bells?.forEach { add(PeerBell(it)) } }
    )
}
