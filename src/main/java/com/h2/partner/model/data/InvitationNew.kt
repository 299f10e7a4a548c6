/*
 * Holds an invitation's id and invite code, copied from an entity that may be null.
 */
package com.h2.partner.model.data

import com.h2.partner.model.entity.InvitationNewEntity

data class InvitationNew(val invitationId: Long, val inviteCode: String) {
    /**
     * A null entity or null field falls back to invitationId -1.
     */
    constructor(entity: InvitationNewEntity?) : this(
        invitationId = entity?.invitationId ?: -1,
        inviteCode = entity?.inviteCode ?: ""
    )
}
