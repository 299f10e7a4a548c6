/*
 * Builds the JSON body for a consent email request from a ConsentProfile, and subclasses only
 * supply the URL. The response content is ignored, and parseResult always returns an empty string.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import consent3.ConsentProfile
import http.ContentType
import app.datetime.formatDate
import java.util.Date
import org.json.JSONObject

@StabilityInferred(parameters = 0)
abstract class ConsentEmailApi(private val consentProfile: ConsentProfile) : H2Api<ConsentEmailApi, String>() {

    override fun getHttpMethod(): Int = 1

    override fun getContentType(): ContentType = ContentType.JSON

    override fun parseResult(gson: Gson, result: String): String {
        return ""
    }

    override fun getRequestBody(): String {
        val countryISO2 = consentProfile.country?.iso2.orEmpty()
        // A missing birthday falls back to the current date, so the birthday field is always sent.
        val birthday = consentProfile.birthday ?: Date()

        val json = JSONObject()
        // The country key is left out when iso2 is null or empty.
        if (countryISO2.isNotEmpty()) {
            json.put("country_iso_2", countryISO2)
        }
        json.put("email", consentProfile.email)
        json.put("birthday", birthday.formatDate())

        return json.toString()
    }
}
