package dbaccess

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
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
internal class DeleteAllTablesDaoImpl(
    __db: RoomDatabase,
) : DeleteAllTablesDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override suspend fun deleteAllTables(): Unit = performInTransactionSuspending(__db) {
    super@DeleteAllTablesDaoImpl.deleteAllTables()
  }

  protected override suspend fun executeUpdate(query: RoomRawQuery): Int? {
    val _sql: String = query.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        query.getBindingFunction().invoke(_stmt)
        val _result: Int?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0).toInt()
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun queryRawTableNames(query: RoomRawQuery): List<String> {
    val _sql: String = query.sql
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        query.getBindingFunction().invoke(_stmt)
        val _result: MutableList<String>
        _result = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
