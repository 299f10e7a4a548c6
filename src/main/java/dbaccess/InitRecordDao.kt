/*
 * A Room DAO that reads every InitRoomDbRecord row synchronously.
 */
package dbaccess

import androidx.room.Dao
import androidx.room.Query
import app.room.init.InitRoomDbRecord

@Dao
interface InitRecordDao {

    @Query("select * from InitRoomDbRecord")
    fun getAll(): List<InitRoomDbRecord>
}
