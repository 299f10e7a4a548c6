package app.data

import model.Country

/**
 * Country selection and lookup
 */
interface CountryRepository {

    /**
     * Add into the selected countries list
     */
    fun selectCountry(countryIso2: String)

    /**
     * Remove from the selected countries list
     */
    fun unselectCountry(countryIso2: String)

    /**
     * Find [Country] by [iso2]
     */
    suspend fun findCountry(iso2: String): Country?

    /**
     * Get the selected country iso2
     */
    fun getSelectedCountryIso2(): String

    /**
     * Clear selection
     */
    fun clearSelection()

    /**
     * Is the country selected
     */
    fun isCountrySelected(): Boolean

    /**
     * Get a list of all countries
     */
    suspend fun getCountries(): List<Country>

    /**
     * Get the default country iso2
     */
    fun getDefaultCountryIso2(): String
}
