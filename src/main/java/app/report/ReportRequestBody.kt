/*
 * Request body for a report, serialized by Gson under the snake_case keys given in SerializedName:
 * data types, date range, receiver email, description, timezone offset and an XLS flag.
 */
package app.report

import app.datetime.DateUtils2
import com.google.gson.annotations.SerializedName
import com.h2.report.model.ReportDataType
import java.util.Date

/**
 * When no tzOffset is passed, it defaults to DateUtils2's minutes behind UTC for the moment the
 * body is built. Email and description default to empty strings.
 */
data class ReportRequestBody(
    @SerializedName("data_types")
    private val reportDataTypes: List<String>?,
    @SerializedName("from_date")
    private val fromDate: String,
    @SerializedName("to_date")
    private val toDate: String,
    @SerializedName("email")
    private val receiverEmail: String = "",
    @SerializedName("description")
    private val description: String = "",
    @SerializedName("tzoffset")
    private val tzOffset: Int = DateUtils2().minutesBehindUtc(Date()).toInt(),
    @SerializedName("is_xls")
    private val isXls: Boolean = false
) {
    fun getDescription() = description
    fun getFromDate() = fromDate
    fun getReceiverEmail() = receiverEmail
    fun getToDate() = toDate
    fun getTzOffset() = tzOffset
    /**
     * Returns false both when the list is null and when it lacks CGM's request value.
     */
    fun containsCgm()=reportDataTypes?.contains(ReportDataType.CGM.requestValue)==true
}
