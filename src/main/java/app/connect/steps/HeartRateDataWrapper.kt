/*
 * Maps between local Diary entries and heart-rate records of the Health Connect client, inside the
 * generic wrapper it extends. An incoming record is handled only when it has exactly one sample.
 * That sample's beats per minute go into the pulse of an existing diary, which is found by the
 * sample's timestamp; no new diary is created. Going out, a diary pulse becomes a single-sample
 * record. Writing requires the heart-rate write permissions and reading requires the read set.
 */
package app.connect.steps

import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.metadata.Metadata
import app.health.data.HealthPermission
import healthsync.HealthSyncDependencies
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import app.healthconnect3.toZoneOffset
import java.time.Instant
import java.util.Date
import kotlin.reflect.KClass

private const val MAX_BPM = 300
private const val MIN_BPM = 1

class HeartRateDataWrapper(
    private val dataContainer: HealthSyncDependencies
) : HealthConnectDataWrapper<HeartRateRecord>(dataContainer) {

    private fun hasSingleSample(record: HeartRateRecord): Boolean =
        record.samples.size == 1

    // Samples read back are clamped to a wider range than the pulse written out.
    private fun HeartRateRecord.Sample.clampBeatsPerMinute(): Int {
        val rounded = beatsPerMinute.toInt()
        return rounded.coerceIn(MIN_BPM, 500)
    }

    override suspend fun isSyncEnabled(): Boolean {
        val grantedPermissions = getGrantedPermissions()
        return grantedPermissions.containsAll(HealthPermission.HEART_RATE_WRITE.permissions)
    }

    override suspend fun handleUpdatedRecord(record: HeartRateRecord, diary: Diary): Diary? {
        // Empty or multi-sample records are ignored: null is returned and no diary is touched.
        if (!hasSingleSample(record)) return null

        val sample = record.samples.first()

        // Same moment: update the pulse in place; otherwise detach it and merge again.
        return if (sample.time.isSameSecond(diary)) {
            diary.also {
                // Example: a sample of 620 bpm is stored as 500, and 0 is stored as 1.
                it.pulse = sample.clampBeatsPerMinute()
                updateLocalDiary(it)
            }
        } else {
            // handleDeletedRecord runs on the old diary first, and then the record is matched
            // again by its new time. That match may find a different diary or none; when none is
            // found, null is returned.
            handleDeletedRecord(diary)
            saveNewDiaryOrMerge(record)
        }
    }

    override suspend fun hasDuplicateDiaries(record: HeartRateRecord, diary: Diary?): Boolean = false

    override suspend fun HeartRateRecord.isRecordSyncable(): Boolean {
        if (!hasSingleSample(this)) return false

        // Two checks run in order: the record must have one sample, and then that sample's time
        // must pass isWithinTwoHours.
        return samples.first().time.isWithinTwoHours()
    }

    override suspend fun saveNewDiaryOrMerge(record: HeartRateRecord): Diary? {
        if (!hasSingleSample(record)) return null

        val sample = record.samples.first()
        // The lookup uses the sample time as a Date. When it returns null, nothing is written and
        // null is returned.
        val pressureDiary = localRepository.getPressureDiaryWithoutPulse(
            Date(sample.time.toEpochMilli())
        ) ?: return null

        pressureDiary.pulse = sample.clampBeatsPerMinute()
        updateLocalDiary(pressureDiary)
        return pressureDiary
    }

    override suspend fun checkAvailability(): Boolean {
        val grantedPermissions = getGrantedPermissions()
        return grantedPermissions.containsAll(HealthPermission.HEART_RATE_READ.permissions)
    }

    override val recordType: KClass<HeartRateRecord>
        get() = HeartRateRecord::class

    override fun toRecords(diary: Diary): List<HeartRateRecord> {
        // Example: a diary pulse of 0 is sent as 1 bpm, and a pulse of 320 is sent as 300.
        val beatsPerMinute = diary.pulse.coerceIn(MIN_BPM, MAX_BPM)
        val recordedAt = diary.recordedAt
        // The record describes a single instant: start, end and sample times all equal recordedAt,
        // and both zone offsets come from tzoffset.
        return listOf(
            HeartRateRecord(
                startTime = Instant.ofEpochMilli(recordedAt.time),
                startZoneOffset = diary.tzoffset.toZoneOffset(),
                endTime = Instant.ofEpochMilli(recordedAt.time),
                endZoneOffset = diary.tzoffset.toZoneOffset(),
                metadata = Metadata.unknownRecordingMethod(),
                samples = listOf(
                    HeartRateRecord.Sample(
                        time = Instant.ofEpochMilli(recordedAt.time),
                        beatsPerMinute = beatsPerMinute.toLong()
                    )
                )
            )
        )
    }

    override suspend fun handleDeletedRecord(diary: Diary, mappingRecord: HealthConnectMappingRecord?) {
        // pulse is set to -1 before isEmpty is checked, so the check sees the changed value. An
        // empty diary is deleted; otherwise it is updated.
        diary.pulse = -1
        if (diary.isEmpty()) {
            deleteLocalDiary(diary)
        } else {
            updateLocalDiary(diary)
        }
    }

    companion object
}
