package appointment

import app.files3.GsonFactory
import com.google.gson.JsonSyntaxException

/**
 * The call a foreground service keeps alive (VideoCallForegroundService's "start_appointment"
 * extra): the appointment, its room and its scheduled start, carried as JSON.
 */
data class AppointmentInfo(
    val appointmentId: Long = -1L,
    val roomSid: String = "",
    val startAppointmentTimeStamp: Long = -1L
) {
    fun toJson(): String = gson.toJson(this)

    companion object {
        private val gson = GsonFactory().buildGson()

        /** Null for null, empty or malformed JSON. */
        fun fromJson(json: String?): AppointmentInfo? = if (json.isNullOrEmpty()) null else try {
            gson.fromJson(json, AppointmentInfo::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
