/*
 * Sends type and code as a JSON body to the agency endpoint with HTTP method code 1 and returns
 * the response text unparsed.
 */
package clinic.partner

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

class AgencyRequest(private val type: String, private val code: String) : H2Api<AgencyRequest, String>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }
    override fun getHttpMethod(): Int {
        return 1
    }

    /**
     * JSONObject builds {"type":…,"code":…} and escapes quotes inside either value.
     */
    override fun getRequestBody(): String {
        val json = JSONObject()
        json.put("type", type)
        json.put("code", code)
        return json.toString()
    }
    override fun getApiUrl(): String {
        return "${baseUrl}/collaboration/welterex/agency"
    }

    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

}
