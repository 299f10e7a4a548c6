/*
 * Builds the report preview call: Gson serializes the report body as-is, and it is sent to the v6
 * preview path on the default server.
 */
package app.report.api

import app.report.ReportRequestBody
import app.files3.GsonFactory

class PreviewReportRequest(private val report: ReportRequestBody) : ReportRequest() {

    override fun getApiUrl(): String {
        return getBaseUrl() + "/v6/report/preview"
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(report)
    }
}
