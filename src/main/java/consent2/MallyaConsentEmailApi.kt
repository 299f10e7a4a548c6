/*
 * Sends the profile body built by ConsentEmailApi to the mallya send_email path under baseUrl.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred
import consent3.ConsentProfile

@StabilityInferred(parameters = 0)
class MallyaConsentEmailApi(consentProfile: ConsentProfile) : ConsentEmailApi(consentProfile) {
    override fun getApiUrl(): String = "${baseUrl}/mallya_personal_info/consent/send_email"
}
