/*
 * Fetches the premium content list for one collection type, using the type's value as the last URL
 * segment, and parses the reply with the supplied Gson.
 */
package premium.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.models.premium.enums.CollectionType
import http.ContentType
import premium.model.PremiumContentEntity

class CollectionListApi(
    private val collectionType: CollectionType
) : H2Api<CollectionListApi, List<PremiumContentEntity>>() {

    override fun parseResult(gson: Gson, result: String): List<PremiumContentEntity> {
        val response = gson.fromJson(result, CollectionListResponse::class.java)
        // A missing or null data field gives an empty list rather than null.
        return response.items.orEmpty()
    }

    override fun getApiUrl(): String {
        return baseUrl + "/premium/collections/${collectionType.value}"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    /**
     * Holds only the data array; Gson ignores any other response fields.
     */
    private class CollectionListResponse {

        @SerializedName("data")
        val items: List<PremiumContentEntity>? = null
    }
}
