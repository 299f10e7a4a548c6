/*
 * Reads resting heart-rate records from Health Connect into the pulse of an existing local diary.
 * Nothing is sent the other way: isSyncEnabled is always false and toRecords returns an empty
 * list. Each record carries a single time and value, so matching and clamping use them directly.
 * Reading requires the resting heart-rate read permissions.
 */
package app.connect.steps

import androidx.health.connect.client.records.RestingHeartRateRecord
import app.health.data.HealthPermission
import healthsync.HealthSyncDependencies
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import app.healthconnect3.isSameSecond
import app.healthconnect3.isWithinTwoHours
import java.util.Date
import kotlin.reflect.KClass

class RestingHeartRateDataWrapper(
    private val dataContainer: HealthSyncDependencies
) : HealthConnectDataWrapper<RestingHeartRateRecord>(dataContainer) {

    private fun RestingHeartRateRecord.clampBeatsPerMinute(): Int {
        val rounded = beatsPerMinute.toInt()
        // Example: 0 becomes 1 and 700 becomes 500.
        return rounded.coerceIn(1, 500)
    }

    override suspend fun isSyncEnabled(): Boolean = false

    override suspend fun handleUpdatedRecord(record: RestingHeartRateRecord, diary: Diary): Diary? {
        // Same moment: update the pulse in place; otherwise detach it and merge again.
        return if (record.time.isSameSecond(diary)) {
            diary.also {
                it.pulse = record.clampBeatsPerMinute()
                updateLocalDiary(it)
            }
        } else {
            // handleDeletedRecord runs on the old diary first. If no diary then matches the
            // record's new time, null is returned.
            handleDeletedRecord(diary)
            saveNewDiaryOrMerge(record)
        }
    }

    override suspend fun hasDuplicateDiaries(record: RestingHeartRateRecord, diary: Diary?): Boolean = false

    override suspend fun RestingHeartRateRecord.isRecordSyncable(): Boolean =
        time.isWithinTwoHours()

    override suspend fun saveNewDiaryOrMerge(record: RestingHeartRateRecord): Diary? {
        // A null lookup skips the also block, so nothing is written and null is returned.
        return localRepository.getPressureDiaryWithoutPulse(
            Date(record.time.toEpochMilli())
        )?.also {
            it.pulse = record.clampBeatsPerMinute()
            updateLocalDiary(it)
        }
    }

    override suspend fun checkAvailability(): Boolean {
        val grantedPermissions = getGrantedPermissions()
        return grantedPermissions.containsAll(HealthPermission.RESTING_HEART_RATE_READ.permissions)
    }

    override val recordType: KClass<RestingHeartRateRecord>
        get() = RestingHeartRateRecord::class

    override fun toRecords(diary: Diary): List<RestingHeartRateRecord> = listOf()

    override suspend fun handleDeletedRecord(diary: Diary, mappingRecord: HealthConnectMappingRecord?) {
        // This is the same sequence as the heart-rate wrapper: -1 is set first, then an empty
        // diary is deleted and any other diary is updated.
        diary.pulse = -1
        if (diary.isEmpty()) {
            deleteLocalDiary(diary)
        } else {
            updateLocalDiary(diary)
        }
    }

    companion object
}
