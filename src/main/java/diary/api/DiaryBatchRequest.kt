/*
 * Sends a DiaryBatch to /v2/diaries, the path the diary fetch requests read, but with method code
 * 2 rather than their 0, and unwraps the reply's data object.
 */
package diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.diary.data.entity.DiaryBatchEntity
import com.h2.diary.data.entity.DiaryBatchResultEntity
import com.h2.diary.data.model.DiaryBatch
import app.files3.GsonFactory
import http.ContentType

/**
 * Diary batch request
 */
internal class DiaryBatchRequest(private val diaryBatch: DiaryBatch) :
    H2Api<DiaryBatchRequest, DiaryBatchResultEntity>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return baseUrl + "/v2/diaries"
    }

    override fun getHttpMethod(): Int {
        return 2
    }

    override fun getRequestBody(): String {
        // Nulls are serialized so every field of DiaryBatchEntity appears in the JSON, even unset
        // ones.
        return GsonFactory()
            .withSerializeNulls()
            .buildGson()
            .toJson(DiaryBatchEntity(diaryBatch), DiaryBatchEntity::class.java)
    }

    override fun getTimeout(): Long {
        // Matches the 60_000 timeout of DiaryApiRequest.
        return 60L * 1000
    }

    override fun parseResult(gson: Gson, result: String): DiaryBatchResultEntity? {
        // Yields null when the reply has no data field.
        return gson.fromJson(result, DiaryBatchResponse::class.java).data
    }

    /**
     * Diary batch response
     */
    private class DiaryBatchResponse {
        @SerializedName("data")
        var data: DiaryBatchResultEntity? = null
    }
}
