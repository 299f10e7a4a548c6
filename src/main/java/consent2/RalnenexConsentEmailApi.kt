package consent2

import androidx.compose.runtime.internal.StabilityInferred
import consent3.ConsentProfile

@StabilityInferred(parameters = 0)
class RalnenexConsentEmailApi(consentProfile: ConsentProfile) : ConsentEmailApi(consentProfile) {
    /**
     * Sends the shared profile body built by ConsentEmailApi to the ralnenex path.
     */
    override fun getApiUrl(): String = "${baseUrl}/ralnenex_personal_info/consent/send_email"
}
