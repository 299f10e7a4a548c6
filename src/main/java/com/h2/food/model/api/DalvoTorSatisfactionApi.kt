/*
 * Sends the user's feedback on a meal analysis as a JSON POST to the feedback endpoint and returns
 * the server's response text without parsing it.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.food.model.data.DalvoTorSatisfaction
import com.h2.food.model.entity.DalvoTorSatisfactionEntity
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

class DalvoTorSatisfactionApi(private val data: DalvoTorSatisfaction) : H2Api<DalvoTorSatisfactionApi, String>(ServerType.H2_API_SERVER) {

  override fun getApiUrl(): String {
    return getBaseUrl() + "/v1/ai_analysis/meal/feedback"
  }

  override fun getHttpMethod() = Request.Method.POST

  override fun getRequestBody(): String {
    // Null serialisation is requested here, unlike the DalvoTorApi body, so fields of
    // DalvoTorSatisfactionEntity that are null are still meant to be sent as explicit JSON nulls.
    return GsonFactory()
      .withSerializeNulls()
      .buildGson()
      .toJson(DalvoTorSatisfactionEntity(data), DalvoTorSatisfactionEntity::class.java)
  }

  override fun getContentType() = ContentType.JSON

  override fun parseResult(gson: Gson, result: String): String {
    // The body is handed back as-is, so callers get the whole response string, envelope included.
    return result
  }
}
