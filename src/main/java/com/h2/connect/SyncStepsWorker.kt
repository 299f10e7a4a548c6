/*
 * Reads hourly step totals from the Google Fit history API and uploads them through
 * StepsRepository as a WorkManager coroutine job. doWork stops unless a session exists and
 * HealthSyncSettings reports a pending export. startRead then gets one-hour buckets from
 * readDataSets and sums each bucket with countSteps. It sends all non-zero hours in one batch and,
 * on a good upload, stores the current hour's start with setLastSyncTimestamp.
 */
package com.h2.connect

import user.account.AccountManager
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.fitness.data.Field
import app.cgm.repository.StepsRepository
import org.koin.mp.KoinPlatformTools
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics2.AppLogger
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataType
import org.koin.core.component.KoinComponent
import app.settings.data.HealthSyncSettings
import steps.StepRecord

/**
 * Worker that reads hourly step counts from Google Fit and uploads them.
 */
@StabilityInferred(parameters = 0)
class SyncStepsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {

    /**
     * Resolved lazily from Koin's root scope, so the settings are only fetched once doWork reaches
     * the pending-export check.
     */
    private val prefs: HealthSyncSettings by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(HealthSyncSettings::class, null, null)
    }
    private val repository: StepsRepository by lazy { StepsRepository.getInstance() }
    private val fitnessClient: HistoryClient by lazy {
        Fitness.getHistoryClient(this.applicationContext)
    }

    /**
     * Both guards return failure, which WorkManager treats as final for this run, with no retry.
     */
    override suspend fun doWork(): Result {
        if (AccountManager.getInstance().isSessionMissing()) {
            return Result.failure()
        }

        if (!prefs.getHasPendingExport()) {
            return Result.failure()
        }

        return startRead()
    }

    private suspend fun startRead(): Result {
        val buckets = readDataSets()
        // A null here means the Fit read failed and was already logged; returning success means
        // WorkManager will not retry it.
        if (buckets == null) {
            return Result.success()
        }
        val allData = mutableListOf<StepRecord>()
        for (bucket in buckets) {
            val start = Date(bucket.getStartTime(TimeUnit.MILLISECONDS))
            val end = Date(bucket.getEndTime(TimeUnit.MILLISECONDS))
            val dataSets = bucket.dataSets
            val steps = countSteps(dataSets)
            // Buckets with zero steps are dropped, so hours without activity are never uploaded.
            if (steps > 0) {
                allData.add(StepRecord(steps = steps, startTime = start, endTime = end))
            }
        }
        if (allData.isEmpty()) {
            return Result.success()
        }
        // Every hour goes in a single call tagged with this literal source string; a false result
        // returns retry, so the whole window is read and sent again later.
        val updated = repository.updateSteps(allData, "android_raom")
        return if (updated) {
            // Truncated to the hour; for example, a sync at 14:37 stores 14:00.
            prefs.setLastSyncTimestamp(Instant.now().truncatedTo(ChronoUnit.HOURS).toEpochMilli())
            Result.success()
        } else {
            Result.retry()
        }
    }

    /**
     * Adds the value of every field named like FIELD_STEPS in every point of every dataset; for
     * example, points of 120 and 30 give 150.
     */
    private fun countSteps(dataSets: List<com.google.android.gms.fitness.data.DataSet>): Int {
        var count = 0
        for (dataSet in dataSets) {
            for (point in dataSet.dataPoints) {
                for (field in point.dataType.fields) {
                    if (field.name == Field.FIELD_STEPS.name) {
                        count += point.getValue(field).asInt()
                    }
                }
            }
        }
        return count
    }

    private suspend fun readDataSets(): List<Bucket>? = suspendCancellableCoroutine { cont ->
        val lastUpdate = Instant.ofEpochMilli(prefs.getLastUpdateTime())
        // The end is the start of the next hour; at 14:37 local time it is 15:00, so the
        // still-open hour is included. A stored time at or past 15:00 narrows the window to
        // 14:00–15:00.
        val now = java.time.LocalDateTime.now().atZone(java.time.ZoneId.systemDefault()).truncatedTo(java.time.temporal.ChronoUnit.HOURS).plusHours(1)
        // Never start the read window after the current hour
        val from = if (lastUpdate.epochSecond >= now.toEpochSecond()) now.minusHours(1).toInstant() else lastUpdate
        // Aggregates step deltas into one-hour buckets across the window, with the range given in
        // whole seconds.
        val readRequest = com.google.android.gms.fitness.request.DataReadRequest.Builder()
           .aggregate(DataType.TYPE_STEP_COUNT_DELTA).bucketByTime(1, TimeUnit.HOURS)
           .setTimeRange(from.epochSecond, now.toEpochSecond(), TimeUnit.SECONDS)
            .build()
        // The listeners resume the coroutine once, with the buckets on success or null on failure,
        // so the caller sees any read error only as null.
        fitnessClient.readData(readRequest)
            .addOnSuccessListener { response ->
                cont.resume(response.buckets)
            }
            .addOnFailureListener { e ->
                AppLogger.error("SyncStepsWorker", "Read steps failure: ${e.message}")
                cont.resume(null)
            }
    }

    companion object
}
