package reportbody

import app.report.ReportRequestBody
import com.google.gson.annotations.SerializedName

/**
 * The /v5/report body: the report request wrapped in one field.
 */
data class ReportV5Body(
    @SerializedName("report")
    val report: ReportRequestBody
)
