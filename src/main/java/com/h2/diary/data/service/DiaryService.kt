/*
 * Reads diary records from a greenDAO table and finds the stored record that corresponds to an
 * incoming Diary. getDiaryRecord tries four lookups in order: local record id, server diary id, an
 * exact same-second match on every value, then a rough match that uses either the meter-sync rules
 * in getSyncedDiaryRecord or batch identifiers. The other methods build filtered, ordered queries
 * over the same table, treating -1 as an unset measurement and -2 as a deleted one. One shared
 * instance is created lazily from the app database, and tests can build their own on a given DAO.
 */
package com.h2.diary.data.service

import androidx.annotation.RestrictTo
import androidx.compose.runtime.internal.StabilityInferred
import com.h2.db.greendao.DiaryRecordDao
import com.h2.db.greendao.DiaryRecordDao.Properties
import com.h2.db.service.AbstractDaoService
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.record.DiaryRecord
import com.h2.diary.data.record.DiaryRecord.DiaryCustomFoodListConverter
import com.h2.diary.data.record.DiaryRecord.DiaryCustomMedicineListConverter
import com.h2.diary.data.record.DiaryRecord.DiaryDefaultFoodListConverter
import com.h2.diary.data.record.DiaryRecord.DiaryExerciseListConverter
import com.h2.diary.data.record.DiaryRecord.DiaryInsulinListConverter
import com.h2.diary.data.record.DiaryRecord.DiaryOralMedicineListConverter
import com.h2.medication.data.model.Medicine
import database.DatabaseHolder
import dates.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger
import numbers.round
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

