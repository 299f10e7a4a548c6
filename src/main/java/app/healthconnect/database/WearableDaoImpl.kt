/*
 * Implements WearableDao against a RoomDatabase by preparing SQLite statements directly. Two
 * adapters built once in init hold the INSERT and UPDATE statements and bind a WearableRecord's
 * four fields to their placeholders. The read methods map each result row back into a new
 * WearableRecord field by field. Every method runs through performSuspending on the same database,
 * with writes in a transaction and reads as read-only. The connected flag is stored as an integer,
 * 1 or 0, or NULL when absent.
 */
package app.healthconnect.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.h2.core.database.records.connect.WearableRecord

import kotlin.reflect.KClass

class WearableDaoImpl(
  __db: RoomDatabase,
) : WearableDao {
  private val __db: RoomDatabase

  /**
   * OR ABORT means a constraint violation aborts the statement and the call throws instead of
   * skipping the row.
   */
  private val __insertAdapterOfWearableRecord: EntityInsertAdapter<WearableRecord>

  /**
   * Updates are matched by _id, so the entity's id decides which row changes.
   */
  private val __updateAdapterOfWearableRecord: EntityDeleteOrUpdateAdapter<WearableRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfWearableRecord = object : EntityInsertAdapter<WearableRecord>() {
      // The column order here fixes which placeholder, 1 to 4, each bind call below fills.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `WEARABLE_RECORD` (`_id`,`NAME`,`IS_CONNECTED`,`CATEGORY`) VALUES (?,?,?,?)"

      // Each nullable field binds NULL when it is null, so absent values are stored as SQL NULL
      // rather than a default.
      protected override fun bind(statement: SQLiteStatement, entity: WearableRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        // true becomes 1 and false becomes 0, while null stays null and binds NULL below.
        val _tmp: Int? = entity.isConnected?.let { it -> if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCategory)
        }
      }
    }
    this.__updateAdapterOfWearableRecord = object : EntityDeleteOrUpdateAdapter<WearableRecord>() {
      // _id appears twice: SET writes it back unchanged and WHERE selects the row; with a null id
      // the WHERE compares against NULL, which is never true in SQL, so no row changes.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `WEARABLE_RECORD` SET `_id` = ?,`NAME` = ?,`IS_CONNECTED` = ?,`CATEGORY` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WearableRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmp: Int? = entity.isConnected?.let { it -> if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCategory)
        }
        // Fifth placeholder is the WHERE key, read from entity.id again.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpId_1)
        }
      }
    }
  }

  /**
   * Runs as a write inside a transaction; the affected row count is discarded, so an entity with
   * no matching row passes silently.
   */
  public override suspend fun updateWearable(entity: WearableRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWearableRecord.handle(_connection, entity)
  }

  /**
   * insertAndReturnId yields the row id SQLite assigned to the new row.
   */
  public override suspend fun insertWearable(entity: WearableRecord): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfWearableRecord.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Only rows with IS_CONNECTED = 1 are returned, so disconnected devices of the category are left
   * out.
   */
  public override suspend fun findByCategory(category: String): List<WearableRecord> {
    val _sql: String = "SELECT * FROM WEARABLE_RECORD WHERE category = ? AND IS_CONNECTED = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        // getColumnIndexOrThrow throws if a column is missing from the result, so a mismatched
        // table fails instead of reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "IS_CONNECTED")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
        val _result: MutableList<WearableRecord> = mutableListOf()
        // Each step advances one row; with no matches the loop never runs and an empty list is
        // returned.
        while (_stmt.step()) {
          val _item: WearableRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _item = WearableRecord().apply {
            id = _tmpId
            if (_stmt.isNull(_columnIndexOfName)) {
              name = null
            } else {
              name = _stmt.getText(_columnIndexOfName)
            }
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsConnected)) {
              _tmp = null
            } else {
              // Read as Long and narrowed to Int before the Boolean test: 1 gives true, 0 gives
              // false, any other nonzero such as 2 also gives true, NULL gives null.
              _tmp = _stmt.getLong(_columnIndexOfIsConnected).toInt()
            }
            isConnected = _tmp?.let { it != 0 }
            if (_stmt.isNull(_columnIndexOfCategory)) {
              this.category = null
            } else {
              this.category = _stmt.getText(_columnIndexOfCategory)
            }
          }
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun updateConnectionState(type: String, isConnected: Boolean) {
    val _sql: String = "UPDATE WEARABLE_RECORD SET IS_CONNECTED = ? WHERE NAME = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same 1 or 0 encoding the insert and update adapters write, so findByCategory
        // sees the new state.
        _stmt.bindLong(_argIndex, if (isConnected) 1L else 0L)
        _argIndex = 2
        _stmt.bindText(_argIndex, type)
        // A single step executes the UPDATE; when no NAME matches, nothing changes and no error is
        // raised.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findAll(): List<WearableRecord> {
    // Sorts by name descending: names A, C, B come back as C, B, A, and since SQLite orders NULL
    // lowest, null names come last.
    val _sql: String = "SELECT * FROM WEARABLE_RECORD ORDER BY name DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "IS_CONNECTED")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
        val _result: MutableList<WearableRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: WearableRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _item = WearableRecord().apply {
            id = _tmpId
            if (_stmt.isNull(_columnIndexOfName)) {
              name = null
            } else {
              name = _stmt.getText(_columnIndexOfName)
            }
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsConnected)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfIsConnected).toInt()
            }
            isConnected = _tmp?.let { it != 0 }
            if (_stmt.isNull(_columnIndexOfCategory)) {
              this.category = null
            } else {
              this.category = _stmt.getText(_columnIndexOfCategory)
            }
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matching is exact text equality on the bound name.
   */
  public override suspend fun findByName(name: String): WearableRecord? {
    val _sql: String = "SELECT * FROM WEARABLE_RECORD WHERE name = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsConnected: Int = getColumnIndexOrThrow(_stmt, "IS_CONNECTED")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
        val _result: WearableRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _result = WearableRecord().apply {
            id = _tmpId
            if (_stmt.isNull(_columnIndexOfName)) {
              this.name = null
            } else {
              this.name = _stmt.getText(_columnIndexOfName)
            }
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsConnected)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfIsConnected).toInt()
            }
            isConnected = _tmp?.let { it != 0 }
            if (_stmt.isNull(_columnIndexOfCategory)) {
              category = null
            } else {
              category = _stmt.getText(_columnIndexOfCategory)
            }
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

  /**
   * No type converters are needed because the columns are Long, text and a Boolean stored as an
   * integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
