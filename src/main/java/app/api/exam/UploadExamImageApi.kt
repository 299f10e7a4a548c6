/*
 * Uploads one photo file to the exam_image endpoint as a file request. parseResult returns the
 * image entity found in the response's "data" field.
 */
package app.api.exam

import app.lab.entity.LabImageEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import java.io.File

class UploadExamImageApi(private val photoFile: File) : H2Api<UploadExamImageApi, LabImageEntity?>() {

  override fun getApiUrl(): String {
    return "${getBaseUrl()}/v1/user/exam_image"
  }

  override fun getHttpMethod(): Int {
    return 1
  }

  override fun getRequestFile(parameterMap: MutableMap<String, File>) {
    // The photo is stored under the key "file" in the map that the base class passes in.
    parameterMap["file"] = photoFile
  }

  override fun parseResult(gson: Gson, result: String): LabImageEntity? {
    // Returns null when the response has no data field.
    return gson.fromJson(result, LabImageApiEntity::class.java).data
  }

  override fun getContentType(): ContentType {
    return ContentType.FILE
  }

  private data class LabImageApiEntity(
    @SerializedName("data") val data: LabImageEntity? = null,
  )
}
