/*
 * Sets or clears a food's favourite flag on the server by posting its id and the boolean, and
 * returns the raw response text unparsed.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import org.json.JSONObject

class FoodFavoriteApi(private val foodId: Long, private val isFavorite: Boolean) : H2Api<FoodFavoriteApi, String>() {

  override fun getApiUrl() = getBaseUrl() + "/food/favorite"

  override fun getContentType() = ContentType.JSON

  override fun getHttpMethod() = Request.Method.POST

  override fun getRequestBody(): String {
    val jsonObject = JSONObject()
    jsonObject.put("id", foodId)
    // With isFavorite false the body carries "favorited": false, so the same call both adds and
    // removes a favourite.
    jsonObject.put("favorited", isFavorite)
    return jsonObject.toString()
  }

  override fun parseResult(gson: Gson, result: String): String {
    return result
  }
}
