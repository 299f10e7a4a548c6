/*
 * Gson-mapped pair of a feedback type and a generic values payload, both nullable and defaulting
 * to null.
 */
package com.h2.api.common.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.h2.api.common.data.emuns.FeedbackType

@StabilityInferred(parameters = 1)
data class FeedbackEntity<T>(
    @SerializedName("type")
    val type: FeedbackType? = null,
    @SerializedName("values")
    val values: T? = null
)
