/*
 * Points ConsentStatusApi at the mallya status path, and parsing is inherited unchanged.
 */
package consent2

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MallyaConsentStatusApi : ConsentStatusApi() {
    override fun getApiUrl(): String = "${baseUrl}/mallya_personal_info/consent/status"
}
