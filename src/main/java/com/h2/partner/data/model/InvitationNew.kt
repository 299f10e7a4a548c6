/*
 * Mutable invitation model that copies its id and code from an entity.
 */
package com.h2.partner.data.model

import com.h2.partner.data.entity.InvitationNewEntity
import r10.a_2

@a_2
data class InvitationNew(
    var id: Long = 0L,
    var code: String = "",
) {
    fun setFromInvitationEntity(entity: InvitationNewEntity?): InvitationNew {
        // A null entity changes nothing; null fields become 0L or empty.
        entity?.apply {
            this@InvitationNew.id = id ?: 0L
            this@InvitationNew.code = code ?: ""
        }
        return this
    }
}
