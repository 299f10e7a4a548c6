/*
 * Fetches a friend's exam data for one category from the dashboard endpoint. friendId and category
 * are put directly into the query string, and parseResult returns the "data" object of the
 * response wrapper.
 */
package app.api.exam

import app.lab.entity.LabFriendDataEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class FriendLabDataApi(private val friendId: Long, private val category: String) : H2Api<FriendLabDataApi, LabFriendDataEntity?>() {

  override fun getApiUrl(): String {
    // category is inserted without URL encoding, so a value with reserved characters such as & or
    // spaces would change the query.
    return "${getBaseUrl()}/v1/dashboard/friend/exam_data?friend_id=${friendId}&category=${category}"
  }

  override fun getHttpMethod(): Int {
    return 0
  }

  override fun parseResult(gson: Gson, result: String): LabFriendDataEntity? {
    // Returns null when the response has no data field.
    return gson.fromJson(result, GetFriendLabDataApiEntity::class.java).data
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }

  private data class GetFriendLabDataApiEntity(
    @SerializedName("data") val data: LabFriendDataEntity? = null
  )
}
