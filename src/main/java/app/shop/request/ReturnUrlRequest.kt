package app.shop.request

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

/**
 * Asks the server for the signed-in address of a partner shop ([shop] is the link's host, such as
 * "ec_shop_tw"); [returnTo] is the shop page to land on, or null for its front page. The answer is
 * the URL under "data".
 */
class ReturnUrlRequest(
    private val shop: String,
    private val returnTo: String?,
) : H2Api<ReturnUrlRequest, String>() {

    private class Response {
        @SerializedName("data")
        val data: Data? = null
    }

    private class Data {
        @SerializedName("url")
        val url: String? = null
    }

    override fun getApiUrl(): String = "$baseUrl/v1/shops/$shop/return_url"

    override fun getHttpMethod(): Int = 0

    override fun getExtendUrlParameters(parameterMap: MutableMap<String, String>) {
        returnTo?.let { parameterMap["return_to"] = it }
    }

    override fun parseResult(gson: Gson, result: String): String? =
        gson.fromJson(result, Response::class.java)?.data?.url

    override fun getContentType(): ContentType = ContentType.JSON
}
