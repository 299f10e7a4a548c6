/*
 * Report period with optional start and end dates, null unless given.
 */
package com.h2.dashboard.model

import app.health.data.ReportPeriod
import java.time.LocalDate

data class DurationData(
    val duration: ReportPeriod,
    val startDate: java.time.LocalDate? = null,
    val endDate: java.time.LocalDate? = null
)
