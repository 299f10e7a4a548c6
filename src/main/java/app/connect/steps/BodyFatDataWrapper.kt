/*
 * Syncs body fat readings between Health Connect BodyFatRecord entries and local Diary entries.
 * Write permission turns sync on and read permission marks the data as available. Incoming records
 * are either saved as a new diary or merged into a diary found by getWeightDiaryWithoutBodyFat. An
 * update whose time is in a different second is handled as a delete followed by a fresh import.
 * Removing a reading sets body fat to -1 and deletes the diary only when nothing else is left in
 * it.
 */
package app.connect.steps

import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Percentage
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import format.number.NumberFormatter.roundHalfUp
import app.healthconnect3.getOffsetMinutes
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import app.healthconnect3.toZoneOffset
import healthsync.HealthSyncDependencies
import java.time.Instant
import java.util.Date
import kotlin.reflect.KClass
import app.health.data.HealthPermission

class BodyFatDataWrapper(dataContainer: HealthSyncDependencies) :
    HealthConnectDataWrapper<BodyFatRecord>(dataContainer) {
    override suspend fun isSyncEnabled(): Boolean {
        return getGrantedPermissions().containsAll(HealthPermission.BODY_FAT_WRITE.permissions)
    }

    override suspend fun checkAvailability(): Boolean {
        return getGrantedPermissions().containsAll(HealthPermission.BODY_FAT_READ.permissions)
    }

    override suspend fun handleUpdatedRecord(
        record: BodyFatRecord,
        diary: Diary
    ): Diary {
        // The diary is edited in place only when the record's time matches the diary to the
        // second; otherwise its old value is cleared and the record is imported again, which may
        // land in a different diary.
        if (record.time.isSameSecond(diary)) {
            diary.bodyFat = record.percentage.toBodyFatPercent()
            updateLocalDiary(diary)
        } else {
            handleDeletedRecord(diary)
            return saveNewDiaryOrMerge(record)
        }
        return diary
    }

    override suspend fun hasDuplicateDiaries(
        recordRecent: BodyFatRecord,
        diaryPrevious: Diary?
    ): Boolean {
        // Counts as a duplicate only if the lookup still returns a diary after diaryPrevious is
        // removed, so a diary already linked to this record does not match itself.
        return localRepository.getBodyFatDiaryListWithinTenMinutes(
            recordRecent.percentage.toBodyFatPercent(),
            Date.from(recordRecent.time)
        ).filterOutDiary(diaryPrevious).isNotEmpty()
    }

    override suspend fun BodyFatRecord.isRecordSyncable(): Boolean {
        // Records whose time fails isWithinTwoHours are not synced.
        return time.isWithinTwoHours()
    }

    override suspend fun saveNewDiaryOrMerge(record: BodyFatRecord): Diary {
        val localRepository = localRepository
        val time = Date(record.time.toEpochMilli())
        val weightDiaryWithoutWeight = localRepository.getWeightDiaryWithoutBodyFat(time)
        // With no existing diary to merge into, a new diary is saved; otherwise the found diary
        // gets the body fat value and is updated in place.
        return if (weightDiaryWithoutWeight == null) {
            val newDiary = record.toDiary()
            saveLocalDiary(newDiary)
            newDiary
        } else {
            weightDiaryWithoutWeight.bodyFat = record.percentage.toBodyFatPercent()
            updateLocalDiary(weightDiaryWithoutWeight)
            weightDiaryWithoutWeight
        }
    }

    /**
     * Always returns exactly one record, and diary.bodyFat is passed unrounded and unclamped.
     */
    override fun toRecords(diary: Diary): List<BodyFatRecord> {
        return listOf(
            BodyFatRecord(
                Instant.ofEpochMilli(diary.recordedAt.time),
                diary.tzoffset.toZoneOffset(),
                Percentage(diary.bodyFat.toDouble()),
                Metadata.unknownRecordingMethod()
            )
        )
    }

    override val recordType: KClass<BodyFatRecord> get() {
        return BodyFatRecord::class
    }

    override suspend fun handleDeletedRecord(diary: Diary, mappingRecord: HealthConnectMappingRecord?) {
        // A value of -1 marks body fat as absent; isEmpty then decides whether the diary is
        // deleted or kept.
        diary.bodyFat = -1f
        if (diary.isEmpty()) {
            deleteLocalDiary(diary)
        } else {
            updateLocalDiary(diary)
        }
    }

    private fun BodyFatRecord.toDiary(): Diary {
        return time.let {
            val recordedAt = Date(it.toEpochMilli())
            // formatRecordedAt derives the log date and logged time that the Diary constructor
            // needs.
            val (logDate, loggedTime) = formatRecordedAt(recordedAt)
            Diary(recordedAt, loggedTime, logDate, user).apply {
                bodyFat = percentage.toBodyFatPercent()
                this.recordedAt = recordedAt
                // The offset is stored in minutes, and toRecords turns it back with toZoneOffset.
                tzoffset = zoneOffset.getOffsetMinutes()
            }
        }
    }

    // Rounds to one decimal place and clamps to the 1..99 percent range.
    private fun Percentage.toBodyFatPercent(): Float {
        // For example, 23.45 becomes 23.5, 0.3 becomes 1.0 and 150.0 becomes 99.0.
        return roundHalfUp(value, 1).coerceIn(1.0, 99.0).toFloat()
    }
}
