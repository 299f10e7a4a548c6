/*
 * Models one bell entry read through Gson, mapping each JSON key to a nullable field; the key
 * "status" is stored in readStatus.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.emuns.PeerBellType
import com.h2.peer.data.emuns.ReadStatus
import java.util.Date

/**
 * Only type has a non-null default, PeerBellType.NONE; every other field starts as null unless
 * set.
 */
data class PeerBellEntity(
    @SerializedName("type")
    var type: PeerBellType? = PeerBellType.NONE,

    @SerializedName("identify")
    var identify: String? = null,

    @SerializedName("comment_id")
    var commentId: Long? = null,

    @SerializedName("created_at")
    var createdAt: Date? = null,

    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("status")
    var readStatus: ReadStatus? = null,

    @SerializedName("unit")
    var unit: String? = null,

    @SerializedName("value")
    var value: Float? = null,

    @SerializedName("to")
    var to: Float? = null,

    @SerializedName("from")
    var from: Float? = null,
)
