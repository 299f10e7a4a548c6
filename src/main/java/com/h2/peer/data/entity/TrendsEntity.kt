/*
 * Gson maps the JSON keys from, values, unit and to onto these nullable fields, each defaulting to
 * null.
 */
package com.h2.peer.data.entity

import com.google.gson.annotations.SerializedName

data class TrendsEntity(
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("values")
    var values: ArrayList<Float>? = null,
    @SerializedName("unit")
    var unit: String? = null,
    @SerializedName("to")
    var to: String? = null
)
