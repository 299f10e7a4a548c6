/*
 * Bundles a date range with observation, minimum and missing day counts.
 */
package com.h2.models.titration

import java.util.Date

data class InsufficientCardData(
    val startDate: Date,
    val endDate: Date,
    val observationPeriod: Int,
    val minimumDays: Int,
    val missingDays: Int
)
