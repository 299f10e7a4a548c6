/*
 * Three collection kinds, each holding as value the same string Gson uses to read and write it.
 */
package com.h2.models.premium.enums

import com.google.gson.annotations.SerializedName
import java.io.Serializable

 enum class CollectionType(val value: String) : Serializable {
    @SerializedName("educational")
    EDUCATIONAL("educational"),

    @SerializedName("monthly_report")
    MONTHLY_REPORT("monthly_report"),

    @SerializedName("analysis")
    ANALYSIS("analysis"),
}
