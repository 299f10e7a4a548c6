/*
 * Saves one LabData record to the exam_data endpoint and returns the id the server assigns. The
 * record is converted to an ExaminationEntity for the body, and parseResult reads data.id through
 * the two private response classes.
 */
package app.api.exam

import app.files3.GsonFactory
import app.lab.data.LabData
import app.lab.entity.ExaminationEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class SaveLabDataApi(private val labData: LabData) : H2Api<SaveLabDataApi, Long>() {

  override fun getApiUrl(): String {
    return "${getBaseUrl()}/v1/user/exam_data"
  }

  override fun getHttpMethod(): Int {
    return 2
  }

  override fun getRequestBody(): String {
    val examinationEntity = ExaminationEntity(labData)
    // withSerializeNulls writes null fields as explicit null keys instead of dropping them.
    return GsonFactory().withSerializeNulls().buildGson().toJson(examinationEntity)
  }

  override fun parseResult(gson: Gson, result: String): Long {
    val data = gson.fromJson(result, SaveLabDataResponse::class.java).data
    // -1 means the response had no data object or no id. For example, {"data":{}} gives -1.
    return data?.id ?: -1L
  }

  override fun getContentType(): ContentType {
    return ContentType.JSON
  }

  private class SaveLabDataResponse(
    @SerializedName("data") val data: SaveLabDataIdEntity? = null
  )
  
  private class SaveLabDataIdEntity {
    @SerializedName("id")
    val id: Long? = null
  }
}
