/*
 * Report options serialized with Gson under fixed JSON keys; with no arguments it selects the five
 * listed data types and PDF output.
 */
package report2

import com.google.gson.annotations.SerializedName
import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportType

data class LastReportSettings(
    @SerializedName("dataTypes")
    val dataTypes: List<ReportDataType> = listOf(
        ReportDataType.GLUCOSE,
        ReportDataType.PRESSURE,
        ReportDataType.WEIGHT,
        ReportDataType.DIET,
        ReportDataType.EXERCISE
    ),

    @SerializedName("reportType")
    val reportType: ReportType = ReportType.PDF
)
