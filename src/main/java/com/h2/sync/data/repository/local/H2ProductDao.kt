/*
 * Room data access for H2 product records: plain insert, update, delete and bulk delete, plus
 * several reads. Two reads keep only rows whose MAC_ADDRESS is neither null nor empty, and the
 * selected-product read also needs IS_SELECTED = 1. A PRODUCT_ID of 0 or below is what marks a row
 * as unuploaded.
 */
package com.h2.sync.data.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.sync.data.record.H2ProductRecord

@Dao
internal interface H2ProductDao {

    /**
     * Uses Room's default conflict strategy, so inserting a record whose primary key already
     * exists aborts and throws.
     */
    @Insert
    suspend fun insert(record: H2ProductRecord): Long

    @Update
    suspend fun update(record: H2ProductRecord): Int

    @Delete
    suspend fun delete(record: H2ProductRecord): Int

    @Query("SELECT * FROM H2_PRODUCT_RECORD")
    suspend fun getAllRecords(): List<H2ProductRecord>

    @Query(
        """
        SELECT * FROM H2_PRODUCT_RECORD 
        WHERE MAC_ADDRESS IS NOT NULL 
        AND MAC_ADDRESS != ''
    """
    )
    suspend fun getProductsWithMacAddress(): List<H2ProductRecord>

    @Query(
        """
        SELECT * FROM H2_PRODUCT_RECORD 
        WHERE MAC_ADDRESS IS NOT NULL 
        AND MAC_ADDRESS != '' 
        AND IS_SELECTED = 1 
        LIMIT 1
    """
    )
    /**
     * If more than one row qualifies, LIMIT 1 returns one of them in no defined order. Returns
     * null when none do.
     */
    suspend fun getSelectedProduct(): H2ProductRecord?

    @Query("DELETE FROM H2_PRODUCT_RECORD")
    suspend fun deleteAll(): Int

    /**
     * For example, PRODUCT_ID values of 0 or -1 are returned, while 7 is not.
     */
    @Query("SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID <= 0")
    suspend fun getUnuploadedProducts(): List<H2ProductRecord>

    @Query("SELECT * FROM H2_PRODUCT_RECORD WHERE SERIAL_NUMBER = :serialNumber LIMIT 1")
    suspend fun getProductBySerialNumber(serialNumber: String): H2ProductRecord?

    @Query("SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID = :productId LIMIT 1")
    suspend fun getProductById(productId: Int): H2ProductRecord?
}
