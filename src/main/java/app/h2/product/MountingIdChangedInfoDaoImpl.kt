/*
 * Implements MountingIdChangedInfoDao against the Room database by turning records into SQLite
 * statement parameters and result rows back into MountingIdChangedInfoRecord objects. The
 * constructor builds two reusable statement adapters, one for INSERT OR REPLACE and one for DELETE
 * by _id, and insert and delete hand them to Room inside a write transaction. The three queries
 * each prepare their SQL on a read-only connection, bind arguments by position, look up columns by
 * name, map rows field by field and close the statement in a finally block.
 */
package app.h2.product

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.h2.core.database.records.sync.MountingIdChangedInfoRecord

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MountingIdChangedInfoDaoImpl(
  __db: RoomDatabase,
) : MountingIdChangedInfoDao {
  /**
   * The database that every method runs against through performSuspending, assigned once in init.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole record with INSERT OR REPLACE, so a row that conflicts on a unique key, such as
   * the same _id, is replaced instead of raising a constraint error.
   */
  private val __insertAdapterOfMountingIdChangedInfoRecord:
      EntityInsertAdapter<MountingIdChangedInfoRecord>

  /**
   * Its query is a DELETE matched only on _id, so the other fields of the passed record play no
   * part in which row is removed.
   */
  private val __updateAdapterOfMountingIdChangedInfoRecord:
      EntityDeleteOrUpdateAdapter<MountingIdChangedInfoRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfMountingIdChangedInfoRecord = object :
        EntityInsertAdapter<MountingIdChangedInfoRecord>() {
      // The column order here fixes parameter positions 1 to 5, and bind must fill them in the
      // same order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MOUNTING_ID_CHANGED_INFO_RECORD` (`_id`,`USER_METER_RECORD_ID`,`MOUNTING_ID`,`INSULIN_ID`,`INSULIN_INJECTOR_ID`) VALUES (?,?,?,?,?)"

      // A nullable Long field binds SQL NULL when it is null. For example, a record with id null
      // and insulinId 7 binds NULL at position 1 and 7 at position 4.
      protected override fun bind(statement: SQLiteStatement, entity: MountingIdChangedInfoRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpUserMeterRecordId: Long? = entity.userMeterRecordId
        if (_tmpUserMeterRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserMeterRecordId)
        }
        // MOUNTING_ID comes from a non-null Int, so it is always bound, widened to Long for
        // SQLite's integer binding.
        statement.bindLong(3, entity.mountingId.toLong())
        val _tmpInsulinId: Long? = entity.insulinId
        if (_tmpInsulinId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpInsulinId)
        }
        val _tmpInsulinInjectorId: Long? = entity.insulinInjectorId
        if (_tmpInsulinInjectorId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpInsulinInjectorId)
        }
      }
    }
    this.__updateAdapterOfMountingIdChangedInfoRecord = object :
        EntityDeleteOrUpdateAdapter<MountingIdChangedInfoRecord>() {
      protected override fun createQuery(): String =
          "DELETE FROM `MOUNTING_ID_CHANGED_INFO_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MountingIdChangedInfoRecord) {
        // A record whose id is null binds NULL here, and _id = NULL is never true, so no row is
        // deleted.
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
  }

  /**
   * Runs as a write, not read-only, inside a transaction. The result is the row id that
   * insertAndReturnId reports for the written row.
   */
  public override suspend fun insert(record: MountingIdChangedInfoRecord): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfMountingIdChangedInfoRecord.insertAndReturnId(_connection, record)
    _result
  }

  /**
   * The row count from handle is discarded, so a caller cannot tell whether any row matched.
   */
  public override suspend fun delete(record: MountingIdChangedInfoRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMountingIdChangedInfoRecord.handle(_connection, record)
  }

  /**
   * Looks up one row by primary key and returns null when step finds no row, for example for an id
   * that was never inserted.
   */
  public override suspend fun getById(recordId: Long): MountingIdChangedInfoRecord? {
    val _sql: String = "SELECT * FROM MOUNTING_ID_CHANGED_INFO_RECORD WHERE _id = ? LIMIT 1"
    // Runs read-only and outside a transaction, unlike the two write methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, recordId)
        // Columns are found by name because SELECT * returns them in table order. If a column is
        // missing, getColumnIndexOrThrow throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserMeterRecordId: Int = getColumnIndexOrThrow(_stmt,
            "USER_METER_RECORD_ID")
        val _columnIndexOfMountingId: Int = getColumnIndexOrThrow(_stmt, "MOUNTING_ID")
        val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
        val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_INJECTOR_ID")
        val _result: MountingIdChangedInfoRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUserMeterRecordId: Long?
          if (_stmt.isNull(_columnIndexOfUserMeterRecordId)) {
            _tmpUserMeterRecordId = null
          } else {
            _tmpUserMeterRecordId = _stmt.getLong(_columnIndexOfUserMeterRecordId)
          }
          val _tmpMountingId: Int
          // There is no isNull check because the record field is a non-null Int. The stored 64-bit
          // value is narrowed with toInt.
          _tmpMountingId = _stmt.getLong(_columnIndexOfMountingId).toInt()
          val _tmpInsulinId: Long?
          if (_stmt.isNull(_columnIndexOfInsulinId)) {
            _tmpInsulinId = null
          } else {
            _tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
          }
          val _tmpInsulinInjectorId: Long?
          if (_stmt.isNull(_columnIndexOfInsulinInjectorId)) {
            _tmpInsulinInjectorId = null
          } else {
            _tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
          }
          // Arguments are passed positionally, in the same order the columns were read above.
          _result = MountingIdChangedInfoRecord(_tmpId,_tmpUserMeterRecordId,_tmpMountingId,_tmpInsulinId,_tmpInsulinInjectorId)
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
   * Collects every row with the given USER_METER_RECORD_ID. There is no ORDER BY, so rows come in
   * whatever order SQLite yields them. No match gives an empty list, never null.
   */
  public override suspend fun getAllByUserMeterRecordId(userMeterRecordId: Long):
      List<MountingIdChangedInfoRecord> {
    val _sql: String = "SELECT * FROM MOUNTING_ID_CHANGED_INFO_RECORD WHERE USER_METER_RECORD_ID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userMeterRecordId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserMeterRecordId: Int = getColumnIndexOrThrow(_stmt,
            "USER_METER_RECORD_ID")
        val _columnIndexOfMountingId: Int = getColumnIndexOrThrow(_stmt, "MOUNTING_ID")
        val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
        val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_INJECTOR_ID")
        val _result: MutableList<MountingIdChangedInfoRecord> = mutableListOf()
        // Each step advances one row, and the loop ends when step returns false after the last
        // row.
        while (_stmt.step()) {
          val _item: MountingIdChangedInfoRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUserMeterRecordId: Long?
          if (_stmt.isNull(_columnIndexOfUserMeterRecordId)) {
            _tmpUserMeterRecordId = null
          } else {
            _tmpUserMeterRecordId = _stmt.getLong(_columnIndexOfUserMeterRecordId)
          }
          val _tmpMountingId: Int
          _tmpMountingId = _stmt.getLong(_columnIndexOfMountingId).toInt()
          val _tmpInsulinId: Long?
          if (_stmt.isNull(_columnIndexOfInsulinId)) {
            _tmpInsulinId = null
          } else {
            _tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
          }
          val _tmpInsulinInjectorId: Long?
          if (_stmt.isNull(_columnIndexOfInsulinInjectorId)) {
            _tmpInsulinInjectorId = null
          } else {
            _tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
          }
          _item =
              MountingIdChangedInfoRecord(_tmpId,_tmpUserMeterRecordId,_tmpMountingId,_tmpInsulinId,_tmpInsulinInjectorId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both columns must match. LIMIT 1 returns a single row even if several share the pair, and the
   * method returns null when none do.
   */
  public override suspend fun getByUserMeterRecordIdAndMountingId(userMeterRecordId: Long,
      mountingId: Int): MountingIdChangedInfoRecord? {
    val _sql: String = "SELECT * FROM MOUNTING_ID_CHANGED_INFO_RECORD WHERE USER_METER_RECORD_ID = ? AND MOUNTING_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userMeterRecordId)
        // The second placeholder takes mountingId, widened to Long for binding.
        _argIndex = 2
        _stmt.bindLong(_argIndex, mountingId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserMeterRecordId: Int = getColumnIndexOrThrow(_stmt,
            "USER_METER_RECORD_ID")
        val _columnIndexOfMountingId: Int = getColumnIndexOrThrow(_stmt, "MOUNTING_ID")
        val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
        val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_INJECTOR_ID")
        val _result: MountingIdChangedInfoRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUserMeterRecordId: Long?
          if (_stmt.isNull(_columnIndexOfUserMeterRecordId)) {
            _tmpUserMeterRecordId = null
          } else {
            _tmpUserMeterRecordId = _stmt.getLong(_columnIndexOfUserMeterRecordId)
          }
          val _tmpMountingId: Int
          _tmpMountingId = _stmt.getLong(_columnIndexOfMountingId).toInt()
          val _tmpInsulinId: Long?
          if (_stmt.isNull(_columnIndexOfInsulinId)) {
            _tmpInsulinId = null
          } else {
            _tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
          }
          val _tmpInsulinInjectorId: Long?
          if (_stmt.isNull(_columnIndexOfInsulinInjectorId)) {
            _tmpInsulinInjectorId = null
          } else {
            _tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
          }
          _result = MountingIdChangedInfoRecord(_tmpId,_tmpUserMeterRecordId,_tmpMountingId,_tmpInsulinId,_tmpInsulinInjectorId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to a Long or an Int, so no type
     * converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
