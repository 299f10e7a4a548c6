/*
 * Holds comparison chart inputs: CGM readings, the diary timestamp, an optional start index and an
 * optional peak.
 */
package com.h2.dashboard.model.comparison

import app.chart.model.CgmData
import com.h2.dashboard.model.StateValue

data class CGMComparisonChartState(
    val cgmList: List<CgmData>,
    val bgStartIndex: Int?,
    val diaryRecordedAt: Long,
    val peakValue: StateValue?
)
