/*
 * Immutable screen state pairing a base side and a comparative side for diary, chart and spike
 * data, under one shared chart type and one set of CGM settings.
 */
package com.h2.dashboard.model.comparison

import glucose.settings.CgmSettings

data class CGMComparisonState(
    val chartType: ChartType,
    val baseDiary: CGMComparisonDiaryState,
    val comparativeDiary: CGMComparisonDiaryState,
    val baseChartState: CGMComparisonChartState,
    val comparativeChartState: CGMComparisonChartState,
    val baseSpike: CGMComparisonSpikeState?,
    val comparativeSpike: CGMComparisonSpikeState?,
    val cgmSettings: CgmSettings,
    val showChartNoDataText: Boolean,
    val isSnapShotCapturing: Boolean,
    val dialogState: DialogState = DialogState.None
) : CGMComparisonUiState()
