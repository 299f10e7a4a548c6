/*
 * Sends a meter together with its product as one JSON body and reads back the ids the server
 * returns for each. The request comes from a UserMeterWithProductEntity built from the model, and
 * the reply's "data" object is reduced to a pair of meter id and product id.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.sync.data.entity.UserMeterWithProductEntity
import com.h2.sync.data.model.UserMeterWithProduct
import app.files3.GsonFactory
import http.ContentType

class UpdateMeterApi(private val userMeterWithProduct: UserMeterWithProduct):
  H2Api<UpdateMeterApi, Pair<Int, Int>?>() {

  override fun getContentType(): ContentType = ContentType.JSON

  override fun getHttpMethod(): Int = 2

  override fun getApiUrl(): String = "$baseUrl/meter/user_meter/update"

  /**
   * A missing meter or product id becomes -1, so {"data":{"meter":{"id":12}}} gives (12, -1); a
   * reply with no "data" gives null.
   */
  override fun parseResult(gson: Gson, result: String): Pair<Int, Int>? {
    val data = gson.fromJson(result, UpdateMeterResponse::class.java).data
    return if (data != null) {
      Pair(data.meter?.id ?: -1, data.product?.id ?: -1)
    } else {
      null
    }
  }

  /**
   * Nulls are serialized, and passing the class makes Gson serialize by that declared type.
   */
  override fun getRequestBody(): String = GsonFactory().withSerializeNulls().buildGson().toJson(
      UserMeterWithProductEntity(
        userMeterWithProduct
      ),
      UserMeterWithProductEntity::class.java
    )

  @Suppress("UNUSED")
  private inner class UpdateMeterResponse {
    @SerializedName("data") val data: DataEntity? = null
  }

  private data class DataEntity(
    @SerializedName("meter") val meter: IdEntity? = null,
    @SerializedName("product") val product: IdEntity? = null
  )

  private data class IdEntity(@SerializedName("id") val id: Int? = null)
}
