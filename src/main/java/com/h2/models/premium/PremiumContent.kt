/*
 * Groups premium content rows under one category name, serializable like its items.
 */
package com.h2.models.premium

import java.io.Serializable

data class PremiumContent(
    var category: String = "",
    var rows: ArrayList<PremiumContentItem> = arrayListOf()
): Serializable
