/*
 * Thin suspend wrapper over HealthConnectMappingDao where each method forwards to a DAO call,
 * except the diary lookup, which picks a query by id, and the cleanup, which runs two DAO calls in
 * sequence.
 */
package app.healthconnect5

import app.healthconnect.database.HealthConnectMappingDao
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.db.H2RoomDb

/**
 * Defaults to the DAO from the H2RoomDb singleton; a different DAO can be passed in instead.
 */
class HealthConnectLocalSource(
    private val dao: HealthConnectMappingDao = H2RoomDb.getInstance().healthConnectMappingDao()
) {

    suspend fun deleteByHealthConnectId(healthConnectId: String) {
        dao.deleteByHealthConnectId(healthConnectId)
    }

    suspend fun getUserRecords(userId: Long): List<HealthConnectMappingRecord> {
        return dao.findByUserId(userId)
    }



    suspend fun getUserMappings(userId: Long) = dao.findDeletedByUserId(
        userId
    )
    suspend fun getActiveUserRecords(userId: Long) = dao.findPendingUploadByUserId(
        userId
    )

    /**
     * Calls markDeletedByHealthConnectId rather than the DAO delete used by
     * deleteByHealthConnectId.
     */
    suspend fun deleteById(healthConnectId: String) {
        dao.markDeletedByHealthConnectId(healthConnectId)
    }

    suspend fun insertRecord(record: HealthConnectMappingRecord) {
        dao.insertRecord(record)
    }

    suspend fun deleteRecords(records: List<HealthConnectMappingRecord>) {
        dao.delete(records)
    }

    suspend fun getRecordById(healthConnectId: String): HealthConnectMappingRecord? {
        return dao.findByHealthConnectId(healthConnectId)
    }

    suspend fun getRecordsForDiaryRecord(diaryRecordId: Long): List<HealthConnectMappingRecord> {
        return dao.findOrphanedByDiaryRecordId(diaryRecordId)
    }

    /**
     * A positive diaryRecordId wins: 5 queries findAllByDiaryRecordId(5) and ignores diaryId,
     * while 0 or a negative value falls back to findByDiaryId(diaryId).
     */
    suspend fun getRecordsForDiary(diaryRecordId: Long, diaryId: Long): List<HealthConnectMappingRecord> {
        return if (diaryRecordId > 0) {
            dao.findAllByDiaryRecordId(diaryRecordId)
        } else {
            dao.findByDiaryId(diaryId)
        }
    }

    suspend fun cleanAndResetRecord() {
        dao.deleteOrphaned()
        dao.resetDiaryRecordIds()
    }

}
