/*
 * Gson-mapped, mutable record of an earlier terms-of-service answer, with an agreement flag that
 * defaults to true.
 */
package com.h2.api.common.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class OldValueTermOfServiceEntity(
    @SerializedName("feedback_date")
    var feedbackDate: String? = null,
    @SerializedName("agreed")
    var isAgreed: Boolean? = true
)
