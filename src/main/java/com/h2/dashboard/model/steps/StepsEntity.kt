/*
 * Gson-mapped step record; the date stays a raw string and both fields may be null.
 */
package com.h2.dashboard.model.steps

import com.google.gson.annotations.SerializedName

data class StepsEntity(
    @SerializedName("datetime")
    val date: String? = null,

    @SerializedName("value")
    val value: Int? = null

)
