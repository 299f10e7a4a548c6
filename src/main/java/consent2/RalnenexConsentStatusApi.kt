package consent2

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RalnenexConsentStatusApi : ConsentStatusApi() {

    /**
     * Only the ralnenex status path differs; parsing comes from ConsentStatusApi.
     */
    override fun getApiUrl(): String = "${baseUrl}/ralnenex_personal_info/consent/status"
}
