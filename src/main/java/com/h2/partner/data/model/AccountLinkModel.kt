/*
 * Exposes the wrapped entity's contract and OIDC status flags, read from it on every access.
 */
package com.h2.partner.data.model

import com.h2.partner.data.entity.AccountLinkEntity

data class AccountLinkModel(
	val data: AccountLinkEntity
) : AccountLink {
	override val contractStatus: Boolean? get() = data.contractStatus
	override val oidcStatus: Boolean? get() = data.oidcStatus
}
