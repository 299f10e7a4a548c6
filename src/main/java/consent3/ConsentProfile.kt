/*
 * Mutable profile holding an optional birthday and country, and an email that defaults to empty.
 */
package consent3

import java.util.Date

data class ConsentProfile(
    var birthday: Date? = null,
    var country: ConsentCountry? = null,
    var email: String = "",
)
