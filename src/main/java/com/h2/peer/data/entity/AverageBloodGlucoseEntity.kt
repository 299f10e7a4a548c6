/*
 * Gson model of an average blood glucose result with state, unit and value. All fields are
 * nullable, so an explicit JSON null overrides the Kotlin defaults.
 */
package com.h2.peer.data.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.h2.models.peer.enums.StatusAnnotation

@StabilityInferred(parameters = 0)
data class AverageBloodGlucoseEntity(
    @SerializedName("state")
    var state: StatusAnnotation? = StatusAnnotation.NONE,
    @SerializedName("unit")
    var unit: String? = null,
    @SerializedName("value")
    var value: Double? = 0.0,
)
