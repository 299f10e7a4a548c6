package dbaccess

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import app.room.init.InitRoomDbRecord
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress(
    names = [
        "UNCHECKED_CAST",
        "DEPRECATION",
        "REDUNDANT_PROJECTION",
        "REMOVAL"
    ]
)
public class InitRecordDaoImpl(
    __db: RoomDatabase,
) : InitRecordDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override fun getAll(): List<InitRoomDbRecord> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from InitRoomDbRecord"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: MutableList<InitRoomDbRecord> = mutableListOf()
      while (_stmt.step()) {
        val _item: InitRoomDbRecord
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        _item = InitRoomDbRecord(_tmpId)
        _result.add(_item)
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
