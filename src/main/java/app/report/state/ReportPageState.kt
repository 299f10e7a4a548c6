/*
 * Immutable report page state, defaulting to a PDF report with no data types, the Last14Days
 * duration and CGM unsupported. The default start date is ReportDuration.Last14Days.days days
 * before construction time and the end date is construction time, so both defaults are recomputed
 * for each new instance.
 */
package app.report.state

import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportDuration
import com.h2.report.model.ReportType
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class ReportPageState(
    val selectedReportType: ReportType = ReportType.PDF,
    val selectedDataTypes: Set<ReportDataType> = emptySet(),
    val startDate: Date = Date(
        Date().time - ReportDuration.Last14Days.days.toDuration(DurationUnit.DAYS).inWholeMilliseconds
    ),
    val endDate: Date = Date(),
    val selectedDuration: ReportDuration = ReportDuration.Last14Days,
    val availableDurations: List<ReportDuration> = listOf(
        ReportDuration.Last14Days,
        ReportDuration.Last30Days,
        ReportDuration.Last60Days,
        ReportDuration.Last90Days,
        ReportDuration.Custom
    ),
    val isCgmSupported: Boolean = false,
)
