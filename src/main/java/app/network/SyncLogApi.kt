/*
 * Sends a sync log entity as a JSON body and hands back the server's response text unchanged.
 */
package app.network

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.sync.data.entity.SyncLogEntity
import app.files3.GsonFactory
import http.ContentType

class SyncLogApi(private val syncLogEntity: SyncLogEntity): H2Api<SyncLogApi, String>() {

  override fun getHttpMethod(): Int = 1

  override fun getApiUrl(): String = "$baseUrl/logNew"

  override fun getContentType(): ContentType = ContentType.JSON

  override fun parseResult(gson: Gson, result: String): String {
    return result
  }

  /**
   * The entity is serialized directly, with no wrapping key, unlike the meter delete request.
   */
  override fun getRequestBody(): String = GsonFactory().buildGson().toJson(syncLogEntity)
}
