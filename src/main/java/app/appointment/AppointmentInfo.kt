/*
 * Converts a possibly null appointment-info entity into non-null client values. The secondary
 * constructors replace each missing field with a default, and reuse Participant and Appointment
 * conversions for the assignee, the invitees and the appointment.
 */
package app.appointment

import app.appointment.model.AppointmentEntity
import app.appointment.model.AppointmentInfoEntity
import app.datetime.parseIsoSecondsOffset
import java.util.Date

data class AppointmentInfo(
  val assignee: Participant = Participant(),
  val appointment: Appointment = Appointment(),
  val clinicName: String = "",
  val invitedUsers: List<Participant> = listOf()
) {
  constructor(info: AppointmentInfoEntity?) : this(
    assignee = Participant(info?.assignee),
    appointment = Appointment(info?.appointment),
    clinicName = info?.clinic?.name ?: "",
    invitedUsers = info?.invitedUsers?.map { Participant(it) } ?: listOf()
  )

  /**
   * Client side representation of an Appointment.
   */
  data class Appointment(
    val id: Long = -1L,
    val scheduledAt: Date? = null,
    val isRecording: Boolean = false
  ) {
    // A null entity or id gives -1. A missing timestamp leaves scheduledAt null; otherwise it goes
    // through parseIsoSecondsOffset.
    constructor(e: AppointmentEntity?): this(
      id = e?.id ?: -1L,
      scheduledAt = e?.scheduledAt?.let { it.parseIsoSecondsOffset() },
      isRecording = e?.isRecording ?: false
    )
  }
}
