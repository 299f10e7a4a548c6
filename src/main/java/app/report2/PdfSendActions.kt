/*
 * Implements SendActions for PDF reports by logging analytics events built from the
 * ReportGraph.Send given at construction. Each event carries the selected data types joined into
 * one value, plus the period. Tapping send logs nothing here.
 */
package app.report2

import androidx.core.os.bundleOf
import app.analytics2.logEvent
import com.h2.report.model.ReportType
import com.h2.report.view.ReportGraph
import report2.joinFirebaseEventValues

class PdfSendActions(private val sendData: ReportGraph.Send) : SendActions {
    override fun onTapSend() {
    }

    /**
     * This shares the tap_pdf_report_send event name with onPremiumPromoted, so only the path
     * parameter tells the email route from the premium-promotion route.
     */
    override fun onSendByEmail() {
        val pdfDataTypes = sendData.reportDataTypes
        val duration = sendData.duration
        logEvent(
            "tap_pdf_report_send",
            bundleOf(
                "pdf_data_type" to pdfDataTypes.joinFirebaseEventValues(),
                "period" to duration.firebaseEventValue,
                "path" to "send_email"
            )
        )
    }

    /**
     * Unlike the Excel variant, this sends_report event also carries the joined PDF data types.
     */
    override fun onReportSent() {
        val pdfDataTypes = sendData.reportDataTypes
        val duration = sendData.duration
        logEvent(
            "sends_report",
            bundleOf(
                "report_type" to ReportType.PDF.firebaseEventValue,
                "pdf_data_type" to pdfDataTypes.joinFirebaseEventValues(),
                "period" to duration.firebaseEventValue
            )
        )
    }

    override fun onPremiumPromoted() {
        val pdfDataTypes = sendData.reportDataTypes
        val duration = sendData.duration
        logEvent(
            "tap_pdf_report_send",
            bundleOf(
                "pdf_data_type" to pdfDataTypes.joinFirebaseEventValues(),
                "period" to duration.firebaseEventValue,
                "path" to "premium_promoted_page"
            )
        )
    }
}
