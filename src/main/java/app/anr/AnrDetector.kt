/*
 * Polls the system for processes of this app that Android reports as not responding, and sends a
 * crash report built from the main thread's stack. startMonitoring schedules runDetection on one
 * background thread, and each run fetches the ActivityManager and hands it to checkAnrState.
 * lastStack persists between runs so that an unchanged stack is reported only once. Each entry
 * point returns early when BelveRa.isHandled is true and passes most failures to BelveRa.report.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.crash.CrashReport
import app.crash.ReportUtils
import app.graph.progress.SdkCore
import belvera.BelveRa
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrDetector {

    /**
     * Only error entries whose uid matches this process's uid count, so other apps listed by
     * ActivityManager are skipped.
     */
    private val uid = Process.myUid()
    /**
     * Runs scheduled here execute one at a time on this thread, so two polls never write lastStack
     * at once.
     */
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last dump that was sent. A report goes out only when the current main-thread dump
     * differs from it, so an ANR that keeps the same stack across many polls is sent once.
     */
    private var lastStack = ""

    private val detectTask = Runnable { runDetection() }

    private fun runDetection() {
        if (BelveRa.isHandled(AnrDetector::class.java)) return
        try {
            val systemService = SdkCore
                .getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE)
            // Ordinary exceptions here, such as a failed cast, are dropped silently; only other
            // Throwables reach BelveRa.
            checkAnrState(systemService as ActivityManager)
        } catch (e: Exception) {
            // detection failures are ignored
        } catch (t: Throwable) {
            BelveRa.report(t, AnrDetector::class.java)
        }
    }

    @VisibleForTesting
    fun checkAnrState(am: ActivityManager?) {
        if (BelveRa.isHandled(AnrDetector::class.java)) return
        try {
            if (am != null) {
                val errors = am.getProcessesInErrorState()
                if (errors != null) {
                    for (pe in errors) {
                        val isAnr = pe.condition ==
                                ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                        // An entry must be NOT_RESPONDING and belong to this uid. Other error
                        // conditions for this app, such as crashes, are ignored here.
                        if (isAnr && pe.uid == uid) {
                            val thread = Looper.getMainLooper().thread
                            val threadDump = ReportUtils.getThreadReport(thread)
                            if (threadDump != lastStack &&
                                    ReportUtils.isReportable(thread)) {
                                // This is stored before send(), so if sending throws, the same
                                // stack is still treated as already reported on the next poll.
                                lastStack = threadDump
                                val crashReport = CrashReport
                                    .create(pe.shortMsg, threadDump)
                                crashReport.send()
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            BelveRa.report(t, AnrDetector::class.java)
        }
    }

    @VisibleForTesting
    fun startMonitoring() {
        if (BelveRa.isHandled(AnrDetector::class.java)) return
        try {
            // The first run starts immediately and then repeats every 500 ms. Each call adds
            // another schedule, so calling this twice doubles the polling.
            executor.scheduleAtFixedRate(detectTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            BelveRa.report(t, AnrDetector::class.java)
        }
    }
}
