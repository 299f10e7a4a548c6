/*
 * Pairs a step count with the Date it belongs to.
 */
package com.h2.dashboard.model.steps

import java.util.Date

data class Steps(
    val value: Int,
    val date: Date
)
