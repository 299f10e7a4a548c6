/*
 * Declares the suspending Room operations for MAINTAIN_CONNECT_DEVICE_RECORD rows: insert, lookup
 * by meter id or by meter record id, listing all rows, update and delete.
 */
package app.h2.product

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.core.database.records.sync.MaintainConnectDeviceRecord

@Dao
interface MaintainConnectDeviceRecordDao {
    @Insert
    suspend fun insert(record: MaintainConnectDeviceRecord): Long

    /**
     * LIMIT 1 returns one row even when several share the id, and null when none match.
     */
    @Query("SELECT * FROM MAINTAIN_CONNECT_DEVICE_RECORD WHERE USER_METER_ID = :userMeterId LIMIT 1")
    suspend fun getByUserMeterId(userMeterId: Int): MaintainConnectDeviceRecord?

    @Query("SELECT * FROM MAINTAIN_CONNECT_DEVICE_RECORD WHERE USER_METER_RECORD_ID = :userMeterRecordId LIMIT 1")
    suspend fun getByUserMeterRecordId(userMeterRecordId: Long): MaintainConnectDeviceRecord?

    @Query("SELECT * FROM MAINTAIN_CONNECT_DEVICE_RECORD")
    suspend fun queryAll(): List<MaintainConnectDeviceRecord>

    @Update
    suspend fun update(record: MaintainConnectDeviceRecord)

    @Delete
    suspend fun delete(record: MaintainConnectDeviceRecord)
}
