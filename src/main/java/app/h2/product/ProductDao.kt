/*
 * Room access to H2ProductRecord rows in H2_PRODUCT_RECORD, with suspend calls to insert, update
 * and look up products by id, serial number, non-positive id or non-empty MAC address.
 */
package app.h2.product

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.h2.core.database.records.sync.H2ProductRecord

@Dao
interface ProductDao {

    /**
     * Returns the new row id; Room's default conflict strategy aborts, so a duplicate key throws.
     */
    @Insert
    suspend fun insertProduct(record: H2ProductRecord): Long

    /**
     * Matches by primary key and returns the count of rows changed, 0 when none match.
     */
    @Update
    suspend fun updateProduct(record: H2ProductRecord): Int

    @Query("SELECT * FROM H2_PRODUCT_RECORD")
    suspend fun getAllProducts(): List<H2ProductRecord>

    @Query("SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID = :productId LIMIT 1")
    suspend fun getProductById(productId: Int): H2ProductRecord?

    @Query("SELECT * FROM H2_PRODUCT_RECORD WHERE SERIAL_NUMBER = :serialNumber LIMIT 1")
    suspend fun getProductBySerialNumber(serialNumber: String): H2ProductRecord?

    @Query("SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID <= 0")
    suspend fun getProductsWithNonPositiveId(): List<H2ProductRecord>

    /**
     * Rows whose MAC_ADDRESS is NULL or '' are both left out.
     */
    @Query("""
        SELECT * FROM H2_PRODUCT_RECORD 
        WHERE MAC_ADDRESS IS NOT NULL 
        AND MAC_ADDRESS != ''
    """)
    suspend fun getProductsWithMacAddress(): List<H2ProductRecord>

    /**
     * With no ORDER BY, which row comes back when several are selected is unspecified; null when
     * none qualifies.
     */
    @Query("""
        SELECT * FROM H2_PRODUCT_RECORD 
        WHERE MAC_ADDRESS IS NOT NULL 
        AND MAC_ADDRESS != '' 
        AND IS_SELECTED = 1 
        LIMIT 1
    """)
    suspend fun getSelectedProduct(): H2ProductRecord?
}
