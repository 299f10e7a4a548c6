/*
 * Sends one purchase to the premium purchase path. The constructor values are written into a JSON
 * body by getRequestBody, and parseResult returns the reply's "data" object.
 */
package premium

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject
import premium.model2.PremiumResultEntity

internal class PurchaseRequest(
    private val title: String,
    private val currencyCode: String,
    private val price: Double,
    private val signature: String,
    private val originJson: String
) : H2Api<PurchaseRequest, PremiumResultEntity>() {
    private class PurchaseResponse {
        @SerializedName("data")
        val data: PremiumResultEntity? = null
    }

    override fun getApiUrl(): String = "${baseUrl}/premium/purchase"

    override fun getHttpMethod(): Int = 1

    override fun getContentType(): ContentType = ContentType.JSON

    /**
     * Builds the body by hand with JSONObject, so these keys are the wire names. Price goes out as
     * a JSON number, and originJson is sent as an escaped string under "receipt".
     */
    override fun getRequestBody(): String {
        val json = JSONObject()
        json.put("title", title)
        json.put("price", price)
        json.put("currency_code", currencyCode)
        json.put("signature", signature)
        json.put("receipt", originJson)
        return json.toString()
    }

    override fun parseResult(gson: Gson, result: String): PremiumResultEntity? {
        val response = gson.fromJson(result, PurchaseResponse::class.java)
        return response?.data
    }
}
