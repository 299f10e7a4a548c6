/*
 * Sends an LlmAiFoodEntity as a JSON body to /v1/llm_food and returns the id of the created
 * record. The request body is built with a Gson from GsonFactory. The response is read with the
 * Gson passed to parseResult, through the private envelope types at the end of the class.
 */
package food.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import food.recognition2.LlmAiFoodEntity
import http.ContentType
import http.ServerType

class CreateLlmAiFoodApi(private val entity: LlmAiFoodEntity) : H2Api<CreateLlmAiFoodApi, Long>(ServerType.H2_API_SERVER) {

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun parseResult(gson: Gson, result: String): Long? {
        // Expects {"data":{"id":...}}; an unparsable-to-object response, a missing data or a
        // missing id yields null.
        return gson.fromJson(result, CreateLlmAiFoodApiEntity::class.java)?.data?.id
    }

    override fun getApiUrl(): String {
        return "${getBaseUrl()}$FOOD_API_URI"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(entity)
    }

    companion object {
        private const val FOOD_API_URI = "/v1/llm_food"
    }

    private data class CreateLlmAiFoodApiEntity(@SerializedName("data") val data: FoodIdEntity? = null)
    private data class FoodIdEntity(@SerializedName("id") val id: Long? = null)
}
