/*
 * Fetches a country string from the ip_to_country endpoint without requiring login, then parses
 * the JSON body through two nested private entities and returns the inner country field.
 */
package app.country

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

class CountryLookupApi internal constructor() : H2Api<CountryLookupApi, String?>() {
    override fun getHttpMethod(): Int = 0
    override fun getApiUrl(): String = baseUrl + "/ip_to_country"

    override fun isRequiredLogin(): Boolean = false

    override fun parseResult(
        gson: Gson,
        result: String
    ): String? {
        val apiEntity = gson.fromJson(result, GetCurrentCountryApiEntity::class.java)
        // Safe calls make this null when the body parses to null or lacks a data object or a
        // country value.
        return apiEntity?.data?.country
    }

    override fun getContentType(): ContentType = ContentType.JSON

    private data class CountryEntity(
        @SerializedName("country")
        val country: String? = null
    )

    private data class GetCurrentCountryApiEntity(
        @SerializedName("data")
        val data: CountryEntity? = null
    )
}
