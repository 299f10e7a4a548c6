package cgmdb

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.converters.NullableDateConverter
import com.h2.core.database.records.steps.StepsRecord
import java.util.Date
import kotlin.reflect.KClass

/**
 * Implements CgmDao over STEPS_RECORD. DATE is stored as epoch milliseconds through
 * NullableDateConverter, so a null date is stored and read back as NULL.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CgmDaoImpl(
  __db: RoomDatabase,
) : CgmDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStepsRecord: EntityInsertAdapter<StepsRecord>

  private val __deleteAdapterOfStepsRecord: EntityDeleteOrUpdateAdapter<StepsRecord>

  private val __nullableDateConverter: NullableDateConverter = NullableDateConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfStepsRecord = object : EntityInsertAdapter<StepsRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `STEPS_RECORD` (`_id`,`VALUE`,`DATE`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StepsRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.value.toLong())
        val _tmp: Long? = __nullableDateConverter.toNullableTimestamp(entity.date)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }
    this.__deleteAdapterOfStepsRecord = object : EntityDeleteOrUpdateAdapter<StepsRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `STEPS_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StepsRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
  }

  public override suspend fun insertAll(records: List<StepsRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStepsRecord.insert(_connection, records)
  }

  public override suspend fun deleteRecords(records: List<StepsRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfStepsRecord.handleMultiple(_connection, records)
  }

  public override suspend fun getHourlySteps(startDate: Date, endDate: Date): List<StepsRecord> {
    val _sql: String = "SELECT * FROM STEPS_RECORD WHERE DATE BETWEEN ? AND ? ORDER BY DATE ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindDate(_stmt, 1, startDate)
        bindDate(_stmt, 2, endDate)
        readRows(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getStepsByDate(date: Date): List<StepsRecord> {
    val _sql: String = "SELECT * FROM STEPS_RECORD WHERE DATE = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindDate(_stmt, 1, date)
        readRows(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun bindDate(statement: SQLiteStatement, index: Int, date: Date) {
    val _tmp: Long? = __nullableDateConverter.toNullableTimestamp(date)
    if (_tmp == null) {
      statement.bindNull(index)
    } else {
      statement.bindLong(index, _tmp)
    }
  }

  private fun readRows(_stmt: SQLiteStatement): List<StepsRecord> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "VALUE")
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "DATE")
    val _result: MutableList<StepsRecord> = mutableListOf()
    while (_stmt.step()) {
      val _tmpId: Long?
      if (_stmt.isNull(_columnIndexOfId)) {
        _tmpId = null
      } else {
        _tmpId = _stmt.getLong(_columnIndexOfId)
      }
      val _tmpValue: Int = _stmt.getLong(_columnIndexOfValue).toInt()
      val _tmpDate: Date?
      if (_stmt.isNull(_columnIndexOfDate)) {
        _tmpDate = __nullableDateConverter.fromNullableTimestamp(null)
      } else {
        _tmpDate = __nullableDateConverter.fromNullableTimestamp(_stmt.getLong(_columnIndexOfDate))
      }
      _result.add(StepsRecord(_tmpId, _tmpValue, _tmpDate))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
