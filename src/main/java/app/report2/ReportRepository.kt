package app.report2

import app.common.result.ApiResult
import app.datetime.endOfDay
import app.datetime.formatIsoSecondsOffset
import app.datetime.startOfDay
import app.report.ReportRequestBody
import app.report3.ReportLoader
import app.report3.ReportSettingsStore
import com.h2.report.model.ReportDataType
import com.h2.report.model.ReportType
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import report2.LastReportSettings
import java.util.Date

/**
 * A repository class for handling report-related operations.
 *
 * @param localSource The local data source for reading and writing report settings.
 * @param remoteSource The remote data source for loading report data.
 * @param dispatcher The coroutine dispatcher to be used for performing operations.
 */
class ReportRepository(
    private val localSource: ReportSettingsStore,
    private val remoteSource: ReportLoader,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Loads the report URL with the specified report data type and date range.
     *
     * @param reportDataType The type of data to include in the report.
     * @param fromDate The start date of the report range.
     * @param toDate The end date of the report range.
     *
     * @return An ApiResult object containing either the report URL or an error.
     */
    suspend fun getReportUrl(
        reportDataType: List<ReportDataType>,
        fromDate: Date,
        toDate: Date
    ): ApiResult<String> = suspendCancellableCoroutine { cont ->
        remoteSource.loadReportTitle(
            report = ReportRequestBody(
                reportDataTypes = reportDataType.map { it.requestValue },
                fromDate = fromDate.startOfDay().formatIsoSecondsOffset(),
                toDate = toDate.endOfDay().formatIsoSecondsOffset(),
            ),
            onSuccess = { cont.resume(ApiResult.Success(it)) },
            onNoRecord = { cont.resume(ApiResult.Error(NoRecordFoundException())) },
            onFailed = { cont.resume(ApiResult.Error(Exception())) }
        )
    }

    /**
     * Sends a report of the specified type and data to the given email address.
     *
     * @param reportType The type of the report to send (PDF or Excel).
     * @param reportDataType The type of data to include in the report.
     * @param fromDate The start date of the report range.
     * @param toDate The end date of the report range.
     * @param receiverEmail The email address to send the report to.
     * @param description A description to include with the report.
     *
     * @return An ApiResult object containing either an empty success object or an error.
     */
    suspend fun sendReport(
        reportType: ReportType,
        reportDataType: List<ReportDataType>,
        fromDate: Date,
        toDate: Date,
        receiverEmail: String,
        description: String
    ): ApiResult<Unit> = suspendCancellableCoroutine { cont ->
        val req = ReportRequestBody(
            reportDataTypes = when (reportType) {
                // Only PDF requests carry the selected data types.
                ReportType.PDF -> reportDataType.map { it.requestValue }
                // Excel ignores the data type selection and sends null; the "excel" flag below
                // marks the format instead.
                ReportType.EXCEL -> null
            },
            fromDate = fromDate.startOfDay().formatIsoSecondsOffset(),
            toDate = toDate.endOfDay().formatIsoSecondsOffset(),
            receiverEmail = receiverEmail,
            description = description,
            isXls = reportType == ReportType.EXCEL
        )

        // The loader must call exactly one callback, exactly once: a second resume of the same
        // continuation throws. Empty results map to NoRecordFoundException so callers can tell "no
        // data" apart from failure. The error callback takes no argument, so failures surface as a
        // bare Exception with no cause.
        remoteSource.loadReport(
            report = req,
            onSuccess = { cont.resume(ApiResult.Success(Unit)) },
            onNoRecord = { cont.resume(ApiResult.Error(NoRecordFoundException())) },
            onFailed = { cont.resume(ApiResult.Error(Exception())) }
        )
    }

    /**
     * Checks if the user is a premium user.
     *
     * @return True if the user is a premium user, false otherwise.
     */
    suspend fun isPremium(): Boolean = withContext(dispatcher) {
        // Reads the stored premium state on the injected dispatcher, which is IO by default, not
        // on the caller's thread.
        localSource.getPremium().isActive
    }

    /**
     * Releases any resources held by the repository.
     */
    fun release() {
        remoteSource.release()
    }

    /**
     * Retrieves the remaining number of reports that can be sent for free trials.
     *
     * @return The remaining number of free trial reports.
     */
    suspend fun getFreeTrialSendCount(): Int = withContext(dispatcher) {
        // Taken from the same stored premium record that isPremium reads.
        localSource.getPremium().reportSendRemaining
    }

    /**
     * Retrieves the list of email addresses to which the report should be sent.
     *
     * @return The email addresses to which the report should be sent.
     */
    suspend fun getEmailList(): List<String> = withContext(dispatcher) {
        localSource.getEmails()
    }

    /**
     * Sets the list of email addresses to which the report should be sent.
     *
     * @param emails The email addresses to which the report should be sent.
     */
    suspend fun saveEmailList(emails: List<String>) {
        // Written on the injected dispatcher, like the reads, so a suspending caller on the main
        // thread does not block on storage.
        withContext(dispatcher) {
            localSource.updateEmails(emails)
        }
    }

    /**
     * Retrieves the stored report settings.
     *
     * @return The last report settings.
     */
    fun getReportSettings(): LastReportSettings {
        // Unlike the premium and email accessors, this runs on the caller's thread with no
        // dispatcher switch.
        return localSource.getReportSettings()
    }

    /**
     * Saves the settings of the report so that they can be used for future reports.
     *
     * @param reportSettings The report settings to be saved.
     */
    fun saveReportSettings(reportSettings: LastReportSettings) {
        // Runs on the caller's thread, like getReportSettings.
        localSource.setReportSettings(reportSettings)
    }

    /**
     * An exception indicating that no record was found for the requested report.
     */
    class NoRecordFoundException : Exception("No record found for the requested report") {
        /**
         * Overriding message as a non-null String lets callers read it without a null check; it
         * repeats the constructor text.
         */
        override val message: String = "No record found for the requested report"
    }
}
