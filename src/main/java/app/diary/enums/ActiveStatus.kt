/*
 * Maps the active and inactive strings to ActiveStatus, both for Gson and through fromValue, and
 * exposes isActive as a boolean.
 */
package app.diary.enums

import com.google.gson.annotations.SerializedName

enum class ActiveStatus(val value: String) {
    @SerializedName("active")
    ACTIVE("active"),

    @SerializedName("inactive")
    INACTIVE("inactive");

    val isActive: Boolean
        get() = this == ACTIVE

    companion object {
        // Unknown or missing values are treated as inactive
        fun fromValue(value: String?): ActiveStatus {
            // Matching ignores case, so "Active" gives ACTIVE, and a null never matches.
            return ActiveStatus.entries.find { it.value.equals(value, ignoreCase = true) }
                ?: INACTIVE
        }
    }
}
