/*
 * Pairs an optional spike value with an optional peak glucose value.
 */
package com.h2.dashboard.model.comparison

import com.h2.dashboard.model.StateValue

data class CGMComparisonSpikeState(
    val spike: StateValue?,
    val peakGlucose: StateValue?
)
