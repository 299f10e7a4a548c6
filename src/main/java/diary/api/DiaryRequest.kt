/*
 * Fetches a single diary by id from the v1 endpoint and unwraps the reply's data object.
 */
package diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.diary.data.entity.DiaryEntity
import http.ContentType

/**
 * Diary request
 */
internal class DiaryRequest(private val diaryId: Long) : H2Api<DiaryRequest, DiaryEntity>() {

    override fun getApiUrl(): String {
        // The Long id is appended as-is, since digits and a minus sign need no URL encoding.
        return baseUrl + "/v1/user/diary?diary_id=" + diaryId
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun parseResult(gson: Gson, result: String): DiaryEntity? {
        val data = gson.fromJson(result, DiaryResponse::class.java)
        // Null when the body parses to null or lacks data.
        return data?.data
    }

    private class DiaryResponse {
        @SerializedName("data")
        var data: DiaryEntity? = null
    }
}
