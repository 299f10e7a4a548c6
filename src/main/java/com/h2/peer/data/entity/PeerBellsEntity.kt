/*
 * Pairs ProfileEntity users with PeerBellEntity bells from JSON; both lists default to null.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class PeerBellsEntity(
    @SerializedName("users")
    var users: ArrayList<ProfileEntity>? = null,
    @SerializedName("bells")
    var bells: ArrayList<PeerBellEntity>? = null,
)
