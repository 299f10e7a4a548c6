/*
 * Asks the server to start one titration plan, sending its id in a JSON body and returning the raw
 * response text.
 */
package app.titration

import com.google.gson.Gson
import org.json.JSONObject

internal class StartPlanRequest(private val planId: Long) : TitrationRequest<String>() {

  override fun parseResult(gson: Gson, result: String): String {
    return result
  }

  override fun getApiUrl(): String = "$baseUrl/self_titration/plan/start"

  override fun getHttpMethod(): Int = 2

  /**
   * Produces {"plan_id": 42} for planId 42, the same shape the dismiss request uses.
   */
  override fun getRequestBody(): String {
    return JSONObject().apply {
      put("plan_id", planId)
    }.toString()
  }
}
