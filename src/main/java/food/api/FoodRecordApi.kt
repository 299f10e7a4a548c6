/*
 * Sends a FoodRecognitionSurveyResult, converted with toFoodRequest, as a JSON body to
 * /v1/food/ai_record. It returns the raw response text without parsing it.
 */
package food.api

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import app.files3.GsonFactory
import food.recognition2.FoodRecognitionSurveyEntity
import http.ContentType
import http.ServerType
import app.diary.mapping.toFoodRequest
import food.recognition.FoodRecognitionSurveyResult

class FoodRecordApi(private val result: FoodRecognitionSurveyResult) :
    H2Api<FoodRecordApi, String>(ServerType.H2_API_SERVER) {

    override fun getHttpMethod(): Int {
        return 2
    }

    /**
     * This parameter hides the constructor property of the same name; here it is the response
     * string.
     */
    override fun parseResult(gson: Gson, result: String): String {
        return result
    }

    override fun getApiUrl(): String {
        return "${getBaseUrl()}$FOOD_API_URI"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getRequestBody(): String {
        // withSerializeNulls writes null fields as explicit JSON nulls instead of dropping them,
        // and the explicit type makes Gson serialize the fields of FoodRecognitionSurveyEntity.
        return GsonFactory().withSerializeNulls().buildGson()
            .toJson(result.toFoodRequest(), FoodRecognitionSurveyEntity::class.java)
    }

    companion object {
        private const val FOOD_API_URI = "/v1/food/ai_record"
    }
}
