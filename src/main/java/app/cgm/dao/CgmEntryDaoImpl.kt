/*
 * Implements CgmEntryDao on a RoomDatabase with explicit SQLite statements. Each read takes a
 * connection from performSuspending or performBlocking, binds its timestamp arguments and resolves
 * column positions by name. It then steps through the rows, copying each column into a new
 * CGMEntryRecord, and closes the statement in a finally block. Writes use the same helpers with
 * the writable, in-transaction flags. upsert goes through one shared EntityUpsertAdapter built
 * from the two private adapters at the bottom. The bind methods of those adapters must keep the
 * column order of their SQL strings.
 */
package app.cgm.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.dashboard.model.cgm.record.CGMEntryRecord
import java.util.Date
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CgmEntryDaoImpl(
  private val __db: RoomDatabase,
) : CgmEntryDao {
  /**
   * Built once per DAO and reused by every upsert call. It pairs the insert adapter with the
   * update adapter, so a record is inserted first and updated instead when the insert hits a
   * uniqueness conflict.
   */
  private val __upsertAdapterOfCGMEntryRecord: EntityUpsertAdapter<CGMEntryRecord> =
      EntityUpsertAdapter<CGMEntryRecord>(CgmEntryInsertAdapter(), CgmEntryUpdateAdapter())

  /**
   * Binds both bounds as given, with no unit conversion, so they must use the same unit as the
   * stored timestamp column. BETWEEN includes both ends, and row order is whatever SQLite returns
   * because there is no ORDER BY.
   */
  override suspend fun getRecordsBetween(startTimestamp: Long, endTimestamp: Long): List<CGMEntryRecord> {
    // The two flags ask for a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
  val _sql: String = "SELECT * FROM CGMENTRY_RECORD WHERE timestamp BETWEEN ? AND ?"
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, startTimestamp)
    _argIndex = 2
    _stmt.bindLong(_argIndex, endTimestamp)
    // Positions are looked up by column name because SELECT * gives no fixed order. A missing
    // column throws before any row is read.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
    val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "TIMESTAMP")
    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "VALUE")
    val _columnIndexOfCgmEntryRecordCreatedAt: Int = getColumnIndexOrThrow(_stmt,
        "CGM_ENTRY_RECORD_CREATED_AT")
    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
    val _columnIndexOfCgmEntryRecordCreatedAtString: Int = getColumnIndexOrThrow(_stmt,
        "CGM_ENTRY_RECORD_CREATED_AT_STRING")
    val _columnIndexOfCgmEntryRecordId: Int = getColumnIndexOrThrow(_stmt,
        "CGM_ENTRY_RECORD_ID")
    val _result: MutableList<CGMEntryRecord> = mutableListOf()
    while (_stmt.step()) {
      val _item: CGMEntryRecord
      // _id, SOURCE, the created-at string and the record id are nullable, so each is checked with
      // isNull first. Timestamp, value and created-at are read directly as non-null values.
      val _tmpId: Long?
      if (_stmt.isNull(_columnIndexOfId)) {
        _tmpId = null
      } else {
        _tmpId = _stmt.getLong(_columnIndexOfId)
      }
      val _tmpTimestamp: Long
      _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
      val _tmpValue: Float
      // The stored REAL comes back as a double and is narrowed to Float, mirroring the widening
      // the insert and update adapters do when binding.
      _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
      val _tmpCgmEntryRecordCreatedAt: Long
      _tmpCgmEntryRecordCreatedAt = _stmt.getLong(_columnIndexOfCgmEntryRecordCreatedAt)
      val _tmpSource: String?
      if (_stmt.isNull(_columnIndexOfSource)) {
        _tmpSource = null
      } else {
        _tmpSource = _stmt.getText(_columnIndexOfSource)
      }
      val _tmpCgmEntryRecordCreatedAtString: String?
      if (_stmt.isNull(_columnIndexOfCgmEntryRecordCreatedAtString)) {
        _tmpCgmEntryRecordCreatedAtString = null
      } else {
        _tmpCgmEntryRecordCreatedAtString = _stmt.getText(_columnIndexOfCgmEntryRecordCreatedAtString)
      }
      val _tmpCgmEntryRecordId: Long?
      if (_stmt.isNull(_columnIndexOfCgmEntryRecordId)) {
        _tmpCgmEntryRecordId = null
      } else {
        _tmpCgmEntryRecordId = _stmt.getLong(_columnIndexOfCgmEntryRecordId)
      }
      // Each row builds a fresh record through the no-arg constructor and property setters, so
      // these properties have to stay mutable on the entity.
      _item = CGMEntryRecord().apply { 
        id = _tmpId
        timestamp = _tmpTimestamp
        value = _tmpValue
        cgmEntryRecordCreatedAt = _tmpCgmEntryRecordCreatedAt
        source = _tmpSource
        cgmEntryRecordCreatedAtString = _tmpCgmEntryRecordCreatedAtString
        cgmEntryRecordId = _tmpCgmEntryRecordId
      }
      _result.add(_item)
    }
    _result
  } finally {
    // Closing in finally releases the statement even when a column lookup or step throws.
    _stmt.close()
  }
}

  }

  /**
   * Takes bounds in milliseconds: the SQL integer-divides each by 1000 before comparing. For
   * example, start 5999 and end 9999 select rows with timestamp 5 through 9, returned in ascending
   * timestamp order.
   */
  override suspend fun getRecordsBetweenOrdered(startTimestamp: Long, endTimestamp: Long):
      List<CGMEntryRecord> {
    return performSuspending(__db, true, false) { _connection ->
  val _sql: String =
      "SELECT * FROM CGMENTRY_RECORD WHERE timestamp BETWEEN ?/1000 AND ?/1000 ORDER BY timestamp ASC"
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, startTimestamp)
    _argIndex = 2
    _stmt.bindLong(_argIndex, endTimestamp)
    // The row mapping below repeats the one in getRecordsBetween and getRecordAtTimestamp. A
    // column change must be made in all three copies.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
    val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "TIMESTAMP")
    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "VALUE")
    val _columnIndexOfCgmEntryRecordCreatedAt: Int = getColumnIndexOrThrow(_stmt,
        "CGM_ENTRY_RECORD_CREATED_AT")
    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
    val _columnIndexOfCgmEntryRecordCreatedAtString: Int = getColumnIndexOrThrow(_stmt,
        "CGM_ENTRY_RECORD_CREATED_AT_STRING")
    val _columnIndexOfCgmEntryRecordId: Int = getColumnIndexOrThrow(_stmt,
        "CGM_ENTRY_RECORD_ID")
    val _result: MutableList<CGMEntryRecord> = mutableListOf()
    while (_stmt.step()) {
      val _item: CGMEntryRecord
      val _tmpId: Long?
      if (_stmt.isNull(_columnIndexOfId)) {
        _tmpId = null
      } else {
        _tmpId = _stmt.getLong(_columnIndexOfId)
      }
      val _tmpTimestamp: Long
      _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
      val _tmpValue: Float
      _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
      val _tmpCgmEntryRecordCreatedAt: Long
      _tmpCgmEntryRecordCreatedAt = _stmt.getLong(_columnIndexOfCgmEntryRecordCreatedAt)
      val _tmpSource: String?
      if (_stmt.isNull(_columnIndexOfSource)) {
        _tmpSource = null
      } else {
        _tmpSource = _stmt.getText(_columnIndexOfSource)
      }
      val _tmpCgmEntryRecordCreatedAtString: String?
      if (_stmt.isNull(_columnIndexOfCgmEntryRecordCreatedAtString)) {
        _tmpCgmEntryRecordCreatedAtString = null
      } else {
        _tmpCgmEntryRecordCreatedAtString = _stmt.getText(_columnIndexOfCgmEntryRecordCreatedAtString)
      }
      val _tmpCgmEntryRecordId: Long?
      if (_stmt.isNull(_columnIndexOfCgmEntryRecordId)) {
        _tmpCgmEntryRecordId = null
      } else {
        _tmpCgmEntryRecordId = _stmt.getLong(_columnIndexOfCgmEntryRecordId)
      }
      _item = CGMEntryRecord().apply { 
        id = _tmpId
        timestamp = _tmpTimestamp
        value = _tmpValue
        cgmEntryRecordCreatedAt = _tmpCgmEntryRecordCreatedAt
        source = _tmpSource
        cgmEntryRecordCreatedAtString = _tmpCgmEntryRecordCreatedAtString
        cgmEntryRecordId = _tmpCgmEntryRecordId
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
   * Runs the interface's default body inside performInTransactionSuspending. That body converts
   * the day bounds to seconds and calls getRecordsBetween.
   */
  override suspend fun getDailyRecords(date: Date): List<CGMEntryRecord> {
    return performInTransactionSuspending(__db) {
      super@CgmEntryDaoImpl.getDailyRecords(date)
    }
  }

  /**
   * Not a suspend function: performBlocking runs the query on the calling thread and waits for the
   * result.
   */
  override fun getRecordAtTimestamp(timestamp: Long): CGMEntryRecord? {
    val _sql: String = "SELECT * FROM CGMENTRY_RECORD WHERE timestamp = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timestamp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "TIMESTAMP")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "VALUE")
        val _columnIndexOfCgmEntryRecordCreatedAt: Int = getColumnIndexOrThrow(_stmt,
            "CGM_ENTRY_RECORD_CREATED_AT")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfCgmEntryRecordCreatedAtString: Int = getColumnIndexOrThrow(_stmt,
            "CGM_ENTRY_RECORD_CREATED_AT_STRING")
        val _columnIndexOfCgmEntryRecordId: Int = getColumnIndexOrThrow(_stmt,
            "CGM_ENTRY_RECORD_ID")
        val _result: CGMEntryRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpValue: Float
          _tmpValue = _stmt.getDouble(_columnIndexOfValue).toFloat()
          val _tmpCgmEntryRecordCreatedAt: Long
          _tmpCgmEntryRecordCreatedAt = _stmt.getLong(_columnIndexOfCgmEntryRecordCreatedAt)
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          val _tmpCgmEntryRecordCreatedAtString: String?
          if (_stmt.isNull(_columnIndexOfCgmEntryRecordCreatedAtString)) {
            _tmpCgmEntryRecordCreatedAtString = null
          } else {
            _tmpCgmEntryRecordCreatedAtString = _stmt.getText(_columnIndexOfCgmEntryRecordCreatedAtString)
          }
          val _tmpCgmEntryRecordId: Long?
          if (_stmt.isNull(_columnIndexOfCgmEntryRecordId)) {
            _tmpCgmEntryRecordId = null
          } else {
            _tmpCgmEntryRecordId = _stmt.getLong(_columnIndexOfCgmEntryRecordId)
          }
          _result = CGMEntryRecord().apply { 
            id = _tmpId
            // The this qualifier is required because the method parameter named timestamp would
            // otherwise take precedence over the record's property inside apply.
            this.timestamp = _tmpTimestamp
            value = _tmpValue
            cgmEntryRecordCreatedAt = _tmpCgmEntryRecordCreatedAt
            source = _tmpSource
            cgmEntryRecordCreatedAtString = _tmpCgmEntryRecordCreatedAtString
            cgmEntryRecordId = _tmpCgmEntryRecordId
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
   * The write flags request a writable connection inside a transaction. A single step executes the
   * DELETE, which removes every row.
   */
  override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM CGMENTRY_RECORD"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts the record, or updates the row whose _id matches when the insert conflicts on a unique
   * key. It runs in a write transaction and returns the Long produced by the shared upsert
   * adapter.
   */
  override suspend fun upsert(record: CGMEntryRecord): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCGMEntryRecord.upsertAndReturnId(_connection, record)
  }

  /**
   * Binds the seven entity properties to the placeholders in the order of the INSERT column list.
   * A null id, source, created-at string or record id is bound as SQL NULL.
   */
  private class CgmEntryInsertAdapter : EntityInsertAdapter<CGMEntryRecord>() {
    protected override fun createQuery(): String =
        "INSERT INTO `CGMENTRY_RECORD` (`_id`,`TIMESTAMP`,`VALUE`,`CGM_ENTRY_RECORD_CREATED_AT`,`SOURCE`,`CGM_ENTRY_RECORD_CREATED_AT_STRING`,`CGM_ENTRY_RECORD_ID`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: CGMEntryRecord) {
      val _tmpId: Long? = entity.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId)
      }
      statement.bindLong(2, entity.timestamp)
      statement.bindDouble(3, entity.value.toDouble())
      statement.bindLong(4, entity.cgmEntryRecordCreatedAt)
      val _tmpSource: String? = entity.source
      if (_tmpSource == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpSource)
      }
      val _tmpCgmEntryRecordCreatedAtString: String? = entity.cgmEntryRecordCreatedAtString
      if (_tmpCgmEntryRecordCreatedAtString == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCgmEntryRecordCreatedAtString)
      }
      val _tmpCgmEntryRecordId: Long? = entity.cgmEntryRecordId
      if (_tmpCgmEntryRecordId == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpCgmEntryRecordId)
      }
    }
  }

  /**
   * Rewrites every column of the row selected by _id. The eighth placeholder repeats the entity id
   * for the WHERE clause, so the id itself is never changed. A null id compares as NULL and
   * matches no row.
   */
  private class CgmEntryUpdateAdapter : EntityDeleteOrUpdateAdapter<CGMEntryRecord>() {
    protected override fun createQuery(): String =
        "UPDATE `CGMENTRY_RECORD` SET `_id` = ?,`TIMESTAMP` = ?,`VALUE` = ?,`CGM_ENTRY_RECORD_CREATED_AT` = ?,`SOURCE` = ?,`CGM_ENTRY_RECORD_CREATED_AT_STRING` = ?,`CGM_ENTRY_RECORD_ID` = ? WHERE `_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CGMEntryRecord) {
      val _tmpId: Long? = entity.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId)
      }
      statement.bindLong(2, entity.timestamp)
      statement.bindDouble(3, entity.value.toDouble())
      statement.bindLong(4, entity.cgmEntryRecordCreatedAt)
      val _tmpSource: String? = entity.source
      if (_tmpSource == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpSource)
      }
      val _tmpCgmEntryRecordCreatedAtString: String? = entity.cgmEntryRecordCreatedAtString
      if (_tmpCgmEntryRecordCreatedAtString == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpCgmEntryRecordCreatedAtString)
      }
      val _tmpCgmEntryRecordId: Long? = entity.cgmEntryRecordId
      if (_tmpCgmEntryRecordId == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpCgmEntryRecordId)
      }
      // This second read of entity.id fills the WHERE placeholder, so it must stay the same value
      // that was bound to placeholder 1.
      val _tmpId_1: Long? = entity.id
      if (_tmpId_1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpId_1)
      }
    }
  }

  /**
   * Returns an empty list because every column maps to Long, Float or String, so no type
   * converters are registered.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
