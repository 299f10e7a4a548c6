/*
 * Reads and writes rows of HEALTH_CONNECT_MAPPING_RECORD for the HealthConnectMappingDao
 * interface, running every statement through Room's performSuspending on one shared RoomDatabase.
 * Write methods ask for a writable connection inside a transaction and return either a rowid or
 * the count from getTotalChangedRows; read methods ask for a read-only connection with no
 * transaction. Each query prepares its SQL, binds a single argument at index 1, looks up every
 * column index by name, maps each result row into a new HealthConnectMappingRecord and closes the
 * statement in a finally block. Entity-level writes go through the adapter objects built in init,
 * which own the mapping from fields to parameters. Rows are soft-deleted by
 * markDeletedByHealthConnectId, which hides them from findByHealthConnectId and
 * findPendingUploadByUserId and exposes them to findDeletedByUserId.
 */
package app.healthconnect.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MappingRecordDaoImpl(
  __db: RoomDatabase,
) : HealthConnectMappingDao {
  /**
   * Database handed to every performSuspending call, which picks the connection and opens the
   * transaction for that call.
   */
  private val __db: RoomDatabase

  /**
   * Binds an entity into INSERT OR ABORT, so a row that breaks a constraint raises an error and
   * leaves the stored row alone.
   */
  private val __insertAdapterOfHealthConnectMappingRecord: EntityInsertAdapter<HealthConnectMappingRecord>

  /**
   * Binds an entity into INSERT OR REPLACE; insertRecord goes through this one, so a row that
   * collides on a unique key is replaced rather than rejected.
   */
  private val __upsertAdapterOfHealthConnectMappingRecord: EntityInsertAdapter<HealthConnectMappingRecord>

  /**
   * Matches rows by HEALTH_CONNECT_RECORD_ID alone; every other field of the entity is ignored
   * when deleting.
   */
  private val __deleteAdapterOfHealthConnectMappingRecord: EntityDeleteOrUpdateAdapter<HealthConnectMappingRecord>

  /**
   * Rewrites all twelve columns of the row whose HEALTH_CONNECT_RECORD_ID equals the entity's,
   * aborting on a constraint conflict.
   */
  private val __updateAdapterOfHealthConnectMappingRecord: EntityDeleteOrUpdateAdapter<HealthConnectMappingRecord>
  /**
   * The adapters are created once per DAO instance and reused for every call made through it.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfHealthConnectMappingRecord = RecordInsertAdapter()
    this.__upsertAdapterOfHealthConnectMappingRecord = RecordReplaceAdapter()
    this.__deleteAdapterOfHealthConnectMappingRecord = RecordDeleteAdapter()
    this.__updateAdapterOfHealthConnectMappingRecord = RecordUpdateAdapter()
  }

  /**
   * Runs in a write transaction and returns the rowid of the inserted row; because the replace
   * adapter is used, re-inserting a record whose HEALTH_CONNECT_RECORD_ID already exists leaves
   * one row, not two, and the id returned belongs to the new row.
   */
  override suspend fun insertRecord(record: HealthConnectMappingRecord): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfHealthConnectMappingRecord.insertAndReturnId(_connection, record)
    // The block's value becomes the return value of performSuspending once the transaction
    // completes.
    _result
  }

  /**
   * Hard-deletes every row with the given HEALTH_CONNECT_RECORD_ID and returns how many went, 0
   * when none matched; unlike markDeletedByHealthConnectId it leaves nothing behind for
   * findDeletedByUserId to report.
   */
  override suspend fun deleteByHealthConnectId(healthConnectId: String): Int {
    val _sql: String = "DELETE FROM HEALTH_CONNECT_MAPPING_RECORD WHERE HEALTH_CONNECT_RECORD_ID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameter indexes start at 1; _argIndex is never advanced because the statement
        // has one placeholder.
        _stmt.bindText(_argIndex, healthConnectId)
        // step() executes the DELETE; a write yields no rows, so its Boolean result is not needed.
        _stmt.step()
        // Read right after step on the same connection, so the count is that of this DELETE, and
        // it becomes the block's result.
        getTotalChangedRows(_connection)
      } finally {
        // Closed in finally so the prepared statement is released even when binding or stepping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes rows whose DIARY_ID is 0 or negative and returns the count; a NULL DIARY_ID makes the
   * comparison NULL, so such rows stay. With DIARY_ID values -1, 0, NULL and 7, only the first two
   * rows are deleted.
   */
  override suspend fun deleteOrphaned(): Int {
    val _sql: String = "DELETE FROM HEALTH_CONNECT_MAPPING_RECORD WHERE DIARY_ID <= 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // No parameters to bind, so step() runs the DELETE straight away.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes each record by its HEALTH_CONNECT_RECORD_ID inside one transaction and returns the
   * summed count; a record with no stored match adds 0, and a failure partway through rolls back
   * the deletes already made.
   */
  override suspend fun delete(records: List<HealthConnectMappingRecord>): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // Adding onto 0 leaves _result equal to the adapter's total for the whole list.
    _result += __deleteAdapterOfHealthConnectMappingRecord.handleMultiple(_connection, records)
    _result
  }

  /**
   * Returns every row for the user, including soft-deleted and pending-upload rows, in no
   * guaranteed order because the SQL has no ORDER BY; the list is empty when nothing matches, and
   * rows with a NULL USER_ID never match.
   */
  override suspend fun findByUserId(userId: Long): List<HealthConnectMappingRecord> {
    val _sql: String = "SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD WHERE USER_ID = ?"
    // Read-only connection and no transaction, since the query only reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        // Indexes are found by name once, before the loop; getColumnIndexOrThrow fails the call if
        // the result lacks a column, so a renamed column shows up here and not as a wrong value
        // later.
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _result: MutableList<HealthConnectMappingRecord> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: HealthConnectMappingRecord
          // A fresh entity per row; all twelve fields are set below, so no value depends on the
          // constructor's defaults.
          _item = HealthConnectMappingRecord()
          // Read without an isNull test, unlike the other text columns, so this column is expected
          // to hold text in every row.
          _item.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          // Testing isNull first is what keeps a SQL NULL as Kotlin null in the entity instead of
          // a value read from the column.
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _item.recordPackageName = null
          } else {
            _item.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _item.recordLastModifiedTime = null
          } else {
            _item.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _item.recordDataType = null
          } else {
            _item.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _item.recordJsonString = null
          } else {
            _item.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          // NULL has to stay distinct from 0 here: deleteOrphaned and findOrphanedByDiaryRecordId
          // match DIARY_ID <= 0, which a 0 satisfies and a NULL does not, and getLong on a NULL
          // column returns 0.
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _item.diaryId = null
          } else {
            _item.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _item.defaultExerciseId = null
          } else {
            _item.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _item.customExerciseId = null
          } else {
            _item.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _item.diaryRecordId = null
          } else {
            _item.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          // Flags are stored as integers and any nonzero value reads as true, so 1 gives true and
          // 0 gives false; there is no isNull test, and a NULL reads as 0 and maps to false.
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _item.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _item.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null
          } else {
            _item.userId = _stmt.getLong(_columnIndexOfUserId)
          }
          _result.add(_item)
        }
        // The filled list is the block's value and so what the caller receives.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects rows that are flagged for upload, not soft-deleted and linked to a positive DIARY_ID;
   * a row with DIARY_ID NULL, 0 or negative is left out, and so is any row
   * markDeletedByHealthConnectId has flagged, even though that method also sets IS_NEED_UPLOAD to
   * 1.
   */
  override suspend fun findPendingUploadByUserId(userId: Long): List<HealthConnectMappingRecord> {
    // Line breaks and indentation inside the string are whitespace to SQLite and do not change the
    // query.
    val _sql: String = "\n        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD \n        WHERE IS_NEED_UPLOAD = 1 \n        AND DIARY_ID > 0 \n        AND IS_RECORD_DELETED = 0 \n        AND USER_ID = ?\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // USER_ID is the only placeholder, so userId binds at index 1.
        _stmt.bindLong(_argIndex, userId)
        // The column mapping here repeats findByUserId column for column; a schema change has to
        // be made in every query method and in all four adapters.
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _result: MutableList<HealthConnectMappingRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: HealthConnectMappingRecord
          _item = HealthConnectMappingRecord()
          _item.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _item.recordPackageName = null
          } else {
            _item.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _item.recordLastModifiedTime = null
          } else {
            _item.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _item.recordDataType = null
          } else {
            _item.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _item.recordJsonString = null
          } else {
            _item.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _item.diaryId = null
          } else {
            _item.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _item.defaultExerciseId = null
          } else {
            _item.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _item.customExerciseId = null
          } else {
            _item.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _item.diaryRecordId = null
          } else {
            _item.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _item.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _item.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null
          } else {
            _item.userId = _stmt.getLong(_columnIndexOfUserId)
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
   * Soft delete: keeps the row but sets IS_RECORD_DELETED and IS_NEED_UPLOAD to 1, returning the
   * number of rows changed, or 0 for an unknown id. Afterwards findByHealthConnectId returns null
   * for that id and findDeletedByUserId lists the row.
   */
  override suspend fun markDeletedByHealthConnectId(healthConnectId: String): Int {
    val _sql: String = "\n        UPDATE HEALTH_CONNECT_MAPPING_RECORD \n        SET IS_RECORD_DELETED = 1, IS_NEED_UPLOAD = 1 \n        WHERE HEALTH_CONNECT_RECORD_ID = ?\n    "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id binds as text to compare against HEALTH_CONNECT_RECORD_ID.
        _stmt.bindText(_argIndex, healthConnectId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row with this id that is not soft-deleted, or null; a soft-deleted row
   * counts as absent. LIMIT 1 caps the result at one row even if several rows match.
   */
  override suspend fun findByHealthConnectId(healthConnectId: String): HealthConnectMappingRecord? {
    val _sql: String = "\n        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD \n        WHERE HEALTH_CONNECT_RECORD_ID = ? \n        AND IS_RECORD_DELETED = 0 \n        LIMIT 1\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, healthConnectId)
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        // A val assigned exactly once on each branch: a new entity when step() finds a row, null
        // otherwise.
        val _result: HealthConnectMappingRecord?
        if (_stmt.step()) {
          _result = HealthConnectMappingRecord()
          _result.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _result.recordPackageName = null
          } else {
            _result.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _result.recordLastModifiedTime = null
          } else {
            _result.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _result.recordDataType = null
          } else {
            _result.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _result.recordJsonString = null
          } else {
            _result.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _result.diaryId = null
          } else {
            _result.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _result.defaultExerciseId = null
          } else {
            _result.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _result.customExerciseId = null
          } else {
            _result.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _result.diaryRecordId = null
          } else {
            _result.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _result.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _result.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _result.userId = null
          } else {
            _result.userId = _stmt.getLong(_columnIndexOfUserId)
          }
        } else {
          // Null covers both an unknown id and a row marked deleted; the caller cannot tell the
          // two apart from the result.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all rows with the given DIARY_ID whatever their deleted or upload flags; passing 0 or
   * a negative id finds rows that deleteOrphaned would remove, and rows with a NULL DIARY_ID never
   * match a bound Long.
   */
  override suspend fun findByDiaryId(diaryId: Long): List<HealthConnectMappingRecord> {
    val _sql: String = "SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD WHERE DIARY_ID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryId)
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _result: MutableList<HealthConnectMappingRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: HealthConnectMappingRecord
          _item = HealthConnectMappingRecord()
          _item.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _item.recordPackageName = null
          } else {
            _item.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _item.recordLastModifiedTime = null
          } else {
            _item.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _item.recordDataType = null
          } else {
            _item.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _item.recordJsonString = null
          } else {
            _item.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _item.diaryId = null
          } else {
            _item.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _item.defaultExerciseId = null
          } else {
            _item.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _item.customExerciseId = null
          } else {
            _item.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _item.diaryRecordId = null
          } else {
            _item.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _item.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _item.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null
          } else {
            _item.userId = _stmt.getLong(_columnIndexOfUserId)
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
   * Lists the user's soft-deleted rows whatever their IS_NEED_UPLOAD or DIARY_ID values, which are
   * the rows markDeletedByHealthConnectId has flagged and findPendingUploadByUserId skips.
   */
  override suspend fun findDeletedByUserId(userId: Long): List<HealthConnectMappingRecord> {
    val _sql: String = "\n        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD \n        WHERE IS_RECORD_DELETED = 1 \n        AND USER_ID = ?\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _result: MutableList<HealthConnectMappingRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: HealthConnectMappingRecord
          _item = HealthConnectMappingRecord()
          _item.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _item.recordPackageName = null
          } else {
            _item.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _item.recordLastModifiedTime = null
          } else {
            _item.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _item.recordDataType = null
          } else {
            _item.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _item.recordJsonString = null
          } else {
            _item.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _item.diaryId = null
          } else {
            _item.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _item.defaultExerciseId = null
          } else {
            _item.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _item.customExerciseId = null
          } else {
            _item.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _item.diaryRecordId = null
          } else {
            _item.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _item.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _item.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null
          } else {
            _item.userId = _stmt.getLong(_columnIndexOfUserId)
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
   * Returns every row with the given DIARY_RECORD_ID, deleted or not; after resetDiaryRecordIds, a
   * call with -1 returns the whole table.
   */
  override suspend fun findAllByDiaryRecordId(diaryRecordId: Long): List<HealthConnectMappingRecord> {
    val _sql: String = "SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD WHERE DIARY_RECORD_ID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryRecordId)
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _result: MutableList<HealthConnectMappingRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: HealthConnectMappingRecord
          _item = HealthConnectMappingRecord()
          _item.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _item.recordPackageName = null
          } else {
            _item.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _item.recordLastModifiedTime = null
          } else {
            _item.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _item.recordDataType = null
          } else {
            _item.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _item.recordJsonString = null
          } else {
            _item.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _item.diaryId = null
          } else {
            _item.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _item.defaultExerciseId = null
          } else {
            _item.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _item.customExerciseId = null
          } else {
            _item.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _item.diaryRecordId = null
          } else {
            _item.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _item.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _item.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null
          } else {
            _item.userId = _stmt.getLong(_columnIndexOfUserId)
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
   * Narrows findAllByDiaryRecordId to rows whose DIARY_ID is 0 or negative, the same condition
   * deleteOrphaned uses, limited to one DIARY_RECORD_ID; rows with a NULL DIARY_ID fail the
   * comparison and are excluded.
   */
  override suspend fun findOrphanedByDiaryRecordId(diaryRecordId: Long): List<HealthConnectMappingRecord> {
    val _sql: String = "\n        SELECT * FROM HEALTH_CONNECT_MAPPING_RECORD \n        WHERE DIARY_RECORD_ID = ? \n        AND DIARY_ID <= 0\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, diaryRecordId)
        val _columnIndexOfHealthConnectRecordId: Int = getColumnIndexOrThrow(_stmt, "HEALTH_CONNECT_RECORD_ID")
        val _columnIndexOfRecordPackageName: Int = getColumnIndexOrThrow(_stmt, "RECORD_PACKAGE_NAME")
        val _columnIndexOfRecordLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "RECORD_LAST_MODIFIED_TIME")
        val _columnIndexOfRecordDataType: Int = getColumnIndexOrThrow(_stmt, "RECORD_DATA_TYPE")
        val _columnIndexOfRecordJsonString: Int = getColumnIndexOrThrow(_stmt, "RECORD_JSON_STRING")
        val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
        val _columnIndexOfDefaultExerciseId: Int = getColumnIndexOrThrow(_stmt, "DEFAULT_EXERCISE_ID")
        val _columnIndexOfCustomExerciseId: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_EXERCISE_ID")
        val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
        val _columnIndexOfIsNeedUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPLOAD")
        val _columnIndexOfIsRecordDeleted: Int = getColumnIndexOrThrow(_stmt, "IS_RECORD_DELETED")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "USER_ID")
        val _result: MutableList<HealthConnectMappingRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: HealthConnectMappingRecord
          _item = HealthConnectMappingRecord()
          _item.healthConnectRecordId = _stmt.getText(_columnIndexOfHealthConnectRecordId)
          if (_stmt.isNull(_columnIndexOfRecordPackageName)) {
            _item.recordPackageName = null
          } else {
            _item.recordPackageName = _stmt.getText(_columnIndexOfRecordPackageName)
          }
          if (_stmt.isNull(_columnIndexOfRecordLastModifiedTime)) {
            _item.recordLastModifiedTime = null
          } else {
            _item.recordLastModifiedTime = _stmt.getLong(_columnIndexOfRecordLastModifiedTime)
          }
          if (_stmt.isNull(_columnIndexOfRecordDataType)) {
            _item.recordDataType = null
          } else {
            _item.recordDataType = _stmt.getText(_columnIndexOfRecordDataType)
          }
          if (_stmt.isNull(_columnIndexOfRecordJsonString)) {
            _item.recordJsonString = null
          } else {
            _item.recordJsonString = _stmt.getText(_columnIndexOfRecordJsonString)
          }
          if (_stmt.isNull(_columnIndexOfDiaryId)) {
            _item.diaryId = null
          } else {
            _item.diaryId = _stmt.getLong(_columnIndexOfDiaryId)
          }
          if (_stmt.isNull(_columnIndexOfDefaultExerciseId)) {
            _item.defaultExerciseId = null
          } else {
            _item.defaultExerciseId = _stmt.getLong(_columnIndexOfDefaultExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfCustomExerciseId)) {
            _item.customExerciseId = null
          } else {
            _item.customExerciseId = _stmt.getLong(_columnIndexOfCustomExerciseId)
          }
          if (_stmt.isNull(_columnIndexOfDiaryRecordId)) {
            _item.diaryRecordId = null
          } else {
            _item.diaryRecordId = _stmt.getLong(_columnIndexOfDiaryRecordId)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpload).toInt()
          _item.isNeedUpload = _tmp != 0
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRecordDeleted).toInt()
          _item.isRecordDeleted = _tmp_1 != 0
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null
          } else {
            _item.userId = _stmt.getLong(_columnIndexOfUserId)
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
   * Sets DIARY_RECORD_ID to -1 on every row for all users, since there is no WHERE clause; the
   * count returned is the table's row count, so 3 rows give 3 even if some already held -1.
   */
  override suspend fun resetDiaryRecordIds(): Int {
    val _sql: String = "UPDATE HEALTH_CONNECT_MAPPING_RECORD SET DIARY_RECORD_ID = -1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list: every column maps directly to text, an integer or an integer-coded
   * Boolean, so no type converter classes are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
