/*
 * Sends the profile body built by ConsentEmailApi to the solosmart send_email path under baseUrl.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred
import consent3.ConsentProfile

@StabilityInferred(parameters = 0)
class SolosmartConsentEmailApi(consentProfile: ConsentProfile) : ConsentEmailApi(consentProfile) {
    override fun getApiUrl(): String = "${baseUrl}/solosmart_personal_info/consent/send_email"
}
