/*
 * Runs a paged food search for a query text within a country and wraps the response's "data"
 * object in a FoodSearchResult. The query defaults to an empty string and page to 1. Because
 * country has no default and follows them, it must be passed by name unless all three are given.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.food.model.data.FoodSearchResult
import com.h2.food.model.entity.FoodSearchEntity
import http.ContentType
import org.json.JSONObject

class FoodSearchApi(private val query : String = "", private val page : Int = 1, private val country : String) : H2Api<FoodSearchApi, FoodSearchResult?>() {

  override fun getApiUrl() =  getBaseUrl() + "/v2/food/search"

  override fun getContentType() = ContentType.JSON

  override fun getHttpMethod() = Request.Method.POST

  override fun getRequestBody(): String {
    val jsonObject = JSONObject()
    jsonObject.put("q", query)
    // The page is sent as a JSON number, and the first page is 1 when no page is passed.
    jsonObject.put("page", page)
    jsonObject.put("country", country)
    return jsonObject.toString()
  }

  override fun parseResult(gson: Gson, result: String): FoodSearchResult? {
    val entity = gson.fromJson(result, FoodSearchApiEntity::class.java)
    // Null when the body is empty or when "data" is missing; otherwise the whole data entity goes
    // to FoodSearchResult.
    return entity?.data?.let { FoodSearchResult(it) }
  }

  private class FoodSearchApiEntity {
    @SerializedName("data")
    var data : FoodSearchEntity? = null
  }
}
