/*
 * Sends one product as a JSON body to the v3 product endpoint and returns the product entity found
 * under the response's "data" key.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.sync.data.entity.H2ProductEntity
import com.h2.sync.data.model.H2Product
import app.files3.GsonFactory
import http.ContentType

class ProductApi(private val product: H2Product): H2Api<ProductApi, H2ProductEntity?>() {

  override fun getHttpMethod(): Int = 1

  override fun getApiUrl(): String = "$baseUrl/v3/product"

  override fun getContentType(): ContentType = ContentType.JSON

  /**
   * Returns null when the response has no "data" field.
   */
  override fun parseResult(gson: Gson, result: String): H2ProductEntity? {
    return gson.fromJson(result, ProductResponse::class.java).data
  }

  /**
   * Nulls are serialized, so unset product fields are sent as explicit JSON nulls instead of being
   * left out.
   */
  override fun getRequestBody(): String = GsonFactory().withSerializeNulls().buildGson().toJson(H2ProductEntity(product))

  @Suppress("UNUSED")
  private inner class ProductResponse {
    @SerializedName("data") val data: H2ProductEntity? = null
  }
}
