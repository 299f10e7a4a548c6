/*
 * Binds a phone number to a device by posting the device id, the number and the SMS code, and
 * returns the phone number the server sends back. It does not override isRequiredLogin, so it
 * keeps the base class default, while the SMS login and send requests set it to false.
 */
package auth.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType
import org.json.JSONObject

class SmsBindingRequest(private val deviceId: String, private val phoneNumber: String, private val code: String) : H2Api<SmsBindingRequest, String?>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): String? {
        // Unwraps two levels, data and then phone_number. A missing data object or a missing
        // phone_number both give null.
        return gson.fromJson(result, SmsBindingResponse::class.java).data?.phoneNumber
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v3/sms/binding"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val jsonObject = JSONObject()
        jsonObject.put("device_id", deviceId)
        jsonObject.put("phone_number", phoneNumber)
        jsonObject.put("code", code)
        return jsonObject.toString()
    }

    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -124 -> -124
            -114 -> -114
            -99 -> -99
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    /**
     * This class and PhoneNumberData mirror the reply shape {"data":{"phone_number":...}} for
     * Gson.
     */
    private class SmsBindingResponse {
        @SerializedName("data")
        val data: PhoneNumberData? = null
    }

    private class PhoneNumberData {
        @SerializedName("phone_number")
        val phoneNumber: String? = null
    }
}
