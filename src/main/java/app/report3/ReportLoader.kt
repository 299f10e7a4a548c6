/*
 * Loads a report or only its title for a request, reporting the outcome through success, no-record
 * or failure callbacks.
 */
package app.report3

import app.report.ReportRequestBody

interface ReportLoader {
    fun loadReport(
        report: ReportRequestBody,
        onSuccess: () -> Unit,
        onNoRecord: () -> Unit,
        onFailed: () -> Unit
    )

    /**
     * Unlike loadReport, the success callback receives the title string.
     */
    fun loadReportTitle(
        report: ReportRequestBody,
        onSuccess: (String) -> Unit,
        onNoRecord: () -> Unit,
        onFailed: () -> Unit
    )

    fun release()
}
