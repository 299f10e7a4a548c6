/*
 * Fetches one appointment's details by putting its id in the query string of the info endpoint and
 * unwrapping the "data" field of the JSON reply into an AppointmentInfoEntity, which is null when
 * absent.
 */
package appointment

import app.appointment.model.AppointmentInfoEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

internal class AppointmentInfoRequest(private val appointmentId: Long) :
    AppointmentApi<AppointmentInfoEntity>() {

    override fun getApiUrl(): String {
        return "$baseUrl/rtc/appointment/info?appointment_id=$appointmentId"
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    private inner class AppointmentInfoResponse {
        @SerializedName("data")
        val data: AppointmentInfoEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): AppointmentInfoEntity? {
        return gson.fromJson(result, AppointmentInfoResponse::class.java).data
    }
}
