/*
 * Uploads a photo as a file request to /v1/food/llm_recognition and returns the parsed recognition
 * data from the response. The file is sent under the "file" parameter. The class also overrides
 * the timeout, so this request can wait longer than other calls.
 */
package food.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import food.recognition2.FoodRecognitionDataEntity
import http.ContentType
import http.ServerType
import java.io.File

class FoodRecognitionApi(
    private val photoFile: File
) : H2Api<FoodRecognitionApi, FoodRecognitionDataEntity>(ServerType.H2_API_SERVER) {

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun parseResult(gson: Gson, result: String): FoodRecognitionDataEntity? {
        // Returns only the "data" member of the response, or null when it is absent.
        return gson.fromJson(result, FoodRecognitionApiEntity::class.java)?.data
    }

    override fun getApiUrl(): String {
        return "${getBaseUrl()}$FOOD_API_URI"
    }

    override fun getContentType(): ContentType {
        return ContentType.FILE
    }

    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        // The server reads the photo from the field named "file", so this key must not change.
        parameterMap.put("file", photoFile)
    }

    override fun getTimeout(): Long {
        return 60_000L
    }

    companion object {
        private const val FOOD_API_URI = "/v1/food/llm_recognition"
    }

    private data class FoodRecognitionApiEntity(@SerializedName("data") val data: FoodRecognitionDataEntity? = null)
}
