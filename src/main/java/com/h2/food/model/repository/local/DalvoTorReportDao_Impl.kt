/*
 * Stores and reads rows of the SQLite table MEAL_ANALYSIS_REPORT_RECORD through Room, implementing
 * DalvoTorReportDao for DalvoTorReportRecord. The constructor builds three statement adapters
 * once, for insert, delete by `_id` and full-row update by `_id`. The save, delete and update
 * methods run those adapters on a write connection inside a transaction. The three single-key
 * lookups each bind one Long, read at most one row on a read-only connection and copy its nine
 * columns into a fresh record, or return null when nothing matches. The remaining writes are fixed
 * SQL statements that delete or rewrite rows by key range or by a time cutoff, and none of them
 * reports how many rows it touched.
 */
package com.h2.food.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.food.model.record.DalvoTorReportRecord
import kotlin.reflect.KClass

/**
 * Every suspend method hands its work to Room's performSuspending or
 * performInTransactionSuspending with the database passed in. Room then picks a connection and a
 * dispatcher for each call, so callers only need a coroutine and never open statements themselves.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DalvoTorReportDao_Impl(
  __db: RoomDatabase,
) : DalvoTorReportDao {
  /**
   * Database that every method runs against; assigned once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every save; it holds the INSERT text and the mapping from a
   * record to its nine bind positions.
   */
  private val __insertAdapterOfDalvoTorReportRecord:
      EntityInsertAdapter<DalvoTorReportRecord>

  /**
   * Reused by every delete; it binds only the record's id, so no other field affects which row is
   * removed.
   */
  private val __deleteAdapterOfDalvoTorReportRecord:
      EntityDeleteOrUpdateAdapter<DalvoTorReportRecord>

  /**
   * Reused by every update; it binds all nine columns plus the id again for the WHERE clause.
   */
  private val __updateAdapterOfDalvoTorReportRecord:
      EntityDeleteOrUpdateAdapter<DalvoTorReportRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfDalvoTorReportRecord = object :
        EntityInsertAdapter<DalvoTorReportRecord>() {
      // The column list, the nine placeholders and the bind indexes 1 to 9 below must stay in the
      // same order. dalvoTorId is written to MEAL_ANALYSIS_ID. With OR ABORT, a constraint
      // conflict cancels just this statement and surfaces as an exception from save.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `MEAL_ANALYSIS_REPORT_RECORD` (`_id`,`MEAL_ANALYSIS_ID`,`MEAL_RATING`,`OVERALL_FEEDBACK`,`DETAILED_FEEDBACK`,`IS_SURVEY_COMPLETED`,`DIARY_RECORD_ID`,`DIARY_ID`,`CREATED_AT_UTC_MILLIS`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DalvoTorReportRecord) {
        val _tmpId: Long? = entity.id
        // A null id is bound as SQL NULL rather than skipped, so the statement still has all nine
        // values bound.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpDalvoTorId: Long? = entity.dalvoTorId
        if (_tmpDalvoTorId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpDalvoTorId)
        }
        // mealRating is a non-null Int, so it needs no null branch; it is widened to Long because
        // integers are bound only as Long.
        statement.bindLong(3, entity.mealRating.toLong())
        val _tmpOverallFeedback: String? = entity.overallFeedback
        if (_tmpOverallFeedback == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpOverallFeedback)
        }
        val _tmpDetailedFeedback: String? = entity.detailedFeedback
        if (_tmpDetailedFeedback == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDetailedFeedback)
        }
        // The boolean is stored as 1 or 0, because SQLite has no boolean type; the readers turn
        // any nonzero value back into true.
        val _tmp: Int = if (entity.isSurveyCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpDiaryRecordId: Long? = entity.diaryRecordId
        if (_tmpDiaryRecordId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpDiaryRecordId)
        }
        val _tmpDiaryId: Long? = entity.diaryId
        if (_tmpDiaryId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpDiaryId)
        }
        val _tmpCreatedAtUtcMillis: Long? = entity.createdAtUtcMillis
        if (_tmpCreatedAtUtcMillis == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpCreatedAtUtcMillis)
        }
      }
    }
    this.__deleteAdapterOfDalvoTorReportRecord = object :
        EntityDeleteOrUpdateAdapter<DalvoTorReportRecord>() {
      // Matching by `_id` alone means two records with the same id but different contents delete
      // the same row. A record whose id is null matches nothing, because `_id = NULL` is never
      // true in SQL.
      protected override fun createQuery(): String = "DELETE FROM `MEAL_ANALYSIS_REPORT_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DalvoTorReportRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfDalvoTorReportRecord = object :
        EntityDeleteOrUpdateAdapter<DalvoTorReportRecord>() {
      // Ten placeholders: positions 1 to 9 set the columns in the same order as the insert, and
      // position 10 is the WHERE key. OR ABORT makes a conflict, such as a duplicate unique value,
      // throw out of update.
      protected override fun createQuery(): String = "UPDATE OR ABORT `MEAL_ANALYSIS_REPORT_RECORD` SET `_id` = ?,`MEAL_ANALYSIS_ID` = ?,`MEAL_RATING` = ?,`OVERALL_FEEDBACK` = ?,`DETAILED_FEEDBACK` = ?,`IS_SURVEY_COMPLETED` = ?,`DIARY_RECORD_ID` = ?,`DIARY_ID` = ?,`CREATED_AT_UTC_MILLIS` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DalvoTorReportRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpDalvoTorId: Long? = entity.dalvoTorId
        if (_tmpDalvoTorId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpDalvoTorId)
        }
        statement.bindLong(3, entity.mealRating.toLong())
        val _tmpOverallFeedback: String? = entity.overallFeedback
        if (_tmpOverallFeedback == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpOverallFeedback)
        }
        val _tmpDetailedFeedback: String? = entity.detailedFeedback
        if (_tmpDetailedFeedback == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDetailedFeedback)
        }
        val _tmp: Int = if (entity.isSurveyCompleted) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpDiaryRecordId: Long? = entity.diaryRecordId
        if (_tmpDiaryRecordId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpDiaryRecordId)
        }
        val _tmpDiaryId: Long? = entity.diaryId
        if (_tmpDiaryId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpDiaryId)
        }
        val _tmpCreatedAtUtcMillis: Long? = entity.createdAtUtcMillis
        if (_tmpCreatedAtUtcMillis == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpCreatedAtUtcMillis)
        }
        // The id is bound a second time for the WHERE clause. Because SET `_id` receives the same
        // value, an update can never move a row to a new key. A null id matches no row, so nothing
        // changes.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpId_1)
        }
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction. The new row's id is not returned, and
   * nothing here writes it back onto record, so a caller that needs the id must read the row
   * again.
   */
  public override suspend fun save(record: DalvoTorReportRecord) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfDalvoTorReportRecord.insert(_connection, record)
    }
  }

  /**
   * Room's delete handler yields the number of rows it affected, but that count is dropped here.
   * Deleting a record that is already gone is therefore silent and is not an error.
   */
  public override suspend fun delete(record: DalvoTorReportRecord) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfDalvoTorReportRecord.handle(_connection, record)
    }
  }

  /**
   * As with delete, the affected-row count is dropped: a record whose id matches no row changes
   * nothing and raises no error.
   */
  public override suspend fun update(record: DalvoTorReportRecord) {
    return performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfDalvoTorReportRecord.handle(_connection, record)
    }
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun getDalvoTorReportRecord(diaryId: Long, diaryRecordId: Long):
      DalvoTorReportRecord? {
    // Any of this DAO's suspend queries that the default body makes while the transaction is open
    // run inside that one transaction, so together they see a single consistent state of the
    // table.
    return performInTransactionSuspending(__db) {
      super@DalvoTorReportDao_Impl.getDalvoTorReportRecord(diaryId, diaryRecordId)
    }
  }

  public override suspend fun getDalvoTorReportRecordByDiaryRecordId(diaryRecordId: Long):
      DalvoTorReportRecord? {
    // LIMIT 1 with no ORDER BY: if several rows share this DIARY_RECORD_ID, SQL does not fix which
    // of them comes back.
    val _sql: String =
        "SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD WHERE DIARY_RECORD_ID = ? LIMIT 1"
    // Uses a read-only connection with no transaction, since a single SELECT needs no atomic
    // grouping.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryRecordId)
        // Columns are located by name in the SELECT * result, so column order in the table does
        // not matter. A renamed or dropped column makes this throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfDalvoTorId: Int = getColumnIndexOrThrow(_stmt, "MEAL_ANALYSIS_ID")
        val _columnIndexOfMealRating: Int = getColumnIndexOrThrow(_stmt, "MEAL_RATING")
        val _columnIndexOfOverallFeedback: Int = getColumnIndexOrThrow(_stmt, "OVERALL_FEEDBACK")
        val _columnIndexOfDetailedFeedback: Int = getColumnIndexOrThrow(_stmt, "DETAILED_FEEDBACK")
        val _columnIndexOfIsSurveyCompleted: Int =
            getColumnIndexOrThrow(_stmt, "IS_SURVEY_COMPLETED")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfCreatedAtUtcMillis: Int =
            getColumnIndexOrThrow(_stmt, "CREATED_AT_UTC_MILLIS")
        // step() is called at most once: true means one row is available to map, and false, when
        // no row matches, leaves the result null.
        val _result: DalvoTorReportRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpDalvoTorId: Long?
          if (_stmt.isNull(_columnIndexOfDalvoTorId)) {
            _tmpDalvoTorId = null
          } else {
            _tmpDalvoTorId = _stmt.getLong(_columnIndexOfDalvoTorId)
          }
          val _tmpMealRating: Int
          // There is no null check here, so a NULL in MEAL_RATING reads as 0. A stored value
          // outside the Int range is truncated by toInt().
          _tmpMealRating = _stmt.getLong(_columnIndexOfMealRating).toInt()
          val _tmpOverallFeedback: String?
          if (_stmt.isNull(_columnIndexOfOverallFeedback)) {
            _tmpOverallFeedback = null
          } else {
            _tmpOverallFeedback = _stmt.getText(_columnIndexOfOverallFeedback)
          }
          val _tmpDetailedFeedback: String?
          if (_stmt.isNull(_columnIndexOfDetailedFeedback)) {
            _tmpDetailedFeedback = null
          } else {
            _tmpDetailedFeedback = _stmt.getText(_columnIndexOfDetailedFeedback)
          }
          val _tmpIsSurveyCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSurveyCompleted).toInt()
          // Any nonzero integer counts as true; for example, a stored 2 yields true and a stored 0
          // or NULL yields false.
          _tmpIsSurveyCompleted = _tmp != 0
          val _tmpDiaryRecordId_1: Long?
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _tmpDiaryRecordId_1 = null
          } else {
            _tmpDiaryRecordId_1 = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmpDiaryId: Long?
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _tmpDiaryId = null
          } else {
            _tmpDiaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          val _tmpCreatedAtUtcMillis: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAtUtcMillis)) {
            _tmpCreatedAtUtcMillis = null
          } else {
            _tmpCreatedAtUtcMillis = _stmt.getLong(_columnIndexOfCreatedAtUtcMillis)
          }
          // The record is built with its no-argument constructor and then filled field by field,
          // so every property must be a settable var.
          _result =
              DalvoTorReportRecord().apply {
                this.id = _tmpId
                this.dalvoTorId = _tmpDalvoTorId
                this.mealRating = _tmpMealRating
                this.overallFeedback = _tmpOverallFeedback
                this.detailedFeedback = _tmpDetailedFeedback
                this.isSurveyCompleted = _tmpIsSurveyCompleted
                this.diaryRecordId = _tmpDiaryRecordId_1
                this.diaryId = _tmpDiaryId
                this.createdAtUtcMillis = _tmpCreatedAtUtcMillis
              }
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when binding, column lookup
        // or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * The same row mapping as the DIARY_RECORD_ID lookup, keyed on MEAL_ANALYSIS_ID, the column that
   * holds dalvoTorId. If several rows match, only one is returned.
   */
  public override suspend fun getDalvoTorReportRecord(analysisId: Long):
      DalvoTorReportRecord? {
    val _sql: String =
        "SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD WHERE MEAL_ANALYSIS_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, analysisId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfDalvoTorId: Int = getColumnIndexOrThrow(_stmt, "MEAL_ANALYSIS_ID")
        val _columnIndexOfMealRating: Int = getColumnIndexOrThrow(_stmt, "MEAL_RATING")
        val _columnIndexOfOverallFeedback: Int = getColumnIndexOrThrow(_stmt, "OVERALL_FEEDBACK")
        val _columnIndexOfDetailedFeedback: Int = getColumnIndexOrThrow(_stmt, "DETAILED_FEEDBACK")
        val _columnIndexOfIsSurveyCompleted: Int =
            getColumnIndexOrThrow(_stmt, "IS_SURVEY_COMPLETED")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfCreatedAtUtcMillis: Int =
            getColumnIndexOrThrow(_stmt, "CREATED_AT_UTC_MILLIS")
        val _result: DalvoTorReportRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpDalvoTorId: Long?
          if (_stmt.isNull(_columnIndexOfDalvoTorId)) {
            _tmpDalvoTorId = null
          } else {
            _tmpDalvoTorId = _stmt.getLong(_columnIndexOfDalvoTorId)
          }
          val _tmpMealRating: Int
          _tmpMealRating = _stmt.getLong(_columnIndexOfMealRating).toInt()
          val _tmpOverallFeedback: String?
          if (_stmt.isNull(_columnIndexOfOverallFeedback)) {
            _tmpOverallFeedback = null
          } else {
            _tmpOverallFeedback = _stmt.getText(_columnIndexOfOverallFeedback)
          }
          val _tmpDetailedFeedback: String?
          if (_stmt.isNull(_columnIndexOfDetailedFeedback)) {
            _tmpDetailedFeedback = null
          } else {
            _tmpDetailedFeedback = _stmt.getText(_columnIndexOfDetailedFeedback)
          }
          val _tmpIsSurveyCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSurveyCompleted).toInt()
          _tmpIsSurveyCompleted = _tmp != 0
          val _tmpDiaryRecordId: Long?
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _tmpDiaryRecordId = null
          } else {
            _tmpDiaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmpDiaryId: Long?
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _tmpDiaryId = null
          } else {
            _tmpDiaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          val _tmpCreatedAtUtcMillis: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAtUtcMillis)) {
            _tmpCreatedAtUtcMillis = null
          } else {
            _tmpCreatedAtUtcMillis = _stmt.getLong(_columnIndexOfCreatedAtUtcMillis)
          }
          _result =
              DalvoTorReportRecord().apply {
                this.id = _tmpId
                this.dalvoTorId = _tmpDalvoTorId
                this.mealRating = _tmpMealRating
                this.overallFeedback = _tmpOverallFeedback
                this.detailedFeedback = _tmpDetailedFeedback
                this.isSurveyCompleted = _tmpIsSurveyCompleted
                this.diaryRecordId = _tmpDiaryRecordId
                this.diaryId = _tmpDiaryId
                this.createdAtUtcMillis = _tmpCreatedAtUtcMillis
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
   * The same row mapping again, keyed on DIARY_ID; with LIMIT 1 and no ordering, one arbitrary
   * match is returned when several rows share the id.
   */
  public override suspend fun getDalvoTorReportRecordByDiaryId(diaryId: Long):
      DalvoTorReportRecord? {
    val _sql: String = "SELECT * FROM MEAL_ANALYSIS_REPORT_RECORD WHERE DIARY_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfDalvoTorId: Int = getColumnIndexOrThrow(_stmt, "MEAL_ANALYSIS_ID")
        val _columnIndexOfMealRating: Int = getColumnIndexOrThrow(_stmt, "MEAL_RATING")
        val _columnIndexOfOverallFeedback: Int = getColumnIndexOrThrow(_stmt, "OVERALL_FEEDBACK")
        val _columnIndexOfDetailedFeedback: Int = getColumnIndexOrThrow(_stmt, "DETAILED_FEEDBACK")
        val _columnIndexOfIsSurveyCompleted: Int =
            getColumnIndexOrThrow(_stmt, "IS_SURVEY_COMPLETED")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfCreatedAtUtcMillis: Int =
            getColumnIndexOrThrow(_stmt, "CREATED_AT_UTC_MILLIS")
        val _result: DalvoTorReportRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpDalvoTorId: Long?
          if (_stmt.isNull(_columnIndexOfDalvoTorId)) {
            _tmpDalvoTorId = null
          } else {
            _tmpDalvoTorId = _stmt.getLong(_columnIndexOfDalvoTorId)
          }
          val _tmpMealRating: Int
          _tmpMealRating = _stmt.getLong(_columnIndexOfMealRating).toInt()
          val _tmpOverallFeedback: String?
          if (_stmt.isNull(_columnIndexOfOverallFeedback)) {
            _tmpOverallFeedback = null
          } else {
            _tmpOverallFeedback = _stmt.getText(_columnIndexOfOverallFeedback)
          }
          val _tmpDetailedFeedback: String?
          if (_stmt.isNull(_columnIndexOfDetailedFeedback)) {
            _tmpDetailedFeedback = null
          } else {
            _tmpDetailedFeedback = _stmt.getText(_columnIndexOfDetailedFeedback)
          }
          val _tmpIsSurveyCompleted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSurveyCompleted).toInt()
          _tmpIsSurveyCompleted = _tmp != 0
          val _tmpDiaryRecordId: Long?
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _tmpDiaryRecordId = null
          } else {
            _tmpDiaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmpDiaryId: Long?
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _tmpDiaryId = null
          } else {
            _tmpDiaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          val _tmpCreatedAtUtcMillis: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAtUtcMillis)) {
            _tmpCreatedAtUtcMillis = null
          } else {
            _tmpCreatedAtUtcMillis = _stmt.getLong(_columnIndexOfCreatedAtUtcMillis)
          }
          _result =
              DalvoTorReportRecord().apply {
                this.id = _tmpId
                this.dalvoTorId = _tmpDalvoTorId
                this.mealRating = _tmpMealRating
                this.overallFeedback = _tmpOverallFeedback
                this.detailedFeedback = _tmpDetailedFeedback
                this.isSurveyCompleted = _tmpIsSurveyCompleted
                this.diaryRecordId = _tmpDiaryRecordId
                this.diaryId = _tmpDiaryId
                this.createdAtUtcMillis = _tmpCreatedAtUtcMillis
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
   * Removes rows whose DIARY_ID or MEAL_ANALYSIS_ID is zero or negative. For example, DIARY_ID 0
   * with MEAL_ANALYSIS_ID 5 is deleted, while DIARY_ID NULL with MEAL_ANALYSIS_ID 5 is kept,
   * because NULL <= 0 is not true.
   */
  public override suspend fun clearUnsyncedOrDeletedRecords() {
    val _sql: String =
        "DELETE FROM MEAL_ANALYSIS_REPORT_RECORD WHERE DIARY_ID <= 0 OR MEAL_ANALYSIS_ID <= 0"
    // Runs as a write in a transaction, so the bulk delete either completes fully or leaves the
    // table unchanged.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step() runs the DELETE to completion; it returns no rows, and the result of step()
        // is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The cutoff is inclusive because of <=. With a cutoff of 1000, rows stamped 999 and 1000 are
   * deleted and a row stamped 1001 is kept. Rows with a NULL CREATED_AT_UTC_MILLIS never match and
   * survive.
   */
  public override suspend fun deleteRecordsCreatedBeforeUtcMillis(cutoffTimestampUtc: Long) {
    val _sql: String =
        "DELETE FROM MEAL_ANALYSIS_REPORT_RECORD WHERE CREATED_AT_UTC_MILLIS <= ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is the cutoff, compared directly against the stored millisecond
        // value, with no unit conversion.
        _stmt.bindLong(_argIndex, cutoffTimestampUtc)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets every positive DIARY_RECORD_ID to -1 and leaves values of 0, negatives and NULLs
   * untouched. Afterwards, a lookup by any positive diaryRecordId finds none of the reset rows.
   * clearUnsyncedOrDeletedRecords checks DIARY_ID rather than this column, so it does not remove
   * them.
   */
  public override suspend fun resetDiaryRecordIds() {
    val _sql: String =
        "UPDATE MEAL_ANALYSIS_REPORT_RECORD SET DIARY_RECORD_ID = -1 WHERE DIARY_RECORD_ID > 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step() applies the UPDATE to all matching rows; the number of changed rows is
        // not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field is stored with a built-in SQLite type (Long, Int,
     * String, or a Boolean stored as 0 or 1), so the table needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
