/*
 * Stores and reads ProgramTaskRecord rows in the PROGRAM_TASK_RECORD table through Room's SQLite
 * connection API. Every write (update, upsertAll, deleteAll, markAsUploaded) goes through
 * performSuspending on a writable connection inside a transaction, and every read uses a read-only
 * connection with no transaction. Writes pass an entity to a bind routine that maps its 21
 * properties to positional parameters in a fixed column order. Four converter fields turn the
 * filter, goal, action entry and task record objects into text, and booleans become 1 or 0. Reads
 * walk the result rows and undo the same mapping by column name, so the SQL column lists and the
 * bind indexes must stay in step.
 */
package com.h2.program.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.h2.program.model.record.ProgramTaskRecord
import com.h2.program.model.record.ProgramTaskRecord.CustomActionEntryConverter
import com.h2.program.model.record.ProgramTaskRecord.TaskFilterEntityConverter
import com.h2.program.model.record.ProgramTaskRecord.TaskGoalInfoEntityConverter
import com.h2.program.model.record.ProgramTaskRecord.TaskRecordConverter

import kotlin.reflect.KClass

/**
 * Implements ProgramTaskDao on top of the given RoomDatabase. Every method prepares its own
 * statement, or hands one to an adapter, and closes the statements it prepares in a finally block,
 * so no prepared statement is kept between calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ProgramTaskDao_Impl(
  __db: RoomDatabase,
) : ProgramTaskDao {
  /**
   * Database handed in by the constructor. Every method passes it to performSuspending, which
   * supplies the SQLiteConnection that each block runs on.
   */
  private val __db: RoomDatabase

  /**
   * Runs the UPDATE OR ABORT statement for update(). Its handle call binds one entity, executes
   * the statement and returns how many rows changed.
   */
  private val __updateAdapterOfProgramTaskRecord: EntityDeleteOrUpdateAdapter<ProgramTaskRecord>

  /**
   * Used only by upsertAll. It pairs an INSERT adapter with a plain UPDATE adapter: Room tries the
   * insert first, and when the insert fails on a uniqueness conflict it runs the update for that
   * entity instead.
   */
  private val __upsertAdapterOfProgramTaskRecord: EntityUpsertAdapter<ProgramTaskRecord>

  /**
   * Maps the filter object to the TEXT value of column 11 and back again. One instance serves the
   * three bind routines and all three readers.
   */
  private val __taskFilterEntityConverter: TaskFilterEntityConverter = TaskFilterEntityConverter()

  /**
   * Maps the goal object to the TEXT value of column 14 and back, shared by every writer and
   * reader in this class.
   */
  private val __taskGoalInfoEntityConverter: TaskGoalInfoEntityConverter =
      TaskGoalInfoEntityConverter()

  /**
   * Maps the action entry object to the TEXT value of column 18 and back, shared by every writer
   * and reader in this class.
   */
  private val __customActionEntryConverter: CustomActionEntryConverter = CustomActionEntryConverter()

  /**
   * Maps the nested task record object to the TEXT value of column 20 and back, shared by every
   * writer and reader in this class.
   */
  private val __taskRecordConverter: TaskRecordConverter = TaskRecordConverter()

  /**
   * Kotlin runs property initialisers and init blocks in declaration order. The converter fields
   * above are therefore already built when these adapters are created, and the adapters' bind
   * routines read those fields.
   */
  init {
    this.__db = __db
    this.__updateAdapterOfProgramTaskRecord = object : EntityDeleteOrUpdateAdapter<ProgramTaskRecord>() {
      // Sets all 21 columns, _id included, and picks the row by _id in parameter 22. OR ABORT
      // makes a constraint violation, such as a clash on a unique column, throw and back out this
      // statement's change instead of replacing or skipping rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `PROGRAM_TASK_RECORD` SET `_id` = ?,`PROGRAM_ID` = ?,`TASK_ID` = ?,`TASK_RECORD_ID` = ?,`TASK_TYPE` = ?,`CONTENT` = ?,`DURATION_UNIT` = ?,`START_DATE` = ?,`END_DATE` = ?,`DATA_TYPE` = ?,`FILTER` = ?,`DATA_NEEDED` = ?,`TEMPLATE_TYPE` = ?,`GOAL` = ?,`THUMBNAIL_RES_ID` = ?,`THUMBNAIL` = ?,`ACTION_URL` = ?,`ACTION_ENTRY` = ?,`IS_VISIBLE_ON_CARD` = ?,`TASK_RECORD` = ?,`IS_NEED_TO_UPLOAD` = ? WHERE `_id` = ?"

      // Binds by 1-based index in the exact order of the SET list. If a column moves in the SQL
      // but its index here does not, values are written into the wrong columns without any error.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramTaskRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        // programId, taskId and taskRecordId are non-null Long properties, so they are bound
        // directly with no null branch.
        statement.bindLong(2, entity.programId)
        statement.bindLong(3, entity.taskId)
        statement.bindLong(4, entity.taskRecordId)
        // taskType, durationUnit, startDate, endDate and thumbnail are bound with bindText and no
        // null check. The readers likewise read these columns without isNull, so they map to
        // non-null strings on the entity.
        statement.bindText(5, entity.taskType)
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpContent)
        }
        statement.bindText(7, entity.durationUnit)
        statement.bindText(8, entity.startDate)
        statement.bindText(9, entity.endDate)
        val _tmpDataType: String? = entity.dataType
        if (_tmpDataType == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpDataType)
        }
        // The converter alone decides the stored text, and a null return is stored as SQL NULL.
        // The other three converters follow the same pattern.
        val _tmp: String? = __taskFilterEntityConverter.convertToDatabaseValue(entity.filter)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmpDataNeeded: String? = entity.dataNeeded
        if (_tmpDataNeeded == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDataNeeded)
        }
        // templateType is an Int widened to Long for binding. The readers narrow it back with
        // toInt(), and thumbnailResId at parameter 15 takes the same round trip.
        statement.bindLong(13, entity.templateType.toLong())
        val _tmp_1: String? = __taskGoalInfoEntityConverter.convertToDatabaseValue(entity.goal)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        statement.bindLong(15, entity.thumbnailResId.toLong())
        statement.bindText(16, entity.thumbnail)
        val _tmpActionUrl: String? = entity.actionUrl
        if (_tmpActionUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpActionUrl)
        }
        val _tmp_2: String? = __customActionEntryConverter.convertToDatabaseValue(entity.actionEntry)
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_2)
        }
        // Booleans are stored as integers, 1 for true and 0 for false.
        // getUnuploadedProgramTaskRecords depends on this encoding when it filters on
        // IS_NEED_TO_UPLOAD = 1.
        val _tmp_3: Int = if (entity.isVisibleOnCard) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmp_4: String? = __taskRecordConverter.convertToDatabaseValue(entity.taskRecord)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
        // isNeedToUpload uses the same 1/0 encoding. Writing the whole entity here can set the
        // flag back to 1 after markAsUploaded has cleared it.
        val _tmp_5: Int = if (entity.isNeedToUpload) 1 else 0
        statement.bindLong(21, _tmp_5.toLong())
        val _tmpId_1: Long? = entity.id
        // The id is bound a second time for the WHERE clause. A null id binds NULL, and since NULL
        // equals nothing in SQL, the statement then matches no row and changes nothing.
        if (_tmpId_1 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpId_1)
        }
      }
    }
    // Insert half of the upsert. It has the same column list and the same first 21 bindings as the
    // update statement, but no WHERE parameter.
    this.__upsertAdapterOfProgramTaskRecord = EntityUpsertAdapter<ProgramTaskRecord>(object : EntityInsertAdapter<ProgramTaskRecord>() {
      // This is a plain INSERT with no conflict clause. A row that repeats an existing _id or
      // another unique key makes it throw, and that exception is what sends the upsert adapter to
      // the update half below.
      protected override fun createQuery(): String = "INSERT INTO `PROGRAM_TASK_RECORD` (`_id`,`PROGRAM_ID`,`TASK_ID`,`TASK_RECORD_ID`,`TASK_TYPE`,`CONTENT`,`DURATION_UNIT`,`START_DATE`,`END_DATE`,`DATA_TYPE`,`FILTER`,`DATA_NEEDED`,`TEMPLATE_TYPE`,`GOAL`,`THUMBNAIL_RES_ID`,`THUMBNAIL`,`ACTION_URL`,`ACTION_ENTRY`,`IS_VISIBLE_ON_CARD`,`TASK_RECORD`,`IS_NEED_TO_UPLOAD`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProgramTaskRecord) {
        val _tmpId: Long? = entity.id
        // With a null id, NULL is inserted into _id, so the value _id ends up with depends on the
        // table's definition of that column.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.programId)
        statement.bindLong(3, entity.taskId)
        statement.bindLong(4, entity.taskRecordId)
        statement.bindText(5, entity.taskType)
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpContent)
        }
        statement.bindText(7, entity.durationUnit)
        statement.bindText(8, entity.startDate)
        statement.bindText(9, entity.endDate)
        val _tmpDataType: String? = entity.dataType
        if (_tmpDataType == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpDataType)
        }
        val _tmp: String? = __taskFilterEntityConverter.convertToDatabaseValue(entity.filter)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmpDataNeeded: String? = entity.dataNeeded
        if (_tmpDataNeeded == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDataNeeded)
        }
        statement.bindLong(13, entity.templateType.toLong())
        val _tmp_1: String? = __taskGoalInfoEntityConverter.convertToDatabaseValue(entity.goal)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        statement.bindLong(15, entity.thumbnailResId.toLong())
        statement.bindText(16, entity.thumbnail)
        val _tmpActionUrl: String? = entity.actionUrl
        if (_tmpActionUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpActionUrl)
        }
        val _tmp_2: String? = __customActionEntryConverter.convertToDatabaseValue(entity.actionEntry)
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_2)
        }
        val _tmp_3: Int = if (entity.isVisibleOnCard) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmp_4: String? = __taskRecordConverter.convertToDatabaseValue(entity.taskRecord)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
        val _tmp_5: Int = if (entity.isNeedToUpload) 1 else 0
        statement.bindLong(21, _tmp_5.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgramTaskRecord>() {
      // Update half of the upsert, run only after the insert has failed on a conflict. A plain
      // UPDATE uses SQLite's default ABORT conflict handling, so it behaves like the OR ABORT
      // statement used by update().
      protected override fun createQuery(): String = "UPDATE `PROGRAM_TASK_RECORD` SET `_id` = ?,`PROGRAM_ID` = ?,`TASK_ID` = ?,`TASK_RECORD_ID` = ?,`TASK_TYPE` = ?,`CONTENT` = ?,`DURATION_UNIT` = ?,`START_DATE` = ?,`END_DATE` = ?,`DATA_TYPE` = ?,`FILTER` = ?,`DATA_NEEDED` = ?,`TEMPLATE_TYPE` = ?,`GOAL` = ?,`THUMBNAIL_RES_ID` = ?,`THUMBNAIL` = ?,`ACTION_URL` = ?,`ACTION_ENTRY` = ?,`IS_VISIBLE_ON_CARD` = ?,`TASK_RECORD` = ?,`IS_NEED_TO_UPLOAD` = ? WHERE `_id` = ?"

      // The binding is identical to the standalone update routine. All three bind routines must be
      // edited together when a column is added, removed or reordered.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramTaskRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.programId)
        statement.bindLong(3, entity.taskId)
        statement.bindLong(4, entity.taskRecordId)
        statement.bindText(5, entity.taskType)
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpContent)
        }
        statement.bindText(7, entity.durationUnit)
        statement.bindText(8, entity.startDate)
        statement.bindText(9, entity.endDate)
        val _tmpDataType: String? = entity.dataType
        if (_tmpDataType == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpDataType)
        }
        val _tmp: String? = __taskFilterEntityConverter.convertToDatabaseValue(entity.filter)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp)
        }
        val _tmpDataNeeded: String? = entity.dataNeeded
        if (_tmpDataNeeded == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDataNeeded)
        }
        statement.bindLong(13, entity.templateType.toLong())
        val _tmp_1: String? = __taskGoalInfoEntityConverter.convertToDatabaseValue(entity.goal)
        if (_tmp_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_1)
        }
        statement.bindLong(15, entity.thumbnailResId.toLong())
        statement.bindText(16, entity.thumbnail)
        val _tmpActionUrl: String? = entity.actionUrl
        if (_tmpActionUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpActionUrl)
        }
        val _tmp_2: String? = __customActionEntryConverter.convertToDatabaseValue(entity.actionEntry)
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_2)
        }
        val _tmp_3: Int = if (entity.isVisibleOnCard) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmp_4: String? = __taskRecordConverter.convertToDatabaseValue(entity.taskRecord)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
        val _tmp_5: Int = if (entity.isNeedToUpload) 1 else 0
        statement.bindLong(21, _tmp_5.toLong())
        // The fallback update matches by _id only. When the conflict came from some other unique
        // column and no row has this id, including when the id is null, this update changes
        // nothing.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpId_1)
        }
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction and returns the changed-row count from
   * handle. The count is 1 when a row with this _id exists, and 0 when none does or the id is
   * null. A constraint violation throws out of this call.
   */
  public override suspend fun update(record: ProgramTaskRecord): Int {
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      __updateAdapterOfProgramTaskRecord.handle(_connection, record)
    }
  }

  /**
   * Processes records in list order inside one transaction and returns one Long per record, in the
   * same order. Each Long is the new row id when the insert succeeded, or -1 when that record was
   * updated instead. For example, [new, existing] might give [42, -1]. An empty list gives an
   * empty list, and any failure other than a uniqueness conflict ends the whole call.
   */
  public override suspend fun upsertAll(records: List<ProgramTaskRecord>): List<Long> =
      performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __upsertAdapterOfProgramTaskRecord.upsertAndReturnIdsList(_connection, records)
  }

  /**
   * Removes every row of the table and returns how many were deleted. For example, a table holding
   * 5 rows returns 5, and an empty table returns 0.
   */
  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM PROGRAM_TASK_RECORD"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // step() executes the DELETE. The count comes from getTotalChangedRows on the same
        // connection straight afterwards, because SQLite's change counter reflects only the most
        // recent statement on that connection.
        _stmt.step()
        return@performSuspending getTotalChangedRows(_connection)
      } finally {
        // Closing in finally frees the prepared statement whether step() succeeds or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Read-only lookup by the pair of taskId and recordId, returning null when no row matches. The
   * query has LIMIT 1 and no ORDER BY, so if several rows share the pair, SQLite chooses which one
   * comes back.
   */
  public override suspend fun getProgramTaskRecord(taskId: Long, recordId: Long): ProgramTaskRecord? {
    val _sql: String = "SELECT * FROM PROGRAM_TASK_RECORD WHERE TASK_ID = ? AND TASK_RECORD_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameter indexes are 1-based and follow the order of the ? marks: TASK_ID is first and
        // TASK_RECORD_ID second.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, recordId)
        // Columns are located by name in the result of SELECT * rather than assumed by position. A
        // column missing from the table makes this throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "PROGRAM_ID")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "TASK_ID")
        val _columnIndexOfTaskRecordId: Int = getColumnIndexOrThrow(_stmt, "TASK_RECORD_ID")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "TASK_TYPE")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "CONTENT")
        val _columnIndexOfDurationUnit: Int = getColumnIndexOrThrow(_stmt, "DURATION_UNIT")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "START_DATE")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "END_DATE")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "DATA_TYPE")
        val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "FILTER")
        val _columnIndexOfDataNeeded: Int = getColumnIndexOrThrow(_stmt, "DATA_NEEDED")
        val _columnIndexOfTemplateType: Int = getColumnIndexOrThrow(_stmt, "TEMPLATE_TYPE")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "GOAL")
        val _columnIndexOfThumbnailResId: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL_RES_ID")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
        val _columnIndexOfActionUrl: Int = getColumnIndexOrThrow(_stmt, "ACTION_URL")
        val _columnIndexOfActionEntry: Int = getColumnIndexOrThrow(_stmt, "ACTION_ENTRY")
        val _columnIndexOfIsVisibleOnCard: Int = getColumnIndexOrThrow(_stmt, "IS_VISIBLE_ON_CARD")
        val _columnIndexOfTaskRecord: Int = getColumnIndexOrThrow(_stmt, "TASK_RECORD")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        val _result: ProgramTaskRecord?
        if (_stmt.step()) {
          // The record is built with its no-argument constructor and then filled one property at a
          // time, so each of its mapped properties must be settable.
          _result = ProgramTaskRecord()
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _result.id = _tmpId
          _result.programId = _stmt.getLong(_columnIndexOfProgramId)
          _result.taskId = _stmt.getLong(_columnIndexOfTaskId)
          _result.taskRecordId = _stmt.getLong(_columnIndexOfTaskRecordId)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          _result.taskType = _tmpTaskType
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          _result.content = _tmpContent
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          _result.durationUnit = _tmpDurationUnit
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          _result.startDate = _tmpStartDate
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          _result.endDate = _tmpEndDate
          val _tmpDataType: String?
          if (_stmt.isNull(_columnIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_columnIndexOfDataType)
          }
          _result.dataType = _tmpDataType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfFilter)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfFilter)
          }
          // The raw text, or null for a NULL column, is passed to the converter unchanged. What a
          // NULL turns into on the entity is therefore decided by convertToEntityProperty.
          _result.filter = __taskFilterEntityConverter.convertToEntityProperty(_tmp)
          val _tmpDataNeeded: String?
          if (_stmt.isNull(_columnIndexOfDataNeeded)) {
            _tmpDataNeeded = null
          } else {
            _tmpDataNeeded = _stmt.getText(_columnIndexOfDataNeeded)
          }
          _result.dataNeeded = _tmpDataNeeded
          val _tmpTemplateType: Int
          // Read as a 64-bit integer and narrowed with toInt(), which keeps only the low 32 bits.
          // A value first written from an Int by this class therefore comes back unchanged.
          _tmpTemplateType = _stmt.getLong(_columnIndexOfTemplateType).toInt()
          _result.templateType = _tmpTemplateType
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoal)
          }
          _result.goal = __taskGoalInfoEntityConverter.convertToEntityProperty(_tmp_1)
          val _tmpThumbnailResId: Int
          _tmpThumbnailResId = _stmt.getLong(_columnIndexOfThumbnailResId).toInt()
          _result.thumbnailResId = _tmpThumbnailResId
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          _result.thumbnail = _tmpThumbnail
          val _tmpActionUrl: String?
          if (_stmt.isNull(_columnIndexOfActionUrl)) {
            _tmpActionUrl = null
          } else {
            _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
          }
          _result.actionUrl = _tmpActionUrl
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfActionEntry)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfActionEntry)
          }
          _result.actionEntry = __customActionEntryConverter.convertToEntityProperty(_tmp_2)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVisibleOnCard).toInt()
          // Any nonzero stored value reads as true, so 1 gives true, 0 gives false, and a stray 2
          // would also give true.
          _result.isVisibleOnCard = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfTaskRecord)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfTaskRecord)
          }
          _result.taskRecord = __taskRecordConverter.convertToEntityProperty(_tmp_4)
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _result.isNeedToUpload = _tmp_5 != 0
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with the given program id as a new list. With no ORDER BY, the rows come
   * back in whatever order SQLite yields them. No match gives an empty list, never null.
   */
  public override suspend fun getProgramTaskRecordsByProgramId(programId: Long): List<ProgramTaskRecord> {
    val _sql: String = "SELECT * FROM PROGRAM_TASK_RECORD WHERE PROGRAM_ID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId)
        // Column indexes are looked up once before the loop, and every row reuses them.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "PROGRAM_ID")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "TASK_ID")
        val _columnIndexOfTaskRecordId: Int = getColumnIndexOrThrow(_stmt, "TASK_RECORD_ID")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "TASK_TYPE")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "CONTENT")
        val _columnIndexOfDurationUnit: Int = getColumnIndexOrThrow(_stmt, "DURATION_UNIT")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "START_DATE")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "END_DATE")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "DATA_TYPE")
        val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "FILTER")
        val _columnIndexOfDataNeeded: Int = getColumnIndexOrThrow(_stmt, "DATA_NEEDED")
        val _columnIndexOfTemplateType: Int = getColumnIndexOrThrow(_stmt, "TEMPLATE_TYPE")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "GOAL")
        val _columnIndexOfThumbnailResId: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL_RES_ID")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
        val _columnIndexOfActionUrl: Int = getColumnIndexOrThrow(_stmt, "ACTION_URL")
        val _columnIndexOfActionEntry: Int = getColumnIndexOrThrow(_stmt, "ACTION_ENTRY")
        val _columnIndexOfIsVisibleOnCard: Int = getColumnIndexOrThrow(_stmt, "IS_VISIBLE_ON_CARD")
        val _columnIndexOfTaskRecord: Int = getColumnIndexOrThrow(_stmt, "TASK_RECORD")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        // Filled row by row. Each step() that returns true adds one freshly constructed record, so
        // no two entries share an instance.
        val _result: MutableList<ProgramTaskRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramTaskRecord
          _item = ProgramTaskRecord()
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _item.id = _tmpId
          _item.programId = _stmt.getLong(_columnIndexOfProgramId)
          _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
          _item.taskRecordId = _stmt.getLong(_columnIndexOfTaskRecordId)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          _item.taskType = _tmpTaskType
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          _item.content = _tmpContent
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          _item.durationUnit = _tmpDurationUnit
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          _item.startDate = _tmpStartDate
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          _item.endDate = _tmpEndDate
          val _tmpDataType: String?
          if (_stmt.isNull(_columnIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_columnIndexOfDataType)
          }
          _item.dataType = _tmpDataType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfFilter)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfFilter)
          }
          _item.filter = __taskFilterEntityConverter.convertToEntityProperty(_tmp)
          val _tmpDataNeeded: String?
          if (_stmt.isNull(_columnIndexOfDataNeeded)) {
            _tmpDataNeeded = null
          } else {
            _tmpDataNeeded = _stmt.getText(_columnIndexOfDataNeeded)
          }
          _item.dataNeeded = _tmpDataNeeded
          val _tmpTemplateType: Int
          _tmpTemplateType = _stmt.getLong(_columnIndexOfTemplateType).toInt()
          _item.templateType = _tmpTemplateType
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoal)
          }
          _item.goal = __taskGoalInfoEntityConverter.convertToEntityProperty(_tmp_1)
          val _tmpThumbnailResId: Int
          _tmpThumbnailResId = _stmt.getLong(_columnIndexOfThumbnailResId).toInt()
          _item.thumbnailResId = _tmpThumbnailResId
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          _item.thumbnail = _tmpThumbnail
          val _tmpActionUrl: String?
          if (_stmt.isNull(_columnIndexOfActionUrl)) {
            _tmpActionUrl = null
          } else {
            _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
          }
          _item.actionUrl = _tmpActionUrl
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfActionEntry)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfActionEntry)
          }
          _item.actionEntry = __customActionEntryConverter.convertToEntityProperty(_tmp_2)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVisibleOnCard).toInt()
          _item.isVisibleOnCard = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfTaskRecord)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfTaskRecord)
          }
          _item.taskRecord = __taskRecordConverter.convertToEntityProperty(_tmp_4)
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _item.isNeedToUpload = _tmp_5 != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getUnuploadedProgramTaskRecords(): List<ProgramTaskRecord> {
    // Selects only rows whose upload flag is stored as 1, so rows cleared by markAsUploaded drop
    // out. Writers in this class store only 1 or 0, so this matches the records last written with
    // isNeedToUpload set to true.
    val _sql: String = "SELECT * FROM PROGRAM_TASK_RECORD WHERE IS_NEED_TO_UPLOAD = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "PROGRAM_ID")
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "TASK_ID")
        val _columnIndexOfTaskRecordId: Int = getColumnIndexOrThrow(_stmt, "TASK_RECORD_ID")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "TASK_TYPE")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "CONTENT")
        val _columnIndexOfDurationUnit: Int = getColumnIndexOrThrow(_stmt, "DURATION_UNIT")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "START_DATE")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "END_DATE")
        val _columnIndexOfDataType: Int = getColumnIndexOrThrow(_stmt, "DATA_TYPE")
        val _columnIndexOfFilter: Int = getColumnIndexOrThrow(_stmt, "FILTER")
        val _columnIndexOfDataNeeded: Int = getColumnIndexOrThrow(_stmt, "DATA_NEEDED")
        val _columnIndexOfTemplateType: Int = getColumnIndexOrThrow(_stmt, "TEMPLATE_TYPE")
        val _columnIndexOfGoal: Int = getColumnIndexOrThrow(_stmt, "GOAL")
        val _columnIndexOfThumbnailResId: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL_RES_ID")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
        val _columnIndexOfActionUrl: Int = getColumnIndexOrThrow(_stmt, "ACTION_URL")
        val _columnIndexOfActionEntry: Int = getColumnIndexOrThrow(_stmt, "ACTION_ENTRY")
        val _columnIndexOfIsVisibleOnCard: Int = getColumnIndexOrThrow(_stmt, "IS_VISIBLE_ON_CARD")
        val _columnIndexOfTaskRecord: Int = getColumnIndexOrThrow(_stmt, "TASK_RECORD")
        val _columnIndexOfIsNeedToUpload: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_TO_UPLOAD")
        // Stays empty when no row is pending, and in that case the caller gets an empty list.
        val _result: MutableList<ProgramTaskRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramTaskRecord
          _item = ProgramTaskRecord()
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          _item.id = _tmpId
          _item.programId = _stmt.getLong(_columnIndexOfProgramId)
          _item.taskId = _stmt.getLong(_columnIndexOfTaskId)
          _item.taskRecordId = _stmt.getLong(_columnIndexOfTaskRecordId)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          _item.taskType = _tmpTaskType
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          _item.content = _tmpContent
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          _item.durationUnit = _tmpDurationUnit
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          _item.startDate = _tmpStartDate
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          _item.endDate = _tmpEndDate
          val _tmpDataType: String?
          if (_stmt.isNull(_columnIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_columnIndexOfDataType)
          }
          _item.dataType = _tmpDataType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfFilter)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfFilter)
          }
          _item.filter = __taskFilterEntityConverter.convertToEntityProperty(_tmp)
          val _tmpDataNeeded: String?
          if (_stmt.isNull(_columnIndexOfDataNeeded)) {
            _tmpDataNeeded = null
          } else {
            _tmpDataNeeded = _stmt.getText(_columnIndexOfDataNeeded)
          }
          _item.dataNeeded = _tmpDataNeeded
          val _tmpTemplateType: Int
          _tmpTemplateType = _stmt.getLong(_columnIndexOfTemplateType).toInt()
          _item.templateType = _tmpTemplateType
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoal)
          }
          _item.goal = __taskGoalInfoEntityConverter.convertToEntityProperty(_tmp_1)
          val _tmpThumbnailResId: Int
          _tmpThumbnailResId = _stmt.getLong(_columnIndexOfThumbnailResId).toInt()
          _item.thumbnailResId = _tmpThumbnailResId
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          _item.thumbnail = _tmpThumbnail
          val _tmpActionUrl: String?
          if (_stmt.isNull(_columnIndexOfActionUrl)) {
            _tmpActionUrl = null
          } else {
            _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
          }
          _item.actionUrl = _tmpActionUrl
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfActionEntry)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfActionEntry)
          }
          _item.actionEntry = __customActionEntryConverter.convertToEntityProperty(_tmp_2)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsVisibleOnCard).toInt()
          _item.isVisibleOnCard = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfTaskRecord)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfTaskRecord)
          }
          _item.taskRecord = __taskRecordConverter.convertToEntityProperty(_tmp_4)
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          // Always true for rows returned here, since the query keeps only rows where
          // IS_NEED_TO_UPLOAD = 1.
          _item.isNeedToUpload = _tmp_5 != 0
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the upload flag to 0 on rows matching both ids and returns how many rows the UPDATE hit.
   * SQLite counts every matched row, so a row whose flag was already 0 still adds 1, and no match
   * returns 0. No other column of the record is touched.
   */
  public override suspend fun markAsUploaded(taskId: Long, recordId: Long): Int {
    val _sql: String = "UPDATE PROGRAM_TASK_RECORD SET IS_NEED_TO_UPLOAD = 0 WHERE TASK_ID = ? AND TASK_RECORD_ID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, recordId)
        // A single step() executes the UPDATE. The statement produces no result rows, so the
        // return value of step() is not used.
        _stmt.step()
        return@performSuspending getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists no converter classes for the database to supply from outside. The four converters used
     * here are created directly as fields of this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
