package app.data

import app.country.Country

/**
 * Country selection and lookup
 */
interface CountryRepository {

    /**
     * Add into the selected countries list
     */
    fun saveSelectedCountry(countryIso2: String)

    /**
     * Keep the country found from the IP address
     */
    fun saveIpToCountry(countryIso2: String)

    /**
     * Find [Country] by [iso2]
     */
    suspend fun findCountryByIso2(iso2: String): Country?

    /**
     * Get the selected country iso2
     */
    fun getSelectedCountryIso2(): String?

    /**
     * Clear selection
     */
    fun resetCountryPreferences()

    /**
     * Is the country selected
     */
    fun hasSelectedCountry(): Boolean

    /**
     * Get a list of all countries
     */
    suspend fun getCountryList(): List<Country>

    /**
     * Get the default country iso2
     */
    fun getSelectedCountryName(): String?
}
