/*
 * Fetches the history entries of one plan, passing its id in the query string, and unwraps them
 * from data.histories.
 */
package app.titration

import app.galbevik.HistoryEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

internal class PlanHistoryRequest(private val planId: Long) :
  TitrationRequest<List<HistoryEntity>>() {

  override fun parseResult(gson: Gson, result: String): List<HistoryEntity> {
    // A missing data object, a missing histories field or an empty reply all collapse to an empty
    // list, never null.
    return gson.fromJson(result, PlanHistoryResponse::class.java)?.data?.histories ?: emptyList()
  }

  /**
   * For planId 7 the path ends with "history?plan_id=7".
   */
  override fun getApiUrl(): String = "$baseUrl/self_titration/plan/history" + "?plan_id=$planId"

  override fun getHttpMethod(): Int = 0

  private class PlanHistoryResponse(
    @SerializedName("data") val data: HistoryBody? = null
  )

  private class HistoryBody(
    @SerializedName("histories")
    var histories: List<HistoryEntity>? = null
  )
}
