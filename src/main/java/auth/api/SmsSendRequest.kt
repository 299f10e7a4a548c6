/*
 * Asks the server to send an SMS code to a phone number, either for login or for binding to an
 * account, and returns the reply's data as an SmsSendEntity or null. The body is assembled by hand
 * with JSONObject from the constructor fields, and the call needs no session.
 */
package auth.api

import auth.entity.SmsSendEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.LanguageHelper
import http.ContentType
import http.ServerType
import locale.languages.LanguageTags
import org.json.JSONObject

/**
 * isBindingFromAccount only chooses the scope string in the body. appCheckToken is sent exactly as
 * given.
 */
class SmsSendRequest(private val deviceId: String, private val phoneNumber: String, private val isBindingFromAccount: Boolean, private val appCheckToken: String) : H2Api<SmsSendRequest, SmsSendEntity?>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): SmsSendEntity? {
        return gson.fromJson(result, SmsSendResponse::class.java).data
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v4/sms/send"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val jsonObject = JSONObject()
        jsonObject.put("phone_number", phoneNumber)
        // For example, isBindingFromAccount = true sends "scope":"binding", and false sends
        // "scope":"login".
        jsonObject.put("scope", if (isBindingFromAccount) "binding" else "login")
        jsonObject.put("device_id", deviceId)
        // This is the same lang source as the email verification request, read when the body is
        // built.
        jsonObject.put("lang", LanguageHelper.getLocalizedText(LanguageTags))
        jsonObject.put("app_check_token", appCheckToken)
        return jsonObject.toString()
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -209 -> -209
            -208 -> -208
            -125 -> -125
            -101 -> -101
            -99 -> -99
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    private class SmsSendResponse {
        @SerializedName("data")
        val data: SmsSendEntity? = null
    }
}
