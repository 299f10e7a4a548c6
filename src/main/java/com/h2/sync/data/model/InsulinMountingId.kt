/*
 * Ties a dated mounting id to injector and insulin ids that can be reassigned.
 */
package com.h2.sync.data.model

import java.util.Date

data class InsulinMountingId(
    val date: Date,
    val mountingId: Int,
    var insulinInjectorId: Long,
    var insulinId: Long
)
