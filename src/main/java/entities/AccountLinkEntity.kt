/*
 * Gson model holding two nullable flags from JSON: contract status and OIDC status.
 */
package entities

import com.google.gson.annotations.SerializedName

data class AccountLinkEntity(
    @SerializedName("contract_status")
    val contractStatus: Boolean?,

    @SerializedName("oidc_status")
    val oidcStatus: Boolean?)
