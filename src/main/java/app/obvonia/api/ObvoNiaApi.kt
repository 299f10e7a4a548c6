/*
 * Requests an interactive form by id and returns its data object as a JSON string.
 */
package app.obvonia.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api

internal class ObvoNiaApi(private val formId: Int) : H2Api<ObvoNiaApi, String>() {

    override fun getHttpMethod(): Int {
        return 0
    }

    override fun getApiUrl(): String {
        return "$baseUrl/interactive_form?id=$formId"
    }

    override fun parseResult(gson: Gson, result: String): String {
        val response = gson.fromJson(result, GetObvoNiaApiEntity::class.java)
        // A missing response or a missing data field gives an empty string rather than null.
        return response?.data?.toString() ?: ""
    }

    private data class GetObvoNiaApiEntity(
        @SerializedName("data") val data: JsonObject? = null
    )
}
