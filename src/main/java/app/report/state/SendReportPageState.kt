/*
 * Immutable state for the send-report page. It defaults to an empty address, a PDF report, both
 * dates set to now, and three free-trial sends.
 */
package app.report.state

import com.h2.report.model.ReportType
import report2.ReportTypeStyle
import java.util.Date

data class SendReportPageState(
    val emailAddress: String = "",
    val description: String = "",
    val reportType: ReportTypeStyle = ReportType.PDF,
    val startDate: Date = Date(),
    val endDate: Date = Date(),
    val recentEmailList: List<String> = listOf(),
    val showPremiumHint: Boolean = false,
    val freeTrialSendCount: Int = 3,
    val previewable: Boolean = false,

    val dialogState: SendReportState = SendReportState.None,
)
