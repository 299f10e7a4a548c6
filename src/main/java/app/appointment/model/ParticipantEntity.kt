/*
 * Describes one appointment participant: id, first and last name, role string and consent flag,
 * all nullable with null defaults.
 */
package app.appointment.model

import com.google.gson.annotations.SerializedName

data class ParticipantEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("role") val role: String? = null,
    @SerializedName("has_consented") val hasConsented: Boolean? = null,
)
