/*
 * Starts an appointment from the app: it sends the appointment id as a JSON body to the app_start
 * endpoint and reads a StartAppointmentEntity from the "data" field of the reply.
 */
package appointment

import app.appointment.model.StartAppointmentEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

internal class AppStartRequest(private val appointmentId: Long) :
    AppointmentApi<StartAppointmentEntity>() {

    override fun getApiUrl(): String {
        return "$baseUrl/rtc/appointment/app_start"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val json = JSONObject().also {
            it.put("appointment_id", appointmentId)
        }
        return json.toString()
    }

    private inner class AppStartResponse {
        @SerializedName("data")
        val data: StartAppointmentEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): StartAppointmentEntity? {
        // Only "data" is read from the reply envelope; if that field is missing, the result is
        // null rather than an error.
        return gson.fromJson(result, AppStartResponse::class.java).data
    }
}
