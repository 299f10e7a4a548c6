/*
 * Sends a JSON body whose wearable_type is the Fitbit connect option's value to the wearable
 * disconnect endpoint. The response string is returned unparsed, so callers must read it
 * themselves.
 */
package wearable.api

import app.cgm.ExerciseConnectOption
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

class DisconnectWearableApi : H2Api<DisconnectWearableApi, String>() {

    override fun getApiUrl(): String {
        return "$baseUrl/wearable/disconnect"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        val body = JSONObject()
        body.put("wearable_type", ExerciseConnectOption.FitbitConnectOption.value)
        return body.toString()
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }
}
