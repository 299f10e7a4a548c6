/*
 * Bundles an appointment with its assignee, clinic and invited participants as nested Gson-mapped
 * objects, any of which may be null.
 */
package app.appointment.model

import com.google.gson.annotations.SerializedName

data class AppointmentInfoEntity(
    @SerializedName("assignee") val assignee: ParticipantEntity? = null,
    @SerializedName("appointment") val appointment: AppointmentEntity? = null,
    @SerializedName("clinic") val clinic: ClinicEntity? = null,
    @SerializedName("invited_users") val invitedUsers: List<ParticipantEntity>? = null,
) {
    /**
     * Only the clinic's name is mapped.
     */
    data class ClinicEntity(
        @SerializedName("name") val name: String? = null,
    )
}
