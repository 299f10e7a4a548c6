/*
 * Fetches the user's meters and turns each entity in the response's "data" array into a UserMeter;
 * no request body is supplied, only the URL and method code.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.sync.data.entity.UserMeterEntity
import com.h2.sync.data.model.UserMeter
import http.ContentType

class MeterInfoListApi: H2Api<MeterInfoListApi, List<UserMeter>?>() {

  override fun getContentType(): ContentType = ContentType.JSON

  override fun getHttpMethod(): Int = 0

  override fun getApiUrl(): String = "$baseUrl/meter/user_meter/meter_info_list"

  override fun parseResult(gson: Gson, result: String): List<UserMeter>? {
    // A response without "data" yields null rather than an empty list, while "data": [] yields an
    // empty list.
    return gson.fromJson(result, MeterInfoListApiEntity::class.java).data?.map { UserMeter(it) }
  }

  private data class MeterInfoListApiEntity(@SerializedName("data") val data: List<UserMeterEntity>? = null)
}
