/*
 * Serializable float bounds that default to zero; Gson also reads them from the keys first and
 * second.
 */
package com.h2.program.model.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FloatRange(
    @SerializedName("from", alternate = ["first"])
    val from: Float = 0.0f,
    @SerializedName("to", alternate = ["second"])
    val to: Float = 0.0f
) : Serializable
