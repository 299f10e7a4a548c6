/*
 * Gson-mapped account link state implementing AccountLink, exposing contract and OIDC status flags
 * read from JSON; both flags are nullable Booleans.
 */
package com.h2.partner.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.h2.partner.data.model.AccountLink

@StabilityInferred(parameters = 1)
data class AccountLinkEntity(
    @SerializedName("contract_status")
    override val contractStatus: Boolean?,
    @SerializedName("oidc_status")
    override val oidcStatus: Boolean?,
) : AccountLink
