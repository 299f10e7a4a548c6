/*
 * Supplies the country list and stores the user's country choices, reading countries from
 * CountryRepository and keeping selections in EncryptedPreferences. The list is converted to
 * app.country.Country once per instance and held in cachedCountries, which findCountryByIso2
 * reuses through getCountryList. Preference reads and writes run on the caller's thread, while
 * list loading and lookup switch to the injected dispatcher, Dispatchers.IO by default.
 */
package app.country6

import android.content.Context
import country.CountryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.EncryptedPreferences
import preferences.encryptedPreferences

class CountryLocalSource(
    private val countryUtils: CountryRepository,
    private val encryptPreference: EncryptedPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : app.data.CountryRepository {

    /**
     * Stays null until the first getCountryList call, after which that list is returned on every
     * later call.
     */
    private var cachedCountries: List<app.country.Country>? = null

    companion object Factory {
        /**
         * Builds both dependencies from one Context and leaves the dispatcher at its default.
         */
        fun create(context: Context) = CountryLocalSource(
            countryUtils  = CountryRepository(context),
            encryptPreference = context.encryptedPreferences()
        )
    }

    override fun saveSelectedCountry(countryIso2: String) = encryptPreference.setCountry(countryIso2)

    override fun saveIpToCountry(countryIso2: String) = encryptPreference.setIpToCountry(countryIso2)

    override fun getSelectedCountryIso2(): String? = encryptPreference.getCountry()

    /**
     * Clears both the chosen country and the IP-derived country.
     */
    override fun resetCountryPreferences() {
        encryptPreference.removeCountry()
        encryptPreference.removeIpToCountry()
    }

    override fun hasSelectedCountry(): Boolean = encryptPreference.hasCountry()

    // The country list is built once and then served from the cache.
    override suspend fun getCountryList(): List<app.country.Country> {
        return withContext(dispatcher) {
            cachedCountries ?: countryUtils.loadCountries().map {
                app.country.Country(it)
            }.also { cachedCountries = it }
        }
    }

    /**
     * Returns the stored IP-to-country value written by saveIpToCountry, not a name looked up from
     * the list.
     */
    override fun getSelectedCountryName(): String? = encryptPreference.getIpToCountry()

    override suspend fun findCountryByIso2(iso2: String): app.country.Country? {
        return withContext(dispatcher) {
            // An empty code returns null before the list is ever loaded.
            if (iso2.isEmpty()) {
                return@withContext null
            }
            val countries = getCountryList()
            // Matching ignores case, so "us" and "US" find the same entry, and on duplicate codes
            // the first in list order wins.
            return@withContext countries.firstOrNull { it.iso2.equals(iso2, ignoreCase = true) }
        }
    }
}
