/*
 * Posts a list of OCR scan results together with a satisfaction entry to the exam_ocr_records
 * endpoint. Both are combined into one ExamOcrRecordsEntity for the JSON body, and parseResult
 * ignores the response.
 */
package app.api.exam

import app.files3.GsonFactory
import app.lab.entity.ExamOcrRecordsEntity
import app.lab.entity.SatisfactionEntity
import app.labtest.OcrScanResult
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import http.ContentType

class SaveSatisfactionApi(
  private val satisfaction: SatisfactionEntity,
  private val results: List<OcrScanResult>,
) : H2Api<SaveSatisfactionApi, String>() {

  override fun getApiUrl(): String {
    return "${getBaseUrl()}/v1/user/exam_ocr_records"
  }

  override fun getHttpMethod(): Int {
    return 2
  }

  override fun getRequestBody(): String {
    val ocrResults = ExamOcrRecordsEntity(results, satisfaction)
    // Nulls are kept, so unset fields are sent as explicit null keys rather than being left out.
    return GsonFactory().withSerializeNulls().buildGson().toJson(ocrResults)
  }

  override fun parseResult(gson: Gson, result: String): String {
    return ""
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }
}
