/*
 * Adapts three callback-style request objects to the suspending ConsentSource interface. Each
 * method builds its request, attaches success and fail handlers that resume the waiting coroutine,
 * and only then calls start. Failure is turned into false, null or an empty string, and the two
 * fail arguments are discarded, so callers cannot see why a call failed.
 */
package consent4

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import consent2.MallyaConsentEmailApi as PrimaryConsentEmailApi
import consent2.MallyaConsentStatusApi as PrimaryConsentStatusApi
import consent2.MallyaConsentUrlApi as PrimaryConsentUrlApi
import consent3.ConsentProfile
import consent3.ConsentStatus
import r20.ConsentSource

class PrimaryConsentGateway : ConsentSource {
    /**
     * The caller stays suspended until one handler runs, and a second resume of the same
     * continuation would throw IllegalStateException.
     */
    override suspend fun submitConsentProfile(consentProfile: ConsentProfile): Boolean =
        suspendCoroutine { c ->
            PrimaryConsentEmailApi(consentProfile)
                .success { c.resume(true) }
                .fail { _, _ -> c.resume(false) }
                .start()
        }

    override suspend fun getConsentStatus(): ConsentStatus? =
        suspendCoroutine { c ->
            PrimaryConsentStatusApi()
                .success { entity -> c.resume(ConsentStatus(entity)) }
                .fail { _, _ -> c.resume(null) }
                .start()
        }

    override suspend fun getConsentUrl(version: String): String =
        suspendCoroutine { c ->
            PrimaryConsentUrlApi(version)
                .success { url -> c.resume(url) }
                .fail { _, _ -> c.resume("") }
                .start()
        }
}
