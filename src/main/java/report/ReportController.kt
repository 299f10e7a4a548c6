/*
 * Starts report requests and routes their results to caller callbacks. loadReport sends with
 * ReportV6Request when the body has no CGM data and ReportV5Request otherwise, and loadReportTitle
 * starts a PreviewReportRequest. Each stores its started request in a field so release can cancel
 * it. Failures with code 1 go to onNoRecord and all others to onFailed.
 */
package report

import app.report.ReportInfo
import app.report.ReportRequestBody
import app.report.api.PreviewReportRequest
import app.report.api.ReportRequest
import app.report.api.ReportV5Request
import app.report.api.ReportV6Request
import app.report3.ReportLoader

class ReportController(
        private var downloadReportApi: ReportRequest? = null,
        private var sendReportApi: ReportRequest? = null
) : ReportLoader {

    /**
     * A second call replaces sendReportApi without cancelling the request already stored there.
     */
    override fun loadReport(report: ReportRequestBody, onSuccess: () -> Unit, onNoRecord: () -> Unit, onFailed: () -> Unit) {
        sendReportApi = when {
            !report.containsCgm() ->
                ReportV6Request(report)
            else ->
                ReportV5Request(report)
        }.success {
            onSendSuccess(onSuccess, it)
        }.fail { code, message ->
            onSendFailed(onNoRecord, onFailed, code, message)
        }.start()
    }

    override fun loadReportTitle(report: ReportRequestBody, onSuccess: (String) -> Unit, onNoRecord: () -> Unit, onFailed: () -> Unit) {
        downloadReportApi = PreviewReportRequest(report)
                .success {
                    onDownloadResult(onNoRecord, onSuccess, it)
                }
                .fail { code, message ->
                    onDownloadFailed(onNoRecord, onFailed, code, message)
                }.start()
    }

    /**
     * Either field is still null if its load method was never called, and the ?. then skips it.
     */
    override fun release() {
        downloadReportApi?.cancel()
        sendReportApi?.cancel()
    }

    private fun onDownloadFailed(onNoRecord: () -> Unit, onFailed: () -> Unit, code: Int, message: String) {
        // 1 は記録なしを表す
        if (1 == code) {
            onNoRecord.invoke()
        } else {
            onFailed.invoke()
        }
    }

    /**
     * A null URL counts as no record rather than a failure, and the URL string is what onSuccess
     * receives as the title.
     */
    private fun onDownloadResult(onNoRecord: () -> Unit, onSuccess: (String) -> Unit, result: ReportInfo) {
        val title = result.getUrl()
        if (title != null) {
            onSuccess.invoke(title)
        } else {
            onNoRecord.invoke()
        }
    }

    private fun onSendFailed(onNoRecord: () -> Unit, onFailed: () -> Unit, code: Int, message: String) {
        // 1 は記録なしを表す
        if (1 == code) {
            onNoRecord.invoke()
        } else {
            onFailed.invoke()
        }
    }

    /**
     * The ReportInfo is not read, so any successful send only triggers onSuccess.
     */
    private fun onSendSuccess(onSuccess: () -> Unit, result: ReportInfo) {
        onSuccess.invoke()
    }
}
