/*
 * Sends an ElleViaPredictionFeedbackRequestEntity as JSON, nulls included, to the spike feedback
 * endpoint and returns the reply text unparsed.
 */
package app.diary.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import com.h2.diary.model.entity.ElleViaPredictionFeedbackRequestEntity
import app.files3.GsonFactory
import http.ContentType

class ElleViaFeedbackApi(
        private val entity: ElleViaPredictionFeedbackRequestEntity
) : H2Api<ElleViaFeedbackApi, String>() {

    override fun parseResult(gson: Gson, result: String): String {
        // The body is returned exactly as received, so callers get the raw response string and
        // nothing in it is checked here.
        return result
    }

    override fun getApiUrl(): String {
        return "${getBaseUrl()}/v1/meal_based/bg/spike/feedback"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        return GsonFactory().withSerializeNulls().buildGson().toJson(entity, ElleViaPredictionFeedbackRequestEntity::class.java)
    }
}
