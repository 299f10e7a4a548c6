/*
 * Room DAO for the MEDICINE_RECORD table. Its reads narrow rows by the TYPE text ('oral',
 * 'insulin' or 'custom') and by the 0/1 flag columns IS_PREFERENCE, IS_ACTIVE and
 * IS_NEED_UPDATE_TO_SERVER. Its writes go through a replacing insert and a key-matched update.
 * Every method is suspend, so callers run it from a coroutine.
 */
package app.medicine.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.h2.core.database.records.medicine.MedicineRecord

@Dao
interface MedicineDao {

    /**
     * The record adapters bind flags as 1 or 0, so this returns the preferred rows of every TYPE.
     */
    @Query("SELECT * FROM MEDICINE_RECORD WHERE IS_PREFERENCE = 1")
    suspend fun getPreferredMedicines(): List<MedicineRecord>

    /**
     * Matches the ID column, not the _id row key; the result is null when no row has that ID or
     * the row is not preferred.
     */
    @Query("SELECT * FROM MEDICINE_RECORD WHERE ID = :uid AND IS_PREFERENCE = 1 LIMIT 1")
    suspend fun getPreferredMedicineById(uid: Long): MedicineRecord?

    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'oral' AND IS_PREFERENCE = 1")
    suspend fun getPreferredOralMedicines(): List<MedicineRecord>

    /**
     * With the preferred query above, this splits the oral rows into two disjoint lists by
     * IS_PREFERENCE.
     */
    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'oral' AND IS_PREFERENCE = 0")
    suspend fun getNonPreferenceOralMedicines(): List<MedicineRecord>

    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'insulin' AND IS_PREFERENCE = 1")
    suspend fun getPreferredInsulinMedicines(): List<MedicineRecord>

    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'insulin' AND IS_PREFERENCE = 0")
    suspend fun getNonPreferenceInsulinMedicines(): List<MedicineRecord>

    /**
     * Neither IS_ACTIVE nor IS_PREFERENCE is checked, so inactive custom rows are included.
     */
    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'custom'")
    suspend fun getCustomMedicines(): List<MedicineRecord>

    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'custom' AND IS_ACTIVE = 1 AND IS_PREFERENCE = 1")
    suspend fun getActivePreferredCustomMedicines(): List<MedicineRecord>

    @Query("SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'custom' AND IS_ACTIVE = 1")
    suspend fun getActiveCustomMedicines(): List<MedicineRecord>

    /**
     * Returns null when the ID exists but under another TYPE.
     */
    @Query("SELECT * FROM MEDICINE_RECORD WHERE ID = :uid AND TYPE = 'oral' LIMIT 1")
    suspend fun getOralMedicineById(uid: Long): MedicineRecord?

    @Query("SELECT * FROM MEDICINE_RECORD WHERE ID = :uid AND TYPE = 'custom' LIMIT 1")
    suspend fun getCustomMedicineById(uid: Long): MedicineRecord?

    @Query("SELECT * FROM MEDICINE_RECORD WHERE ID = :uid AND TYPE = 'insulin' LIMIT 1")
    suspend fun getInsulinMedicineById(uid: Long): MedicineRecord?

    @Query("SELECT * FROM MEDICINE_RECORD WHERE IS_NEED_UPDATE_TO_SERVER = 1")
    suspend fun getMedicinesNeedingServerUpdate(): List<MedicineRecord>


    /**
     * REPLACE removes any row that conflicts on a unique key before inserting; the Long returned
     * is the new row's rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMedicineRecord(record: MedicineRecord): Long

    /**
     * The row is matched on _id, as MedicineRecordUpdateAdapter's WHERE clause shows; when no row
     * matches, nothing changes.
     */
    @Update
    suspend fun updateMedicineRecord(record: MedicineRecord)


}
