package r20

import consent3.ConsentProfile
import consent3.ConsentStatus

/**
 * One consent service (the gateways of consent4): sends the consent profile, reads the consent
 * status and gives the page of a consent version.
 */
interface ConsentSource {
    suspend fun submitConsentProfile(consentProfile: ConsentProfile): Boolean

    suspend fun getConsentStatus(): ConsentStatus?

    suspend fun getConsentUrl(version: String): String
}
