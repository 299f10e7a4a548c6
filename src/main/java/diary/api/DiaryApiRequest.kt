/*
 * Base for the diary list fetches: subclasses supply only the URL and share the timeout, the JSON
 * content type, the method code and the parsing.
 */
package diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.diary.data.entity.FetchDiariesEntity
import http.ContentType
import java.net.URLEncoder

/**
 * Shared logic for the diary fetch requests.
 */
internal abstract class DiaryApiRequest : H2Api<DiaryApiRequest, FetchDiariesEntity>() {

    override fun getTimeout(): Long = 60_000

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 0

    protected override fun parseResult(gson: Gson, result: String): FetchDiariesEntity? {
        // Returns the data object of the reply, or null when the body parses to null or has no
        // data field.
        return gson.fromJson(result, FetchDiariesResponse::class.java)?.data
    }

    protected fun encodeUrlComponent(value: String): String = URLEncoder.encode(value, "utf-8")

    private class FetchDiariesResponse {
        @SerializedName("data")
        var data: FetchDiariesEntity? = null
    }
}
