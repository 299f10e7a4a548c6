/*
 * Asks for a recommended dose for one plan from a start date. Both values are sent as query
 * parameters, and the result is unwrapped from the reply's "data" field.
 */
package app.titration

import app.galbevik.RecommendedDoseDataEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Date

internal class RecommendDoseRequest(
  private val planId: Long,
  private val startDate: Date
) : TitrationRequest<RecommendedDoseDataEntity?>() {

  override fun parseResult(gson: Gson, result: String): RecommendedDoseDataEntity? {
    return gson.fromJson(result, RecommendDoseResponse::class.java)?.data
  }

  // start_time is sent in seconds
  override fun getApiUrl(): String {
    // Integer division drops the milliseconds, so a Date of 90500 ms is sent as start_time=90.
    return "$baseUrl/self_titration/plan/recommend_dose" +
        "?plan_id=$planId" +
        "&start_time=${startDate.time / 1000}"
  }

  override fun getHttpMethod(): Int = 0

  private class RecommendDoseResponse(
    @SerializedName("data") val data: RecommendedDoseDataEntity? = null
  )
}
