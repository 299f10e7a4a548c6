/*
 * Builds a request to the exam_data endpoint for one record, with the id put straight into the
 * query string; parseResult ignores the response body.
 */
package app.api.exam

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class ExamDataByIdApi(private val id: Long) : H2Api<ExamDataByIdApi, String>() {

  override fun getApiUrl(): String {
    return "${getBaseUrl()}/v1/user/exam_data?id=${id}"
  }

  override fun getHttpMethod(): Int {
    return 3
  }

  override fun parseResult(gson: Gson, result: String): String {
    return ""
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }

}
