/*
 * Reads and writes DIARY_RECORD rows through Room, returning them mostly as DiaryAndPhotoRecord.
 * The main path is duplicate detection: getDiaryRecord tries the local id, then the server diary
 * id, then an exact same-second value match, and finally getDiaryByRoughValue, which hands
 * meter-synced diaries to getSyncedDiaryRecord and batch entries to getDiaryByBatch. Other groups
 * find manual rows within five minutes that a new measurement could merge into, count or list rows
 * for summaries, and track upload state. In these queries -1.0 marks an empty measurement, and
 * rows with any value at or below -2.0 are dropped by EXCLUDED_DELETED. The companion's const
 * strings are spliced into the SQL at compile time, so editing one changes every query that uses
 * it.
 */
package com.h2.diary.data.source.local

import androidx.annotation.RestrictTo
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import app.analytics2.CrashReporter
import app.converters.DateConverter
import app.datetime.formatIsoSecondsLocal
import com.h2.diary.data.annotation.DiarySyncedType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.record.DiaryAndPhotoRecord
import com.h2.diary.data.record.DiaryBatchRecord
import com.h2.diary.data.record.DiaryRecord
import com.h2.medication.model.data.Medicine
import java.util.Calendar
import java.util.Date

@Dao
abstract class DiaryRecordDao {

    /**
     * Converts the domain Diary into its stored DiaryRecord form and delegates to the insert
     * below, returning its result unchanged.
     */
    @Transaction
    open suspend fun save(diary: Diary): Long {
        return save(DiaryRecord(diary))
    }

    /**
     * With IGNORE, a row that breaks a primary-key or unique constraint is skipped instead of
     * throwing. Room then returns -1 instead of a new row id, so callers must check for -1 to tell
     * a skipped insert from a fresh one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun save(diaryRecord: DiaryRecord): Long

    /**
     * Runs a cascade from the most specific key to the least specific and stops at the first
     * non-null hit. The ids are only queried when isRecordIdExisted or isIdExisted allow it, so a
     * diary without ids goes straight to the value-based lookups.
     */
    @Transaction
    open suspend fun getDiaryRecord(diary: Diary): DiaryAndPhotoRecord? {
        val diaryRecord =
            if (!diary.isRecordIdExisted()) null else getDiaryRecordById(diary.recordId)
        if (diaryRecord != null) return diaryRecord
        val diaryRecordByDiaryId =
            if (!diary.isIdExisted()) null else getDiaryRecordByDiaryId(diary.diaryId)
        if (diaryRecordByDiaryId != null) return diaryRecordByDiaryId
        // Reached only when neither id matched. The value comparison is exact, so a diary whose
        // values differ from the stored row in any column gets null here and falls through to the
        // rough lookup.
        val diaryByValue = getDiaryByRecordedAtAndValue(diary)
        if (diaryByValue != null) return diaryByValue
        return getDiaryByRoughValue(diary)
    }

    @Transaction
    open suspend fun getDiaryByRecordedAtAndValue(diary: Diary): DiaryAndPhotoRecord? {
        // Building a DiaryRecord puts every field into its column form. The lists are serialised
        // with the same converters the table uses, so the string equality in the SQL compares like
        // with like.
        val diaryRecord = DiaryRecord(diary)
        return getDiaryByRecordedAtAndValue(
            diaryRecord.recordedAt,
            diaryRecord.glucose,
            diaryRecord.systolic,
            diaryRecord.diastolic,
            diaryRecord.pulse,
            diaryRecord.weight,
            diaryRecord.bodyFat,
            diaryRecord.abdominalCircumference,
            DiaryRecord.DiaryExerciseListConverter.convertToDatabaseValue(diaryRecord.diaryDefaultExerciseList),
            DiaryRecord.DiaryExerciseListConverter.convertToDatabaseValue(diaryRecord.diaryCustomExerciseList),
            DiaryRecord.DiaryInsulinListConverter.convertToDatabaseValue(diaryRecord.diaryInsulinList),
            DiaryRecord.DiaryOralMedicineListConverter.convertToDatabaseValue(diaryRecord.diaryOralMedicineList),
            DiaryRecord.DiaryCustomMedicineListConverter.convertToDatabaseValue(diaryRecord.diaryCustomMedicineList),
            DiaryRecord.DiaryDefaultFoodListConverter.convertToDatabaseValue(diaryRecord.diaryDefaultFoodList),
            DiaryRecord.DiaryCustomFoodListConverter.convertToDatabaseValue(diaryRecord.diaryCustomFoodList),
            diaryRecord.carbs,
            diaryRecord.state,
            diaryRecord.feelings
        ).find {
            // Meal type and detail are checked in memory after the query returns. The first row in
            // query order that matches both is returned, and null is returned when none does.
            it.diaryRecord.mealType == diaryRecord.mealType && it.diaryRecord.detail == diaryRecord.detail
        }
    }

