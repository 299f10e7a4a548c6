/*
 * Implements the prediction record DAO on a RoomDatabase by preparing SQLite statements directly.
 * The constructor builds two reusable adapters, one for insert-or-replace and one for delete by
 * primary key, and the write methods pass them a connection. Each read prepares its statement per
 * call, binds its single argument, maps at most one row into an ElleViaPredictionRecord and closes
 * the statement in a finally block. getRecord runs the interface's default lookup logic inside a
 * suspending transaction, so both of its lookups see the same database state.
 */
package app.ellevia

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.meal.spike.ElleViaPredictionRecord
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ElleViaPredictionDaoImpl(
  __db: RoomDatabase,
) : ElleViaPredictionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfElleViaPredictionRecord: EntityInsertAdapter<ElleViaPredictionRecord>

  private val __deleteAdapterOfElleViaPredictionRecord: EntityDeleteOrUpdateAdapter<ElleViaPredictionRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfElleViaPredictionRecord = object : EntityInsertAdapter<ElleViaPredictionRecord>() {
      // nullif(?, 0) sends NULL instead of an id of 0, which leaves the key to the database for
      // new records. A nonzero id is written as given, and OR REPLACE overwrites any row it
      // conflicts with.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `MEAL_SPIKE_PREDICTION_RECORD` (`_id`,`USER_ID`,`DIARY_RECORD_ID`,`DIARY_ID`,`RANGE_MIN`,`RANGE_MAX`,`LEVEL`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Bind positions 1 to 7 follow the column order in createQuery. The three nullable fields
      // bind SQL NULL when absent rather than a default value.
      protected override fun bind(statement: SQLiteStatement, entity: ElleViaPredictionRecord) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindLong(3, entity.diaryRecordId)
        statement.bindLong(4, entity.diaryId)
        val _tmpRangeMin: Int? = entity.rangeMin
        if (_tmpRangeMin == null) {
          statement.bindNull(5)
        } else {
          // The Int is stored as a 64-bit integer. The find methods narrow it back with toInt.
          statement.bindLong(5, _tmpRangeMin.toLong())
        }
        val _tmpRangeMax: Int? = entity.rangeMax
        if (_tmpRangeMax == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpRangeMax.toLong())
        }
        val _tmpLevel: String? = entity.level
        if (_tmpLevel == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLevel)
        }
      }
    }
    this.__deleteAdapterOfElleViaPredictionRecord = object : EntityDeleteOrUpdateAdapter<ElleViaPredictionRecord>() {
      // Only the primary key is bound, so the other fields of the passed record play no part in
      // which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `MEAL_SPIKE_PREDICTION_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ElleViaPredictionRecord) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction. insertAndReturnId yields the row id of the
   * row just written, including when it replaced an older one.
   */
  public override suspend fun insert(record: ElleViaPredictionRecord): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfElleViaPredictionRecord.insertAndReturnId(_connection, record)
  }

  public override suspend fun findByDiaryRecordId(diaryRecordId: Long): ElleViaPredictionRecord? {
    val _sql: String = "SELECT * FROM MEAL_SPIKE_PREDICTION_RECORD WHERE DIARY_RECORD_ID = ? LIMIT 1"
    // Reads use a read-only connection and no transaction, with one statement prepared per call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryRecordId)
        // Indexes are looked up by name in the SELECT * result, so a missing column throws instead
        // of reading the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfRangeMin: Int = getColumnIndexOrThrow(_stmt, "RANGE_MIN")
        val _columnIndexOfRangeMax: Int = getColumnIndexOrThrow(_stmt, "RANGE_MAX")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "LEVEL")
        val _result: ElleViaPredictionRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpDiaryRecordId: Long
          _tmpDiaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          val _tmpDiaryId: Long
          _tmpDiaryId = _stmt.getLong(_columnIndexOfDiaryId)
          val _tmpRangeMin: Int?
          if (_stmt.isNull(_columnIndexOfRangeMin)) {
            _tmpRangeMin = null
          } else {
            // toInt keeps only the low 32 bits, so a stored value outside the Int range comes back
            // altered.
            _tmpRangeMin = _stmt.getLong(_columnIndexOfRangeMin).toInt()
          }
          val _tmpRangeMax: Int?
          if (_stmt.isNull(_columnIndexOfRangeMax)) {
            _tmpRangeMax = null
          } else {
            _tmpRangeMax = _stmt.getLong(_columnIndexOfRangeMax).toInt()
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          _result = ElleViaPredictionRecord(_tmpId,_tmpUserId,_tmpDiaryRecordId,_tmpDiaryId,_tmpRangeMin,_tmpRangeMax,_tmpLevel)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countByUserId(userId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM MEAL_SPIKE_PREDICTION_RECORD WHERE USER_ID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: Int
        // COUNT(*) without GROUP BY yields exactly one row, so a user with no records gets 0 from
        // the count itself rather than from the else branch.
        if (_stmt.step()) {
          val _tmp: Int
          // Index 0 is the sole column of the count result.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as findByDiaryRecordId, filtering on DIARY_ID instead.
   */
  public override suspend fun findByDiaryId(diaryId: Long): ElleViaPredictionRecord? {
    val _sql: String = "SELECT * FROM MEAL_SPIKE_PREDICTION_RECORD WHERE DIARY_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfRangeMin: Int = getColumnIndexOrThrow(_stmt, "RANGE_MIN")
        val _columnIndexOfRangeMax: Int = getColumnIndexOrThrow(_stmt, "RANGE_MAX")
        val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "LEVEL")
        val _result: ElleViaPredictionRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpDiaryRecordId: Long
          _tmpDiaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          val _tmpDiaryId: Long
          _tmpDiaryId = _stmt.getLong(_columnIndexOfDiaryId)
          val _tmpRangeMin: Int?
          if (_stmt.isNull(_columnIndexOfRangeMin)) {
            _tmpRangeMin = null
          } else {
            _tmpRangeMin = _stmt.getLong(_columnIndexOfRangeMin).toInt()
          }
          val _tmpRangeMax: Int?
          if (_stmt.isNull(_columnIndexOfRangeMax)) {
            _tmpRangeMax = null
          } else {
            _tmpRangeMax = _stmt.getLong(_columnIndexOfRangeMax).toInt()
          }
          val _tmpLevel: String?
          if (_stmt.isNull(_columnIndexOfLevel)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getText(_columnIndexOfLevel)
          }
          _result = ElleViaPredictionRecord(_tmpId,_tmpUserId,_tmpDiaryRecordId,_tmpDiaryId,_tmpRangeMin,_tmpRangeMax,_tmpLevel)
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
   * Runs on a writable connection in a transaction. A record whose _id matches no row deletes
   * nothing and raises no error.
   */
  public override suspend fun delete(record: ElleViaPredictionRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfElleViaPredictionRecord.handle(_connection, record)
  }

  /**
   * super@ calls the interface's default getRecord body, so the order of trying diaryId before
   * diaryRecordId is defined in the DAO interface. The nested find calls run inside this
   * transaction.
   */
  public override suspend fun getRecord(diaryId: Long, diaryRecordId: Long): ElleViaPredictionRecord? = performInTransactionSuspending(__db) {
    super@ElleViaPredictionDaoImpl.getRecord(diaryId, diaryRecordId)
  }

  public companion object {
    /**
     * Returns an empty list, since every mapped field is a Long, Int or String bound directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
