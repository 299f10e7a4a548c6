/*
 * Builds the v5 report call on the H2_API_SERVER domain. The report is wrapped in ReportV5Body
 * before Gson serializes it, while the v6 requests send it directly.
 */
package app.report.api

import app.report.ReportRequestBody
import app.files3.GsonFactory
import http.ServerType
import reportbody.ReportV5Body

class ReportV5Request(private val report: ReportRequestBody) : ReportRequest(ServerType.H2_API_SERVER) {

    override fun getApiUrl(): String {
        return getBaseUrl() + "/v5/report"
    }

    override fun getRequestBody(): String {
        return GsonFactory().buildGson().toJson(ReportV5Body(report))
    }
}
