/*
 * Asks the H2 API server for autocomplete suggestions for a typed keyword in a given country and
 * returns them as a list of strings. The request body is a small JSON object built by hand. The
 * response is read through two private envelope classes down to data.suggestions.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType
import org.json.JSONObject

class FoodAutoCompleteApi(private val keyword : String, private val country : String) : H2Api<FoodAutoCompleteApi, List<String>?>(ServerType.H2_API_SERVER) {

  override fun getApiUrl() = getBaseUrl() + "/v2/food/autocomplete"

  override fun getContentType() = ContentType.JSON

  override fun getHttpMethod() = Request.Method.POST

  override fun getRequestBody(): String {
    // The keys "q" and "country" are sent exactly as given, so an empty keyword is still sent as
    // an empty string.
    val jsonObject = JSONObject()
    jsonObject.put("q", keyword)
    jsonObject.put("country", country)
    return jsonObject.toString()
  }

  override fun parseResult(gson: Gson, result: String): List<String>? {
    val entity = gson.fromJson(result, FoodAutoCompleteApiEntity::class.java)
    // The result is null when the body is empty or when "data" or "suggestions" is missing, while
    // an empty JSON array gives an empty list, so callers may see either.
    return entity?.data?.suggestions
  }

  private class FoodAutoCompleteApiEntity {
    @SerializedName("data")
    val data : DataEntity? = null
  }

  private class DataEntity {
    @SerializedName("suggestions")
    val suggestions : List<String>? = null
  }
}
