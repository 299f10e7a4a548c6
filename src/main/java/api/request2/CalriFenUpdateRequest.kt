/*
 * Sends the plan's ids to the calriFenUpdate endpoint with HTTP method code 1. It returns the
 * CalriFen under the reply's "data" key, or null if that key is absent.
 */
package api.request2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.models.calrifen.CalriFen
import http.ContentType
import org.json.JSONArray
import org.json.JSONObject

class CalriFenUpdateRequest(
    private val plan: CalriFen,
) : H2Api<CalriFenUpdateRequest, CalriFen?>() {

    override fun parseResult(gson: Gson, result: String): CalriFen? {
        return gson.fromJson(result, CalriFenResponse::class.java).payload
    }

    override fun getHttpMethod(): Int = 1

    override fun getApiUrl(): String {
        return "$baseUrl/calriFenUpdate"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        val json = JSONObject()
        // The body carries only the ids, as a JSON array under "plan"; for two ids a and b it is
        // {"plan":[a,b]}.
        json.put("plan", JSONArray(plan.planIds))
        return json.toString()
    }

    private class CalriFenResponse {
        @SerializedName("data")
        var payload: CalriFen? = null
            private set
    }
}
