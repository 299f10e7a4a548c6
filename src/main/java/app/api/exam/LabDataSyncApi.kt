/*
 * Requests exam data, optionally filtered by a last_sync_time and a page number. getApiUrl adds
 * only the filters that are set, and parseResult unwraps the "data" field of the response.
 */
package app.api.exam

import android.net.Uri
import app.datetime.formatIsoSecondsLocal
import app.lab.entity.LabDataEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import java.util.Date

class LabDataSyncApi(private val lastSyncTime: Date? = null, private val page: Int? = null) : H2Api<LabDataSyncApi, LabDataEntity?>() {

  override fun getApiUrl(): String {
    // encodedPath takes the base URL as it is, while appendQueryParameter percent-encodes each
    // value it adds.
    val sb = Uri.Builder().encodedPath("${getBaseUrl()}/v1/user/exam_data")
    val lastSyncTimeStr = lastSyncTime?.formatIsoSecondsLocal()
    // A null date, or one that formats to an empty string, leaves last_sync_time out, so a request
    // with no arguments has no query at all.
    if (!lastSyncTimeStr.isNullOrEmpty()) {
      sb.appendQueryParameter("last_sync_time", lastSyncTimeStr)
    }
    // Only null leaves page out; page 0 is still sent.
    if (page != null) {
      sb.appendQueryParameter("page", page.toString())
    }
    return sb.toString()
  }

  override fun getHttpMethod(): Int {
    return 0
  }

  override fun parseResult(gson: Gson, result: String): LabDataEntity? {
    return gson.fromJson(result, LabDataApiEntity::class.java).data
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }

  private data class LabDataApiEntity(
    @SerializedName("data") val data: LabDataEntity? = null
  )
}
