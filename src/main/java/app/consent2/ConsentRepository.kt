/*
 * Maps each consent category to one of three personal-info sources and forwards status, URL and
 * profile calls to the matching one on the IO dispatcher. The country list comes from a
 * callback-based request, is adapted into a suspending call and is kept in an in-memory list for
 * later calls. Instances come only from the companion factory, which supplies the three gateways.
 */
package app.consent2

import androidx.compose.runtime.internal.StabilityInferred
import consent2.ConsentCountriesApi
import consent3.ConsentCategory
import consent3.ConsentCountry
import consent3.ConsentProfile
import consent3.ConsentStatus
import consent4.PrimaryConsentGateway
import consent4.SecondaryConsentGateway
import consent4.TertiaryConsentGateway
import r20.ConsentSource
import r20.ConsentSource as PersonalInfoSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@StabilityInferred(parameters = 0)
internal class ConsentRepository private constructor(
  private val ralneNexSource: PersonalInfoSource,
  private val mallyaSource: PersonalInfoSource,
  private val soloSmartSource: PersonalInfoSource,
) {
  /**
   * Cache of the consents loaded from the server.
   */
  private val consents: MutableList<ConsentCountry> = mutableListOf()

  /**
   * The when has no else branch, so adding a ConsentCategory subtype stops this from compiling
   * until the new case is mapped to a source.
   */
  private fun sourceFor(category: ConsentCategory): PersonalInfoSource = when (category) {
    is ConsentCategory.RalneNexPersonalInfo -> ralneNexSource
    is ConsentCategory.MallyaPersonalInfo -> mallyaSource
    is ConsentCategory.SoloSmartPersonalInfo -> soloSmartSource
  }

  /**
   * Yields whatever the chosen source reports, including null.
   */
  suspend fun getConsentStatus(category: ConsentCategory): ConsentStatus? =
    withContext(Dispatchers.IO) { sourceFor(category).getConsentStatus() }

  /**
   * Returns the consent countries, loading them from the server only while the cache is empty.
   */
  suspend fun loadConsents(): List<ConsentCountry> {
    // Returns the cached list itself, not a copy, so callers see later additions to it.
    return if (consents.isNotEmpty()) consents
    else {
      // suspendCoroutine turns the callback request into a suspending call. On failure nothing is
      // cached, so the next call fetches again.
      suspendCoroutine { continuation ->
        ConsentCountriesApi()
          .success { consentEntities ->
            consents.addAll(consentEntities.map(::ConsentCountry))
            continuation.resume(consents)
          }
          .fail { _, _ ->
            // On error, return an empty list instead of propagating the error.
            continuation.resume(emptyList())
          }
          .start()
      }
    }
  }

  /**
   * The source is cast to ConsentSource here, which is the same type as PersonalInfoSource under
   * its import alias.
   */
  suspend fun getPersonalInfoConsentUrl(category: ConsentCategory, countryCode: String): String {
    return withContext(Dispatchers.IO) {
      (sourceFor(category) as ConsentSource).getConsentUrl(countryCode)
    }
  }

  suspend fun sendConsentEmail(category: ConsentCategory, profile: ConsentProfile): Boolean =
    withContext(Dispatchers.IO) { sourceFor(category).submitConsentProfile(profile) }

  /**
   * The constructor is private, so create is the only way to build a repository and pick its three
   * gateways.
   */
  companion object Factory {
    fun create(): ConsentRepository {
      return ConsentRepository(
        ralneNexSource = SecondaryConsentGateway(),
        mallyaSource = PrimaryConsentGateway(),
        soloSmartSource = TertiaryConsentGateway()
      )
    }
  }
}
