/*
 * Posts a survey entity to the self-titration survey-create endpoint and returns the new survey's
 * id. The body is Gson JSON that keeps null fields. The reply is unwrapped from its "data" object.
 */
package app.titration

import app.galbevik.CreateSurveyEntity
import app.galbevik.SurveyEntity
import app.files3.GsonFactory
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

internal class CreateSurveyRequest(
  private val entity: CreateSurveyEntity
) : TitrationRequest<Long>() {

  override fun parseResult(gson: Gson, result: String): Long {
    // Gives -1 when the reply is empty, has no data or has no survey id.
    return gson.fromJson(result, CreateSurveyResponse::class.java)?.data?.surveyId ?: -1
  }

  override fun getApiUrl(): String = "$baseUrl/self_titration/plan/survey/create"

  override fun getHttpMethod(): Int = 1

  /**
   * Serializing nulls makes unset fields go out as explicit JSON null instead of being left out.
   */
  override fun getRequestBody(): String =
    GsonFactory().withSerializeNulls().buildGson()
      .toJson(entity, CreateSurveyEntity::class.java)

  private class CreateSurveyResponse(
    @SerializedName("data") val data: SurveyEntity? = null
  )
}
