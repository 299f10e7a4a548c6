/*
 * Room DAO over HEALTH_CONNECT_MAPPING_RECORD, where each row ties a Health Connect record id to a
 * user, a diary and a diary record. Rows are soft-deleted by flag and stay in the table until a
 * hard delete. Queries treat rows with DIARY_ID <= 0 separately from linked ones.
 */
package app.healthconnect.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.h2.core.database.records.connect.HealthConnectMappingRecord

@Dao
interface HealthConnectMappingDao {
    
    /**
     * A conflicting key replaces the existing row instead of failing; the returned Long is the row
     * id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(record: HealthConnectMappingRecord): Long
    
    @Query("""
        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD 
        WHERE HEALTH_CONNECT_RECORD_ID = :healthConnectId 
        AND IS_RECORD_DELETED = 0 
        LIMIT 1
    """)
    /**
     * Soft-deleted rows are skipped, so this returns null for a record that was marked deleted
     * even though its row still exists.
     */
    suspend fun findByHealthConnectId(healthConnectId: String): HealthConnectMappingRecord?
    
    @Query("""
        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD 
        WHERE IS_NEED_UPLOAD = 1 
        AND DIARY_ID > 0 
        AND IS_RECORD_DELETED = 0 
        AND USER_ID = :userId
    """)
    /**
     * Needs a positive DIARY_ID and a live row, so soft-deleted rows with the upload flag set
     * never appear here; findDeletedByUserId returns those.
     */
    suspend fun findPendingUploadByUserId(userId: Long): List<HealthConnectMappingRecord>
    
    @Query("""
        UPDATE HEALTH_CONNECT_MAPPING_RECORD 
        SET IS_RECORD_DELETED = 1, IS_NEED_UPLOAD = 1 
        WHERE HEALTH_CONNECT_RECORD_ID = :healthConnectId
    """)
    /**
     * Sets the upload flag as well, for every row with this id across all users; returns the
     * number of rows changed, 0 when none match.
     */
    suspend fun markDeletedByHealthConnectId(healthConnectId: String): Int
    
    @Query("""
        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD 
        WHERE IS_RECORD_DELETED = 1 
        AND USER_ID = :userId
    """)
    /**
     * Returns soft-deleted rows whether or not their upload flag is still set.
     */
    suspend fun findDeletedByUserId(userId: Long): List<HealthConnectMappingRecord>
    
    @Delete
    suspend fun delete(records: List<HealthConnectMappingRecord>): Int
    
    /**
     * Hard delete that removes live and soft-deleted rows alike.
     */
    @Query("DELETE FROM HEALTH_CONNECT_MAPPING_RECORD WHERE HEALTH_CONNECT_RECORD_ID = :healthConnectId")
    suspend fun deleteByHealthConnectId(healthConnectId: String): Int
    
    @Query("""
        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD 
        WHERE DIARY_RECORD_ID = :diaryRecordId 
        AND DIARY_ID <= 0
    """)
    suspend fun findOrphanedByDiaryRecordId(diaryRecordId: Long): List<HealthConnectMappingRecord>
    
    @Query("SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD WHERE DIARY_RECORD_ID = :diaryRecordId")
    suspend fun findAllByDiaryRecordId(diaryRecordId: Long): List<HealthConnectMappingRecord>
    
    /**
     * Not filtered by user, so it clears rows with DIARY_ID <= 0 for every user.
     */
    @Query("DELETE FROM HEALTH_CONNECT_MAPPING_RECORD WHERE DIARY_ID <= 0")
    suspend fun deleteOrphaned(): Int
    
    /**
     * Unfiltered, so every row in the table ends up with DIARY_RECORD_ID -1; returns the count
     * changed.
     */
    @Query("UPDATE HEALTH_CONNECT_MAPPING_RECORD SET DIARY_RECORD_ID = -1")
    suspend fun resetDiaryRecordIds(): Int
    
    @Query("SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD WHERE USER_ID = :userId")
    suspend fun findByUserId(userId: Long): List<HealthConnectMappingRecord>
    
    @Query("SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD WHERE DIARY_ID = :diaryId")
    suspend fun findByDiaryId(diaryId: Long): List<HealthConnectMappingRecord>
}
