/*
 * Room DAO for WEARABLE_RECORD rows holding a name, a category and a connected flag, which
 * findByCategory filters on and updateConnectionState rewrites.
 */
package app.healthconnect.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.h2.core.database.records.connect.WearableRecord

@Dao
interface WearableDao {
    
    @Insert
    suspend fun insertWearable(entity: WearableRecord): Long
    
    @Update
    suspend fun updateWearable(entity: WearableRecord)
    
    @Query("SELECT * FROM WEARABLE_RECORD ORDER BY name DESC")
    suspend fun findAll(): List<WearableRecord>
    
    /**
     * Returns null when no row has this name; when several do, only one is returned.
     */
    @Query("SELECT * FROM WEARABLE_RECORD WHERE name = :name")
    suspend fun findByName(name: String): WearableRecord?
    
    @Query("SELECT * FROM WEARABLE_RECORD WHERE category = :category AND IS_CONNECTED = 1")
    suspend fun findByCategory(category: String): List<WearableRecord>
    
    /**
     * The type argument is compared with the NAME column.
     */
    @Query("UPDATE WEARABLE_RECORD SET IS_CONNECTED = :isConnected WHERE NAME = :type")
    suspend fun updateConnectionState(type: String, isConnected: Boolean)
}
