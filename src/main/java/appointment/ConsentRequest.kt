/*
 * Sends the user's consent choice for an appointment as a JSON body holding the id and a
 * has_consented flag; the reply body is ignored and an empty string is returned as the result.
 */
package appointment

import com.google.gson.Gson
import org.json.JSONObject

internal class ConsentRequest(private val appointmentId: Long, private val isConsented: Boolean) :
    AppointmentApi<String>() {

    override fun getApiUrl(): String {
        return "$baseUrl/rtc/appointment/consent"
    }

    override fun getHttpMethod(): Int {
        return 2
    }

    override fun getRequestBody(): String {
        val json = JSONObject().also {
            it.put("appointment_id", appointmentId)
            it.put("has_consented", isConsented)
        }
        return json.toString()
    }

    override fun parseResult(gson: Gson, result: String): String {
        return ""
    }
}
