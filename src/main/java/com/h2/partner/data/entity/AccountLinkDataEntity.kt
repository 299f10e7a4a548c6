/*
 * Gson wrapper whose data field holds an AccountLinkEntity, declared non-nullable in Kotlin.
 */
package com.h2.partner.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class AccountLinkDataEntity(
    @SerializedName("data")
    val data: AccountLinkEntity,
)
