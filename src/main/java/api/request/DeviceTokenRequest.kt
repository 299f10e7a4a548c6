/*
 * Posts the device token as JSON with a fixed device type and returns the server's response text
 * unchanged.
 */
package api.request

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

class DeviceTokenRequest(private val deviceToken: String) : H2Api<DeviceTokenRequest, String>() {

    override fun getApiUrl(): String =
        baseUrl + "/update_device_token"

    override fun getContentType(): ContentType =
        ContentType.JSON
    override fun getHttpMethod(): Int =
        1
    override fun getRequestBody(): String {
            // The body has two keys, and device_type is always the literal "gcm", whatever token
            // the caller passes.
            val jsonBody = JSONObject()
            jsonBody.put("device_token", deviceToken)
            jsonBody.put("device_type", "gcm")
            return jsonBody.toString()
        }

    override fun parseResult(gson: Gson, result: String): String = result
}
