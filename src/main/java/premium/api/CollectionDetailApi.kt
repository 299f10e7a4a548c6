/*
 * Fetches one educational premium collection by id and returns the raw JSON of its data object as
 * a string.
 */
package premium.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.models.premium.enums.CollectionType
import http.ContentType
import org.json.JSONException
import org.json.JSONObject

class CollectionDetailApi(
    private val collectionId: Long
) : H2Api<CollectionDetailApi, String>() {

    @Throws(JSONException::class)
    override fun parseResult(gson: Gson, result: String): String {
        // Throws JSONException if the body is not a JSON object or has no data object.
        val json = JSONObject(result)
        return json.getJSONObject("data").toString()
    }

    override fun getApiUrl(): String {
        // The type segment is always EDUCATIONAL; only the id varies.
        return baseUrl + "/premium/collections/${CollectionType.EDUCATIONAL.value}/$collectionId"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 0
    }
}
