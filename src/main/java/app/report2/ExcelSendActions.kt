/*
 * Implements SendActions for Excel reports by emitting analytics events: a tap event on send, and
 * a sends_report event tagged with the Excel report type and the send's period.
 */
package app.report2

import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.analytics2.trackEvent
import com.h2.report.model.ReportType
import com.h2.report.view.ReportGraph

class ExcelSendActions(private val sendData: ReportGraph.Send) : SendActions {
    override fun onTapSend() {
        trackEvent("tap_excel_send")
    }

    override fun onSendByEmail() {
    }

    override fun onReportSent() {
        // The period comes from the ReportGraph.Send given at construction.
        val duration = sendData.duration
        logEvent(
            "sends_report",
            bundleOf(
                "report_type" to ReportType.EXCEL.firebaseEventValue,
                "period" to duration.firebaseEventValue
            )
        )
    }

    override fun onPremiumPromoted() {
    }
}
