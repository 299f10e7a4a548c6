/*
 * Looks up a single food by barcode and country and turns the response's data.food object into a
 * Food model. Unlike the autocomplete and AI calls, it uses the H2Api constructor with no server
 * type.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.food.model.data.Food
import com.h2.food.model.entity.FoodEntity
import http.ContentType
import org.json.JSONObject

class FoodBarcodeApi(private val barcode : String, private val country : String) : H2Api<FoodBarcodeApi, Food?>() {

  override fun getApiUrl() = getBaseUrl() + "/v2/food/barcode"

  override fun getContentType() = ContentType.JSON

  override fun getHttpMethod() = Request.Method.POST

  override fun getRequestBody(): String {
    val jsonObject = JSONObject()
    jsonObject.put("barcode", barcode)
    jsonObject.put("country", country)
    return jsonObject.toString()
  }

  override fun parseResult(gson: Gson, result: String): Food? {
    val entity = gson.fromJson(result, FoodBarcodeApiEntity::class.java)
    // For example, {"data":{"food":{...}}} yields a Food, while {"data":{}}, a null "food" or an
    // empty body yields null.
    return entity?.data?.foodEntity?.let { Food(it) }
  }

  private class FoodBarcodeApiEntity {
    @SerializedName("data")
    val data : DataEntity? = null
  }

  /**
   * The JSON key "food" is mapped onto foodEntity, which parseResult wraps in a Food.
   */
  private class DataEntity {
    @SerializedName("food")
    var foodEntity : FoodEntity? = null
  }
}
