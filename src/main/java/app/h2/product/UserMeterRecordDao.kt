package app.h2.product

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.core.database.records.sync.UserMeterRecord

/**
 * Queries and writes for USER_METER_RECORD. UserMeterRecordDaoImpl runs the same SQL text as these
 * annotations, so the two must change together.
 */
@Dao
interface UserMeterRecordDao {
    /**
     * Returns the new row's id. A constraint conflict throws instead of replacing the existing
     * row.
     */
    @Insert
    suspend fun insert(record: UserMeterRecord): Long

    /**
     * Rows whose REFER_NUMBER is 0, negative or NULL are left out.
     */
    @Query("SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER > 0")
    suspend fun getUserMeterList(): List<UserMeterRecord>

    @Query("SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER = :referNumber AND USER_TAG_ID = :userTagId")
    suspend fun getByReferNumberAndUserTagId(referNumber: Long, userTagId: Int): List<UserMeterRecord>

    /**
     * Both NULL and empty MAC addresses are excluded.
     * A value made only of spaces still counts as present.
     */
    @Query("SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER = :referNumber AND MAC_ADDRESS IS NOT NULL AND MAC_ADDRESS != ''")
    suspend fun getByReferNumberWithMacAddress(referNumber: Long): List<UserMeterRecord>

    @Query("SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER = :referNumber AND SERIAL_NUMBER = :serialNumber")
    suspend fun getByReferNumberAndSerialNumber(referNumber: Long, serialNumber: String): List<UserMeterRecord>

    @Update
    suspend fun update(record: UserMeterRecord)

    @Delete
    suspend fun delete(records: List<UserMeterRecord>)

    @Query("SELECT * FROM USER_METER_RECORD WHERE IS_AUTO_SYNC = 1")
    suspend fun getAutoSyncUserMeters(): List<UserMeterRecord>

    @Query("SELECT * FROM USER_METER_RECORD WHERE SERIAL_NUMBER = :serialNumber AND USER_TAG_ID = :userTagId")
    suspend fun getUserMeterListBySerialNumberAndUserTagId(serialNumber: String, userTagId: Int): List<UserMeterRecord>

    /**
     * Every field must match exactly. A null serialNumber binds NULL, and SERIAL_NUMBER = NULL is
     * never true, so the result is then always null.
     * Returns null when no row matches all five fields. When several rows match, only one of them
     * comes back.
     */
    @Query("SELECT * FROM USER_METER_RECORD WHERE\n            USER_TAG_ID = :userTagId AND\n            MODEL = :model AND\n            MAC_ADDRESS = :macAddress AND\n            REFER_NUMBER = :referNumber AND\n            SERIAL_NUMBER = :serialNumber LIMIT 1")
    suspend fun getByUniqueFields(userTagId: Int, model: String, macAddress: String, referNumber: Long, serialNumber: String?): UserMeterRecord?

    @Delete
    suspend fun delete(record: UserMeterRecord)

    /**
     * A row is returned if either condition holds, so one with a positive USER_METER_ID still
     * appears while IS_SYNCED_TO_SERVER is 0.
     * A row counts as not uploaded when it has no positive USER_METER_ID or is not flagged as
     * synced to the server.
     */
    @Query("SELECT * FROM USER_METER_RECORD WHERE USER_METER_ID <= 0 OR IS_SYNCED_TO_SERVER = 0")
    suspend fun getUnuploadedUserMeterList(): List<UserMeterRecord>
}