    /**
     * Matches rows in the same whole second: (t / 1000) * 1000 drops the milliseconds, so t =
     * 12345678 matches 12345000 through 12345999. Every other column must be exactly equal,
     * including float columns and -1.0 empty markers, and each list column must be the identical
     * string.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD
        WHERE RECORDED_AT BETWEEN ((:recordDate / 1000) * 1000) AND ((:recordDate / 1000) * 1000 + 999) AND
        GLUCOSE = :glucose AND
        SYSTOLIC = :systolic AND
        DIASTOLIC = :diastolic AND
        PULSE = :pulse AND
        WEIGHT = :weight AND
        BODY_FAT = :bodyFat AND
        ABDOMINAL_CIRCUMFERENCE = :abdominalCircumference AND
        DIARY_DEFAULT_EXERCISE_LIST = :defaultExerciseList AND
        DIARY_CUSTOM_EXERCISE_LIST = :customExerciseList AND
        DIARY_INSULIN_LIST = :insulinList AND
        DIARY_ORAL_MEDICINE_LIST = :oralMedicineList AND
        DIARY_CUSTOM_MEDICINE_LIST = :customMedicineList AND
        DIARY_DEFAULT_FOOD_LIST = :defaultFoodList AND
        DIARY_CUSTOM_FOOD_LIST = :customFoodList AND
        CARBS = :carbs AND
        STATE = :state AND
        FEELINGS = :feelings
    """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getDiaryByRecordedAtAndValue(
        recordDate: Date,
        glucose: Float,
        systolic: Float,
        diastolic: Float,
        pulse: Int,
        weight: Float,
        bodyFat: Float,
        abdominalCircumference: Float,
        defaultExerciseList: String,
        customExerciseList: String,
        insulinList: String,
        oralMedicineList: String,
        customMedicineList: String,
        defaultFoodList: String,
        customFoodList: String,
        carbs: Float,
        state: String,
        feelings: String
    ): List<DiaryAndPhotoRecord>

    @Transaction
    open suspend fun getDiaryByRoughValue(diary: Diary): DiaryAndPhotoRecord? {
        // Only these measurement types lead to the synced lookup, and the RalneNex flag is always
        // false here. A diary whose only synced type is insulin falls through to the batch check
        // instead.
        return if (DiarySyncedType.hasBloodGlucose(diary.syncedList) ||
            DiarySyncedType.hasBloodPressure(diary.syncedList) ||
            DiarySyncedType.hasHeartRate(diary.syncedList) ||
            DiarySyncedType.hasBodyWeight(diary.syncedList) ||
            DiarySyncedType.hasBodyFat(diary.syncedList)
        ) {
            // Any measurement type listed here sends the diary to the timestamp-and-value lookup,
            // even if batch fields are also set, because this branch is tested first.
            getSyncedDiaryRecord(diary, false)
        } else if (diary.batchUUID.isNotEmpty() && diary.batchPosition > 0) {
            // Requires both a non-empty batchUUID and a positive batchPosition. SYNC_TIME is
            // compared as text, so the formatted time with "+0000" appended must match the stored
            // string character for character, or no row is found.
            getDiaryByBatch(diary.syncTime.formatIsoSecondsLocal() + "+0000", diary.batchUUID, diary.batchPosition).firstOrNull()
        } else {
            // Neither synced measurements nor batch data are present, so getDiaryRecord ends with
            // no match.
            null
        }
    }

    /**
     * All three conditions are plain equality. The caller keeps only the first row.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE SYNC_TIME = :syncTime AND
        BATCH_UUID = :batchUUID AND
        BATCH_POSITION = :batchPosition
    """
    )
    @Transaction
    abstract suspend fun getDiaryByBatch(syncTime: String, batchUUID: String, batchPosition: Int): List<DiaryAndPhotoRecord>

    /**
     * True whenever getSyncedDiaryRecord finds at least one row, including the case where
     * duplicates were found and logged.
     */
    @Transaction
    open suspend fun isMeterSyncedDiaryRecordExisted(diary: Diary, isRalneNexSelected: Boolean): Boolean {
        return getSyncedDiaryRecord(diary, isRalneNexSelected) != null
    }

