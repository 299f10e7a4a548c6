/*
 * Decides whether a user's country may use a feature from a mode string and a country list, built
 * directly or from an optional entity.
 */
package h2.com.basemodule.sync.data.model

import h2.com.basemodule.sync.data.annotation.AvailableCountriesMode
import h2.com.basemodule.sync.data.entity.AvailableCountriesEntity
import java.io.Serializable

data class AvailableCountries(
    @AvailableCountriesMode.Type
    val type: String,
    val countryList: List<String>
) : Serializable {

    /**
     * A null entity or a null country list yields an empty list.
     */
    constructor(entity: AvailableCountriesEntity?) : this(
        AvailableCountriesMode.valueOf(entity?.mode),
        entity?.countryList ?: emptyList()
    )

    /**
     * Exclude mode: an empty list admits every country; with list [DE], DE is rejected and FR
     * admitted.
     */
    private fun isUserCountryAvailableByExclude(userCountry: String?): Boolean {
        return countryList.isEmpty() || !countryList.contains(userCountry)
    }

    /**
     * Include mode: an empty list admits no country.
     */
    private fun isUserCountryAvailableByInclude(userCountry: String?): Boolean {
        return if (countryList.isEmpty()) false else countryList.contains(userCountry)
    }

    /**
     * Any type other than include or exclude yields false.
     */
    fun isUserCountryAvailable(userCountry: String?): Boolean {
        return when (type) {
            "include" -> isUserCountryAvailableByInclude(userCountry)
            "exclude" -> isUserCountryAvailableByExclude(userCountry)
            else -> false
        }
    }
}
