/*
 * Fetches the exam unit settings and unwraps them in two steps. parseResult reads the top-level
 * "data" object and then its "units" field through the two private wrapper classes, and returns
 * that LabInfo.
 */
package app.api.exam

import app.lab.entity.LabInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class ExamUnitApi : H2Api<ExamUnitApi, LabInfo?>() {

  override fun getApiUrl(): String {
    return "${getBaseUrl()}/v1/user/exam_unit"
  }

  override fun getHttpMethod(): Int {
    return 0
  }

  override fun parseResult(gson: Gson, result: String): LabInfo? {
    val data = gson.fromJson(result, LabDataUnitApiEntity::class.java).data
    // Returns null when the response has no data object or no units field, because absent JSON
    // fields stay null.
    return data?.units
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }

  private data class LabDataUnitApiEntity(
    @SerializedName("data") val data: LabDataUnitDataEntity? = null
  )

  private data class LabDataUnitDataEntity(
    @SerializedName("units") val units: LabInfo? = null
  )
}
