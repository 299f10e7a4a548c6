/*
 * Declares the Room queries for partner clinic rows: read the whole table or one row matched on
 * PARTNER_ID or BELONGS, insert, update, single-row delete and a full clear.
 */
package app.partner.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.core.database.records.partner.PartnerClinicRecord

/**
 * 診所關係 DAO
 */
@Dao
interface PartnerClinicRecordDao {

    @Query("SELECT * FROM PARTNER_CLINIC_RECORD")
    suspend fun getAll(): List<PartnerClinicRecord>

    /**
     * Null means no match. With LIMIT 1 and no ORDER BY, which row comes back is not fixed when
     * several rows share a partner id.
     */
    @Query("SELECT * FROM PARTNER_CLINIC_RECORD WHERE PARTNER_ID = :partnerId LIMIT 1")
    suspend fun getByPartnerId(partnerId: Long): PartnerClinicRecord?

    @Query("SELECT * FROM PARTNER_CLINIC_RECORD WHERE BELONGS = :belongs LIMIT 1")
    suspend fun getByBelongs(belongs: String): PartnerClinicRecord?

    @Insert
    suspend fun insert(record: PartnerClinicRecord): Long

    @Query("DELETE FROM PARTNER_CLINIC_RECORD")
    suspend fun deleteAll(): Int

    @Update
    suspend fun update(record: PartnerClinicRecord): Int

    @Delete
    suspend fun delete(record: PartnerClinicRecord): Int
}
