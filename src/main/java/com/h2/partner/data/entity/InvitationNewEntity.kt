/*
 * Gson maps a new invitation's id, which defaults to 0, and its invite code.
 */
package com.h2.partner.data.entity

import com.google.gson.annotations.SerializedName

data class InvitationNewEntity(
    @SerializedName("invitation_id")
    var id: Long? = 0L,
    @SerializedName("invite_code")
    var code: String? = null,
)
