/*
 * Describes one request asking the server to send an email verification code, by overriding H2Api
 * hooks: the URL, a JSON body built from the constructor values, no login requirement, and a
 * pass-through for chosen error codes. parseResult returns the raw reply text unparsed, so callers
 * get the body string as is.
 */
package auth.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import app.files3.LanguageHelper
import http.ContentType
import http.ServerType
import locale.languages.LanguageTags
import org.json.JSONObject

class EmailVerificationRequest(private val email: String, private val password: String) : H2Api<EmailVerificationRequest, String>(ServerType.H2_DEFAULT_SERVER) {
    protected override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    protected override fun getApiUrl(): String {
        return getBaseUrl() + "/v1/email/send_verification_code"
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        val jsonObject = JSONObject()
        jsonObject.put("email", email)
        jsonObject.put("password", password)
        // The lang value is the text LanguageHelper.getLocalizedText yields for LanguageTags, read
        // each time the body is built rather than at construction.
        jsonObject.put("lang", LanguageHelper.getLocalizedText(LanguageTags))
        return jsonObject.toString()
    }

    protected override fun isRequiredLogin(): Boolean {
        return false
    }

    /**
     * For example, -201 comes back as -201, while an unlisted code goes to the base class mapping.
     */
    protected override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Known server codes pass through unchanged; the rest use the default mapping
        return when (returnCode) {
            -201 -> -201
            -102 -> -102
            -100 -> -100
            -98 -> -98
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }
}
