/*
 * Declares the Room operations for MOUNTING_ID_CHANGED_INFO_RECORD rows, which are keyed by _id
 * and grouped by USER_METER_RECORD_ID. MountingIdChangedInfoDaoImpl supplies the SQL and the row
 * mapping behind each call.
 */
package app.h2.product

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.h2.core.database.records.sync.MountingIdChangedInfoRecord

@Dao
interface MountingIdChangedInfoDao {
    @Query("SELECT * FROM MOUNTING_ID_CHANGED_INFO_RECORD WHERE USER_METER_RECORD_ID = :userMeterRecordId")
    suspend fun getAllByUserMeterRecordId(userMeterRecordId: Long): List<MountingIdChangedInfoRecord>

    @Query("SELECT * FROM MOUNTING_ID_CHANGED_INFO_RECORD WHERE _id = :recordId LIMIT 1")
    suspend fun getById(recordId: Long): MountingIdChangedInfoRecord?

    @Query("SELECT * FROM MOUNTING_ID_CHANGED_INFO_RECORD WHERE USER_METER_RECORD_ID = :userMeterRecordId AND MOUNTING_ID = :mountingId LIMIT 1")
    suspend fun getByUserMeterRecordIdAndMountingId(userMeterRecordId: Long, mountingId: Int): MountingIdChangedInfoRecord?

    @Delete
    suspend fun delete(record: MountingIdChangedInfoRecord)

    /**
     * REPLACE overwrites an existing row that clashes on a unique key instead of failing, and the
     * returned Long is the id of the row written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: MountingIdChangedInfoRecord): Long
}
