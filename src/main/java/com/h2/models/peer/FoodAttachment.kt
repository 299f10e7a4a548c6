/*
 * Serializable record pairing an optional date with its meal periods.
 */
package com.h2.models.peer

import java.io.Serializable

data class FoodAttachment(
    var date: String? = null,
    var periods: List<Period> = listOf()
) : Serializable
