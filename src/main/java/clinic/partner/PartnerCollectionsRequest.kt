/*
 * Fetches a partner's collections from the collaboration path with HTTP method code 0 and returns
 * the response's data entity directly, without mapping it to a model.
 */
package clinic.partner

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import entities.CollectionEntity
import http.ContentType

class PartnerCollectionsRequest(private val partnerId: Long) : H2Api<PartnerCollectionsRequest, CollectionEntity>() {
    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/collaboration/${partnerId}/collections"
    }

    override fun parseResult(gson: Gson, result: String): CollectionEntity? {
        val response = gson.fromJson(result, PartnerCollectionsResponse::class.java)
        // The safe call covers fromJson returning null, as for an empty body; the result is null
        // then or when data is absent.
        return response?.data
    }

    private inner class PartnerCollectionsResponse {
        @SerializedName("data")
        var data: CollectionEntity? = null
    }
}