    @Transaction
    open suspend fun getSyncedDiaryRecord(diary: Diary, isRalneNexSelected: Boolean): DiaryAndPhotoRecord? {
        // Except for the RalneNex window, every query below requires RECORDED_AT_WITH_TZ_OFFSET to
        // equal this value exactly.
        val date = diary.generateRecordedDateWithTzOffset()
        // Branch order decides which query runs. Glucose wins over everything else. Combined
        // pressure+pulse and weight+body fat must stay ahead of their single-value branches, and
        // the RalneNex branch must stay ahead of plain insulin.
        val syncedTypeCondition: List<DiaryAndPhotoRecord> = when {
            // Glucose matches within ±0.005 of the diary value, so 5.6 matches stored values from
            // 5.595 to 5.605.
            DiarySyncedType.hasBloodGlucose(diary.syncedList) -> getGlucoseDiary(diary.glucose, date)
            // Pressure uses the ±0.005 tolerance, but pulse is an Int compared exactly.
            DiarySyncedType.hasBloodPressure(diary.syncedList) && DiarySyncedType.hasHeartRate(diary.syncedList) -> getPressureAndPulseRecord(diary.systolic, diary.diastolic, diary.pulse, date)
            DiarySyncedType.hasBloodPressure(diary.syncedList) -> getPressureRecord(diary.systolic, diary.diastolic, date)
            DiarySyncedType.hasHeartRate(diary.syncedList) -> getPulseRecord(diary.pulse, date)
            DiarySyncedType.hasBodyWeight(diary.syncedList) && DiarySyncedType.hasBodyFat(diary.syncedList) -> getWeightAndBodyFatDiary(diary.weight, diary.bodyFat, date)
            DiarySyncedType.hasBodyWeight(diary.syncedList) -> getWeightDiary(diary.weight, date)
            DiarySyncedType.hasBodyFat(diary.syncedList) -> getBodyFatDiary(diary.bodyFat, date)
            // This is the only branch that ignores the exact timestamp. Any row with a non-empty
            // insulin list inside the window qualifies, and the value check is left to the filter
            // below.
            isRalneNexSelected && DiarySyncedType.hasInsulin(diary.syncedList) -> {
                val precisionInMillis = RALNENEX_PRECISION_IN_SECONDS * 1000L
                // With precision 10 the offset is 10000 ms, so a date of 1000000 searches 990000
                // through 1010000, both ends included.
                getRalnenexDiary(Date(date.time - precisionInMillis).time, Date(date.time + precisionInMillis).time)
            }
            // Without RalneNex selected, an insulin row must share the exact tz-offset timestamp
            // before the uid, serving and priming check below is applied.
            DiarySyncedType.hasInsulin(diary.syncedList) -> getInsulinDiary(date)
            else -> getDiary(diary.glucose, diary.systolic, diary.diastolic, diary.pulse, diary.weight, diary.bodyFat, date)
        }
        // This filter runs whenever the synced list includes insulin, even when an earlier branch
        // such as glucose chose the query. Only the diary's first insulin entry is compared, and a
        // row is kept if any of its insulin entries matches uid, serving and isPriming.
        val filteredList = if (DiarySyncedType.hasInsulin(diary.syncedList)) {
            val insulin = diary.insulinList.firstOrNull()
            if (insulin != null) {
                syncedTypeCondition.filter { diaryAndPhotoRecord ->
                    diaryAndPhotoRecord.diaryRecord.diaryInsulinList.any { insulinRecord ->
                        insulin.uid == insulinRecord.uid &&
                            insulin.serving == insulinRecord.serving &&
                            insulin.isPriming == insulinRecord.isPriming
                    }
                }
            } else {
                // A diary flagged as insulin-synced but with an empty insulin list keeps every row
                // the query returned.
                syncedTypeCondition
            }
        } else {
            syncedTypeCondition
        }
        // More than one surviving row means the same reading is stored more than once. The reading
        // is still resolved to the first row, and the duplicates are only reported.
        if (filteredList.size > 1) {
            // runCatching keeps a failure while building or sending the report from breaking the
            // lookup, so the method still returns a row.
            runCatching {
                val e = Exception("Duplicate diary in DB")
                filteredList.map { result ->
                    result.toString()
                }.toTypedArray()
                    .let { message ->
                        CrashReporter.getCrashlytics()?.run {
                            // Logs each duplicate row's text first, so those lines go out with the
                            // single recorded exception.
                            message.forEach {
                                log(it)
                            }
                            recordException(e)
                        }
                    }
            }
        }
        // None of the synced queries has an ORDER BY, so the row returned as "first" follows
        // SQLite's output order. An empty list gives null.
        return filteredList.getOrNull(0)
    }

