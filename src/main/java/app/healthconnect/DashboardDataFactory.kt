package app.healthconnect

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.settings.data.HealthSyncSettings
import com.h2.connect.SyncStepsWorker
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.koin.core.context.GlobalContext

/**
 * Records the steps the phone counts: while recording is on, SyncStepsWorker runs every hour and
 * uploads the hourly step counts since the stored start time. Recording is on while that time is
 * stored (HealthSyncSettings.getHasPendingExport).
 */
class DashboardDataFactory private constructor(private val context: Context) {

    private val settings: HealthSyncSettings
        get() = GlobalContext.get().scopeRegistry.rootScope.get(HealthSyncSettings::class, null, null)

    /**
     * Starts recording: schedules the hourly upload. Failure is reported when WorkManager can't
     * take the work.
     */
    fun syncSteps(onSyncSuccess: () -> Unit, onSyncFailure: () -> Unit) {
        val request = PeriodicWorkRequest.Builder(SyncStepsWorker::class.java, 1, TimeUnit.HOURS).build()
        val scheduled = try {
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
            true
        } catch (e: IllegalStateException) {
            false
        }
        if (scheduled) onSyncSuccess() else onSyncFailure()
    }

    /** Stores this hour as the start of recording; the first upload counts from it. */
    fun markSynced() {
        settings.setLastSyncTimestamp(Instant.now().truncatedTo(ChronoUnit.HOURS).toEpochMilli())
    }

    /** Stops recording: the hourly upload is cancelled and the start time cleared. */
    fun stopRecording() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        settings.setLastSyncTimestamp(0L)
    }

    companion object {
        private const val WORK_NAME = "sync_phone_steps"

        @Volatile
        private var instance: DashboardDataFactory? = null

        fun create(context: Context): DashboardDataFactory = DashboardDataFactory(context.applicationContext)

        fun getInstance(context: Context): DashboardDataFactory =
            instance ?: synchronized(this) {
                instance ?: create(context).also { instance = it }
            }
    }
}
