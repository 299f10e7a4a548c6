/*
 * Supplies step counts for a date range, either from the local store or from the server,
 * optionally rolled into daily totals. Server results pass through onStepsGrouped. It hands them
 * to the caller first, then saves the per-entry steps locally in the background, so a later local
 * read can rebuild either format. The companion object holds one shared instance.
 */
package app.cgm.repository

import core.async.CoroutinesManager
import app.chart.StepsAggregator
import com.h2.core.database.records.steps.StepsRecord
import com.h2.dashboard.model.steps.Steps
import com.h2.dashboard.model.steps.StepsEntity
import app.analytics2.CrashReporter
import app.datetime.parseSpaceSeconds
import app.cgm.dao.StepsLocalDataSource
import remote.StepsRemoteDataSource
import steps.StepRecord
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StepsRepository private constructor(
    private val localDataSource: StepsLocalDataSource,
    private val remoteDataSource: StepsRemoteDataSource
) {

    /**
     * Created on first save; runs the local writes started in onStepsGrouped.
     */
    private val resultHolder by lazy { CoroutinesManager<Unit>() }

    // Reports server data that holds more than one entry for the same date.
    private fun reportDuplicateDates(
        entityList: List<StepsEntity>,
    ) {
        // Maps each date seen more than once to its count, e.g. dates [a, a, b] give {a=2};
        // entries with no date are counted together under one key.
        val duplicateDates = entityList
            .groupBy { it.date ?: "" }
            .mapValues { it.value.size }
            .filterValues { it > 1 }
        if (duplicateDates.isNotEmpty()) {
            val e = Exception("(groupByDate=$duplicateDates) data: $entityList")
            CrashReporter.report(e)
        }
    }

    private fun onStepsGrouped(
        isDailyFormat: Boolean,
        startDate: Date,
        endDate: Date,
        onSuccess: (List<Steps>) -> Unit,
        entityList: List<StepsEntity>
    ) {
        // Entries missing a value or date are dropped here, so the delivered and saved lists can
        // be shorter than entityList.
        val stepsList = entityList.toSteps()
        if (isDailyFormat) {
            val list = StepsAggregator.aggregateDailySteps(
                startDate,
                endDate,
                stepsList
            )
            onSuccess(list)
        } else {
            onSuccess(stepsList)
        }

        // Runs after onSuccess, so the caller never waits on the database; it saves stepsList
        // rather than the daily aggregate, keeping local data per entry so getStepsFromLocal can
        // aggregate it again.
        resultHolder.startIO {
            val records = stepsList.map {
                StepsRecord(
                    value = it.value,
                    date = it.date
                )
            }
            localDataSource.save(records)
        }
        // Runs on every successful fetch; it only reports and never changes the data already
        // delivered.
        reportDuplicateDates(entityList)
    }

    suspend fun getStepsFromLocal(
        startDate: Date,
        endDate: Date,
        isDailyFormat: Boolean
    ): List<Steps> {
        return withContext(Dispatchers.IO) {
            val hourlySteps = ArrayList<Steps>()
            // Rows without a date are skipped, as toSteps does for server data.
            localDataSource.getHourlySteps(startDate, endDate).forEach {
                val date = it.date
                val steps = if (date != null) {
                    Steps(it.value, date)
                } else {
                    null
                }
                steps?.let { step -> hourlySteps.add(step) }
            }
            if (isDailyFormat) {
                StepsAggregator.aggregateDailySteps(
                    startDate,
                    endDate,
                    hourlySteps
                )
            } else {
                hourlySteps
            }
        }
    }

    fun getStepsFromServer(
        startDate: Date,
        endDate: Date,
        isDailyFormat: Boolean,
        onSuccess: (List<Steps>) -> Unit,
        onFail: (Int, String) -> Unit
    ) {
        // Success goes through onStepsGrouped; failures pass straight to onFail with no local
        // fallback.
        remoteDataSource.fetchSteps(
            startDate,
            endDate,
            { entityList ->
                onStepsGrouped(
                    isDailyFormat,
                    startDate,
                    endDate,
                    onSuccess,
                    entityList
                )
            },
            onFail
        )
    }

    fun clearCache() {
        // Only cancels the pending server request; locally saved steps are kept.
        remoteDataSource.cancelRequest()
    }

    suspend fun updateSteps(records: List<StepRecord>, date: String): Boolean {
        // Returns whatever uploadSteps reports, run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            remoteDataSource.uploadSteps(records, date)
        }
    }

    private fun List<StepsEntity>.toSteps(): List<Steps> {
        return ArrayList<Steps>().apply {
            this@toSteps.forEach {
                val value = it.value
                val date = it.date
                val steps = if (value != null && date != null) {
                    // Only entries with both a value and a date survive; the date string is parsed
                    // by parseSpaceSeconds.
                    Steps(value.toInt(), date.parseSpaceSeconds())
                } else {
                    null
                }
                steps?.let { step -> add(step) }
            }
        }
    }

    companion object {

        /**
         * Renames the JVM getter so it does not clash with getInstance() below.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy { create() }

        fun getInstance(): StepsRepository = instance

        /**
         * Builds a new, separate repository with fresh data sources on each call; it is not the
         * shared instance.
         */
        fun create(): StepsRepository {
            val localDataSource = StepsLocalDataSource()
            val remoteDataSource = StepsRemoteDataSource()
            return StepsRepository(localDataSource, remoteDataSource)
        }
    }
}
