/*
 * Builds the diary search request for the H2Api base. It wraps the given DiarySearch in a
 * DiarySearchEntity and sends it as JSON with nulls kept. The reply's data field becomes a
 * DiarySearchResultEntity. Unlike the other APIs here, it names ServerType.H2_API_SERVER and sets
 * a 15000 timeout.
 */
package app.diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.diary.model.data.DiarySearch
import com.h2.diary.model.entity.DiarySearchEntity
import com.h2.diary.model.entity.DiarySearchResultEntity
import app.files3.GsonFactory
import http.ContentType
import http.ServerType

class DiarySearchApi(
    private val diarySearch: DiarySearch
) : H2Api<DiarySearchApi, DiarySearchResultEntity>(ServerType.H2_API_SERVER) {

    override fun parseResult(gson: Gson, result: String): DiarySearchResultEntity? {
        // An empty reply or a missing data field yields null rather than an error.
        return gson.fromJson(result, SearchResponse::class.java)?.result
    }

    override fun getApiUrl(): String {
        return "${getBaseUrl()}/v1/diary/search"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // withSerializeNulls writes null fields of the entity as explicit JSON nulls instead of
        // dropping them.
        return GsonFactory().withSerializeNulls().buildGson().toJson(DiarySearchEntity(diarySearch), DiarySearchEntity::class.java)
    }

    override fun getTimeout(): Long {
        return 15000
    }

    private class SearchResponse(
        @SerializedName("data")
        val result: DiarySearchResultEntity?
    )
}
