/*
 * Maps local weight diaries to and from Health Connect weight records for the sync base class. An
 * outgoing diary becomes one WeightRecord. An incoming record either updates the diary it matches
 * or clears that diary's weight and is then saved or merged as a new diary. A weight of -1 marks a
 * diary without weight. Each weight written locally from a record passes through clampWeightKg.
 */
package app.connect.steps

import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Mass
import app.healthconnect3.getOffsetMinutes
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import app.healthconnect3.toZoneOffset
import app.health.data.HealthPermission
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import healthsync.HealthSyncDependencies
import format.number.round
import java.time.Instant
import java.util.Date
import kotlin.reflect.KClass
import kotlin.ranges.coerceIn

internal class WeightDataWrapper(dataContainer: HealthSyncDependencies) :
    HealthConnectDataWrapper<WeightRecord>(dataContainer) {

    override val recordType: KClass<WeightRecord>
        get() = WeightRecord::class

    override suspend fun checkAvailability(): Boolean {
        // Availability depends on the read permissions, while isSyncEnabled checks the write
        // permissions instead.
        return getGrantedPermissions().containsAll(HealthPermission.WEIGHT_READ.permissions)
    }

    override suspend fun isSyncEnabled(): Boolean {
        return getGrantedPermissions().containsAll(HealthPermission.WEIGHT_WRITE.permissions)
    }

    override fun toRecords(diary: Diary): List<WeightRecord> {
        return listOf(
            WeightRecord(
                time = Instant.ofEpochMilli(diary.recordedAt.time),
                zoneOffset = diary.tzoffset.toZoneOffset(),
                weight = Mass.kilograms(diary.weight.toDouble()),
                metadata = Metadata.unknownRecordingMethod()
            )
        )
    }

    override suspend fun handleDeletedRecord(diary: Diary, mappingRecord: HealthConnectMappingRecord?) {
        resetWeightAndSave(diary)
    }

    override suspend fun handleUpdatedRecord(record: WeightRecord, diary: Diary): Diary? {
        // When the times differ, the old diary no longer fits this record, so its weight is
        // cleared and the record goes through saveNewDiaryOrMerge, whose result is returned.
        return if (record.time.isSameSecond(diary)) {
            // Update existing
            diary.weight = record.clampWeightKg()
            updateLocalDiary(diary)
            diary
        } else {
            // Reset old diary weight
            resetWeightAndSave(diary)
            // Create/merge new
            saveNewDiaryOrMerge(record)
        }
    }

    override suspend fun hasDuplicateDiaries(record: WeightRecord, diary: Diary?): Boolean {
        val repository = localRepository
        // The weight is clamped before the lookup so it is compared in the same form it would be
        // stored.
        return repository.getWeightDiaryListWithinTenMinutes(
            weight = record.clampWeightKg(),
            recordDate = Date.from(record.time)
        ).filterOutDiary(diary).isNotEmpty()
    }

    override suspend fun WeightRecord.isRecordSyncable(): Boolean {
        return time.isWithinTwoHours()
    }

    override suspend fun saveNewDiaryOrMerge(record: WeightRecord): Diary {
        val repository = localRepository
        // A diary returned for this date gets the weight and is updated; only when the lookup
        // returns null is a new diary built and saved.
        return repository.getBodyFatDiaryWithoutWeight(
            recordDate = Date(record.time.toEpochMilli())
        )?.apply {
            weight = record.clampWeightKg()
            updateLocalDiary(this)
        } ?: record.toDiary().also {
            saveLocalDiary(it)
        }
    }

    // Clears the weight; drops the diary when nothing else is left in it
    private suspend fun resetWeightAndSave(diary: Diary) {
        diary.weight = -1f
        if (diary.isEmpty()) {
            deleteLocalDiary(diary)
        } else {
            updateLocalDiary(diary)
        }
    }

    private fun WeightRecord.toDiary(): Diary {
        val recordedAt = Date(time.toEpochMilli())
        val (intakeType, mealType) = formatRecordedAt(recordedAt)
        return Diary(recordedAt, mealType, intakeType, user).apply {
            weight = clampWeightKg()
            this.recordedAt = recordedAt
            tzoffset = zoneOffset.getOffsetMinutes()
        }
    }

    private fun WeightRecord.clampWeightKg(): Float {
        // Out-of-range values are pinned before rounding to one digit, so 0.4 kg becomes 1.0 and
        // 612.3 kg becomes 500.0.
        val clampWeightKg = weight.inKilograms.coerceIn(1.0, 500.0).toFloat()
        return round(clampWeightKg, 1)
    }

    companion object
}
