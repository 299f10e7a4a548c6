/*
 * Builds the v6 report call on the default server, and Gson serializes the report body unchanged.
 */
package app.report.api

import app.report.ReportRequestBody
import app.files3.GsonFactory

class ReportV6Request(private val report: ReportRequestBody) : ReportRequest() {

    override fun getApiUrl(): String {
        return getBaseUrl() + "/v6/report"
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(report)
    }
}
