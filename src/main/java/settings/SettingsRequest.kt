/*
 * Shared base for the settings requests. Subclasses supply the URL and method, while this class
 * fixes JSON as the content type and unwraps the "data" field into a SettingsEntity.
 */
package settings

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import settings2.SettingsEntity

internal abstract class SettingsRequest : H2Api<SettingsRequest, SettingsEntity?>() {

  override fun parseResult(gson: Gson, result: String): SettingsEntity? {
    val response = gson.fromJson(result, SettingsResponse::class.java)
    return response.data
  }

  override fun getContentType(): ContentType = ContentType.JSON

  private class SettingsResponse {
    @SerializedName("data")
    val data: SettingsEntity? = null
  }
}
