/*
 * Gson-mapped result of an identity check: the feedback date as a string and whether the identity
 * matched.
 */
package com.h2.api.common.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class GarvalioVerificationEntity(
    @SerializedName("feedback_date")
    val feedbackDate: String,
    @SerializedName("is_identity_matched")
    val isIdentityMatched: Boolean
)
