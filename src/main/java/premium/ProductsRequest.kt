/*
 * Fetches the product list from the premium products path and unwraps it from a JSON envelope
 * whose "data" field holds the entities.
 */
package premium

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import premium.model2.PremiumMonthEntity

/**
 * Get list of all available products
 */
internal class ProductsRequest : H2Api<ProductsRequest, List<PremiumMonthEntity>>() {
    private class ProductsResponse {
        @SerializedName("data")
        val data: List<PremiumMonthEntity>? = null
    }

    override fun getApiUrl(): String = "${baseUrl}/premium/products"

    override fun getHttpMethod(): Int = 0

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): List<PremiumMonthEntity> {
        val response = gson.fromJson(result, ProductsResponse::class.java)
        // A missing or null "data" field yields an empty list instead of null, so callers always
        // receive a list.
        return response.data ?: listOf()
    }
}
