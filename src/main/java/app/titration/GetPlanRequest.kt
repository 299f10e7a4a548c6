/*
 * Fetches the current self-titration plan with no parameters and unwraps the plan details from the
 * reply's "data" field.
 */
package app.titration

import app.galbevik.PlanDetailEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

internal class GetPlanRequest : TitrationRequest<PlanDetailEntity?>() {

  override fun parseResult(gson: Gson, result: String): PlanDetailEntity? {
    // Null when the reply is empty or lacks data, so callers must handle a missing plan.
    return gson.fromJson(result, GetPlanResponse::class.java)?.data
  }

  override fun getApiUrl(): String = "$baseUrl/self_titration/plan"

  override fun getHttpMethod(): Int = 0

  private class GetPlanResponse(
    @SerializedName("data") val data: PlanDetailEntity? = null
  )
}
