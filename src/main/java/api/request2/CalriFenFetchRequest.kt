/*
 * Fetches the CalriFen plan from the calriFenFetch endpoint with HTTP method code 0. It returns
 * the object under the reply's "data" key, or null when that key is missing or null.
 */
package api.request2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.models.calrifen.CalriFen
import http.ContentType

class CalriFenFetchRequest : H2Api<CalriFenFetchRequest, CalriFen?>() {

    override fun parseResult(gson: Gson, result: String): CalriFen? {
        return gson.fromJson(result, CalriFenResponse::class.java).payload
    }

    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String {
        return "$baseUrl/calriFenFetch"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    private class CalriFenResponse {
        @SerializedName("data")
        var payload: CalriFen? = null
            /**
             * Only Gson assigns this, by reflection.
             */
            private set
    }
}
