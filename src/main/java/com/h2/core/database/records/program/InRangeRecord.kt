/*
 * Gson-mapped range whose ends stay null when not set or missing from JSON.
 */
package com.h2.core.database.records.program

import com.google.gson.annotations.SerializedName

data class InRangeRecord(
    @SerializedName("from")
    val from: Float? = null,
    @SerializedName("to")
    val to: Float? = null
)
