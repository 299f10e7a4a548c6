/*
 * Stores and reads titration plan records in one table through Room's connection API. Each public
 * method wraps its work in performSuspending with read-only and transaction flags. It then hands
 * the open SQLiteConnection to a companion helper, which prepares a statement, steps it and closes
 * it in a finally block. Writes go through PlanRecordInsertAdapter, whose INSERT OR REPLACE binds
 * nineteen PlanRecord fields by position, while queryFirstPlan maps the same columns back by name.
 * The adapter is created once in init and shared by every insert call.
 */
package app.titration2

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import com.h2.core.database.records.titration.PlanRecord

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
public class TitrationPlanDaoImpl(
  private val database: RoomDatabase,
) : TitrationPlanDao {
  /**
   * Read by the companion's insertRecord through the dao reference it is passed, because companion
   * functions have no instance of this class of their own.
   */
  private val insertAdapter: EntityInsertAdapter<PlanRecord>

  init {
    this.insertAdapter = PlanRecordInsertAdapter()
  }

  /**
   * Runs as a write inside a transaction, and the Long returned is whatever insertAndReturnId
   * reports for the row. Because the SQL is INSERT OR REPLACE, a conflict on a unique constraint
   * replaces the existing row instead of aborting the insert.
   */
  public override suspend fun insert(record: PlanRecord): Long = performSuspending(db =
      database, isReadOnly = false, inTransaction = true) { _connection ->
    return@performSuspending insertRecord(this@TitrationPlanDaoImpl, record, _connection)
  }

  /**
   * With LIMIT 1 and no ORDER BY, this gives back the first row SQLite yields, or null when the
   * table is empty.
   */
  public override suspend fun getRecord(): PlanRecord? {
    val _sql: String = "SELECT * FROM TITRATION_PLAN_RECORD LIMIT 1"
    return performSuspending(db = database, isReadOnly = true, inTransaction = false) { _connection ->
        queryFirstPlan(_sql, _connection)
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun savePlanDetail(record: PlanRecord): Long = performInTransactionSuspending(db = database) {
      super@TitrationPlanDaoImpl.savePlanDetail(record)
  }

  /**
   * Runs as a write inside a transaction and returns the number of rows removed, for example 3
   * when the table held three rows and 0 when it was empty.
   */
  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM TITRATION_PLAN_RECORD"
    return performSuspending(db = database, isReadOnly = false, inTransaction = true) { _connection ->
        executeAndCountChanges(_sql, _connection)
    }
  }

  /**
   * The bind indices must match the column positions in createQuery, so adding or moving a column
   * means changing both the SQL and every later index.
   */
  private class PlanRecordInsertAdapter : EntityInsertAdapter<PlanRecord>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `TITRATION_PLAN_RECORD` (`_id`,`PLAN_ID`,`CLINIC_NAME`,`STATUS`,`SUGGESTED_PERIOD`,`INSULIN_ID`,`START_DOSE`,`STOP_OPTION`,`FIXED_DURATION_WEEKS`,`LOWER_BOUND_OF_TARGET`,`UPPER_BOUND_OF_TARGET`,`GLUCOSE_UNIT`,`OBSERVATION_PERIOD`,`MINIMUM_FBGDAYS`,`MINIMUM_INSULIN_DAYS`,`STOPPED_REASON_TYPE`,`PLAN_START_DATE`,`PLAN_EXPIRATION_DATE`,`UPDATED_AT`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Nullable fields bind SQL NULL when they are null. Int and Float fields are bound directly,
     * widened to Long and Double, because SQLiteStatement only has long and double binders for
     * numbers.
     */
    protected override fun bind(statement: SQLiteStatement, entity: PlanRecord) {
      val _tmp: Long? = entity.id
      if (_tmp == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmp)
      }
      val _tmp_1: Long? = entity.planId
      if (_tmp_1 == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmp_1)
      }
      val _tmp_2: String? = entity.clinicName
      if (_tmp_2 == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp_2)
      }
      val _tmp_3: String? = entity.status
      if (_tmp_3 == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmp_3)
      }
      val _tmp_4: String? = entity.suggestedPeriod
      if (_tmp_4 == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmp_4)
      }
      val _tmp_5: Long? = entity.insulinId
      if (_tmp_5 == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp_5)
      }
      // startDose has no null branch, so this column is never written as NULL from here.
      statement.bindLong(7, entity.startDose.toLong())
      val _tmp_6: String? = entity.stopOption
      if (_tmp_6 == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmp_6)
      }
      statement.bindLong(9, entity.fixedDurationWeeks.toLong())
      // Widening a Float can show extra digits in the stored value. For example, 3.9f is stored as
      // 3.9000000953674316, and queryFirstPlan's toFloat turns it back into 3.9f.
      statement.bindDouble(10, entity.lowerBoundOfTarget.toDouble())
      statement.bindDouble(11, entity.upperBoundOfTarget.toDouble())
      val _tmp_7: String? = entity.glucoseUnit
      if (_tmp_7 == null) {
        statement.bindNull(12)
      } else {
        statement.bindText(12, _tmp_7)
      }
      statement.bindLong(13, entity.observationPeriod.toLong())
      statement.bindLong(14, entity.minimumFbgDays.toLong())
      statement.bindLong(15, entity.minimumInsulinDays.toLong())
      val _tmp_8: String? = entity.stoppedReasonType
      if (_tmp_8 == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmp_8)
      }
      val _tmp_9: String? = entity.planStartDate
      if (_tmp_9 == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmp_9)
      }
      val _tmp_10: String? = entity.planExpirationDate
      if (_tmp_10 == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmp_10)
      }
      val _tmp_11: String? = entity.updatedAt
      if (_tmp_11 == null) {
        statement.bindNull(19)
      } else {
        statement.bindText(19, _tmp_11)
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every mapped field is a Long, String, Int or Float, and these are
     * bound and read without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * A single step runs the statement, and the change count is then read from the connection. The
     * statement is closed even if step throws.
     */
    private fun executeAndCountChanges(_sql: String, _connection: SQLiteConnection): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        return getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

    private fun queryFirstPlan(_sql: String, _connection: SQLiteConnection): PlanRecord? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indices are resolved by name before the first step, so a missing column throws
        // even when the table has no rows.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_stmt, "PLAN_ID")
        val _columnIndexOfClinicName: Int = getColumnIndexOrThrow(_stmt, "CLINIC_NAME")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfSuggestedPeriod: Int = getColumnIndexOrThrow(_stmt, "SUGGESTED_PERIOD")
        val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
        val _columnIndexOfStartDose: Int = getColumnIndexOrThrow(_stmt, "START_DOSE")
        val _columnIndexOfStopOption: Int = getColumnIndexOrThrow(_stmt, "STOP_OPTION")
        val _columnIndexOfFixedDurationWeeks: Int = getColumnIndexOrThrow(_stmt, "FIXED_DURATION_WEEKS")
        val _columnIndexOfLowerBoundOfTarget: Int = getColumnIndexOrThrow(_stmt, "LOWER_BOUND_OF_TARGET")
        val _columnIndexOfUpperBoundOfTarget: Int = getColumnIndexOrThrow(_stmt, "UPPER_BOUND_OF_TARGET")
        val _columnIndexOfGlucoseUnit: Int = getColumnIndexOrThrow(_stmt, "GLUCOSE_UNIT")
        val _columnIndexOfObservationPeriod: Int = getColumnIndexOrThrow(_stmt, "OBSERVATION_PERIOD")
        val _columnIndexOfMinimumFbgDays: Int = getColumnIndexOrThrow(_stmt, "MINIMUM_FBGDAYS")
        val _columnIndexOfMinimumInsulinDays: Int = getColumnIndexOrThrow(_stmt, "MINIMUM_INSULIN_DAYS")
        val _columnIndexOfStoppedReasonType: Int = getColumnIndexOrThrow(_stmt, "STOPPED_REASON_TYPE")
        val _columnIndexOfPlanStartDate: Int = getColumnIndexOrThrow(_stmt, "PLAN_START_DATE")
        val _columnIndexOfPlanExpirationDate: Int = getColumnIndexOrThrow(_stmt, "PLAN_EXPIRATION_DATE")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _result: PlanRecord?
        if (_stmt.step()) {
          _result = PlanRecord()
          _result.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
          _result.planId = if (_stmt.isNull(_columnIndexOfPlanId)) null else _stmt.getLong(_columnIndexOfPlanId)
          _result.clinicName = if (_stmt.isNull(_columnIndexOfClinicName)) null else _stmt.getText(_columnIndexOfClinicName)
          _result.status = if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)
          _result.suggestedPeriod = if (_stmt.isNull(_columnIndexOfSuggestedPeriod)) null else _stmt.getText(_columnIndexOfSuggestedPeriod)
          _result.insulinId = if (_stmt.isNull(_columnIndexOfInsulinId)) null else _stmt.getLong(_columnIndexOfInsulinId)
          // Non-null columns are read without an isNull check. SQLite returns 0 for a NULL read as
          // an integer, so such a row would give 0 here. toInt keeps only the low 32 bits of the
          // stored long.
          _result.startDose = _stmt.getLong(_columnIndexOfStartDose).toInt()
          _result.stopOption = if (_stmt.isNull(_columnIndexOfStopOption)) null else _stmt.getText(_columnIndexOfStopOption)
          _result.fixedDurationWeeks = _stmt.getLong(_columnIndexOfFixedDurationWeeks).toInt()
          // getDouble then toFloat reverses the widening done in bind for the two target bounds.
          _result.lowerBoundOfTarget = _stmt.getDouble(_columnIndexOfLowerBoundOfTarget).toFloat()
          _result.upperBoundOfTarget = _stmt.getDouble(_columnIndexOfUpperBoundOfTarget).toFloat()
          _result.glucoseUnit = if (_stmt.isNull(_columnIndexOfGlucoseUnit)) null else _stmt.getText(_columnIndexOfGlucoseUnit)
          _result.observationPeriod = _stmt.getLong(_columnIndexOfObservationPeriod).toInt()
          _result.minimumFbgDays = _stmt.getLong(_columnIndexOfMinimumFbgDays).toInt()
          _result.minimumInsulinDays = _stmt.getLong(_columnIndexOfMinimumInsulinDays).toInt()
          _result.stoppedReasonType = if (_stmt.isNull(_columnIndexOfStoppedReasonType)) null else _stmt.getText(_columnIndexOfStoppedReasonType)
          _result.planStartDate = if (_stmt.isNull(_columnIndexOfPlanStartDate)) null else _stmt.getText(_columnIndexOfPlanStartDate)
          _result.planExpirationDate = if (_stmt.isNull(_columnIndexOfPlanExpirationDate)) null else _stmt.getText(_columnIndexOfPlanExpirationDate)
          _result.updatedAt = if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getText(_columnIndexOfUpdatedAt)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Gets the private adapter through the dao passed in, and returns the id from
     * insertAndReturnId unchanged to insert.
     */
    private fun insertRecord(dao: TitrationPlanDaoImpl, record: PlanRecord, _connection: SQLiteConnection): Long =
        dao.insertAdapter.insertAndReturnId(_connection, record)
  }
}