    /**
     * Finds a pressure-only row in the same second: both pressures are present and pulse holds the
     * -1.0 empty marker. The newest RECORDED_AT wins, then the lowest _id, and at most one row is
     * returned.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD
        WHERE PULSE = -1.0
        AND SYSTOLIC > -1.0
        AND DIASTOLIC > -1.0
        AND RECORDED_AT BETWEEN ((:recordDate / 1000) * 1000) AND ((:recordDate / 1000) * 1000 + 999)
        ORDER BY RECORDED_AT DESC, _id ASC
        LIMIT 1 
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getPressureRecordWithoutPulse(recordDate: Date): DiaryAndPhotoRecord?

    @Query(
        """
        SELECT * FROM DIARY_RECORD
        WHERE PULSE > -1.0
        AND SYSTOLIC = -1.0
        AND DIASTOLIC = -1.0
        AND RECORDED_AT BETWEEN ((:recordDate / 1000) * 1000) AND ((:recordDate / 1000) * 1000 + 999)
        ORDER BY RECORDED_AT DESC
        LIMIT 1 
        """
    )
    /**
     * The mirror case of the query above: pulse is present, both pressures are -1.0, and the match
     * is in the same second. Ordering uses only RECORDED_AT.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getPulseRecordWithoutPressure(recordDate: Date): DiaryAndPhotoRecord?

    @Query(
        """
        SELECT * FROM DIARY_RECORD
        WHERE WEIGHT > -1.0
        AND BODY_FAT = -1.0
        AND RECORDED_AT BETWEEN ((:recordDate / 1000) * 1000) AND ((:recordDate / 1000) * 1000 + 999)
        ORDER BY RECORDED_AT DESC, _id ASC
        LIMIT 1 
        """
    )
    /**
     * Weight present and body fat empty in the same second. The newest row wins, and ties go to
     * the lowest _id.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getWeightRecordWithoutBodyFat(recordDate: Date): DiaryAndPhotoRecord?

    @Query(
        """
        SELECT * FROM DIARY_RECORD
        WHERE BODY_FAT > -1.0
        AND WEIGHT = -1.0
        AND RECORDED_AT BETWEEN ((:recordDate / 1000) * 1000) AND ((:recordDate / 1000) * 1000 + 999)
        ORDER BY RECORDED_AT DESC, _id ASC
        LIMIT 1 
        """
    )
    /**
     * Body fat present and weight empty in the same second. The ordering is the same as for the
     * weight query above.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getBodyFatRecordWithoutWeight(recordDate: Date): DiaryAndPhotoRecord?

    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN (:recordDate - 600000) AND (:recordDate + 600000)
        AND GLUCOSE = :glucoseValue
        """
    )
    /**
     * Searches ±600000 ms (ten minutes) around the date. Glucose is compared with exact float
     * equality here, not the ±0.005 tolerance used elsewhere, and the rows come back in no fixed
     * order.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getGlucoseRecordsWithinTenMinutes(glucoseValue: Float, recordDate: Date): List<DiaryAndPhotoRecord>

    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN (:recordDate - 600000) AND (:recordDate + 600000)
        AND SYSTOLIC = :systolic 
        AND DIASTOLIC = :diastolic
        ORDER BY _id ASC
        """
    )
    /**
     * Same ten-minute window. Systolic and diastolic must be exactly equal, and rows are ordered
     * by _id so the oldest insert comes first.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getPressureRecordsWithinTenMinutes(systolic: Float, diastolic: Float, recordDate: Date): List<DiaryAndPhotoRecord>

    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN (:recordDate - 600000) AND (:recordDate + 600000)
        AND WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005)
        ORDER BY _id ASC
        """
    )
    /**
     * Weight is matched within ±0.005 in the ten-minute window, so 70.5 matches 70.495 through
     * 70.505.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getWeightRecordsWithinTenMinutes(weight: Float, recordDate: Date): List<DiaryAndPhotoRecord>

    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN (:recordDate - 600000) AND (:recordDate + 600000)
        AND BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005)
        ORDER BY _id ASC
        """
    )
    /**
     * Body fat is matched within ±0.005 in the ten-minute window, with rows ordered by _id.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getBodyFatRecordsWithinTenMinutes(bodyFat: Float, recordDate: Date): List<DiaryAndPhotoRecord>

    /**
     * A null insulin means there is nothing to match, so the database is not queried.
     */
    @Transaction
    open suspend fun getMergeableManualRecordsFromInsulin(insulin: Medicine.Insulin?, recordedAt: Date): List<DiaryAndPhotoRecord> {
        if (insulin == null) return emptyList()

        // The query returns manual rows with any insulin near the time. A row is kept only if one
        // of its entries has the same uid and serving. isPriming is not compared here, unlike the
        // synced lookup.
        return getMergeableManualRecordsFromInsulin(recordedAt).filter { diaryAndPhotoRecord ->
            diaryAndPhotoRecord.diaryRecord.diaryInsulinList.any { insulinRecord ->
                insulin.uid == insulinRecord.uid &&
                    insulin.serving == insulinRecord.serving
            }
        }
    }

    /**
     * Chooses the query by which values count as present (above zero). So 0 and the -1.0 marker
     * both mean "absent". For example, 120/80 with pulse 0 takes the pressure-only query, which
     * then requires the stored PULSE to be -1.0.
     */
    @Transaction
    open suspend fun getMergeableManualRecordsFromBloodPressure(systolic: Float, diastolic: Float, pulse: Int, recordedAt: Date): List<DiaryAndPhotoRecord> {
        return when {
            systolic > 0f && diastolic > 0f && pulse > 0 -> getMergeableManualRecordsFromBloodPressureAndPulse(systolic, diastolic, pulse, recordedAt)
            systolic > 0f && diastolic > 0f -> getMergeableManualRecordsFromBloodPressure(systolic, diastolic, recordedAt)
            pulse > 0 -> getMergeableManualRecordsFromPulse(pulse, recordedAt)
            else -> emptyList()
        }
    }

    /**
     * Same dispatch as for pressure. Weight 70 with body fat -1 uses the weight-only query, and
     * neither value above zero gives an empty list without a query.
     */
    @Transaction
    open suspend fun getMergeableManualRecordsFromWeight(weight: Float, bodyFat: Float, recordedAt: Date): List<DiaryAndPhotoRecord> {
        return when {
            weight > 0f && bodyFat > 0f -> getMergeableManualRecordsFromWeightAndBodyFat(weight, bodyFat, recordedAt)
            weight > 0f -> getMergeableManualRecordsFromWeight(weight, recordedAt)
            bodyFat > 0f -> getMergeableManualRecordsFromBodyFat(bodyFat, recordedAt)
            else -> emptyList()
        }
    }

