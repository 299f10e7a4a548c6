/*
 * Implements ConsentSource through a second set of request classes, with the same structure as
 * PrimaryConsentGateway. Each call is a one-shot suspendCoroutine: it creates a request, wires
 * success to the real result and fail to a fallback value, then starts it. No state is kept
 * between calls, so the three methods can be called in any order.
 */
package consent4

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import consent2.RalnenexConsentEmailApi as SecondaryConsentEmailApi
import consent2.RalnenexConsentStatusApi as SecondaryConsentStatusApi
import consent2.RalnenexConsentUrlApi as SecondaryConsentUrlApi
import consent3.ConsentProfile
import consent3.ConsentStatus
import r20.ConsentSource

class SecondaryConsentGateway : ConsentSource {
    override suspend fun submitConsentProfile(consentProfile: ConsentProfile): Boolean =
        suspendCoroutine { c ->
            SecondaryConsentEmailApi(consentProfile)
                .success { c.resume(true) }
                .fail { _, _ -> c.resume(false) }
                .start()
        }

    /**
     * A null result comes only from the fail path, because a successful entity is always wrapped
     * in a new ConsentStatus.
     */
    override suspend fun getConsentStatus(): ConsentStatus? =
        suspendCoroutine { c ->
            SecondaryConsentStatusApi()
                .success { entity -> c.resume(ConsentStatus(entity)) }
                .fail { _, _ -> c.resume(null) }
                .start()
        }

    override suspend fun getConsentUrl(version: String): String =
        suspendCoroutine { c ->
            SecondaryConsentUrlApi(version)
                .success { url -> c.resume(url) }
                .fail { _, _ -> c.resume("") }
                .start()
        }
}
