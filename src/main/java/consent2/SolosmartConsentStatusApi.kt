/*
 * Points ConsentStatusApi at the solosmart status path, and parsing is inherited unchanged.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SolosmartConsentStatusApi : ConsentStatusApi() {

    override fun getApiUrl(): String = "${baseUrl}/solosmart_personal_info/consent/status"
}
