/*
 * Posts a meal-analysis request built from a DalvoTorRequest to the H2 API server and returns the
 * report found under the response's "data" field. The overrides give the URL, the POST method, the
 * JSON body and the content type, and parseResult turns the response text into the report. A
 * server return code of -167 is kept as OPEN_AI_TIMEOUT instead of going through the base error
 * mapping.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.food.model.data.DalvoTorRequest
import com.h2.food.model.entity.DalvoTorReportEntity
import com.h2.food.model.entity.DalvoTorRequestEntity
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

class DalvoTorApi(private val data: DalvoTorRequest) : H2Api<DalvoTorApi, DalvoTorReportEntity?>(ServerType.H2_API_SERVER) {
  /**
   * The companion object is named DalvoTorErrorCode and extends H2Api.ApiErrorCode, so this call's
   * extra error code sits with the base error-code type.
   */
  companion object DalvoTorErrorCode : H2Api.ApiErrorCode() {
    const val OPEN_AI_TIMEOUT = -167
  }

  override fun getApiUrl(): String {
    return getBaseUrl() + "/v1/ai_analysis/meal"
  }

  override fun getHttpMethod() = Request.Method.POST

  override fun getRequestBody(): String {
    // The request data is wrapped in DalvoTorRequestEntity, and that wrapper is what gets
    // serialised as the JSON body.
    return GsonFactory().buildGson().toJson(DalvoTorRequestEntity(data), DalvoTorRequestEntity::class.java)
  }

  override fun getContentType() = ContentType.JSON

  override fun parseResult(gson: Gson, result: String): DalvoTorReportEntity? {
    // Gson's fromJson returns null for an empty result string, hence the safe call; a missing or
    // null "data" field also yields null.
    val entity = gson.fromJson(result, DalvoTorApiEntity::class.java)
    return entity?.data
  }

  override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
    // The timeout code is passed through unchanged so callers can recognise it
    return when (returnCode) {
      OPEN_AI_TIMEOUT -> OPEN_AI_TIMEOUT
      else -> super.getErrorCodeFromServerStatusEntity(returnCode)
    }
  }

  /**
   * Mirrors only the response envelope: "data" is the one field read, and Gson ignores any other
   * top-level fields.
   */
  private class DalvoTorApiEntity {
    @SerializedName("data")
    val data: DalvoTorReportEntity? = null
  }
}
