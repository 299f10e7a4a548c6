/*
 * Asks the server to dismiss one titration plan, identified by id in a JSON body. The raw response
 * text comes back unparsed.
 */
package app.titration

import com.google.gson.Gson
import org.json.JSONObject

internal class DismissPlanRequest(private val planId: Long) : TitrationRequest<String>() {

  override fun parseResult(gson: Gson, result: String): String {
    return result
  }

  override fun getApiUrl(): String = "$baseUrl/self_titration/plan/dismiss"

  override fun getHttpMethod(): Int = 2

  /**
   * Produces a body of the form {"plan_id": 42} for planId 42.
   */
  override fun getRequestBody(): String {
    return JSONObject().apply {
      put("plan_id", planId)
    }.toString()
  }
}
