/*
 * Syncs step counts from Health Connect to the user's account as hourly totals, instead of the
 * per-record diary flow that the other overrides serve. A full sync (readAllRecords) pages through
 * 30 days of step records to learn which apps wrote steps, stores those package names in settings,
 * then asks Health Connect for one hourly aggregate per package. An incremental sync
 * (processChanges) walks the changes feed, widens a single time window over every changed step
 * record, adds new packages to the stored set and re-aggregates only that window. Both paths end
 * in updateToServer, which saves the next changes token only when the upload succeeds.
 */
package app.connect.steps

import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.changes.DeletionChange
import androidx.health.connect.client.changes.UpsertionChange
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import healthsync.HealthSyncDependencies
import steps.StepRecord
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.health.connect.client.records.metadata.DataOrigin
import app.health.data.HealthPermission

class StepsDataWrapper(
    dataContainer: HealthSyncDependencies
) : HealthConnectDataWrapper<StepsRecord>(dataContainer) {

    override val recordType: KClass<StepsRecord> get() {
        return StepsRecord::class
    }

    /**
     * The per-record diary hooks below throw unconditionally, so any caller that runs the
     * per-diary sync flow on this wrapper fails for steps.
     */
    override suspend fun StepsRecord.isRecordSyncable(): Boolean {
        throw Exception("Step do not called isValid")
    }

    /**
     * Always false for steps.
     */
    override suspend fun isSyncEnabled(): Boolean {
        return false
    }

    override suspend fun hasDuplicateDiaries(
        record: StepsRecord,
        localDiary: Diary?,
    ): Boolean {
        throw Exception("Step do not called hasDuplicateDiaries")
    }

    override suspend fun handleUpdatedRecord(
        record: StepsRecord,
        localDiary: Diary
    ): Diary {
        throw Exception("Step do not called handleUpdatedRecord")
    }

    override suspend fun handleDeletedRecord(
        localDiary: Diary,
        mappingRecord: HealthConnectMappingRecord?,
    ) {
        throw Exception("Step do not called handleDeletedRecord")
    }

    override suspend fun saveNewDiaryOrMerge(record: StepsRecord): Diary {
        throw Exception("Step do not called saveNewDiaryOrMerge")
    }

    /**
     * - Đọc tất cả Steps từ Health Connect
     * - Lấy tất cả các package đang lưu Steps
     * - Tổng hợp số bước theo từng giờ trong 1 tháng gần nhất
     */
    override suspend fun readAllRecords() {
        // The token is taken before any records are read, so steps written during this read show
        // up again in the next processChanges call.
        val nextChangesToken = fetchChangesToken()

        // Example: at 14:37 the current hour is 14:00, the end is 15:00 and the start is 14:00
        // thirty days earlier, so the window includes the hour still in progress.
        val currentDate = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS)
        val endTime = currentDate.toInstant().addOneHour()
        val startTime = currentDate.minusDays(30).toInstant()

        // Get all packages storing Step
        var packageSet = HashSet<String>()

        var request = ReadRecordsRequest(
            recordType = recordType,
            timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
        )
        var response = client!!.readRecords(request)

        // Follows the page token until Health Connect returns none, collecting the source package
        // of every record on every page.
        while (true) {
            val stepRecordList = response.records
            for (stepRecord in stepRecordList) {
                packageSet.add(stepRecord.metadata.dataOrigin.packageName)
            }

            val pageToken = response.pageToken
            if (pageToken.isNullOrEmpty()) break

            request = ReadRecordsRequest(
                recordType = recordType,
                timeRangeFilter = TimeRangeFilter.between(startTime, endTime),
                pageToken = pageToken
            )
            response = client!!.readRecords(request)
        }
        // Replaces the stored set, so a package with no steps in the last 30 days is dropped from
        // later aggregations.
        settings.setPackageNames(packageSet)

        // Get steps of each packet by hourly
        getEachAppStepsByHourly(startTime, endTime, nextChangesToken)
    }

    override suspend fun checkAvailability(): Boolean {
        // True only when every permission listed for step reading has been granted.
        return getGrantedPermissions().containsAll(HealthPermission.STEP_READ.permissions)
    }

    override fun resetTokens() {
        super.resetTokens()
        // The package list is cleared along with the tokens, so the next full read builds it again
        // from scratch.
        settings.setPackageNames(setOf())
    }

    override fun toRecords(diary: Diary): List<StepsRecord> {
        throw Exception("Step do not called createRecords")
    }

    /**
     * Reads the changes from Health Connect and syncs again the hourly steps
     * of the time range covered by the changed records.
     */
    override suspend fun processChanges(changesToken: String) {
        val firstChangeResponse = client!!.getChanges(changesToken)

        var nextChangesTokenTemp: String = changesToken
        var changesResponse = firstChangeResponse
        var startTimeReSync: Instant? = null
        var endTimeReSync: Instant? = null
        while (true) {
            // Throws before any token is saved, so the stored token stays as it was.
            if (changesResponse.changesTokenExpired) {
                throw ChangesTokenExpiredException()
            }

            val changesList = changesResponse.changes
            //
            // If any Steps value was deleted from Health Connect,
            // set the changes token empty and read all data again
            //
            if (changesList.any { it is DeletionChange }) {
                saveChangesToken("")
                readAllRecords()
                return
            }

            //
            // Fetch all the records from changes token
            //
            var packageSet = HashSet<String>()

            changesList.filterIsInstance(UpsertionChange::class.java)
                .forEach { record ->
                    if (record.record is StepsRecord) {
                        val stepRecord = (record.record as StepsRecord)
                        /**
                         * Both ends are cut down to the hour, and the window only grows. Example:
                         * records from 09:20 to 09:50 and from 11:05 to 12:10 give 09:00 to 12:00,
                         * which becomes 13:00 after addOneHour below.
                         */
                        val startTimeOfRecord = stepRecord.startTime.truncatedTo(ChronoUnit.HOURS)
                        val endTimeOfRecord = stepRecord.endTime.truncatedTo(ChronoUnit.HOURS)
                        startTimeReSync = if (startTimeReSync == null) {
                            startTimeOfRecord
                        } else {
                            minOf(startTimeReSync!!, startTimeOfRecord)
                        }
                        endTimeReSync = if (endTimeReSync == null) {
                            endTimeOfRecord
                        } else {
                            maxOf(endTimeReSync!!, endTimeOfRecord)
                        }
                        packageSet.add(stepRecord.metadata.dataOrigin.packageName)
                    }
                }
            // Packages already known are kept, so the window is aggregated for every known source,
            // not just those in this change page.
            packageSet.addAll(settings.getPackageNames())
            settings.setPackageNames(packageSet)
            // The token advances with each page, and the last page's token is the one passed on
            // for saving.
            nextChangesTokenTemp = changesResponse.nextChangesToken
            if (!changesResponse.hasMore) break

            changesResponse = client!!.getChanges(nextChangesTokenTemp)
        }

        // Get changed records. Optimized only records in changes token
        val startTime = startTimeReSync
        val endTime = endTimeReSync
        // If the pages held no step upserts, nothing is aggregated or uploaded and the stored
        // token is not advanced here.
        if (startTime != null && endTime != null) {
            getEachAppStepsByHourly(startTime, endTime.addOneHour(), nextChangesTokenTemp)
        }
    }

    private suspend fun getEachAppStepsByHourly(
        startTime: Instant,
        endTime: Instant,
        nextChangesToken: String
    ) {
        // Runs one aggregate request per stored package, one after another, on the IO dispatcher.
        val pairList = withContext(Dispatchers.IO) {
            val packageSet = settings.getPackageNames()
            val pairSet = mutableSetOf<Pair<String, List<AggregationResultGroupedByDuration>>>()
            for (i in packageSet) {
                val resultAggregateOfPackage = aggregateHourlySteps(startTime, endTime, i)
                pairSet.add(Pair(i, resultAggregateOfPackage))
            }
            pairSet.toSet()
        }

        val stepsEntityList = pairList.toHourlyEntries()
        updateToServer(stepsEntityList, nextChangesToken)
    }

    private fun Instant.addOneHour(): Instant {
        return this.plus(1, ChronoUnit.HOURS)
    }

    /**
     * Lấy Step mỗi giờ
     */
    private suspend fun aggregateHourlySteps(
        startTime: Instant,
        endTime: Instant,
        packageString: String
    ): List<AggregationResultGroupedByDuration> {
        // Health Connect splits the range into one-hour slices and counts only steps written by
        // this package.
        val request = AggregateGroupByDurationRequest(
            metrics = setOf(StepsRecord.COUNT_TOTAL),
            timeRangeFilter = TimeRangeFilter.between(startTime, endTime),
            timeRangeSlicer = Duration.ofHours(1),
            dataOriginFilter = setOf(DataOrigin(packageString)),
        )
        return client!!.aggregateGroupByDuration(request)
    }

    // For each hour, keeps the highest step count among all packages
    private fun Set<Pair<String, List<AggregationResultGroupedByDuration>>>.toHourlyEntries(): List<StepRecord> {
        // With no packages the result is empty, and updateToServer still uploads that empty list.
        if (this.isEmpty()) return emptyList()

        val hourlyMap = mutableMapOf<Instant, Long>()

        for ((packageName, result) in this) {
            for (res in result) {
                val startTimeOfEachHour = res.startTime
                // A slice with no count is treated as 0 steps.
                val step = res.result[StepsRecord.COUNT_TOTAL] ?: 0L
                val currentSum = hourlyMap[startTimeOfEachHour] ?: 0L
                // Takes the maximum, not the sum. Example: package A reports 500 and package B
                // reports 300 for 10:00, so the entry for 10:00 is 500.
                hourlyMap[startTimeOfEachHour] = maxOf(currentSum, step)
            }
        }

        // Each entry covers exactly one hour. The Long count is narrowed to Int, and entries are
        // sorted by start, with hours of zero steps removed.
        return hourlyMap.map { (start, totalSteps) ->
            StepRecord(
                steps = totalSteps.toInt(),
                startTime = Date.from(start),
                endTime = Date.from(start.addOneHour())
            )
        }.sortedBy { it.startTime }.filter { it.steps > 0 }
    }

    private suspend fun updateToServer(
        stepsEntityList: List<StepRecord>,
        nextChangesToken: String
    ) {
        // On success the next token is saved, so the following sync continues from it. On failure
        // the token is set to empty instead.
        val result = userSession.updateSteps(stepsEntityList, "health_connect")
        if (result) {
            saveChangesToken(nextChangesToken)
        } else {
            saveChangesToken("")
        }
    }
}
