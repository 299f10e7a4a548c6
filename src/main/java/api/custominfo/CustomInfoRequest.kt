/*
 * Fetches the user's custom info from the v3 endpoint, optionally asking only for changes since a
 * given time, and unwraps the JSON "data" field into a CustomInfoEntity.
 */
package api.custominfo

import app.datetime.formatIsoSecondsLocal
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import custominfo.entity.CustomInfoEntity
import http.ContentType
import java.net.URLEncoder
import java.util.Date

internal open class CustomInfoRequest(private val refreshTime: Date? = null) : H2Api<CustomInfoRequest, CustomInfoEntity?>() {

    /**
     * Wrapper for the response body; if "data" is absent, parseResult returns null.
     */
    private class CustomInfoResponse {
        @SerializedName("data")
        val data: CustomInfoEntity? = null
    }

    override fun getHttpMethod() = 0

    override fun getContentType(): ContentType = ContentType.JSON

    private fun urlEncode(s: String): String = URLEncoder.encode(s, "utf-8")

    override fun parseResult(gson: Gson, result: String): CustomInfoEntity? = gson.fromJson(
        result,
        CustomInfoResponse::class.java,
    ).data

    override fun getApiUrl(): String {
        // With no refreshTime the query is empty and the URL ends at /v3/custom_info; otherwise
        // the formatted time is URL-encoded so characters such as ':' stay valid in the query.
        val lastRefreshTimeString = refreshTime?.let { "?last_refresh_time=${urlEncode(it.formatIsoSecondsLocal())}" } ?: ""

        return "${getBaseUrl()}/v3/custom_info$lastRefreshTimeString"
    }
}
