/*
 * Shared base for consent URL requests: subclasses give the URL, and parseResult digs the
 * consent_url string out of the nested data object.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType

@StabilityInferred(parameters = 0)
abstract class ConsentUrlApi : H2Api<ConsentUrlApi, String>() {

    override fun getHttpMethod(): Int = 0

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): String {
        val response = gson.fromJson(result, GetConsentCountriesApiEntity::class.java)
        // Any missing level falls back to "", so {"data":{}} gives "" while
        // {"data":{"consent_url":"u"}} gives "u".
        return response?.data?.url ?: ""
    }


    private data class GetConsentCountriesApiEntity(
        @field:SerializedName("data") var data: ConsentUrlEntity? = null,
    )

    private data class ConsentUrlEntity(
        @field:SerializedName("consent_url") var url: String? = null,
    )
}
