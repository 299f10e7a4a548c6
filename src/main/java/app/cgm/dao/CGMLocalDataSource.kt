/*
 * Keeps CGM glucose readings and per-day summary records in two DAOs, and keeps the glucose unit,
 * target range and comparison chart type in preferences. Most reads and writes run on the io
 * dispatcher; getDatesWithData and saveOrUpdateDatesWithData start their own coroutines and return
 * at once. Raw readings should be saved before a day's time in range, because
 * saveOrUpdateTimeInRange skips days that have no stored entries. Each day record copies the
 * target range from preferences when it is saved, so later range changes leave past days as they
 * were.
 */
package app.cgm.dao

import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.cgm.TimeInRange
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import com.h2.dashboard.model.cgm.record.DateWithDataRecord
import com.h2.dashboard.model.comparison.ChartType
import com.h2.db.H2RoomDb

import app.prefs.CgmSettingsPreferences
import app.settings.data.HealthSyncSettings
import core.async.CoroutinesManager
import dispatch.DispatcherProvider
import dispatch.DefaultDispatcherProvider
import glucose.settings.CgmSettings
import glucose.settings.CgmTargetRange

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CGMLocalDataSource(
    private val cgmSettingsPreferences: CgmSettingsPreferences,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val cgmEntryDao: CgmEntryDao = H2RoomDb.getInstance().cgmEntryDao(),
    private val dateWithDataDao: DateWithDataRecordDao = H2RoomDb.getInstance().dateWithDataRecordDao(),
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider
) {

    // Stored CGM unit, falling back to the user's general setting
    private val glucoseUnit: Int
        get() = cgmSettingsPreferences.getGlucoseUnit() ?: settingsLocalDataSource.getUserSettings().glucoseUnit

    /**
     * Writes the three preferences on the caller's thread, unlike updateTargetRange, which moves
     * to the io dispatcher.
     */
    fun applySettings(settings: CgmSettings) {
        cgmSettingsPreferences.setGlucoseUnit(settings.unit)
        cgmSettingsPreferences.setTargetRangeLow(settings.targetRange.low)
        cgmSettingsPreferences.setTargetRangeHigh(settings.targetRange.high)
    }

    /**
     * Rebuilt from preferences on every read, so it reflects the latest applySettings or
     * saveOrUpdateCgmRawData call.
     */
    val cgmSettings: CgmSettings
        get() = CgmSettings(
            unit = glucoseUnit,
            targetRange = CgmTargetRange(
                cgmSettingsPreferences.getTargetRangeLow(),
                cgmSettingsPreferences.getTargetRangeHigh()
            )
        )

    val isAlertEnabled get() = cgmSettingsPreferences.isSpikePromotionShown()

    /**
     * Runs on the caller's dispatcher; entries are cleared before day records, and if the first
     * delete throws, the day records stay.
     */
    suspend fun deleteAll() {
        cgmEntryDao.deleteAll()
        dateWithDataDao.deleteAll()
    }

    /**
     * Both dates are passed as epoch milliseconds, and each record is wrapped as a Self entry in
     * the order the DAO returns it.
     */
    suspend fun getByTimeRange(startDate: Date, endDate: Date) =
        withContext(dispatchers.io) {
            ContinuousGlucose(
                unit = glucoseUnit,
                entries = cgmEntryDao.getRecordsBetweenOrdered(
                    startDate.time,
                    endDate.time
                ).map { ContinuousGlucose.Entry.Self(it) }
            )
        }

    suspend fun getComparisonChartType(): ChartType =
        withContext(dispatchers.io) { cgmSettingsPreferences.getComparisonChartType() }

    /**
     * The Boolean is always true. With no day record for startDate, time in range falls back to an
     * empty TimeInRange() and the target range is null, even if readings exist.
     */
    suspend fun getDailyData(startDate: Date): Pair<DailyData, Boolean> =
        withContext(dispatchers.io) {
            val cgmGlucose = ContinuousGlucose(
                unit = glucoseUnit,
                entries = cgmEntryDao.getDailyRecords(startDate)
                    .map { ContinuousGlucose.Entry.Self(it) }
            )

            val dateWithData = dateWithDataDao.getByDate(startDate)

            val timeInRange = dateWithData?.run {
                TimeInRange(
                    veryHigh = veryHigh,
                    high = high,
                    targetRange = targetRange,
                    low = low,
                    veryLow = veryLow
                )
            } ?: TimeInRange()

            val targetRange = dateWithData?.run {
                CgmTargetRange(low = targetRangeLow, high = targetRangeHigh)
            }

            DailyData(timeInRange, cgmGlucose, targetRange) to true
        }

    /**
     * Uses a new scope that no caller can cancel, and calls onResult on the default dispatcher,
     * not the main thread.
     */
    fun getDatesWithData(onResult: (DatesWithData) -> Unit) {
        CoroutineScope(dispatchers.io).launch {
            dateWithDataDao.getAllDates().let { datesWithData ->
                withContext(dispatchers.default) {
                    onResult(DatesWithData(datesWithData))
                }
            }
        }
    }

    /**
     * The incoming unit overwrites the stored one, so later reads report every saved value in that
     * unit.
     */
    suspend fun saveOrUpdateCgmRawData(glucose: ContinuousGlucose) {
        withContext(dispatchers.io) {
            glucose.let { cgmData ->
                val unit = cgmData.unit

                if (cgmSettingsPreferences.getGlucoseUnit() != unit) {
                    cgmSettingsPreferences.setGlucoseUnit(unit)
                }

                // Only Self entries are stored; a record already at the same timestamp is updated
                // in place and keeps its identity, otherwise a new record is built from the entry.
                cgmData.entries.filterIsInstance<ContinuousGlucose.Entry.Self>()
                    .forEach { entry ->
                        val record = cgmEntryDao.getRecordAtTimestamp(entry.timestamp)
                        val entityEntry =
                            record?.apply {
                                value = entry.value
                                source = entry.source
                                cgmEntryRecordCreatedAtString = entry.createdAt
                                cgmEntryRecordId = entry.recordId
                            } ?: CGMEntryRecord(entry)
                        cgmEntryDao.upsert(entityEntry)
                    }
            }
        }
    }

    /**
     * Runs on its own coroutine and returns before any record is written.
     */
    fun saveOrUpdateDatesWithData(list: List<Date>) {
        CoroutinesManager<Any>().startIO {
            list.forEach { date ->
                // Only dates without a stored record get an empty one
                if (dateWithDataDao.getByDate(date) == null) {
                    dateWithDataDao.upsert(DateWithDataRecord(date))
                }
            }
        }
    }

    suspend fun saveOrUpdateTimeInRange(date: Date, timeInRange: TimeInRange): Unit =
        withContext(dispatchers.io) {
            // Days without stored readings are skipped, so calling this before
            // saveOrUpdateCgmRawData for that day writes nothing.
            if (cgmEntryDao.getDailyRecords(date).isNotEmpty()) {
                dateWithDataDao.getByDate(date).let {
                    val dateWithData = it
                        ?: DateWithDataRecord(date)

                    dateWithData.setTimeInRange(timeInRange)
                    // The current preference range is stored with the day, so getDailyData later
                    // returns the range that was in effect when this ran.
                    dateWithData.targetRangeHigh = cgmSettingsPreferences.getTargetRangeHigh()
                    dateWithData.targetRangeLow = cgmSettingsPreferences.getTargetRangeLow()
                    dateWithDataDao.upsert(dateWithData)
                }
            }
        }

    suspend fun setComparisonChartType(chartType: ChartType): Unit =
        withContext(dispatchers.io) {
            cgmSettingsPreferences.setComparisonChartType(chartType)
        }

    /**
     * Returns the new range; day records already saved keep the range they were stored with.
     */
    suspend fun updateTargetRange(low: Float, high: Float) = withContext(dispatchers.io) {
        cgmSettingsPreferences.setTargetRangeLow(low)
        cgmSettingsPreferences.setTargetRangeHigh(high)
        CgmTargetRange(low, high)
    }
}
