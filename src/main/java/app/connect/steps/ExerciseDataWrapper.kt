/*
 * Converts Health Connect exercise sessions into local diaries and back, and keeps the two in
 * step. On import, toDiary builds a diary at the session start holding one exercise: a default
 * exercise when the type is in exerciseTypeToId, otherwise a custom exercise found by name or
 * created, with up to three attempts. A failed creation throws CreationFailedException, which
 * saveNewDiaryOrMerge and handleUpdatedRecord catch. saveRecordMapping stores which exercise id
 * the record became, so that handleUpdatedRecord and handleDeletedRecord later remove only that
 * entry. On export, toRecords turns each exercise with a positive duration into its own session.
 */
package app.connect.steps

import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.metadata.Metadata
import app.healthconnect3.getOffsetMinutes
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import app.healthconnect3.toZoneOffset
import app.health.data.HealthPermission
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import com.h2.exercise.model.data.Exercise.Custom
import com.h2.exercise.model.data.Exercise.Default
import app.files3.NetworkMonitor
import healthsync.HealthSyncDependencies
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.reflect.KClass

class ExerciseDataWrapper(private val dataContainer: HealthSyncDependencies) :
    HealthConnectDataWrapper<ExerciseSessionRecord>(dataContainer) {
    /**
     * Thrown only by createCustomExerciseWithRetry once every attempt fails. Callers catch it so
     * that they can skip or drop the record.
     */
    private class CreationFailedException : RuntimeException()

    // Health Connect exercise type -> id of the matching default exercise
    private val exerciseTypeToId = mapOf(
        2 to 16L,
        4 to 14L,
        5 to 18L,
        8 to 2L,
        9 to 2L,
        16 to 11L,
        32 to 3L,
        44 to 15L,
        56 to 4L,
        57 to 4L,
        64 to 19L,
        65 to 14L,
        70 to 7L,
        71 to 9L,
        73 to 5L,
        74 to 5L,
        75 to 13L,
        76 to 20L,
        79 to 6L,
        83 to 10L
    )


    // Default exercise id -> Health Connect exercise type used when exporting
    private val idToExerciseType = mapOf(
        2L to 8,
        3L to 32,
        4L to 56,
        5L to 74,
        6L to 79,
        7L to 70,
        9L to 71,
        10L to 83,
        11L to 16,
        13L to 75,
        14L to 4,
        15L to 44,
        16L to 2,
        18L to 5,
        19L to 64,
        20L to 76
    )


    /**
     * The returned copy carries this session's duration, not the stored one. May throw
     * CreationFailedException when no exercise with the mapped name exists and creating one fails.
     */
    private suspend fun toCustomExerciseOrCreate(exerciseRecord: ExerciseSessionRecord): Custom {
        val healthConnectExercise =
            dataContainer.healthConnectExerciseMapper.getExercise(exerciseRecord.exerciseType)
        val existingCustomExercise = findCustomExerciseByName(healthConnectExercise.name)
        val custom =
            existingCustomExercise ?: createCustomExerciseWithRetry(Custom.fromHealthConnectExercise(healthConnectExercise))
        return custom.copy(duration = this.durationMinutes(exerciseRecord))
    }

    /**
     * Returns null when the type has no entry in exerciseTypeToId or the repository has no default
     * exercise with that id. For example, types 8 and 9 both resolve to id 2.
     */
    private suspend fun toDefaultExercise(exerciseRecord: ExerciseSessionRecord): Default? {
        val exerciseId = exerciseTypeToId[exerciseRecord.exerciseType] ?: return null
        val defaultExercise = dataContainer.exerciseRepository.getDefaultExercise(exerciseId)
        return defaultExercise?.copy(duration = durationMinutes(exerciseRecord))
    }

    /**
     * The diary date fields come from the session start, and tzoffset comes from the start offset
     * in minutes. Exactly one exercise is added: the default one when mapped, else a custom one.
     */
    private suspend fun toDiary(exerciseRecord: ExerciseSessionRecord): Diary {
        val recordedAt = Date(exerciseRecord.startTime.toEpochMilli())
        val (datetime, date) = this.formatRecordedAt(recordedAt)
        val diary = Diary(recordedAt, date, datetime, user).also {
            it.recordedAt = recordedAt
            it.tzoffset = exerciseRecord.startZoneOffset.getOffsetMinutes()
        }

        val defaultExercise = toDefaultExercise(exerciseRecord)
        if (defaultExercise != null) {
            diary.defaultExerciseList.add(defaultExercise)
        } else {
            diary.customExerciseList.add(toCustomExerciseOrCreate(exerciseRecord))
        }
        return diary
    }

    /**
     * Counts whole minutes and drops the remainder. A 90-second session gives 1 and a 59-second
     * session gives 0.
     */
    private fun durationMinutes(exerciseRecord: ExerciseSessionRecord): Int {
        return ((exerciseRecord.endTime.epochSecond - exerciseRecord.startTime.epochSecond) / 60).toInt()
    }

    /**
     * Only looks up. It returns null when no custom exercise has the mapped name and never creates
     * one.
     */
    private suspend fun toH2CustomExerciseId(exerciseRecord: ExerciseSessionRecord): Long? {
        val name = dataContainer.healthConnectExerciseMapper.getExercise(exerciseRecord.exerciseType).name
        val exercise = findCustomExerciseByName(name)
        return exercise?.id
    }

    /**
     * Success is confirmed by re-reading the list by name, so the result carries the id the
     * repository assigned. Returns null if creation reports failure or the name is still not
     * found.
     */
    private suspend fun attemptCreateExercise(exercise: Custom): Custom? {
        val created = dataContainer.exerciseRepository.createCustomExercise(exercise)
        return if (created) {
            findCustomExerciseByName(exercise.name)
        } else {
            null
        }
    }


    /**
     * Returns the first non-null attempt.
     */
    private suspend fun createCustomExerciseWithRetry(exercise: Custom): Custom {
        repeat(3) {
            attemptCreateExercise(exercise)?.let { return it }
        }
        throw CreationFailedException()
    }

    /**
     * Returns 0 when the mapper knows no type for the name.
     */
    private fun getExerciseTypeCode(exercise: Custom): Int {
        return dataContainer.healthConnectExerciseMapper.getExerciseType(exercise.name) ?: 0
    }


    /**
     * Loads the full custom list on every call. The first match, ignoring case, wins.
     */
    private suspend fun findCustomExerciseByName(name: String): Custom? {
        return dataContainer.exerciseRepository.getCustomExerciseList()
            .firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    /**
     * A duplicate is a diary other than localDiary, within five minutes before the start or after
     * the end, holding an exercise whose duration is within five minutes of the record's and whose
     * id equals the mapped default id or an existing custom id. For example, a 30-minute record
     * matches a 26-minute entry but not a 24-minute one.
     */
    override suspend fun hasDuplicateDiaries(
        record: ExerciseSessionRecord,
        localDiary: Diary?
    ): Boolean {
        val duration =
            ((record.endTime.epochSecond - record.startTime.epochSecond) / 60)
        // Look for diaries within five minutes of the record on either side
        val startTime =
            Date(
                record.startTime.minus(5, ChronoUnit.MINUTES).toEpochMilli()
            )
        val endTime =
            Date(
                record.endTime.plus(5, ChronoUnit.MINUTES).toEpochMilli()
            )
        val diaries =
            this.localRepository.getExerciseDiaryListBetween(startTime, endTime).filterOutDiary(localDiary)
        if (diaries.isEmpty()) {
            return false
        }

        val result: MutableCollection<Diary> = mutableListOf()

        for (item in diaries) {
            // Both ids depend only on the record, not on the diary.
            val defaultExerciseId = exerciseTypeToId[record.exerciseType]
            val h2CustomExerciseId = toH2CustomExerciseId(record)
            for (item2 in item.exerciseList) {
                if (!(duration - 5 <= item2.duration && item2.duration <= duration + 5)) {
                    continue
                }

                if ((defaultExerciseId != null && item2.id == defaultExerciseId) || (h2CustomExerciseId != null && item2.id == h2CustomExerciseId)) {
                    result.add(item)
                    break
                }

            }
        }
        return result.isNotEmpty()
    }

    /**
     * A record is synced only when isWithinTwoHours holds for its end time.
     */
    override suspend fun ExerciseSessionRecord.isRecordSyncable(): Boolean {
        return endTime.isWithinTwoHours()
    }


    /**
     * Returns null and saves nothing when a needed custom exercise could not be created.
     */
    override suspend fun saveNewDiaryOrMerge(record: ExerciseSessionRecord): Diary? {
        return try {
            toDiary(record).also { saveLocalDiary(it) }
        } catch (_: CreationFailedException) {
            null
        }
    }

    /**
     * Mirrors the choice made in toDiary. The custom id is looked up without creating, so it stays
     * null if no such exercise exists.
     */
    override suspend fun saveRecordMapping(
        mappingRecord: HealthConnectMappingRecord,
        record: ExerciseSessionRecord
    ) {
        val defaultExercise = toDefaultExercise(record)
        if (defaultExercise != null) {
            mappingRecord.defaultExerciseId = defaultExercise.id
        } else {
            mappingRecord.customExerciseId = toH2CustomExerciseId(record)
        }
    }


    /**
     * Sync counts as enabled from the write permissions alone.
     */
    override suspend fun isSyncEnabled(): Boolean {
        val permissions = this.getGrantedPermissions()
        return permissions.containsAll(HealthPermission.EXERCISE_WRITE.permissions)
    }

    /**
     * Needs every read permission and a network connection.
     */
    override suspend fun checkAvailability(): Boolean {
        val permissions = getGrantedPermissions()
        val readPermission = permissions.containsAll(HealthPermission.EXERCISE_READ.permissions)
        return readPermission && NetworkMonitor.instance.isConnected
    }

    /**
     * Every session starts at recordedAt and uses the diary offset at both ends. For example, a
     * 45-minute entry recorded at 10:00 exports as 10:00 to 10:45.
     */
    override fun toRecords(diary: Diary): MutableList<ExerciseSessionRecord> {
        val result = mutableListOf<ExerciseSessionRecord>()
        diary.defaultExerciseList.forEach {
            // Entries without a positive duration cannot form a session and are not exported.
            if (it.duration <= 0) return@forEach
            val startTime = diary.recordedAt.toInstant()
            val endTime = diary.recordedAt.toInstant().plus(it.duration.toLong(), ChronoUnit.MINUTES)
            val zoneOffset = diary.tzoffset.toZoneOffset()
            // A default id missing from idToExerciseType is exported with type 0.
            val exerciseType = idToExerciseType[it.id] ?: 0

            result.add(
                ExerciseSessionRecord(
                    startTime,
                    zoneOffset,
                    endTime,
                    zoneOffset,
                    Metadata.unknownRecordingMethod(),
                    exerciseType
                )
            )
        }
        diary.customExerciseList.forEach {
            if (it.duration <= 0) return@forEach
            val startTime = diary.recordedAt.toInstant()
            val endTime = diary.recordedAt.toInstant().plus(it.duration.toLong(), ChronoUnit.MINUTES)
            val zoneOffset = diary.tzoffset.toZoneOffset()
            // Resolved through the mapper by name, with 0 when unknown.
            val exerciseType = getExerciseTypeCode(it)
            result.add(
                ExerciseSessionRecord(
                    startTime,
                    zoneOffset,
                    endTime,
                    zoneOffset,
                    Metadata.unknownRecordingMethod(),
                    exerciseType
                )
            )
        }
        return result
    }

    override val recordType: KClass<ExerciseSessionRecord> get() {
        return ExerciseSessionRecord::class
    }

    /**
     * Returns null without changes when no mapping exists for the record id. If the start time
     * moved, the old entry is removed and the record is imported as a new diary. Otherwise the
     * mapped entry is replaced inside the same diary.
     */
    override suspend fun handleUpdatedRecord(
        record: ExerciseSessionRecord,
        localDiary: Diary
    ): Diary? {
        val hcMapping = findMappingRecord(record.metadata.id)
        hcMapping ?: return null
        if (!record.startTime.isSameSecond(localDiary)) {
            this.handleDeletedRecord(localDiary, hcMapping)
            return this.saveNewDiaryOrMerge(record)
        }

        // Both ids are checked, because the mapping may hold either one.
        if(hcMapping.defaultExerciseId != null) {
            localDiary.defaultExerciseList.removeIf { it.id == hcMapping.defaultExerciseId }
        }

        if(hcMapping.customExerciseId != null) {
            localDiary.customExerciseList.removeIf { it.id == hcMapping.customExerciseId }
        }

        val defaultExercise = toDefaultExercise(record)
        if(defaultExercise != null) {
            localDiary.defaultExerciseList.add(defaultExercise)
        } else {
            // By this point the mapped entry is already gone. On failure, handleDeletedRecord
            // therefore saves the diary without it, or deletes the diary if it is now empty.
            try {
                localDiary.customExerciseList.add(toCustomExerciseOrCreate(record))
            } catch (_: CreationFailedException) {
                this.handleDeletedRecord(localDiary, hcMapping)
                return null
            }
        }

        this.updateLocalDiary(localDiary)
        return localDiary
    }

    /**
     * A null mapping leaves the diary untouched. Otherwise only the mapped entry is removed, and
     * the diary is deleted once empty or updated if anything remains.
     */
    override suspend fun handleDeletedRecord(localDiary: Diary, record: HealthConnectMappingRecord?) {
        record?: return

        if(record.defaultExerciseId != null) {
            localDiary.defaultExerciseList.removeIf { it.id == record.defaultExerciseId }
        }

        if(record.customExerciseId != null) {
            localDiary.customExerciseList.removeIf { it.id == record.customExerciseId }
        }

        if(localDiary.isEmpty()) {
            this.deleteLocalDiary(localDiary)
        } else {
            this.updateLocalDiary(localDiary)
        }
    }


}
