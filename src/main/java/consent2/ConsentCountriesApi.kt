/*
 * Requests the countries flagged with has_digital_consent_age and unwraps the JSON envelope into a
 * list of ConsentEntity, keeping only the data array of the response.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import consententity.ConsentEntity

@StabilityInferred(parameters = 0)
class ConsentCountriesApi : H2Api<ConsentCountriesApi, List<ConsentEntity>>() {

    override fun getHttpMethod(): Int = 0

    override fun getApiUrl(): String = "${baseUrl}/country?has_digital_consent_age=true"

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): List<ConsentEntity>? {
        val response = gson.fromJson(result, GetConsentCountriesApiEntity::class.java)
        // Null when Gson yields no object or the body lacks a data field; {"data":[]} gives an
        // empty list instead.
        return response?.data
    }

    private data class GetConsentCountriesApiEntity(
        @field:SerializedName("data")
        var data: List<ConsentEntity>? = null,
    )
}