@StabilityInferred(parameters = 0)
class DiaryService private constructor(dao: DiaryRecordDao) : AbstractDaoService<DiaryRecord, Long>(dao) {
    companion object {
        /**
         * Half-width in minutes of the RecordedAt window used by the WithinTenMinutes queries, so
         * the window spans 20 minutes in all.
         */
        private const val PRECISION_IN_TEN_MINUTES = 10
        /**
         * Half-width in minutes for finding mergeable manual records; a recordedAt of 10:00
         * matches rows from 09:55 through 10:05.
         */
        private const val PRECISION_IN_FIVE_MINUTES = 5
        /**
         * Used only for RalneNex insulin matching in getSyncedDiaryRecord.
         */
        private const val RALNENEX_PRECISION_IN_SECONDS = 10
        /**
         * Cap on the number of rows returned by getDiaryListBeforeTheDate.
         */
        private const val MAX_COUNT = 300
        /**
         * Log tag for the duplicate-record warning in getSyncedDiaryRecord.
         */
        private var TAG = DiaryService::class.java.simpleName
        /**
         * Tolerance for matching float measurements by range rather than equality; an incoming
         * 70.2 matches stored values from 70.195 to 70.205, so small float differences still
         * match.
         */
        private const val DIARY_VALUE_EPSILON = 0.005

        /**
         * Builds an instance on a supplied DAO instead of the shared database, for tests.
         */
        @RestrictTo(RestrictTo.Scope.TESTS)
        fun getTestInstance(dao: DiaryRecordDao) = DiaryService(dao)

        /**
         * Shared instance, built on first access under a lock so that concurrent first callers get
         * the same object; DatabaseHolder must be ready at that moment.
         */
        val INSTANCE: DiaryService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val dao = DatabaseHolder.getInstance().getDaoSession().diaryRecordDao
            DiaryService(dao)
        }
    }

    /**
     * Matches RecordedAt within the same whole second as recordDate by dropping the milliseconds
     * with integer division: 12_345_678 ms gives the inclusive range 12_345_000 to 12_345_999.
     */
    private fun getConditionThatCompareRecordedAtToSecond(recordDate: Date): WhereCondition {
        return Properties.RecordedAt.between(
            recordDate.time / 1000 * 1000,
            recordDate.time / 1000 * 1000 + 999
        )
    }

    /**
     * Exact-match lookup: the same second of recordedAt and equal values in every measured column
     * and every list column, with the lists compared as their serialized database strings.
     * Building DiaryRecord(diary) first puts the compared values in the same form as stored rows.
     */
    private fun getDiaryByRecordedAtAndValue(diary: Diary): DiaryRecord? {
        // For a recordedAt of 08:30:15.432 the two calendars give 08:30:15.000 and 08:30:15.999,
        // an inclusive one-second range.
        val startCal = Calendar.getInstance().apply {
            time = diary.recordedAt
            set(Calendar.MILLISECOND, 0)
        }
        val endCal = Calendar.getInstance().apply {
            time = diary.recordedAt
            set(Calendar.MILLISECOND, 999)
        }
        val record = DiaryRecord(diary)
        // Floats and lists are compared with eq, so any difference in value or serialized string
        // makes the row miss, and getDiaryRecord then falls through to getDiaryByRoughValue.
        val diaries = queryBuilder.where(
            queryBuilder.and(
                Properties.RecordedAt.between(startCal.timeInMillis, endCal.timeInMillis),
                Properties.Glucose.eq(record.glucose),
                Properties.BodyFat.eq(record.bodyFat),
                Properties.Weight.eq(record.weight),
                Properties.AbdominalCircumference.eq(record.abdominalCircumference),
                Properties.Pulse.eq(record.pulse),
                Properties.Systolic.eq(record.systolic),
                Properties.Diastolic.eq(record.diastolic),
                Properties.DiaryDefaultExerciseList.eq(DiaryExerciseListConverter().convertToDatabaseValue(record.diaryDefaultExerciseList)),
                Properties.DiaryCustomExerciseList.eq(DiaryExerciseListConverter().convertToDatabaseValue(record.diaryCustomExerciseList)),
                Properties.DiaryInsulinList.eq(DiaryInsulinListConverter().convertToDatabaseValue(record.diaryInsulinList)),
                Properties.DiaryOralMedicineList.eq(
                    DiaryOralMedicineListConverter().convertToDatabaseValue(record.diaryOralMedicineList)
                ),
                Properties.DiaryCustomMedicineList.eq(
                    DiaryCustomMedicineListConverter().convertToDatabaseValue(record.diaryCustomMedicineList)
                ),
                Properties.DiaryDefaultFoodList.eq(
                    DiaryDefaultFoodListConverter().convertToDatabaseValue(record.diaryDefaultFoodList)
                ),
                Properties.DiaryCustomFoodList.eq(
                    DiaryCustomFoodListConverter().convertToDatabaseValue(record.diaryCustomFoodList)
                ),
                Properties.Carbs.eq(record.carbs),
                Properties.State.eq(record.state),
                Properties.Feelings.eq(record.feelings)
            )
        ).list()

        // Meal type and detail are compared in memory after the query; the first row matching both
        // is returned, and any further matches are ignored.
        return diaries.find { it.mealType == record.mealType && it.detail.equals(record.detail) }
    }

    /**
     * Fallback once id and exact matching fail. A diary synced with glucose, pressure, heart rate,
     * weight or body fat uses the meter-sync rules without the RalneNex window. Otherwise, a diary
     * with a batch UUID and a positive batch position is matched on its batch fields, and anything
     * else returns null. An insulin-only synced diary can therefore match only through the batch
     * branch.
     */
    private fun getDiaryByRoughValue(diary: Diary): DiaryRecord? {
        return when {
            DiarySyncedType.hasBloodGlucose(diary.syncedList) ||
                DiarySyncedType.hasBloodPressure(diary.syncedList) ||
                DiarySyncedType.hasHeartRate(diary.syncedList) ||
                DiarySyncedType.hasBodyWeight(diary.syncedList) ||
                DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                getSyncedDiaryRecord(diary, false)
            }

            diary.batchUUID.isNotEmpty() && diary.batchPosition > 0 -> {
                // SyncTime is compared as a string, so the formatted time plus the literal +0000
                // suffix must equal the stored text exactly.
                val batchTime = "${DateFormatter.formatDateTime(diary.syncTime)}+0000"
                val diaries = queryBuilder.where(
                    queryBuilder.and(
                        Properties.SyncTime.eq(batchTime),
                        Properties.BatchUUID.eq(diary.batchUUID),
                        Properties.BatchPosition.eq(diary.batchPosition)
                    )
                ).list()
                // Returns the first matching row, or null when none match.
                diaries.getOrNull(0)
            }

            else -> null
        }
    }

    // Values of -2 mark deleted records
    private val queryBuilderExcludedDeleted: QueryBuilder<DiaryRecord>
        get() {
            // Passing several conditions to where combines them with AND, so a row carrying -2 in
            // any one of these seven columns is left out, not only rows with -2 in all seven.
            return queryBuilder.where(
                Properties.Glucose.gt(-2.0f),
                Properties.BodyFat.gt(-2.0f),
                Properties.Weight.gt(-2.0f),
                Properties.AbdominalCircumference.gt(-2.0f),
                Properties.Pulse.gt(-2.0f),
                Properties.Systolic.gt(-2.0f),
                Properties.Diastolic.gt(-2.0f)
            )
        }

    /**
     * Manual records are rows whose Synced is NULL or an empty JSON list. The returned builder
     * keeps this condition, and callers add more conditions with where, which greenDAO ANDs on.
     */
    private fun getQueryBuilderWhereManuallyAndBetweenDate(recordDate: Date): QueryBuilder<DiaryRecord> {
        val condition = queryBuilder.and(
            queryBuilder.or(Properties.Synced.isNull(), Properties.Synced.eq("[]")),
            getWhereConditionFromRecordedAtBetween(recordDate, PRECISION_IN_FIVE_MINUTES)
        )
        return queryBuilder.where(condition)
    }

    /**
     * getSyncedDiaryRecord support data synced from meter.
     */
    private fun getSyncedDiaryRecord(diary: Diary, isRalneNexSelected: Boolean): DiaryRecord? {
        // The match key is the timezone-offset timestamp produced by Diary, compared against the
        // RecordedAtWithTzOffset column rather than RecordedAt.
        val diaryTime = diary.generateRecordedDateWithTzOffset()
        // Branches are tried in order, and only the first whose synced type is present applies.
        // Glucose outranks everything. Combined pressure and heart rate come before either one
        // alone, and combined weight and body fat come before either one alone. Insulin follows,
        // and with none of these every value column must match. Floats match within
        // DIARY_VALUE_EPSILON either side, while pulse must match exactly.
        val condition = when {
            DiarySyncedType.hasBloodGlucose(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Glucose.between(
                        diary.glucose - DIARY_VALUE_EPSILON,
                        diary.glucose + DIARY_VALUE_EPSILON
                    )
                )
            }

            // Checked before the single-type branches, which both flags would also satisfy; a
            // diary with pressure and heart rate must match systolic, diastolic and pulse
            // together.
            DiarySyncedType.hasBloodPressure(diary.syncedList) && DiarySyncedType.hasHeartRate(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Systolic.between(
                        diary.systolic - DIARY_VALUE_EPSILON,
                        diary.systolic + DIARY_VALUE_EPSILON
                    ),
                    Properties.Diastolic.between(
                        diary.diastolic - DIARY_VALUE_EPSILON,
                        diary.diastolic + DIARY_VALUE_EPSILON
                    ),
                    Properties.Pulse.eq(diary.pulse)
                )
            }

            DiarySyncedType.hasBloodPressure(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Systolic.between(
                        diary.systolic - DIARY_VALUE_EPSILON,
                        diary.systolic + DIARY_VALUE_EPSILON
                    ),
                    Properties.Diastolic.between(
                        diary.diastolic - DIARY_VALUE_EPSILON,
                        diary.diastolic + DIARY_VALUE_EPSILON
                    )
                )
            }

            DiarySyncedType.hasHeartRate(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Pulse.eq(diary.pulse)
                )
            }

            // Combined weight and body fat need both values within tolerance at the same
            // timestamp.
            DiarySyncedType.hasBodyWeight(diary.syncedList) && DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Weight.between(
                        diary.weight - DIARY_VALUE_EPSILON,
                        diary.weight + DIARY_VALUE_EPSILON
                    ),
                    Properties.BodyFat.between(
                        diary.bodyFat - DIARY_VALUE_EPSILON,
                        diary.bodyFat + DIARY_VALUE_EPSILON
                    )
                )
            }

            DiarySyncedType.hasBodyWeight(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Weight.between(
                        diary.weight - DIARY_VALUE_EPSILON,
                        diary.weight + DIARY_VALUE_EPSILON
                    )
                )
            }

            DiarySyncedType.hasBodyFat(diary.syncedList) -> {
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.BodyFat.between(
                        diary.bodyFat - DIARY_VALUE_EPSILON,
                        diary.bodyFat + DIARY_VALUE_EPSILON
                    )
                )
            }

            DiarySyncedType.hasInsulin(diary.syncedList) -> {
                // For Insulin data, it's unique by combination of timestamp and insulin data list.
                // exactly set of units shouldn't generate multiple records.(except RalneNex)
                if (isRalneNexSelected) {
                    // For RalneNex the timestamp may differ by up to RALNENEX_PRECISION_IN_SECONDS
                    // either side, a 20-second window in all. Other insulin sources need the exact
                    // same timestamp.
                    val minTime = Date(
                        diaryTime.time - TimeUnit.SECONDS.toMillis(
                            RALNENEX_PRECISION_IN_SECONDS
                            .toLong()
                        )
                    )
                    val maxTime = Date(
                        diaryTime.time + TimeUnit.SECONDS.toMillis(
                            RALNENEX_PRECISION_IN_SECONDS
                            .toLong()
                        )
                    )
                    // Both insulin branches keep only rows with a non-null, non-empty insulin
                    // list; the units themselves are compared in memory after the query.
                    queryBuilder.and(
                        Properties.RecordedAtWithTzOffset.between(minTime, maxTime),
                        Properties.DiaryInsulinList.isNotNull(),
                        Properties.DiaryInsulinList.notEq("[]")
                    )
                } else {
                    queryBuilder.and(
                        Properties.RecordedAtWithTzOffset.eq(diaryTime),
                        Properties.DiaryInsulinList.isNotNull(),
                        Properties.DiaryInsulinList.notEq("[]")
                    )
                }
            }

            else -> {
                // Used when no recognized synced type is present: all six value columns must match
                // at once at the same timestamp.
                queryBuilder.and(
                    Properties.RecordedAtWithTzOffset.eq(diaryTime),
                    Properties.Glucose.between(
                        diary.glucose - DIARY_VALUE_EPSILON,
                        diary.glucose + DIARY_VALUE_EPSILON
                    ),
                    Properties.Systolic.between(
                        diary.systolic - DIARY_VALUE_EPSILON,
                        diary.systolic + DIARY_VALUE_EPSILON
                    ),
                    Properties.Diastolic.between(
                        diary.diastolic - DIARY_VALUE_EPSILON,
                        diary.diastolic + DIARY_VALUE_EPSILON
                    ),
                    Properties.Pulse.eq(diary.pulse),
                    Properties.Weight.between(
                        diary.weight - DIARY_VALUE_EPSILON,
                        diary.weight + DIARY_VALUE_EPSILON
                    ),
                    Properties.BodyFat.between(
                        diary.bodyFat - DIARY_VALUE_EPSILON,
                        diary.bodyFat + DIARY_VALUE_EPSILON
                    )
                )
            }
        }
        // Shadows the property; greenDAO's where adds the condition and returns the same builder.
        val queryBuilder = queryBuilder.where(condition)
        val diaries: List<DiaryRecord> =
            if (DiarySyncedType.hasInsulin(diary.syncedList)) {
                // Only the diary's first insulin entry is checked, and a row qualifies when any of
                // its insulin entries has the same uid, serving and priming flag.
                val insulin = diary.insulinList.firstOrNull()
                // The elvis fallback returns the unfiltered rows only when the diary has no
                // insulin entry; a filter that matches nothing yields an empty list, not the
                // fallback.
                insulin?.let {
                    queryBuilder.list().filter { diaryRecord ->
                        diaryRecord.diaryInsulinList.any { inselectedInsulin ->
                            it.id == inselectedInsulin.uid &&
                                it.serving == inselectedInsulin.serving &&
                                it.isPriming == inselectedInsulin.isPriming
                        }
                    }
                }
                    ?: queryBuilder.list()
            } else {
                queryBuilder.list()
            }

        // More than one match is logged as a duplicate, but the result is still the first row in
        // query order.
        if (diaries.size > 1) {
            Logger.d(TAG, Exception("Duplicate diary in DB"))
        }

        return diaries.getOrNull(0)
    }

    /**
     * Builds a RecordedAt range reaching precision minutes either side of recordedAt; precision 10
     * gives 600,000 ms, so 10:00 covers 09:50 to 10:10 inclusive.
     */
    private fun getWhereConditionFromRecordedAtBetween(recordedAt: Date, precision: Int): WhereCondition {
        val milliSec = TimeUnit.MINUTES.toMillis(precision.toLong())
        val minDate = Date(recordedAt.time - milliSec)
        val maxDate = Date(recordedAt.time + milliSec)

        // A negative precision puts minDate after maxDate, so the bounds are swapped to keep
        // BETWEEN low to high; a precision of zero gives an exact-time match.
        return if (minDate.before(maxDate)) {
            Properties.RecordedAt.between(minDate.time, maxDate.time)
        } else {
            Properties.RecordedAt.between(maxDate.time, minDate.time)
        }
    }

    /**
     * Gets diary record
     */
    fun getDiaryRecord(diary: Diary): DiaryRecord? {
        // Lookups run from most to least specific and stop at the first hit: local record id,
        // server diary id, exact same-second values, then rough matching.
        var localDiaryRecord: DiaryRecord? = if (diary.isRecordIdExisted()) {
            getDiaryRecordById(diary.recordId)
        } else {
            null
        }
        // Tried only when the record id lookup found nothing, including when the id is set but no
        // row has it.
        if (localDiaryRecord == null && diary.isIdExisted()) {
            localDiaryRecord = getDiaryRecordByDiaryId(diary.diaryId)
        }
        if (localDiaryRecord == null) {
            localDiaryRecord = getDiaryByRecordedAtAndValue(diary)
        }

        if (localDiaryRecord == null) {
            localDiaryRecord = getDiaryByRoughValue(diary)
        }

        return localDiaryRecord
    }

    /**
     * limit(1) keeps unique from failing when several rows share a diary id; the first row
     * returned is used.
     */
    fun getDiaryRecordByDiaryId(diaryId: Long): DiaryRecord? =
        this.queryBuilder.where(
            Properties.DiaryId.eq(diaryId)
        ).limit(1).unique()

    fun getDiaryRecordById(id: Long): DiaryRecord? = this.queryBuilder.where(Properties.Id.eq(id)).limit(1).unique()

    /**
     * getDiaryRecordsByDiaryIds
     * @return Return null when diaryIds is empty.
     * @return Return empty list means no data found
     */
    fun getDiaryRecordsByDiaryIds(diaryIds: List<Long>): List<DiaryRecord>? =
        if (diaryIds.isEmpty()) null else this.queryBuilder.where(Properties.DiaryId.`in`(diaryIds)).list()

    /**
     * Gets the latest diary with weight before the date
     */
    fun getDiaryWithWeightByBeforeTheDate(recordedAt: Date): DiaryRecord? {
        // Only rows strictly earlier than recordedAt count, newest first; a weight above -1 skips
        // both unset and deleted weights.
        return queryBuilder.where(
            Properties.Weight.gt(-1.0f),
            Properties.RecordedAt.lt(recordedAt)
        ).orderDesc(Properties.RecordedAt).limit(1).unique()
    }

    /**
     * Newest row with no -2 in any measured column; a row whose measurements are all unset still
     * counts.
     */
    fun getLatestDiary(): DiaryRecord? {
        return queryBuilderExcludedDeleted.orderDesc(Properties.RecordedAt).limit(1).unique()
    }

    // Exclude records whose glucose value is unset
    fun getLatestDiaryListWithGlucoseValue(limit: Int) =
        queryBuilder.where(
            Properties.Glucose.gt(-1.0f)
        ).orderDesc(Properties.RecordedAt).limit(limit).list()

    /**
     * Newest row with a glucose reading; the -1 threshold also leaves out -2 values.
     */
    fun getLatestDiaryWithGlucose(): DiaryRecord? {
        return queryBuilder
            .where(
                Properties.Glucose.gt(-1.0f)
            ).orderDesc(Properties.RecordedAt)
            .limit(1).unique()
    }

    /**
     * Newest row with either systolic or pulse set; diastolic is not checked.
     */
    fun getLatestDiaryWithPressureOrPulse(): DiaryRecord? {
        return queryBuilder.where(
            queryBuilder.or(
                Properties.Systolic.gt(-1.0f),
                Properties.Pulse.gt(-1.0f)
            )
        ).orderDesc(Properties.RecordedAt).limit(1).unique()
    }

    fun getLatestDiaryWithWeight(): DiaryRecord? {
        return queryBuilder.where(
            Properties.Weight.gt(-1.0f)
        ).orderDesc(Properties.RecordedAt)
            .limit(1).unique()
    }

    /**
     * Newest row with either weight or body fat set.
     */
    fun getLatestDiaryWithWeightOrBodyFat(): DiaryRecord? {
        return queryBuilder.where(
            queryBuilder.or(
                Properties.Weight.gt(-1.0f),
                Properties.BodyFat.gt(-1.0f)
            )
        ).orderDesc(Properties.RecordedAt).limit(1).unique()
    }

    /**
     * Oldest row with no -2 in any measured column, the mirror of getLatestDiary.
     */
    fun getOldestDiary(): DiaryRecord? {
        return queryBuilderExcludedDeleted.orderAsc(Properties.RecordedAt).limit(1).unique()
    }

    /**
     * Returns rows whose default or custom food list is not "[]". In SQL, notEq against NULL is
     * not true, so a row whose two lists are both NULL is left out.
     */
    fun getDietDiaryList(limit: Int? = null): List<DiaryRecord> {
        val queryBuilder = queryBuilderExcludedDeleted
            .where(
                queryBuilder.or(
                    Properties.DiaryDefaultFoodList.notEq("[]"),
                    Properties.DiaryCustomFoodList.notEq("[]")
                )
            )
            .orderDesc(Properties.RecordedAt)
        // greenDAO's limit changes the builder in place, so the discarded return value still caps
        // the result; a null limit returns every row.
        limit?.let { queryBuilder.limit(it) }
        return queryBuilder.list()
    }

    /**
     * Gets diary list before the date
     */
    fun getDiaryListBeforeTheDate(recordedAt: Date): List<DiaryRecord> {
        // Rows strictly before recordedAt, newest first, at most MAX_COUNT (300) of them.
        return queryBuilderExcludedDeleted
            .where(
                Properties.RecordedAt.lt(recordedAt)
            )
            .orderDesc(Properties.RecordedAt)
            .limit(MAX_COUNT).list()
    }

    /**
     * Finds glucose readings within the given number of minutes either side of recordedAt, leaving
     * out one record.
     */
    fun getDiaryListBetweenDateExcludeIdWithGlucoseValue(
        recordedAt: Date,
        minutes: Int,
        excludeRecordId: Long,
        excludeDiaryId: Long
    ): List<DiaryRecord> {
        val diaryRecordQueryBuilder = queryBuilder
            .where(
                queryBuilder.and(
                    Properties.Glucose.gt(-1.0f),
                    getWhereConditionFromRecordedAtBetween(recordedAt, minutes)
                )
            )
        // The server diary id is used for the exclusion when it is positive. The local id is used
        // only when no diary id is set, and with both at zero or below nothing is excluded.
        if (excludeDiaryId > 0) {
            diaryRecordQueryBuilder.where(Properties.DiaryId.notEq(excludeDiaryId))
        } else if (excludeRecordId > 0) {
            diaryRecordQueryBuilder.where(Properties.Id.notEq(excludeRecordId))
        }

        return diaryRecordQueryBuilder.list()
    }

    /**
     * All rows linked to the given mounting-change record id, with no deleted filter and no
     * ordering.
     */
    fun getDiaryListByMountingIdChangedInfoRecordId(
        id: Long
    ): List<DiaryRecord> {
        val conditions = Properties.MountingIdChangedInfoRecordId.eq(id)
        return queryBuilder.where(conditions).list()
    }

    /**
     * The endpoints may be given in either order; they are swapped so BETWEEN always runs low to
     * high, and the range is inclusive.
     */
    fun getDiaryListByStartAndEndDate(startDate: Date, endDate: Date): List<DiaryRecord> {
        return queryBuilderExcludedDeleted
            .where(
                if (startDate.before(endDate)) {
                    Properties.RecordedAt.between(startDate, endDate)
                } else {
                    Properties.RecordedAt.between(endDate, startDate)
                }
            )
            .orderDesc(Properties.RecordedAt).list()
    }

    /**
     * All glucose readings, newest first, with no limit.
     */
    fun getDiaryListWithGlucoseValue(): List<DiaryRecord> =
        queryBuilder.where(
            Properties.Glucose.gt(-1.0f)
        ).orderDesc(Properties.RecordedAt).list()

    /**
     * A row counts as not uploaded when it has no server id (a diary id of zero or below) or its
     * batch state is anything but synced.
     */
    fun getDiaryListWithUnuploaded(): List<DiaryRecord> {
        return queryBuilder.where(
            queryBuilder.or(
                Properties.DiaryId.le(0L),
                Properties.BatchState.notEq("synced")
            )
        ).orderDesc(Properties.RecordedAt).list()
    }

    /**
     * Uses the same not-uploaded rule as getDiaryListWithUnuploaded, limited to rows that have a
     * retry time and lie inside the date range. The query runs synchronously before the
     * continuation resumes.
     */
    suspend fun getDiaryListWithUploadFailed(startDate: Date, endDate: Date): List<DiaryRecord> =
        suspendCoroutine { continuation ->
            continuation.resume(
                queryBuilder.where(
                    queryBuilder.and(
                        Properties.BatchRetryTime.isNotNull(),
                        queryBuilder.or(
                            Properties.DiaryId.le(0L),
                            Properties.BatchState.notEq("synced")
                        ),
                        if (startDate.before(endDate)) {
                            Properties.RecordedAt.between(startDate, endDate)
                        } else {
                            Properties.RecordedAt.between(endDate, startDate)
                        }
                    )
                ).orderDesc(Properties.RecordedAt).list()
            )
        }

    /**
     * Fasting readings are glucose values recorded at wakeup or before breakfast, within the
     * inclusive date range given in either order.
     */
    suspend fun getFastingBloodGlucoseDiaryList(startDate: Date, endDate: Date): List<DiaryRecord> =
        suspendCoroutine { continuation ->
            continuation.resume(
                queryBuilder.where(
                    queryBuilder.and(
                        Properties.Glucose.gt(-1.0f),
                        queryBuilder.or(
                            Properties.State.eq("wakeup"),
                            queryBuilder.and(
                                Properties.State.eq("before_meal"),
                                Properties.MealType.eq("breakfast")
                            )
                        ),
                        if (startDate.before(endDate)) {
                            Properties.RecordedAt.between(startDate, endDate)
                        } else {
                            Properties.RecordedAt.between(endDate, startDate)
                        }
                    )
                ).orderDesc(Properties.RecordedAt).list()
            )
        }

    /**
     * Gets mounting meter diary list
     *
     * @param meterType
     */
    fun getSyncedDiaryList(meterType: String): List<DiaryRecord> {
        // Substring match on the serialized Synced column; a meterType containing % or _ acts as a
        // LIKE wildcard.
        return queryBuilder.where(Properties.Synced.like("%$meterType%")).list()
    }

    /**
     * Gets weight without body fat
     */
    fun getWeightRecordWithoutBodyFat(recordDate: Date): DiaryRecord? {
        // Weight set and body fat -1, within the same second as recordDate; among several matches
        // the newest is returned.
        return queryBuilder.where(
            queryBuilder.and(
                Properties.Weight.gt(-1.0f),
                Properties.BodyFat.eq(-1.0f),
                getConditionThatCompareRecordedAtToSecond(recordDate)
            )
        ).orderDesc(Properties.RecordedAt).list().firstOrNull()
    }

    /**
     * Gets body fat without weight
     */
    fun getBodyFatRecordWithoutWeight(recordTime: Date): DiaryRecord? {
        // Mirror of getWeightRecordWithoutBodyFat, with the roles of weight and body fat swapped.
        return queryBuilder.where(
            queryBuilder.and(
                Properties.BodyFat.gt(-1.0f),
                Properties.Weight.eq(-1.0f),
                getConditionThatCompareRecordedAtToSecond(recordTime)
            )
        ).orderDesc(Properties.RecordedAt).list().firstOrNull()
    }

    /**
     * Both pressure values set and pulse -1, within the same second as recordDate.
     */
    fun getPressureRecordWithoutPulse(recordDate: Date): DiaryRecord? {
        return queryBuilder.where(
            queryBuilder.and(
                Properties.Systolic.gt(-1.0f),
                Properties.Diastolic.gt(-1.0f),
                Properties.Pulse.eq(-1.0f),
                getConditionThatCompareRecordedAtToSecond(recordDate)
            )
        ).orderDesc(Properties.RecordedAt).list().firstOrNull()
    }

    /**
     * Pulse set and both pressure values -1, within the same second as recordDate.
     */
    fun getPulseRecordWithoutPressure(recordDate: Date): DiaryRecord? {
        return queryBuilder.where(
            queryBuilder.and(
                Properties.Pulse.gt(-1.0f),
                Properties.Systolic.eq(-1.0f),
                Properties.Diastolic.eq(-1.0f),
                getConditionThatCompareRecordedAtToSecond(recordDate)
            )
        ).orderDesc(Properties.RecordedAt).list().firstOrNull()
    }

    /**
     * Check data whether has been inserted
     */
    fun isMeterSyncedDiaryRecordExisted(diary: Diary, isRalneNexSelected: Boolean): Boolean {
        // Uses the same matching rules as getSyncedDiaryRecord, including the RalneNex time window.
        return getSyncedDiaryRecord(diary, isRalneNexSelected) != null
    }

    /**
     * Saves record and returns the record id
     */
    fun save(diary: Diary): Long = save(DiaryRecord(diary))

    /**
     * Counts rows that carry no -2 in any measured column.
     */
    fun getExcludedDeletedDiariesCount() = queryBuilderExcludedDeleted.count()

    /**
     * Systolic and diastolic must be exactly equal, unlike the weight and body fat variants, which
     * use the epsilon range; the window reaches ten minutes either side.
     */
    fun getPressureRecordsWithinTenMinutes(systolic: Float, diastolic: Float, recordDate: Date): List<DiaryRecord> {
        return queryBuilder.where(
            queryBuilder.and(
                Properties.Systolic.eq(systolic),
                Properties.Diastolic.eq(diastolic),
                getWhereConditionFromRecordedAtBetween(recordDate, PRECISION_IN_TEN_MINUTES)
            )
        ).list()
    }

    fun getWeightRecordsWithinTenMinutes(weight: Float, recordDate: Date): List<DiaryRecord> {
        return queryBuilder.where(
            queryBuilder.and(
                Properties.Weight.between(
                    weight - DIARY_VALUE_EPSILON,
                    weight + DIARY_VALUE_EPSILON
                ),
                getWhereConditionFromRecordedAtBetween(recordDate, PRECISION_IN_TEN_MINUTES)
            )
        ).list()
    }

    fun getBodyFatRecordsWithinTenMinutes(bodyFat: Float, recordDate: Date): List<DiaryRecord> {
        return queryBuilder.where(
            queryBuilder.and(
                Properties.BodyFat.between(
                    bodyFat - DIARY_VALUE_EPSILON,
                    bodyFat + DIARY_VALUE_EPSILON
                ),
                getWhereConditionFromRecordedAtBetween(recordDate, PRECISION_IN_TEN_MINUTES)
            )
        ).list()
    }

    /**
     * Exact glucose equality within ten minutes either side of recordDate.
     */
    fun getGlucoseRecordsWithinTenMinutes(glucoseValue: Float, recordDate: Date): List<DiaryRecord> {
        return queryBuilder.where(
            queryBuilder.and(
                Properties.Glucose.eq(glucoseValue),
                getWhereConditionFromRecordedAtBetween(recordDate, PRECISION_IN_TEN_MINUTES)
            )
        ).list()
    }

    /**
     * Returns manual rows within five minutes either side whose glucose lies within 0.005 of
     * glucoseValue; a glucoseValue of zero or below returns an empty list without querying.
     */
    fun getMergeableManualRecordsFromGlucose(glucoseValue: Float, recordedAt: Date): List<DiaryRecord> {
        val queryBuilder = getQueryBuilderWhereManuallyAndBetweenDate(recordedAt)

        return if (glucoseValue > 0) {
            // where adds this range to the manual and time conditions already on the builder.
            queryBuilder.where(
                Properties.Glucose.between(
                    glucoseValue - DIARY_VALUE_EPSILON,
                    glucoseValue + DIARY_VALUE_EPSILON
                )
            )
            queryBuilder.list()
        } else {
            emptyList()
        }
    }

    /**
     * Pressure and pulse can sit in separate manual rows, so a full reading may merge with a
     * complete match, a pressure-only row or a pulse-only row.
     */
    fun getMergeableManualRecordsFromBloodPressure(
        systolic: Float,
        diastolic: Float,
        pulse: Int,
        recordedAt: Date
    ): List<DiaryRecord> {
        val queryBuilder = getQueryBuilderWhereManuallyAndBetweenDate(recordedAt)

        when {
            // whereOr adds the three alternatives as one OR group, which greenDAO ANDs with the
            // manual and time conditions.
            systolic > 0 && diastolic > 0 && pulse > 0 -> queryBuilder.whereOr(
                queryBuilder.and(
                    Properties.Systolic.eq(systolic),
                    Properties.Diastolic.eq(diastolic),
                    Properties.Pulse.eq(pulse)
                ),
                queryBuilder.and(
                    Properties.Systolic.eq(systolic),
                    Properties.Diastolic.eq(diastolic),
                    Properties.Pulse.eq(-1.0f)
                ),
                queryBuilder.and(
                    Properties.Systolic.eq(-1.0f),
                    Properties.Diastolic.eq(-1.0f),
                    Properties.Pulse.eq(pulse)
                )
            )

            // A pressure reading without a pulse matches only pressure-only rows.
            systolic > 0 && diastolic > 0 -> queryBuilder.where(
                queryBuilder.and(
                    Properties.Systolic.eq(systolic),
                    Properties.Diastolic.eq(diastolic),
                    Properties.Pulse.eq(-1.0f)
                )
            )

            // Reached when pressure is incomplete; with no positive pulse there is nothing to
            // match. For example, systolic 120, diastolic 0 and pulse 70 pass this check and match
            // rows with pressure -1 and pulse 70.
            pulse <= 0 -> return emptyList()

            else -> queryBuilder.where(
                queryBuilder.and(
                    Properties.Systolic.eq(-1.0f),
                    Properties.Diastolic.eq(-1.0f),
                    Properties.Pulse.eq(pulse)
                )
            )
        }

        return queryBuilder.list()
    }

    /**
     * Weight and body fat follow the same three-way scheme as blood pressure, but use epsilon
     * ranges instead of exact equality.
     */
    fun getMergeableManualRecordsFromWeight(
        weight: Float,
        bodyFat: Float,
        recordedAt: Date
    ): List<DiaryRecord> {
        val queryBuilder = getQueryBuilderWhereManuallyAndBetweenDate(recordedAt)
        // The ranges are centered on weight.round(1) and bodyFat.round(1), while the branch choice
        // below tests the raw inputs.
        val newWeight = weight.round(1)
        val newBodyFat = bodyFat.round(1)

        when {
            weight > 0 && bodyFat > 0 -> queryBuilder.whereOr(
                queryBuilder.and(
                    Properties.Weight.between(newWeight - DIARY_VALUE_EPSILON, newWeight + DIARY_VALUE_EPSILON),
                    Properties.BodyFat.between(newBodyFat - DIARY_VALUE_EPSILON, newBodyFat + DIARY_VALUE_EPSILON)
                ),
                queryBuilder.and(
                    Properties.Weight.between(newWeight - DIARY_VALUE_EPSILON, newWeight + DIARY_VALUE_EPSILON),
                    Properties.BodyFat.eq(-1.0f)
                ),
                queryBuilder.and(
                    Properties.Weight.eq(-1.0f),
                    Properties.BodyFat.between(newBodyFat - DIARY_VALUE_EPSILON, newBodyFat + DIARY_VALUE_EPSILON)
                )
            )

            weight > 0 -> queryBuilder.where(
                queryBuilder.and(
                    Properties.Weight.between(newWeight - DIARY_VALUE_EPSILON, newWeight + DIARY_VALUE_EPSILON),
                    Properties.BodyFat.eq(-1.0f)
                )
            )

            bodyFat > 0 -> queryBuilder.where(
                queryBuilder.and(
                    Properties.Weight.eq(-1.0f),
                    Properties.BodyFat.between(newBodyFat - DIARY_VALUE_EPSILON, newBodyFat + DIARY_VALUE_EPSILON)
                )
            )

            else -> return emptyList()
        }

        return queryBuilder.list()
    }

    /**
     * Needs a non-null insulin. Returns manual rows within five minutes either side whose insulin
     * list has an entry with the same uid and serving; unlike the synced insulin match, the
     * priming flag is not compared.
     */
    fun getMergeableManualRecordsFromInsulin(insulin: Medicine?, recordedAt: Date): List<DiaryRecord> =
        if (insulin != null) {
            val queryBuilder = getQueryBuilderWhereManuallyAndBetweenDate(recordedAt)
            queryBuilder
                .where(
                    queryBuilder.and(Properties.DiaryInsulinList.isNotNull(), Properties.DiaryInsulinList.notEq("[]"))
                )
                .list().filter { diaryRecord ->
                    diaryRecord.diaryInsulinList.any { selectedInsulin ->
                        insulin.id == selectedInsulin.uid &&
                            insulin.serving == selectedInsulin.serving
                    }
                }
        } else {
            emptyList()
        }

    /**
     * Finds medication entries recorded from one hour before date up to date, inclusive.
     */
    fun getMedicationDiaryListInAnHour(date: Date): List<DiaryRecord> {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.HOUR, -1)
        val anHourBeforeRecordDate = calendar.time

        val queryBuilder = this.queryBuilder
        val timeCondition = Properties.RecordedAt.between(anHourBeforeRecordDate, date)
        // Every one of the seven measured columns must differ from -2.
        val unsetStatus = queryBuilder.and(
            Properties.Glucose.notEq(-2.0f),
            Properties.BodyFat.notEq(-2.0f),
            Properties.Weight.notEq(-2.0f),
            Properties.AbdominalCircumference.notEq(-2.0f),
            Properties.Pulse.notEq(-2.0f),
            Properties.Systolic.notEq(-2.0f),
            Properties.Diastolic.notEq(-2.0f)
        )

        // At least one of the insulin, oral and custom medicine lists must be non-null and
        // non-empty.
        val medicationCondition = queryBuilder.or(
            queryBuilder.and(Properties.DiaryInsulinList.isNotNull(), Properties.DiaryInsulinList.notEq("[]")),
            queryBuilder.and(Properties.DiaryOralMedicineList.isNotNull(), Properties.DiaryOralMedicineList.notEq("[]")),
            queryBuilder.and(Properties.DiaryCustomMedicineList.isNotNull(), Properties.DiaryCustomMedicineList.notEq("[]"))
        )

        // The time, status and medication conditions are ANDed together.
        return queryBuilder.where(timeCondition, unsetStatus, medicationCondition).list()
    }

    /**
     * Calendar subtracts 90 days from the current time in the default time zone. Rows with no -2
     * value recorded at or after that instant are returned, newest first.
     */
    fun getNinetyDaysDiaryList(): List<DiaryRecord> {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -90)
        }
        val date = calendar.time
        return queryBuilderExcludedDeleted
            .where(Properties.RecordedAt.ge(date))
            .orderDesc(Properties.RecordedAt)
            .list()
    }

    /**
     * The range is not reordered here, so startTime must not be later than endTime or BETWEEN
     * matches nothing; a row qualifies when either exercise list is not "[]".
     */
    fun getExerciseRecordListBetween(startTime: Date, endTime: Date): List<DiaryRecord> {
        return queryBuilder
            .where(
                queryBuilder.and(
                    queryBuilder.or(
                        Properties.DiaryDefaultExerciseList.notEq("[]"),
                        Properties.DiaryCustomExerciseList.notEq("[]")
                    ),
                    Properties.RecordedAt.between(startTime.time, endTime.time)
                )
            )
            .list()
    }

    /**
     * Rows whose insulin list is NULL or "[]" are left out. The query runs on the caller's thread.
     */
    suspend fun getInsulinDiaryList(startDate: Date, endDate: Date): List<DiaryRecord> =
        suspendCoroutine { continuation ->
            continuation.resume(
                queryBuilderExcludedDeleted
                    .where(
                        queryBuilder.and(
                            Properties.DiaryInsulinList.isNotNull(),
                            Properties.DiaryInsulinList.notEq("[]"),
                            if (startDate.before(endDate)) {
                                Properties.RecordedAt.between(startDate, endDate)
                            } else {
                                Properties.RecordedAt.between(endDate, startDate)
                            }
                        )
                    )
                    .orderDesc(Properties.RecordedAt)
                    .list()
            )
        }

    /**
     * Returns manual rows only, with no deleted filter and no ordering, so a limit keeps whichever
     * rows the database returns first.
     */
    fun getManualDiaryList(limit: Int? = null): List<DiaryRecord> {
        val query = queryBuilder.where(
            queryBuilder.or(
                Properties.Synced.isNull(), Properties.Synced.eq("[]")
            )
        )
        // limit changes the builder in place; the let only skips it when limit is null.
        limit?.let {
            query.limit(limit)
        }

        return query.list()
    }
}
