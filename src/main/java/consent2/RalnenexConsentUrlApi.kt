/*
 * Requests the ralnenex consent URL, with consentVersion placed as is in the version query
 * parameter.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RalnenexConsentUrlApi(private val consentVersion: String) : ConsentUrlApi() {
    override fun getApiUrl(): String = "${baseUrl}/ralnenex_personal_info/consent/url?version=${consentVersion}"
}
