/*
 * Declares Room operations on PARTNER_CLINIC_RECORD: suspend insert, delete, update, clear-all and
 * an unordered full read, plus single-row lookups by PARTNER_ID or BELONGS that yield null when
 * nothing matches.
 */
package com.h2.partner.model.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.h2.partner.model.record.PartnerClinicRecord

@Dao
interface PartnerClinicDao {
    @Insert
    suspend fun insert(record: PartnerClinicRecord): Long

    @Delete
    suspend fun delete(record: PartnerClinicRecord): Int

    @Query("DELETE FROM PARTNER_CLINIC_RECORD")
    suspend fun deleteAll(): Int

    @Update
    suspend fun update(record: PartnerClinicRecord): Int

    @Query("SELECT * FROM PARTNER_CLINIC_RECORD")
    suspend fun getAllRecords(): List<PartnerClinicRecord>

    /**
     * LIMIT 1 with no ORDER BY: if several rows match, which one comes back is not fixed.
     */
    @Query("SELECT * FROM PARTNER_CLINIC_RECORD WHERE PARTNER_ID = :partnerId LIMIT 1")
    suspend fun getPartnerByPartnerId(partnerId: Long): PartnerClinicRecord?

    @Query("SELECT * FROM PARTNER_CLINIC_RECORD WHERE BELONGS = :belongs LIMIT 1")
    suspend fun getPartnerByBelongs(belongs: String): PartnerClinicRecord?
}
