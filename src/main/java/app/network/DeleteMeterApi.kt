/*
 * Builds a request that deletes a user's meter: the three constructor values are nested under a
 * "meter" key and sent as a JSON body, and the server's response text is returned without parsing.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import http.ContentType

class DeleteMeterApi(
  private val referNumber: Long,
  private val serialNumber: String,
  private val userTagId: Int
) : H2Api<DeleteMeterApi, String>() {

  override fun getContentType(): ContentType = ContentType.JSON

  /**
   * Same method code as the update call in UpdateMeterApi; what the number selects is decided by
   * H2Api.
   */
  override fun getHttpMethod(): Int = 2

  override fun getApiUrl(): String = "$baseUrl/meter/user_meter/delete"

  override fun parseResult(gson: Gson, result: String): String {
    return result
  }

  /**
   * The body has the shape {"meter":{"refer_number":…,"serial_number":…,"user_tag_id":…}}, with
   * the JSON keys taken from the SerializedName annotations below.
   */
  override fun getRequestBody(): String = GsonFactory().buildGson().toJson(DeleteMeterApiEntity(DeleteMeterEntity(referNumber, serialNumber, userTagId)))

  private data class DeleteMeterApiEntity(@SerializedName("meter") private val meter: DeleteMeterEntity?)

  private data class DeleteMeterEntity(
    @SerializedName("refer_number") val referNumber: Long?,
    @SerializedName("serial_number") val serialNumber: String?,
    @SerializedName("user_tag_id") val userTagId: Int?
  )
}
