/*
 * Pairs a slug with a flag marking whether it is saved.
 */
package com.h2.models.premium

data class Collection(
    var slug: String = "",
    var saved: Boolean = false
)
