/*
 * Keeps local diary entries in step with Health Connect blood pressure records, in both
 * directions. An incoming record is merged into a pulse diary at the same time that has no
 * pressure yet, or else becomes a new diary. An update rewrites the values only when the time
 * matches to the second; otherwise the old diary's pressure is cleared and the record is merged
 * again. Outgoing diaries are turned into records with clamped values, and granted read and write
 * permissions gate availability and sync.
 */
package app.connect.steps

import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Pressure
import app.health.data.HealthPermission
import app.healthconnect3.getOffsetMinutes
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import app.healthconnect3.toZoneOffset
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import app.math.DoubleToIntRounder
import healthsync.HealthSyncDependencies
import java.time.Instant
import java.util.Date

class BloodPressureDataWrapper(dataContainer: HealthSyncDependencies) :
    HealthConnectDataWrapper<BloodPressureRecord>(dataContainer) {

    override val recordType = BloodPressureRecord::class

    /**
     * Pressure is rounded to a whole number of mmHg, then stored as a float, so incoming and
     * outgoing values compare on whole mmHg.
     */
    private fun Pressure.toMmHg() = DoubleToIntRounder.round(inMillimetersOfMercury).toFloat()

    override suspend fun saveNewDiaryOrMerge(record: BloodPressureRecord): Diary? {
        // A pulse diary with no pressure at this exact time takes the record's values, so the two
        // readings share one diary.
        val existingDiary = localRepository.getPulseDiaryWithoutPressure(
            Date(record.time.toEpochMilli())
        )
        existingDiary?.apply {
            systolic = record.systolic.toMmHg()
            diastolic = record.diastolic.toMmHg()
            updateLocalDiary(this)
            // This return leaves saveNewDiaryOrMerge itself, because apply is inline, so no new
            // diary is built after a merge.
            return this
        }
        val diary = record.toDiary()
        saveLocalDiary(diary)
        return diary
    }

    override suspend fun handleUpdatedRecord(record: BloodPressureRecord, diary: Diary): Diary? {
        // If the time moved, the old diary loses its pressure first, so the record is never
        // counted twice.
        return if (record.time.isSameSecond(diary)) {
            diary.systolic = record.systolic.toMmHg()
            diary.diastolic = record.diastolic.toMmHg()
            updateLocalDiary(diary)
            diary
        } else {
            clearAndSaveDiary(diary)
            saveNewDiaryOrMerge(record)
        }
    }

    override suspend fun handleDeletedRecord(diary: Diary, mappingRecord: HealthConnectMappingRecord?) {
        clearAndSaveDiary(diary)
    }

    // -1 marks the pressure values as cleared; a diary left empty is deleted
    private suspend fun clearAndSaveDiary(diary: Diary) {
        diary.systolic = -1f
        diary.diastolic = -1f
        if (diary.isEmpty()) {
            deleteLocalDiary(diary)
        } else {
            updateLocalDiary(diary)
        }
    }

    override suspend fun checkAvailability(): Boolean {
        val grantedPermissions = getGrantedPermissions()
        return grantedPermissions.containsAll(HealthPermission.BLOOD_PRESSURE_READ.permissions)
    }

    override suspend fun isSyncEnabled(): Boolean {
        val grantedPermissions = getGrantedPermissions()
        return grantedPermissions.containsAll(HealthPermission.BLOOD_PRESSURE_WRITE.permissions)
    }

    /**
     * Another diary within ten minutes with the same rounded values counts as a duplicate;
     * filterOutDiary drops the diary being checked.
     */
    override suspend fun hasDuplicateDiaries(record: BloodPressureRecord, diary: Diary?): Boolean =
        localRepository.getPressureDiaryListWithinTenMinutes(
            systolic = record.systolic.toMmHg(),
            diastolic = record.diastolic.toMmHg(),
            recordDate = Date.from(record.time)
        )
            .filterOutDiary(diary)
            .isNotEmpty()

    override suspend fun BloodPressureRecord.isRecordSyncable(): Boolean {
        // A record is synced only if diastolic is not above systolic and isWithinTwoHours holds
        // for its time.
        return diastolic <= systolic && time.isWithinTwoHours()
    }

    companion object {}

    override fun toRecords(diary: Diary): List<BloodPressureRecord> {
        // Values are clamped before export: 250 becomes 200 and a diastolic of 5 becomes 10, so a
        // cleared value of -1 would go out as 20 and 10.
        val systolic = diary.systolic.coerceIn(20f, 200f).toDouble()
        val diastolic = diary.diastolic.coerceIn(10f, 180f).toDouble()
        return listOf(
            BloodPressureRecord(
                time = Instant.ofEpochMilli(diary.recordedAt.time),
                zoneOffset = diary.tzoffset.toZoneOffset(),
                systolic = Pressure.millimetersOfMercury(systolic),
                diastolic = Pressure.millimetersOfMercury(diastolic),
                metadata = Metadata.unknownRecordingMethod(),
            )
        )
    }

    private fun BloodPressureRecord.toDiary(): Diary =
        Date(time.toEpochMilli()).let { recorded ->
            val recodedAt = formatRecordedAt(recorded)
            Diary(recorded, recodedAt.second, recodedAt.first, user).apply {
                systolic = this@toDiary.systolic.toMmHg()
                diastolic = this@toDiary.diastolic.toMmHg()
                this@apply.recordedAt = recorded
                // The zone offset is stored as minutes, which toZoneOffset turns back into an
                // offset in toRecords.
                tzoffset = zoneOffset.getOffsetMinutes()
            }
        }
}
