/*
 * Lists the collection kinds, and each constant's value matches its Gson serialized name.
 */
package com.h2.premium.data.emuns

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class CollectionType(val value: String) : Serializable {

    @SerializedName("educational")
    EDUCATIONAL("educational"),

    @SerializedName("monthly_report")
    MONTHLY_REPORT("monthly_report"),

    @SerializedName("analysis")
    ANALYSIS("analysis")
}
