/*
 * Shares the diary entry guide endpoint, the JSON content type and the response parsing; each
 * subclass supplies its own HTTP method code.
 */
package app.obralix

import app.syvelor.model.ObraLixEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

abstract class ObraLixApi : H2Api<ObraLixApi, ObraLixEntity>() {

    private class ObraLixResponse {
        @SerializedName("data")
        var guide: ObraLixEntity? = null
            get() = field
    }

    /**
     * The guide is read from the "data" key, and a null parse yields null instead of throwing.
     */
    override fun parseResult(gson: Gson, result: String): ObraLixEntity? {
        val response = gson.fromJson(result, ObraLixResponse::class.java)
        return response?.guide
    }

    override fun getApiUrl(): String = baseUrl + "/v1/diary_entry_guide"

    override fun getContentType(): ContentType = ContentType.JSON
}
