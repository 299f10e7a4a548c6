/*
 * Pairs an integer country type with display text joining the country name and code.
 */
package app.consent3

data class CountryCodeItem(val countryType: Int, val countryNameWithCode: String)
