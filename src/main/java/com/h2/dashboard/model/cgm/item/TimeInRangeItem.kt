/*
 * Carries a day's time-in-range chart data, glucose unit and sample-mode flag as a dashboard item.
 */
package com.h2.dashboard.model.cgm.item

import app.chart.model.TimeInRangeData
import java.util.Date

data class TimeInRangeItem(
    val date: Date,
    val glucoseUnit: Int,
    val dataList: List<TimeInRangeData>,
    val isSampleMode: Boolean
) : CGMDailyItem(8)
