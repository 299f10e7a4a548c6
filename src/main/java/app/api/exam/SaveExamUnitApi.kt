/*
 * Sends a LabUnit to the exam_unit endpoint. The unit is wrapped in a LabInfo and serialized with
 * GsonFactory as the JSON request body, and parseResult ignores the response.
 */
package app.api.exam

import app.files3.GsonFactory
import app.lab.entity.LabInfo
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType
import lab.test.LabUnit

class SaveExamUnitApi(private val unit: LabUnit) : H2Api<SaveExamUnitApi, String>() {

  override fun getApiUrl(): String {
    return "${getBaseUrl()}/v1/user/exam_unit"
  }

  override fun getHttpMethod(): Int {
    return 2
  }

  override fun getRequestBody(): String {
    val labUnit = LabInfo(unit)
    return GsonFactory().buildGson().toJson(labUnit)
  }

  override fun parseResult(gson: Gson, result: String): String {
    return ""
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }
}
