/*
 * Exposes an account link entity's contract and OIDC statuses as nullable flags.
 */
package app.model

import entities.AccountLinkEntity

data class AccountLinkModel(private val data: AccountLinkEntity) {
    fun isLinked(): Boolean? = data.contractStatus

    fun isVerified(): Boolean? = data.oidcStatus
}
