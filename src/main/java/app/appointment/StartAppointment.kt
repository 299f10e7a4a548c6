package app.appointment

import app.analytics2.AppLogger
import app.appointment.model.StartAppointmentEntity
import app.files3.GsonFactory
import com.google.gson.JsonSyntaxException

data class StartAppointment(
  val roomName: String = "",
  val accessToken: String = "",
  val appointmentId: Long = -1L
) {
  constructor(entity: StartAppointmentEntity?) : this(
    roomName = entity?.roomName ?: "",
    accessToken = entity?.token ?: "",
    appointmentId = entity?.appointment?.id ?: -1L
  )

  companion object Parser {
    private val gson = GsonFactory().buildGson()
    // Returns null for null, empty or malformed JSON; only JsonSyntaxException is caught, so other
    // Gson errors still propagate.
    fun fromJson(jsonString: String?): StartAppointment? {
      return if (jsonString.isNullOrEmpty()) {
        null
      } else try {
        gson.fromJson<StartAppointment>(jsonString, StartAppointment::class.java)
      } catch (e: JsonSyntaxException) {
        // The JSON carries the access token, so it is not logged
        AppLogger.error(TAG, "JsonSyntaxException: $e")
        null
      }
    }
    private var TAG = StartAppointment::class.java.simpleName
  }

  /**
   * Uses the same Gson as fromJson so the output parses back; the result contains the access
   * token.
   */
  fun toJson(): String {
    return gson.toJson(this)
  }
}
