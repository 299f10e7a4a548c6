package app.country

import app.country3.CountryEntity
import java.io.Serializable

/**
 * A country of the country list (assets COR_country_list.json), shown by its display name and
 * known by its ISO 3166-1 alpha-2 code. Serializable, as it travels in intent extras.
 */
data class Country(
    val iso2: String,
    val name: String,
) : Serializable {

    /** The list entity; the display name, else the country name, is shown. */
    constructor(entity: CountryEntity) : this(
        iso2 = entity.iso2.orEmpty(),
        name = entity.displayName ?: entity.countryName.orEmpty(),
    )

    /** Rows are the same country when their codes are. */
    val id: String get() = iso2
}
