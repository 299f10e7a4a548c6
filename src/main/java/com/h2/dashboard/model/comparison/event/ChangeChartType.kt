/*
 * Result event carrying the chart type to switch the comparison to.
 */
package com.h2.dashboard.model.comparison.event

import com.h2.dashboard.model.comparison.ChartType

data class ChangeChartType(val chartType: ChartType) : CGMComparisonResultEvent()
