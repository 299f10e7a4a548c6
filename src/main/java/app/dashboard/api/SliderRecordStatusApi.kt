/*
 * Builds the JSON body for a slider status update, keyed by the slider's id, and sends both flags
 * only when they are true. The response is ignored.
 */
package app.dashboard.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONException
import org.json.JSONObject

class SliderRecordStatusApi(
    private val sliderId: Long,
    private val isActed: Boolean,
    private val isDismissed: Boolean
) : H2Api<SliderRecordStatusApi, String>() {

    override fun getApiUrl(): String = baseUrl + "/dashboard/slider/record/status"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 2

    override fun getRequestBody(): String {
        val userPayload = JSONObject()
        try {
            userPayload.put("id", sliderId)
            // A false flag leaves its key out rather than sending false. For example, id 7 with
            // only isDismissed set gives {"id":7,"dismissed":true}.
            if (isActed)
                userPayload.put("has_acted", true)
            if (isDismissed)
                userPayload.put("dismissed", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return userPayload.toString()
    }

    override fun parseResult(gson: Gson, result: String): String {
        // The response text is discarded.
        return ""
    }

}
