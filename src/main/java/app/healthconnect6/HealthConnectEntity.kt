/*
 * Gson wrapper for health_records; the list stays null when absent.
 */
package app.healthconnect6

import com.google.gson.annotations.SerializedName

data class HealthConnectEntity(
    @SerializedName("health_records") val healthRecords: List<HealthRecordEntity>? = null
)