    /**
     * Manual rows within five minutes of recordedAt that carry any insulin. The Kotlin overload
     * above narrows them by insulin identity.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromInsulin(recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * Accepts a full three-value match, or a stored row that holds only the matching half. A row
     * whose pressure matches but whose pulse is a different non-empty value is excluded.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND
        -- Complete match: all three values are same
        ((SYSTOLIC = :systolic AND DIASTOLIC = :diastolic AND PULSE = :pulse) OR
        -- Blood pressure only: systolic & diastolic match, pulse is empty
        (SYSTOLIC = :systolic AND DIASTOLIC = :diastolic AND PULSE = -1.0) OR
        -- Pulse only: pulse matches, blood pressure is empty
        (SYSTOLIC = -1.0 AND DIASTOLIC = -1.0 AND PULSE = :pulse))
        ORDER BY _id ASC
    """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromBloodPressureAndPulse(
        systolic: Float,
        diastolic: Float,
        pulse: Int,
        recordedAt: Date
    ): List<DiaryAndPhotoRecord>

    /**
     * Only stored rows with pressure and an empty pulse qualify, so a pressure reading is never
     * merged into a row that already has a pulse.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND
        (SYSTOLIC = :systolic AND DIASTOLIC = :diastolic AND PULSE = -1.0)
        ORDER BY _id ASC
    """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromBloodPressure(systolic: Float, diastolic: Float, recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * Only stored rows with a pulse and both pressures empty qualify.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND
        (PULSE = :pulse AND SYSTOLIC = -1.0 AND DIASTOLIC = -1.0)
        ORDER BY _id ASC
    """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromPulse(pulse: Int, recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * Same three-way pattern as pressure and pulse, with ±0.005 tolerance on both values. A row
     * with matching weight but a different non-empty body fat is excluded.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND
        -- Complete match: weight and body fat are same
        ((WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005) AND
            BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005)) OR
        -- Weight only: weight matches, body fat is empty
        (WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005) AND
            BODY_FAT = -1.0) OR 
        -- BodyFat only: bodyFat matches, weight is empty
        (BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005) AND
            WEIGHT = -1.0))
        ORDER BY _id ASC
    """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromWeightAndBodyFat(weight: Float, bodyFat: Float, recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * Stored body fat must be empty and weight must be within ±0.005.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND
        BODY_FAT = -1.0 AND
        WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005) 
        ORDER BY _id ASC
    """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromWeight(weight: Float, recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * Stored weight must be empty and body fat must be within ±0.005.
     */
    @Query(
        """
        SELECT * FROM diary_record 
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION AND
        WEIGHT = -1.0 AND
        BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005)
        ORDER BY _id ASC
    """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getMergeableManualRecordsFromBodyFat(bodyFat: Float, recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * The :glucoseValue > 0 guard makes a zero or negative glucose return no rows at all.
     * Otherwise manual rows within five minutes and ±0.005 qualify.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD
        WHERE $MERGEABLE_MANUAL_RECORDED_AT_CONDITION
        AND (:glucoseValue > 0 AND GLUCOSE BETWEEN (:glucoseValue - 0.005) AND (:glucoseValue + 0.005))
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getMergeableManualRecordsFromGlucose(glucoseValue: Float, recordedAt: Date): List<DiaryAndPhotoRecord>

    /**
     * Skips rows whose glucose is the -1.0 empty marker or lower. The newest RECORDED_AT wins, and
     * null comes back when none has glucose.
     */
    @Query("SELECT * FROM DIARY_RECORD WHERE GLUCOSE > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 ")
    @Transaction
    abstract suspend fun getLatestDiaryWithGlucose(): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE GLUCOSE > -1.0 ORDER BY RECORDED_AT DESC LIMIT :limit")
    @Transaction
    abstract suspend fun getLatestDiaryRecordsWithGlucose(limit: Int): List<DiaryAndPhotoRecord>

    /**
     * Reads the whole table with no value filter. It returns null only when the table is empty.
     */
    @Query("SELECT * FROM DIARY_RECORD ORDER BY RECORDED_AT DESC LIMIT 1")
    @Transaction
    abstract suspend fun getLatestDiary(): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD ORDER BY RECORDED_AT ASC LIMIT 1")
    @Transaction
    abstract suspend fun getOldestDiary(): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE WEIGHT > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 ")
    @Transaction
    abstract suspend fun getLatestDiaryWithWeight(): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE WEIGHT > -1.0 AND RECORDED_AT < :date ORDER BY RECORDED_AT DESC LIMIT 1 ")
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getLatestDiaryWithWeightBeforeDate(date: Date): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE SYSTOLIC > -1.0 OR PULSE > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 ")
    @Transaction
    abstract suspend fun getLatestDiaryWithPressureOrPulse(): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE WEIGHT > -1.0 OR BODY_FAT > -1.0 ORDER BY RECORDED_AT DESC LIMIT 1 ")
    @Transaction
    abstract suspend fun getLatestDiaryWithWeightOrBodyFat(): DiaryAndPhotoRecord?

    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN (:date - 3600000) AND :date
        AND $EXCLUDED_DELETED 
        AND (
            $INSULIN_LIST_NOT_EMPTY OR 
            $ORAL_MEDICINE_LIST_NOT_EMPTY OR 
            $CUSTOM_MEDICINE_LIST_NOT_EMPTY
        )
        ORDER BY _id ASC
        """
    )
    /**
     * The window runs from one hour (3600000 ms) before the date up to the date itself, both ends
     * included. Nothing after the date is returned.
     */
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getMedicationDiaryListInAnHour(date: Date): List<DiaryAndPhotoRecord>

    /**
     * Every synced query below requires exact equality on RECORDED_AT_WITH_TZ_OFFSET. Only the
     * measurement values are given a tolerance.
     */
    @Query(
        """    
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005) AND
        BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005)
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getWeightAndBodyFatDiary(weight: Float, bodyFat: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * Used when weight is synced without body fat. Stored body fat is not checked, so rows of
     * either shape qualify.
     */
    @Query(
        """    
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005)
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getWeightDiary(weight: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * Used when body fat is synced without weight. Stored weight is not checked.
     */
    @Query(
        """    
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND 
        BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005)
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getBodyFatDiary(bodyFat: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * Stored pulse is not checked, so a row that also holds a pulse still matches.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        SYSTOLIC BETWEEN (:systolic - 0.005) AND (:systolic + 0.005) AND
        DIASTOLIC BETWEEN (:diastolic - 0.005) AND (:diastolic + 0.005)
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getPressureRecord(systolic: Float, diastolic: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * Pressure values get the ±0.005 tolerance, while the Int pulse must be equal exactly.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        SYSTOLIC BETWEEN (:systolic - 0.005) AND (:systolic + 0.005) AND
        DIASTOLIC BETWEEN (:diastolic - 0.005) AND (:diastolic + 0.005) AND
        PULSE = :pulse
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getPressureAndPulseRecord(
        systolic: Float,
        diastolic: Float,
        pulse: Int,
        recordedDateWithTzOffset: Date
    ): List<DiaryAndPhotoRecord>

    /**
     * Only pulse and the exact timestamp are checked.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        PULSE = :pulse
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getPulseRecord(pulse: Int, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * The glucose branch ignores every other stored column.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        GLUCOSE BETWEEN (:glucose - 0.005) AND (:glucose + 0.005)  
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getGlucoseDiary(glucose: Float, recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * The fallback when no synced type is recognised. All six values must match, so a -1.0 empty
     * marker in the diary requires -1.0 in the row.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset AND
        GLUCOSE BETWEEN (:glucose - 0.005) AND (:glucose + 0.005) AND
        SYSTOLIC BETWEEN (:systolic - 0.005) AND (:systolic + 0.005) AND
        DIASTOLIC BETWEEN (:diastolic - 0.005) AND (:diastolic + 0.005) AND
        PULSE = :pulse AND
        WEIGHT BETWEEN (:weight - 0.005) AND (:weight + 0.005) AND
        BODY_FAT BETWEEN (:bodyFat - 0.005) AND (:bodyFat + 0.005)
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getDiary(
        glucose: Float,
        systolic: Float,
        diastolic: Float,
        pulse: Int,
        weight: Float,
        bodyFat: Float,
        recordedDateWithTzOffset: Date
    ): List<DiaryAndPhotoRecord>

    /**
     * Takes raw Long bounds without the date converter. Both ends are inclusive, and any non-empty
     * insulin list qualifies.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET BETWEEN :startTime AND :endTime 
        AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        """
    )
    protected abstract suspend fun getRalnenexDiary(startTime: Long, endTime: Long): List<DiaryAndPhotoRecord>

    /**
     * The insulin list must be neither NULL nor the literal '[]' string.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT_WITH_TZ_OFFSET = :recordedDateWithTzOffset
        AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        """
    )
    @TypeConverters(DateConverter::class)
    protected abstract suspend fun getInsulinDiary(recordedDateWithTzOffset: Date): List<DiaryAndPhotoRecord>

    /**
     * The LIMIT sits inside the subquery, so counting stops early and the result never exceeds
     * limit. With limit 10 and 25 rows it returns 10.
     */
    @Query("SELECT COUNT(*) FROM (SELECT _id FROM DIARY_RECORD WHERE $EXCLUDED_DELETED LIMIT :limit)")
    @Transaction
    abstract suspend fun getNonDeletedDiaryCount(limit: Int): Int

    /**
     * Counts manual rows, up to limit.
     */
    @Query("SELECT COUNT(*) FROM (SELECT 1 FROM DIARY_RECORD WHERE $MANUAL_RECORDS_CONDITION LIMIT :limit)")
    abstract suspend fun getManualDiaryCount(limit: Int): Int

    /**
     * A row whose food list is NULL is not counted, because NULL != '[]' is not true in SQL.
     */
    @Query("SELECT COUNT(*) FROM (SELECT _id FROM DIARY_RECORD WHERE (DIARY_DEFAULT_FOOD_LIST != '[]' OR DIARY_CUSTOM_FOOD_LIST != '[]') LIMIT :limit)")
    abstract suspend fun getDietDiaryCount(limit: Int): Int

    /**
     * meterType is matched as a substring of SYNCED, and any % or _ inside it acts as a LIKE
     * wildcard.
     */
    @Query("SELECT COUNT(*) FROM (SELECT 1 FROM DIARY_RECORD WHERE SYNCED LIKE '%' || :meterType || '%' LIMIT :limit)")
    abstract suspend fun getSyncedDiaryCount(meterType: String, limit: Int): Int

    /**
     * Start and end are raw Longs, both included. The count is capped at limit.
     */
    @Query("SELECT COUNT(*) FROM (SELECT 1 FROM DIARY_RECORD WHERE GLUCOSE > -1.0 AND RECORDED_AT BETWEEN :start AND :end LIMIT :limit)")
    abstract suspend fun getGlucoseDiaryCountBetween(start: Long, end: Long, limit: Int): Int

    /**
     * EXISTS yields 0 or 1, which Room maps to Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM DIARY_RECORD)")
    abstract suspend fun hasLocalDiary(): Boolean

    /**
     * Matches the same rows that getUnuploadedDiaryList returns.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM DIARY_RECORD WHERE $UNUPLOADED_CONDITION)")
    abstract suspend fun hasUnuploadedDiary(): Boolean

    /**
     * The window is ±minutes × 60000 ms, so 30 gives ±1800000. Each exclusion applies only when
     * its id is above zero, so passing 0 or -1 excludes nothing.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN (:recordedAt - :minutes * 60 * 1000)  AND (:recordedAt + :minutes * 60 * 1000) 
        AND GLUCOSE > -1.0 
        AND (:excludeDiaryId <= 0 OR DIARY_ID != :excludeDiaryId)
        AND (:excludeRecordId <= 0 OR _id != :excludeRecordId)
        ORDER BY _id ASC
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getDiaryListBetweenDateExcludeIdWithGlucose(
        recordedAt: Date,
        minutes: Int,
        excludeRecordId: Long,
        excludeDiaryId: Long
    ): List<DiaryAndPhotoRecord>

    /**
     * Only rows strictly before the date qualify. The newest come first, capped at 300 rows.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT < :recordedAt
        AND $EXCLUDED_DELETED
        ORDER BY RECORDED_AT DESC
        LIMIT 300
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getDiaryListBeforeTheDate(recordedAt: Date): List<DiaryAndPhotoRecord>

    // Defaults to the time ninety days before now
    @Query("SELECT * FROM DIARY_RECORD WHERE RECORDED_AT >= :ninetyDaysAgo AND $EXCLUDED_DELETED ORDER BY RECORDED_AT DESC,_id ASC")
    @Transaction
    abstract suspend fun getNinetyDaysDiaryList(
        ninetyDaysAgo: Long = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -90) }.timeInMillis
    ): List<DiaryAndPhotoRecord>

    /**
     * Both ends of the range are included, the insulin list must be non-empty, and the newest rows
     * come first.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN :startDate AND :endDate
        AND $EXCLUDED_DELETED   
        AND DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'
        ORDER BY RECORDED_AT DESC
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getInsulinDiaryList(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord>

    /**
     * Both ends are included, and the newest rows come first.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN :startDate AND :endDate
        AND $EXCLUDED_DELETED
        ORDER BY RECORDED_AT DESC
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getDiaryListInRange(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord>

    /**
     * The RestrictTo TESTS functions here and below are marked for test code only.
     */
    @Query("SELECT COUNT(*) FROM DIARY_BATCH_RECORD")
    @RestrictTo(RestrictTo.Scope.TESTS)
    abstract suspend fun diaryBatchCount(): Int

    @Query("SELECT COUNT(*) FROM DIARY_RECORD")
    @RestrictTo(RestrictTo.Scope.TESTS)
    abstract suspend fun diaryCount(): Int

    @Query("SELECT COUNT(*) FROM DIARY_PHOTO_RECORD")
    @RestrictTo(RestrictTo.Scope.TESTS)
    abstract suspend fun diaryPhotoCount(): Int

    @Query("SELECT * FROM DIARY_RECORD")
    @RestrictTo(RestrictTo.Scope.TESTS)
    abstract suspend fun getAllDiaryRecord(): List<DiaryAndPhotoRecord>

    @Query("SELECT * FROM DIARY_BATCH_RECORD")
    @RestrictTo(RestrictTo.Scope.TESTS)
    abstract suspend fun getAllDiaryBatchRecord(): List<DiaryBatchRecord>

    /**
     * Keeps rows where either exercise list differs from '[]'. A NULL list does not count, and no
     * order is imposed.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN :startTime AND :endTime
        AND (
            DIARY_DEFAULT_EXERCISE_LIST != '[]' OR DIARY_CUSTOM_EXERCISE_LIST != '[]'
        )
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getExerciseRecordListBetween(startTime: Date, endTime: Date): List<DiaryAndPhotoRecord>

    /**
     * Treats a glucose reading as fasting when its state is wakeup or it is a before-meal
     * breakfast reading.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE RECORDED_AT BETWEEN :startDate AND :endDate
        AND GLUCOSE > -1.0
        AND (
            STATE = 'wakeup'
            OR (
                STATE = 'before_meal'
                AND MEAL_TYPE = 'breakfast'
            )
        )
        ORDER BY RECORDED_AT DESC
        """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getFastingBloodGlucoseDiaryList(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord>

    /**
     * Room deletes by primary key, so only the _id of the passed record matters.
     */
    @Delete
    abstract suspend fun delete(diaryRecord: DiaryRecord)

    /**
     * Clears every row of DIARY_RECORD and touches no other table.
     */
    @Query("DELETE FROM DIARY_RECORD")
    abstract suspend fun deleteAll()

    /**
     * Room matches rows by primary key, and a record whose key is not in the table is silently
     * left out.
     */
    @Update
    abstract suspend fun update(diaryRecord: DiaryRecord)

    @Update
    abstract suspend fun update(diaryRecords: List<DiaryRecord>)

    // Diary Queries
    @Query("SELECT * FROM DIARY_RECORD WHERE DIARY_ID = :diaryId LIMIT 1")
    @Transaction
    abstract suspend fun getDiaryRecordByDiaryId(diaryId: Long): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE DIARY_ID in (:diaryIds)")
    @Transaction
    abstract suspend fun getDiaryRecordsByDiaryIds(diaryIds: List<Long>): List<DiaryAndPhotoRecord>

    /**
     * Returns every row that references the given mounting-id change record.
     */
    @Query("SELECT * FROM DIARY_RECORD WHERE MOUNTING_ID_CHANGED_INFO_RECORD_ID = :id")
    @Transaction
    abstract suspend fun getDiaryListByMountingIdChangedInfoRecordId(id: Long): List<DiaryAndPhotoRecord>

    /**
     * Looks up by local primary key, the first step of getDiaryRecord.
     */
    @Query("SELECT * FROM DIARY_RECORD WHERE _id = :id LIMIT 1")
    @Transaction
    abstract suspend fun getDiaryRecordById(id: Long): DiaryAndPhotoRecord?

    @Query("SELECT * FROM DIARY_RECORD WHERE $UNUPLOADED_CONDITION ORDER BY RECORDED_AT DESC")
    @Transaction
    abstract suspend fun getUnuploadedDiaryList(): List<DiaryAndPhotoRecord>

    /**
     * Uses the same substring matching as getSyncedDiaryCount.
     */
    @Query("SELECT * FROM DIARY_RECORD WHERE SYNCED LIKE '%' || :meterType || '%'")
    @Transaction
    abstract suspend fun getSyncedDiaryList(meterType: String): List<DiaryAndPhotoRecord>

    /**
     * UNUPLOADED_CONDITION contains an OR, so its parentheses here are required. Without them, AND
     * would bind first and every row with BATCH_STATE other than 'synced' would be returned
     * regardless of the date range.
     */
    @Query(
        """
        SELECT * FROM DIARY_RECORD 
        WHERE BATCH_RETRY_TIME IS NOT NULL AND 
        ($UNUPLOADED_CONDITION) AND 
        RECORDED_AT BETWEEN :startDate AND :endDate 
        ORDER BY RECORDED_AT DESC, _id ASC
    """
    )
    @Transaction
    @TypeConverters(DateConverter::class)
    abstract suspend fun getUploadFailedDiaryList(startDate: Date, endDate: Date): List<DiaryAndPhotoRecord>

    /**
     * These must stay const because annotation arguments, including Query strings with templates,
     * have to be compile-time constants.
     */
    companion object {

        // Half-width in seconds of the insulin window in getSyncedDiaryRecord.
        private const val RALNENEX_PRECISION_IN_SECONDS = 10
        // NULL and '[]' both count as empty. These three contain only AND, so they can be joined
        // with OR directly, since AND binds tighter.
        private const val INSULIN_LIST_NOT_EMPTY = "DIARY_INSULIN_LIST IS NOT NULL AND DIARY_INSULIN_LIST != '[]'"
        private const val ORAL_MEDICINE_LIST_NOT_EMPTY = "DIARY_ORAL_MEDICINE_LIST IS NOT NULL AND DIARY_ORAL_MEDICINE_LIST != '[]'"
        private const val CUSTOM_MEDICINE_LIST_NOT_EMPTY = "DIARY_CUSTOM_MEDICINE_LIST IS NOT NULL AND DIARY_CUSTOM_MEDICINE_LIST != '[]'"
        private const val DIARY_VALUE_EPSILON = 0.005 // Consistent comparison tolerance for diary values
        private const val FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000L // 5 minutes in milliseconds
        private const val TEN_MINUTES_IN_MILLIS = 10 * 60 * 1000L // 10 minutes in milliseconds
        private const val ONE_HOUR_IN_MILLIS = 60 * 60 * 1000L // 1 hour in milliseconds
        private const val WITHIN_ONE_SECOND_OF_TIMESTAMP = "RECORDED_AT BETWEEN ((:recordDate / 1000) * 1000) AND ((:recordDate / 1000) * 1000 + 999)"
        // It has an unparenthesised OR, so a query that adds further AND conditions must wrap it
        // in parentheses.
        private const val MANUAL_RECORDS_CONDITION = "SYNCED = '[]' OR SYNCED IS NULL"
        // 300000 ms is five minutes on each side, so recordedAt 1000000 covers 700000 through
        // 1300000. A row counts as manual when SYNCED is NULL or '[]'.
        private const val MERGEABLE_MANUAL_RECORDED_AT_CONDITION = "((SYNCED IS NULL OR SYNCED = '[]') AND RECORDED_AT BETWEEN (:recordedAt - 300000) AND (:recordedAt + 300000))"
        // A row counts as not uploaded when it has no positive server DIARY_ID or its batch state
        // is not 'synced'. A NULL BATCH_STATE with a positive id matches neither test.
        private const val UNUPLOADED_CONDITION = "DIARY_ID <= 0 OR BATCH_STATE != 'synced'"
        // Rows with any value at or below -2.0 are left out. The -1.0 empty marker still passes.
        private const val EXCLUDED_DELETED = "(SYSTOLIC > -2.0 AND DIASTOLIC > -2.0 AND PULSE > -2.0 AND GLUCOSE > -2.0 AND WEIGHT > -2.0 AND BODY_FAT > -2.0 AND ABDOMINAL_CIRCUMFERENCE > -2.0 )"
    }
}
