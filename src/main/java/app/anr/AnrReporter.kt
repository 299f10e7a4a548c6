/*
 * Uploads stored ANR reports and starts live ANR detection. enable reads stored report files,
 * keeps the valid ones, sorts them with compareWith, and uploads at most five as a JSON array
 * under "anr_reports". When the response carries "success" true, the reports are deleted from
 * storage. The initialized flag makes enable do its work once per process.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.call.FeatureGate
import app.crash.CrashReport
import app.crash.ReportUtils
import app.graph.progress.GraphResponse
import app.graph.progress.SdkCore
import belvera.BelveRa
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {

    /**
     * getAndSet(true) in enable lets only the first call proceed, even when calls come from
     * several threads.
     */
    private val initialized = AtomicBoolean(false)

    @Synchronized
    fun enable() {
        if (BelveRa.isHandled(AnrReporter::class.java)) return
        try {
            // The flag is set before any work runs, so if sending or monitoring fails, later
            // enable calls do not retry.
            if (initialized.getAndSet(true)) return
            // When the SDK isn't initialized, stored reports are skipped for this call, but
            // monitoring still starts.
            if (SdkCore.isSdkInitialized()) sendReports()
            AnrDetector.startMonitoring()
        } catch (t: Throwable) {
            BelveRa.report(t, AnrReporter::class.java)
        }
    }

    @VisibleForTesting
    fun sendReports() {
        if (BelveRa.isHandled(AnrReporter::class.java)) return
        try {
            if (FeatureGate.isAnrDisabled()) return
            val reportFiles = ReportUtils.getReportFiles()
            val allReports = ArrayList<CrashReport>(reportFiles.size)
            for (file in reportFiles) {
                allReports.add(CrashReport.fromFile(file))
            }
            val validReports = ArrayList<CrashReport>()
            for (report in allReports) {
                // Invalid reports are neither uploaded nor deleted here; they stay on disk.
                if (report.isValid()) validReports.add(report)
            }
            val sorted = validReports.sortedWith(
                Comparator { a, b -> compareReports(a, b) })
            // For example, 8 valid reports give the first 5 after sorting, and 3 give all 3. With
            // none, an empty array is still uploaded.
            val toSend = sorted.subList(0, sorted.size.coerceAtMost(5))
            val reportArray = JSONArray()
            for (report in toSend) {
                reportArray.put(report)
            }
            // on success every valid report is removed, not only the uploaded ones
            ReportUtils.uploadReports("anr_reports", reportArray) { response ->
                handleUploadResponse(sorted, response)
            }
        } catch (t: Throwable) {
            BelveRa.report(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(a: CrashReport, b: CrashReport): Int {
        if (BelveRa.isHandled(AnrReporter::class.java)) return 0
        try {
            return a.compareWith(b)
        } catch (t: Throwable) {
            BelveRa.report(t, AnrReporter::class.java)
            return 0
        }
    }

    private fun handleUploadResponse(
        sent: List<CrashReport>, response: GraphResponse) {
        if (BelveRa.isHandled(AnrReporter::class.java)) return
        try {
            // On an error or a missing body nothing is deleted, so the reports are tried again on
            // the next sendReports.
            if (response.error != null) return
            val obj = response.jsonObject ?: return
            // getBoolean throws JSONException when the key is absent or not a boolean. That
            // exception is caught below and ignored.
            val success = obj.getBoolean("success")
            if (success) {
                for (report in sent) {
                    report.delete()
                }
            }
        } catch (e: JSONException) {
            // malformed response is ignored
        } catch (t: Throwable) {
            BelveRa.report(t, AnrReporter::class.java)
        }
    }
}
