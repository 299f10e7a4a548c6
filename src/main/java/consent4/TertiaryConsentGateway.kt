/*
 * Gives ConsentSource a third backend by wrapping its callback request classes in suspending
 * functions. For submission, status and URL lookups, a success handler resumes with the result,
 * and a fail handler resumes with false, null or an empty string instead of throwing. The handlers
 * are attached before start is called.
 */
package consent4

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import consent2.SolosmartConsentEmailApi as TertiaryConsentEmailApi
import consent2.SolosmartConsentStatusApi as TertiaryConsentStatusApi
import consent2.SolosmartConsentUrlApi as TertiaryConsentUrlApi
import consent3.ConsentProfile
import consent3.ConsentStatus
import r20.ConsentSource

class TertiaryConsentGateway : ConsentSource {
    override suspend fun submitConsentProfile(consentProfile: ConsentProfile): Boolean =
        suspendCoroutine { c ->
            TertiaryConsentEmailApi(consentProfile)
                .success { c.resume(true) }
                .fail { _, _ -> c.resume(false) }
                .start()
        }

    override suspend fun getConsentStatus(): ConsentStatus? =
        suspendCoroutine { c ->
            TertiaryConsentStatusApi()
                .success { entity -> c.resume(ConsentStatus(entity)) }
                .fail { _, _ -> c.resume(null) }
                .start()
        }

    /**
     * The version string is passed unchanged to the request constructor. On failure the function
     * resumes with an empty string rather than null, which keeps the non-null String return type.
     */
    override suspend fun getConsentUrl(version: String): String =
        suspendCoroutine { c ->
            TertiaryConsentUrlApi(version)
                .success { url -> c.resume(url) }
                .fail { _, _ -> c.resume("") }
                .start()
        }
}
