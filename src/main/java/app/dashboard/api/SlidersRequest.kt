package app.dashboard.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.dashboard.model.slider.SlideEntity
import http.ContentType

/**
 * H2Api request for fetching dashboard slider records.
 * GET /<baseUrl>/dashboard/slider/record
 *
 * Returns the list of [SlideEntity] from the response, or an empty list when it has none.
 */
class SlidersRequest : H2Api<SlidersRequest, List<SlideEntity>>() {

    /** Wrapper for `{ "data": [...] }` JSON structure. */
    private inner class SlidersResponse {
        /**
         * The JSON key data holds the slide array directly, with no nested object.
         */
        @SerializedName("data")
        var slides: List<SlideEntity>? = null
    }

    override fun parseResult(gson: Gson, result: String): List<SlideEntity> {
        // A missing or null data array becomes an empty list.
        return gson.fromJson(result, SlidersResponse::class.java)?.slides ?: emptyList()
    }

    override fun getApiUrl(): String = "${getBaseUrl()}/dashboard/slider/record"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun getHttpMethod(): Int = 0
}
