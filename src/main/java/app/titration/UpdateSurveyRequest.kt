/*
 * Sends a survey reason entity to the survey-update endpoint as Gson JSON that keeps null fields,
 * and returns the raw response text.
 */
package app.titration

import app.galbevik.SurveyReasonEntity
import app.files3.GsonFactory
import com.google.gson.Gson

internal class UpdateSurveyRequest(
  private val entity: SurveyReasonEntity
) : TitrationRequest<String>() {

  override fun parseResult(gson: Gson, result: String): String {
    return result
  }

  override fun getApiUrl(): String = "$baseUrl/self_titration/plan/survey/update"

  override fun getHttpMethod(): Int = 2

  /**
   * Nulls are serialized so fields the entity leaves unset still appear in the body as JSON null.
   */
  override fun getRequestBody(): String =
    GsonFactory().withSerializeNulls().buildGson()
      .toJson(entity, SurveyReasonEntity::class.java)
}
