/*
 * Holds a spike's starting and peak glucose, its settings and covering readings.
 */
package com.h2.dashboard.model.cgm

import app.chart.model.CgmData
import glucose.settings.CgmSettings

data class GlucoseSpike(
    val startingGlucose: Float,
    val peakGlucose: Float,
    val settings: CgmSettings,
    val spikePeriod: List<CgmData>,
)
