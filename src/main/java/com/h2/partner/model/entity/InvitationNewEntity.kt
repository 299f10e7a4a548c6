/*
 * Holds an invitation id and invite code decoded by Gson from their snake_case JSON keys, and
 * either may be null.
 */
package com.h2.partner.model.entity

import com.google.gson.annotations.SerializedName

data class InvitationNewEntity(
    @field:SerializedName("invitation_id")
    val invitationId: Long? = null,
    @field:SerializedName("invite_code")
    val inviteCode: String? = null
)
