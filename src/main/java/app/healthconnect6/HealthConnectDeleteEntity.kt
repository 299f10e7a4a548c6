/*
 * Gson-serialized wrapper carrying a list of record UUIDs under uuids.
 */
package app.healthconnect6

import com.google.gson.annotations.SerializedName

data class HealthConnectDeleteEntity(
    @SerializedName("uuids") val uuids: List<String>
)
