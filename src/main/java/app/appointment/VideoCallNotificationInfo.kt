package app.appointment

/**
 * Convenience class for grouping together some of the token and appointment data.
 */
data class VideoCallNotificationInfo(
  val roomName: String = "",
  val accessToken: String = "",
  val clinicName: String = "",
  val appointmentId: Long = -1L,
  val firstName: String = "",
  val lastName: String = "")
