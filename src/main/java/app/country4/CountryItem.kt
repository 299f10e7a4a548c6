/*
 * Pairs a country with a mutable selection flag for list display.
 */
package app.country4

import app.country.Country

data class CountryItem(
	val country: Country,
	var isSelected: Boolean,
)
