/*
 * Installs a process-wide uncaught-exception handler that saves reportable crashes as CrashReport
 * files and then passes the crash to the handler that was installed before it. enable() first
 * uploads cached reports when reporting is on, then installs the handler. The shared instance
 * field keeps that installation from happening twice. Cached reports are loaded, filtered to valid
 * ones, sorted and sent as one JSON batch of at most MAX_REPORTS entries. Local files are cleared
 * only after the server replies with success.
 */
package crashreport

import android.util.Log
import androidx.annotation.RestrictTo
import app.call.FeatureGate
import app.graph.progress.GraphResponse
import app.graph.progress.SdkCore
import reporting.AnalyticsKt
import reporting.CrashReport
import reporting.ReportUtils
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CrashReporter private constructor(private val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    /**
     * The report is saved before the previous handler is called, because that handler may end the
     * process.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (ReportUtils.isReportable(e)) {
            AnalyticsKt.analyze(e)

            val crashReport = CrashReport.Builder.build(
                e,
                CrashReport.ReportType.CrashReport
            )
            crashReport.save()
        }

        // Chaining keeps the earlier handler's behaviour; when there was none, handling stops
        // here.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(t, e)
        }
    }

    companion object Installer {
        private val TAG = CrashReporter::class.java.canonicalName
        private var instance: CrashReporter? = null
        private const val MAX_REPORTS = 5

        @Synchronized
        fun enable() {

            if (SdkCore.isReportingEnabled()) {
                sendCachedReports()
            }
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The cached upload above runs on every call, even when the handler is already
            // enabled; only the installation is skipped.
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            instance = CrashReporter(previousHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCachedReports() {
            if (FeatureGate.isRestricted()) {
                return
            }
            val reportFiles = ReportUtils.listReportFiles()
            val behavioralFiles = ArrayList<CrashReport>(reportFiles.size)
            for (file in reportFiles) {
                behavioralFiles.add(
                    CrashReport.Builder.load(file)
                )
            }
            val validReports = mutableListOf<CrashReport>()
            for (file in behavioralFiles) {
                if (file.isValid()) {
                    validReports.add(file)
                }
            }
            validReports.sortWith { o1, o2 ->
                val crashReportTime1 = o1 as CrashReport
                val crashReportTime2 = o2 as CrashReport
                crashReportTime1.compareTo(crashReportTime2)
            }
            val jsonArray = JSONArray()

            // The list is sorted by CrashReport.compareTo, and only the first MAX_REPORTS entries
            // go out: with 8 valid reports, indexes 0 to 4 are sent.
            for (i in 0 until Math.min(validReports.size, MAX_REPORTS)) {
                jsonArray.put(validReports[i])
            }

            ReportUtils.sendReports(
                "crash_reports",
                jsonArray,
                { response ->
                    onUploadResponse(
                        validReports,
                        response
                    )
                })
        }

        private fun onUploadResponse(
            reportsToSend: List<CrashReport?>,
            response: GraphResponse
        ) {
            try {
                // Files are cleared only when there is no error and the body's success field is
                // true. A missing or non-boolean success field throws JSONException, which is
                // ignored, so the files stay.
                if (response.getError() == null && response.getJsonObject()
                        ?.getBoolean("success") == true
                ) {
                    for (report in reportsToSend) {
                        report!!.clear()
                    }
                }
            } catch (je: JSONException) {
            }
        }
    }
}
