/*
 * Pairs an integer type with one display string; both are read-only.
 */
package com.h2.login.data.model

data class CountryCodeItem (
    val type: Int,
    val countryNameWithCode: String
)
