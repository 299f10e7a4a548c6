/*
 * Fetches one food by its id with a GET request, with the id appended to the URL path, and maps
 * the response's "data" object to a Food. No request body is sent.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.food.model.data.Food
import com.h2.food.model.entity.FoodEntity
import http.ContentType

class FoodDetailApi(private val foodId: Long) : H2Api<FoodDetailApi, Food?>() {

  /**
   * For example, foodId 42 gives the base URL followed by "/food/detail/42".
   */
  override fun getApiUrl() = getBaseUrl() + "/food/detail/" + foodId

  override fun getContentType() = ContentType.JSON

  override fun getHttpMethod() = Request.Method.GET

  override fun parseResult(gson: Gson, result: String): Food? {
    val entity = gson.fromJson(result, FoodDetailApiEntity::class.java)
    // Null when the body is empty or when "data" is missing or null.
    return entity?.data?.let { Food(it) }
  }

  private class FoodDetailApiEntity {
    @SerializedName("data")
    var data: FoodEntity? = null
  }
}
