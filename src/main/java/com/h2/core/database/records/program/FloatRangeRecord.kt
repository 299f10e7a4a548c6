/*
 * Float range that Gson reads and writes, with both ends defaulting to zero.
 */
package com.h2.core.database.records.program

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The alternate names let Gson read keys named first and second into from and to.
 */
data class FloatRangeRecord(
    @SerializedName(value = "from", alternate = ["first"]) val from: Float = 0f,
    @SerializedName(value = "to", alternate = ["second"]) val to: Float = 0f
) : Serializable
