/*
 * Stores and loads ProgramTaskRecord rows in the PROGRAM_TASK_RECORD table through Room, mapping
 * each of the record's 21 properties to one column in a fixed order. Writes go through two
 * adapters built in init: a plain update keyed on `_id`, and an upsert that first tries an insert
 * and falls back to an update. Reads prepare a SELECT, resolve every column index by name, then
 * rebuild records row by row. Four converter fields turn the filter, goal, action entry and task
 * result objects into text columns and back, and the bind code and the read code share these same
 * instances. Every call runs inside performSuspending, with writes in a transaction and reads
 * marked read-only.
 */
package app.program.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.h2.core.database.records.program.CustomActionEntryRecord
import com.h2.core.database.records.program.ProgramTaskRecord
import com.h2.core.database.records.program.ProgramTaskRecord.CustomActionEntryRecordConverter
import com.h2.core.database.records.program.ProgramTaskRecord.TaskFilterRecordConverter
import com.h2.core.database.records.program.ProgramTaskRecord.TaskGoalRecordConverter
import com.h2.core.database.records.program.ProgramTaskRecord.TaskResultRecordConverter
import com.h2.core.database.records.program.TaskFilterRecord
import com.h2.core.database.records.program.TaskGoalRecord
import com.h2.core.database.records.program.TaskResultRecord

import kotlin.reflect.KClass

/**
 * Each public method opens its own performSuspending block and closes its statement before
 * returning, so no statement outlives a call. The adapters and converters are the only state
 * shared between calls, and they are set once at construction.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class ProgramTaskDaoImpl(
  database: RoomDatabase,
) : ProgramTaskDao {
  /**
   * Database handle passed to every performSuspending call; it supplies the connection each block
   * runs on.
   */
  private val __db: RoomDatabase

  /**
   * Binds all 21 columns plus the id a second time for the WHERE clause; only updateTask uses it.
   */
  private val __updateAdapterOfProgramTaskRecord: EntityDeleteOrUpdateAdapter<ProgramTaskRecord>

  /**
   * Pairs an insert adapter with an update adapter, so upsertTasks can update a row that already
   * exists instead of failing on it.
   */
  private val __upsertAdapterOfProgramTaskRecord: EntityUpsertAdapter<ProgramTaskRecord>
  /**
   * Turns TaskFilterRecord into the FILTER text column and back; a null result on the write side
   * is stored as SQL NULL.
   */
  private val filterConverter: TaskFilterRecordConverter = TaskFilterRecordConverter()

  /**
   * Converts the goal object for the GOAL column in both directions, with the same null handling
   * as the filter converter.
   */
  private val goalConverter: TaskGoalRecordConverter = TaskGoalRecordConverter()

  /**
   * Converts the action entry object for the ACTION_ENTRY column in both directions.
   */
  private val actionEntryConverter: CustomActionEntryRecordConverter =
      CustomActionEntryRecordConverter()

  /**
   * Converts the task result object for the TASK_RECORD column, whose name differs from the
   * property type it holds.
   */
  private val taskResultConverter: TaskResultRecordConverter = TaskResultRecordConverter()

  /**
   * The converter fields declared above are already set when this block runs, and the adapters
   * only read them later, when a statement is bound.
   */
  init {
    this.__db = database
    this.__updateAdapterOfProgramTaskRecord = object :
        EntityDeleteOrUpdateAdapter<ProgramTaskRecord>() {
      // With OR ABORT, a constraint conflict undoes only this statement and raises an error. That
      // error propagates out of updateTask. Setting `_id` to the same value it is matched on
      // leaves the key unchanged.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `PROGRAM_TASK_RECORD` SET `_id` = ?,`PROGRAM_ID` = ?,`TASK_ID` = ?,`TASK_RECORD_ID` = ?,`TASK_TYPE` = ?,`CONTENT` = ?,`DURATION_UNIT` = ?,`START_DATE` = ?,`END_DATE` = ?,`DATA_TYPE` = ?,`FILTER` = ?,`DATA_NEEDED` = ?,`TEMPLATE_TYPE` = ?,`GOAL` = ?,`THUMBNAIL_RES_ID` = ?,`THUMBNAIL` = ?,`ACTION_URL` = ?,`ACTION_ENTRY` = ?,`IS_VISIBLE_ON_CARD` = ?,`TASK_RECORD` = ?,`IS_NEED_TO_UPLOAD` = ? WHERE `_id` = ?"

      // Placeholders 1 to 21 follow the SET list order and 22 fills the WHERE clause. Adding or
      // moving a column means changing the SQL text and every index here together.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramTaskRecord) {
        val _tmpId: Long? = entity.id
        // A null id binds NULL. Because `_id` = NULL is never true in SQL, placeholder 22 then
        // matches no row, and the update changes 0 rows.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        // Non-null properties are bound directly; only the nullable ones branch to bindNull.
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
        // When the converter returns null, the column is stored as SQL NULL rather than as text.
        val _tmp_filter: String? = filterConverter.convertToDatabaseValue(entity.filter)
        if (_tmp_filter == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_filter)
        }
        val _tmpDataNeeded: String? = entity.dataNeeded
        if (_tmpDataNeeded == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDataNeeded)
        }
        // The Int is widened to Long because the statement binds integers as 64-bit values.
        // Reading back narrows with toInt, so any value that started as an Int round-trips
        // unchanged.
        statement.bindLong(13, entity.templateType.toLong())
        val _tmp_goal: String? = goalConverter.convertToDatabaseValue(entity.goal)
        if (_tmp_goal == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_goal)
        }
        statement.bindLong(15, entity.thumbnailResId.toLong())
        statement.bindText(16, entity.thumbnail)
        val _tmpActionUrl: String? = entity.actionUrl
        if (_tmpActionUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpActionUrl)
        }
        val _tmp_actionEntry: String? =
            actionEntryConverter.convertToDatabaseValue(entity.actionEntry)
        if (_tmp_actionEntry == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_actionEntry)
        }
        // Booleans are stored as 1 for true and 0 for false; the readers below treat any non-zero
        // value as true.
        val _tmp: Int = if (entity.isVisibleOnCard) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        val _tmp_taskRecord: String? =
            taskResultConverter.convertToDatabaseValue(entity.taskRecord)
        if (_tmp_taskRecord == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_taskRecord)
        }
        val _tmp_1: Int = if (entity.isNeedToUpload) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
        // The id is read again for the WHERE placeholder. It carries the same value as placeholder
        // 1, so a matched row keeps its key.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(22)
        } else {
          statement.bindLong(22, _tmpId_1)
        }
      }
    }
    // Room's upsert tries the insert first. When the insert hits a unique or primary key conflict,
    // it runs the update adapter below for that entity instead.
    this.__upsertAdapterOfProgramTaskRecord = EntityUpsertAdapter<ProgramTaskRecord>(object :
        EntityInsertAdapter<ProgramTaskRecord>() {
      // Lists the same 21 columns as the SET clauses, in the same order, so the insert and update
      // bind code use the same index numbers 1 to 21.
      protected override fun createQuery(): String =
          "INSERT INTO `PROGRAM_TASK_RECORD` (`_id`,`PROGRAM_ID`,`TASK_ID`,`TASK_RECORD_ID`,`TASK_TYPE`,`CONTENT`,`DURATION_UNIT`,`START_DATE`,`END_DATE`,`DATA_TYPE`,`FILTER`,`DATA_NEEDED`,`TEMPLATE_TYPE`,`GOAL`,`THUMBNAIL_RES_ID`,`THUMBNAIL`,`ACTION_URL`,`ACTION_ENTRY`,`IS_VISIBLE_ON_CARD`,`TASK_RECORD`,`IS_NEED_TO_UPLOAD`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Mirrors the update bind for placeholders 1 to 21. It has no placeholder 22, since an
      // insert has no WHERE clause.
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
        val _tmp_filter: String? = filterConverter.convertToDatabaseValue(entity.filter)
        if (_tmp_filter == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_filter)
        }
        val _tmpDataNeeded: String? = entity.dataNeeded
        if (_tmpDataNeeded == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDataNeeded)
        }
        statement.bindLong(13, entity.templateType.toLong())
        val _tmp_goal: String? = goalConverter.convertToDatabaseValue(entity.goal)
        if (_tmp_goal == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_goal)
        }
        statement.bindLong(15, entity.thumbnailResId.toLong())
        statement.bindText(16, entity.thumbnail)
        val _tmpActionUrl: String? = entity.actionUrl
        if (_tmpActionUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpActionUrl)
        }
        val _tmp_actionEntry: String? =
            actionEntryConverter.convertToDatabaseValue(entity.actionEntry)
        if (_tmp_actionEntry == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_actionEntry)
        }
        val _tmp: Int = if (entity.isVisibleOnCard) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        val _tmp_taskRecord: String? =
            taskResultConverter.convertToDatabaseValue(entity.taskRecord)
        if (_tmp_taskRecord == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_taskRecord)
        }
        // This is the last placeholder of the insert; the VALUES list holds exactly 21 markers to
        // match the column list.
        val _tmp_1: Int = if (entity.isNeedToUpload) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgramTaskRecord>() {
      // This fallback uses plain UPDATE. ABORT is SQLite's default conflict action, so it behaves
      // like the UPDATE OR ABORT in the standalone update adapter.
      protected override fun createQuery(): String =
          "UPDATE `PROGRAM_TASK_RECORD` SET `_id` = ?,`PROGRAM_ID` = ?,`TASK_ID` = ?,`TASK_RECORD_ID` = ?,`TASK_TYPE` = ?,`CONTENT` = ?,`DURATION_UNIT` = ?,`START_DATE` = ?,`END_DATE` = ?,`DATA_TYPE` = ?,`FILTER` = ?,`DATA_NEEDED` = ?,`TEMPLATE_TYPE` = ?,`GOAL` = ?,`THUMBNAIL_RES_ID` = ?,`THUMBNAIL` = ?,`ACTION_URL` = ?,`ACTION_ENTRY` = ?,`IS_VISIBLE_ON_CARD` = ?,`TASK_RECORD` = ?,`IS_NEED_TO_UPLOAD` = ? WHERE `_id` = ?"

      // Same binding as the standalone update adapter, including the id repeated at placeholder
      // 22. If the insert conflicted on some unique column while the id is null, this update
      // matches no row.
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
        val _tmp_filter: String? = filterConverter.convertToDatabaseValue(entity.filter)
        if (_tmp_filter == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_filter)
        }
        val _tmpDataNeeded: String? = entity.dataNeeded
        if (_tmpDataNeeded == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpDataNeeded)
        }
        statement.bindLong(13, entity.templateType.toLong())
        val _tmp_goal: String? = goalConverter.convertToDatabaseValue(entity.goal)
        if (_tmp_goal == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_goal)
        }
        statement.bindLong(15, entity.thumbnailResId.toLong())
        statement.bindText(16, entity.thumbnail)
        val _tmpActionUrl: String? = entity.actionUrl
        if (_tmpActionUrl == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpActionUrl)
        }
        val _tmp_actionEntry: String? =
            actionEntryConverter.convertToDatabaseValue(entity.actionEntry)
        if (_tmp_actionEntry == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_actionEntry)
        }
        val _tmp: Int = if (entity.isVisibleOnCard) 1 else 0
        statement.bindLong(19, _tmp.toLong())
        val _tmp_taskRecord: String? =
            taskResultConverter.convertToDatabaseValue(entity.taskRecord)
        if (_tmp_taskRecord == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_taskRecord)
        }
        val _tmp_1: Int = if (entity.isNeedToUpload) 1 else 0
        statement.bindLong(21, _tmp_1.toLong())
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
   * Returns the count of rows whose `_id` equals the record's id. It is 0 when no row matches or
   * the id is null. Runs writable and inside a transaction, so a failing statement throws out of
   * this call.
   */
  public override suspend fun updateTask(task: ProgramTaskRecord): Int =
      performSuspending(__db, false, true) {
          _connection: SQLiteConnection ->
        val _result: Int = __updateAdapterOfProgramTaskRecord.handle(_connection, task)
        _result
      }

  /**
   * Tasks are inserted or updated one at a time inside a single transaction, so an error that
   * escapes for one task undoes the whole batch. The result has one entry per input task, in input
   * order: the new row id for an insert and -1 where the update path ran. An empty input gives an
   * empty list.
   */
  public override suspend fun upsertTasks(tasks: List<ProgramTaskRecord>): List<Long> =
      performSuspending(__db, false, true) {
          _connection: SQLiteConnection ->
        val _result: List<Long> = __upsertAdapterOfProgramTaskRecord.upsertAndReturnIdsList(_connection, tasks)
        _result
      }

  /**
   * Looks up one task by the pair of task id and record id, and returns null when no row matches.
   * With LIMIT 1 and no ORDER BY, which row comes back is not fixed if several rows share the
   * pair.
   */
  public override suspend fun findTask(taskId: Long, recordId: Long): ProgramTaskRecord? {
    val _sql: String =
        "SELECT * FROM PROGRAM_TASK_RECORD WHERE TASK_ID = ? AND TASK_RECORD_ID = ? LIMIT 1"
    // Opened read-only and without a transaction, since the query only reads.
    return performSuspending(__db, true, false) {
        _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL: TASK_ID first,
        // then TASK_RECORD_ID.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, recordId)
        // Column positions are resolved by name once, before stepping. A missing column throws
        // here instead of yielding a partial record. Because of SELECT *, the table's column order
        // need not match the constructor.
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
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpProgramId: Long
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpTaskRecordId: Long
          _tmpTaskRecordId = _stmt.getLong(_columnIndexOfTaskRecordId)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpDataType: String?
          if (_stmt.isNull(_columnIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_columnIndexOfDataType)
          }
          val _tmpFilter: String?
          if (_stmt.isNull(_columnIndexOfFilter)) {
            _tmpFilter = null
          } else {
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
          }
          // The converter receives the raw text or null and rebuilds the filter object; its own
          // null handling decides whether the record gets a null filter.
          val _tmp_filter: TaskFilterRecord? =
              filterConverter.convertToEntityProperty(_tmpFilter)
          val _tmpDataNeeded: String?
          if (_stmt.isNull(_columnIndexOfDataNeeded)) {
            _tmpDataNeeded = null
          } else {
            _tmpDataNeeded = _stmt.getText(_columnIndexOfDataNeeded)
          }
          val _tmpTemplateType: Int
          // TEMPLATE_TYPE comes back as a 64-bit integer and is narrowed with toInt. For example,
          // 3 is bound as 3L and read back as 3.
          _tmpTemplateType = _stmt.getLong(_columnIndexOfTemplateType).toInt()
          val _tmpGoal: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmpGoal = null
          } else {
            _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          }
          val _tmp_goal: TaskGoalRecord? =
              goalConverter.convertToEntityProperty(_tmpGoal)
          val _tmpThumbnailResId: Int
          _tmpThumbnailResId = _stmt.getLong(_columnIndexOfThumbnailResId).toInt()
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          val _tmpActionUrl: String?
          if (_stmt.isNull(_columnIndexOfActionUrl)) {
            _tmpActionUrl = null
          } else {
            _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
          }
          val _tmpActionEntry: String?
          if (_stmt.isNull(_columnIndexOfActionEntry)) {
            _tmpActionEntry = null
          } else {
            _tmpActionEntry = _stmt.getText(_columnIndexOfActionEntry)
          }
          val _tmp_actionEntry: CustomActionEntryRecord? =
              actionEntryConverter.convertToEntityProperty(_tmpActionEntry)
          val _tmpIsVisibleOnCard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVisibleOnCard).toInt()
          // Any non-zero stored value counts as true: 1 or 2 give true and 0 gives false.
          _tmpIsVisibleOnCard = _tmp_1 != 0
          val _tmpTaskRecord: String?
          if (_stmt.isNull(_columnIndexOfTaskRecord)) {
            _tmpTaskRecord = null
          } else {
            _tmpTaskRecord = _stmt.getText(_columnIndexOfTaskRecord)
          }
          // The task result is rebuilt from TASK_RECORD text by the same converter instance that
          // wrote it, so both directions must agree on the text form.
          val _tmp_taskRecord: TaskResultRecord? =
              taskResultConverter.convertToEntityProperty(_tmpTaskRecord)
          val _tmpIsNeedToUpload: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _tmpIsNeedToUpload = _tmp_2 != 0
          // Arguments are positional, so their order must follow ProgramTaskRecord's constructor
          // exactly. Swapping two String columns would still compile but would fill the wrong
          // properties.
          _result = ProgramTaskRecord(_tmpId,_tmpProgramId,_tmpTaskId,_tmpTaskRecordId,_tmpTaskType,_tmpContent,_tmpDurationUnit,_tmpStartDate,_tmpEndDate,_tmpDataType,_tmp_filter,_tmpDataNeeded,_tmpTemplateType,_tmp_goal,_tmpThumbnailResId,_tmpThumbnail,_tmpActionUrl,_tmp_actionEntry,_tmpIsVisibleOnCard,_tmp_taskRecord,_tmpIsNeedToUpload)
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
   * Clears the upload flag for every row matching the task id and record id, and returns how many
   * rows changed; for example, 0 when no row matches. A matching row that already holds 0 still
   * counts, since SQLite counts each row the UPDATE touches.
   */
  public override suspend fun markUploaded(taskId: Long, recordId: Long): Int {
    val _sql: String =
        "UPDATE PROGRAM_TASK_RECORD SET IS_NEED_TO_UPLOAD = 0 WHERE TASK_ID = ? AND TASK_RECORD_ID = ?"
    // Runs writable inside a transaction, like the other writes.
    return performSuspending(__db, false, true) {
        _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, taskId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, recordId)
        // A single step runs the UPDATE to completion; it produces no rows to read.
        _stmt.step()
        // Reads SQLite's change count for the statement just run on this connection, which becomes
        // the method's result.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row whose flag holds exactly 1, as a list that is empty when nothing is pending.
   * The write paths store only 0 or 1, so this covers each record written with isNeedToUpload true
   * until markUploaded clears it.
   */
  public override suspend fun findPendingUpload(): List<ProgramTaskRecord> {
    val _sql: String = "SELECT * FROM PROGRAM_TASK_RECORD WHERE IS_NEED_TO_UPLOAD = 1"
    return performSuspending(__db, true, false) {
        _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index lookups happen once before the loop, so their cost does not grow with the number
        // of rows.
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
        // Rows are appended in the order SQLite returns them; without ORDER BY that order is not
        // specified.
        val _result: MutableList<ProgramTaskRecord> = mutableListOf()
        // Each step moves to the next row until the query is exhausted; the column indices
        // resolved above stay valid for every row.
        while (_stmt.step()) {
          val _item: ProgramTaskRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpProgramId: Long
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpTaskRecordId: Long
          _tmpTaskRecordId = _stmt.getLong(_columnIndexOfTaskRecordId)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpDataType: String?
          if (_stmt.isNull(_columnIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_columnIndexOfDataType)
          }
          val _tmpFilter: String?
          if (_stmt.isNull(_columnIndexOfFilter)) {
            _tmpFilter = null
          } else {
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
          }
          // Same conversion as in findTask: the raw FILTER text or null is handed to the shared
          // converter.
          val _tmp_filter: TaskFilterRecord? =
              filterConverter.convertToEntityProperty(_tmpFilter)
          val _tmpDataNeeded: String?
          if (_stmt.isNull(_columnIndexOfDataNeeded)) {
            _tmpDataNeeded = null
          } else {
            _tmpDataNeeded = _stmt.getText(_columnIndexOfDataNeeded)
          }
          val _tmpTemplateType: Int
          _tmpTemplateType = _stmt.getLong(_columnIndexOfTemplateType).toInt()
          val _tmpGoal: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmpGoal = null
          } else {
            _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          }
          val _tmp_goal: TaskGoalRecord? =
              goalConverter.convertToEntityProperty(_tmpGoal)
          val _tmpThumbnailResId: Int
          _tmpThumbnailResId = _stmt.getLong(_columnIndexOfThumbnailResId).toInt()
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          val _tmpActionUrl: String?
          if (_stmt.isNull(_columnIndexOfActionUrl)) {
            _tmpActionUrl = null
          } else {
            _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
          }
          val _tmpActionEntry: String?
          if (_stmt.isNull(_columnIndexOfActionEntry)) {
            _tmpActionEntry = null
          } else {
            _tmpActionEntry = _stmt.getText(_columnIndexOfActionEntry)
          }
          val _tmp_actionEntry: CustomActionEntryRecord? =
              actionEntryConverter.convertToEntityProperty(_tmpActionEntry)
          val _tmpIsVisibleOnCard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVisibleOnCard).toInt()
          _tmpIsVisibleOnCard = _tmp_1 != 0
          val _tmpTaskRecord: String?
          if (_stmt.isNull(_columnIndexOfTaskRecord)) {
            _tmpTaskRecord = null
          } else {
            _tmpTaskRecord = _stmt.getText(_columnIndexOfTaskRecord)
          }
          val _tmp_taskRecord: TaskResultRecord? =
              taskResultConverter.convertToEntityProperty(_tmpTaskRecord)
          val _tmpIsNeedToUpload: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _tmpIsNeedToUpload = _tmp_2 != 0
          // Same positional constructor call as in findTask; all three readers must change
          // together with the column list.
          _item = ProgramTaskRecord(_tmpId,_tmpProgramId,_tmpTaskId,_tmpTaskRecordId,_tmpTaskType,_tmpContent,_tmpDurationUnit,_tmpStartDate,_tmpEndDate,_tmpDataType,_tmp_filter,_tmpDataNeeded,_tmpTemplateType,_tmp_goal,_tmpThumbnailResId,_tmpThumbnail,_tmpActionUrl,_tmp_actionEntry,_tmpIsVisibleOnCard,_tmp_taskRecord,_tmpIsNeedToUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads all tasks of one program. An unknown program id yields an empty list rather than null.
   */
  public override suspend fun findByProgram(programId: Long): List<ProgramTaskRecord> {
    val _sql: String = "SELECT * FROM PROGRAM_TASK_RECORD WHERE PROGRAM_ID = ?"
    return performSuspending(__db, true, false) {
        _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The only placeholder is PROGRAM_ID at index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId)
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
        val _result: MutableList<ProgramTaskRecord> = mutableListOf()
        // Collects every matching row. Rows come back in whatever order SQLite produces, since the
        // query has no ORDER BY.
        while (_stmt.step()) {
          val _item: ProgramTaskRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpProgramId: Long
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
          val _tmpTaskId: Long
          _tmpTaskId = _stmt.getLong(_columnIndexOfTaskId)
          val _tmpTaskRecordId: Long
          _tmpTaskRecordId = _stmt.getLong(_columnIndexOfTaskRecordId)
          val _tmpTaskType: String
          _tmpTaskType = _stmt.getText(_columnIndexOfTaskType)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          val _tmpStartDate: String
          _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          val _tmpEndDate: String
          _tmpEndDate = _stmt.getText(_columnIndexOfEndDate)
          val _tmpDataType: String?
          if (_stmt.isNull(_columnIndexOfDataType)) {
            _tmpDataType = null
          } else {
            _tmpDataType = _stmt.getText(_columnIndexOfDataType)
          }
          val _tmpFilter: String?
          if (_stmt.isNull(_columnIndexOfFilter)) {
            _tmpFilter = null
          } else {
            _tmpFilter = _stmt.getText(_columnIndexOfFilter)
          }
          val _tmp_filter: TaskFilterRecord? =
              filterConverter.convertToEntityProperty(_tmpFilter)
          val _tmpDataNeeded: String?
          if (_stmt.isNull(_columnIndexOfDataNeeded)) {
            _tmpDataNeeded = null
          } else {
            _tmpDataNeeded = _stmt.getText(_columnIndexOfDataNeeded)
          }
          val _tmpTemplateType: Int
          _tmpTemplateType = _stmt.getLong(_columnIndexOfTemplateType).toInt()
          val _tmpGoal: String?
          if (_stmt.isNull(_columnIndexOfGoal)) {
            _tmpGoal = null
          } else {
            _tmpGoal = _stmt.getText(_columnIndexOfGoal)
          }
          val _tmp_goal: TaskGoalRecord? =
              goalConverter.convertToEntityProperty(_tmpGoal)
          val _tmpThumbnailResId: Int
          _tmpThumbnailResId = _stmt.getLong(_columnIndexOfThumbnailResId).toInt()
          val _tmpThumbnail: String
          _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
          val _tmpActionUrl: String?
          if (_stmt.isNull(_columnIndexOfActionUrl)) {
            _tmpActionUrl = null
          } else {
            _tmpActionUrl = _stmt.getText(_columnIndexOfActionUrl)
          }
          val _tmpActionEntry: String?
          if (_stmt.isNull(_columnIndexOfActionEntry)) {
            _tmpActionEntry = null
          } else {
            _tmpActionEntry = _stmt.getText(_columnIndexOfActionEntry)
          }
          val _tmp_actionEntry: CustomActionEntryRecord? =
              actionEntryConverter.convertToEntityProperty(_tmpActionEntry)
          val _tmpIsVisibleOnCard: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsVisibleOnCard).toInt()
          _tmpIsVisibleOnCard = _tmp_1 != 0
          val _tmpTaskRecord: String?
          if (_stmt.isNull(_columnIndexOfTaskRecord)) {
            _tmpTaskRecord = null
          } else {
            _tmpTaskRecord = _stmt.getText(_columnIndexOfTaskRecord)
          }
          val _tmp_taskRecord: TaskResultRecord? =
              taskResultConverter.convertToEntityProperty(_tmpTaskRecord)
          val _tmpIsNeedToUpload: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsNeedToUpload).toInt()
          _tmpIsNeedToUpload = _tmp_2 != 0
          // Same mapping as the other two readers. A change to one column must be made in all
          // three readers and in the three bind methods.
          _item = ProgramTaskRecord(_tmpId,_tmpProgramId,_tmpTaskId,_tmpTaskRecordId,_tmpTaskType,_tmpContent,_tmpDurationUnit,_tmpStartDate,_tmpEndDate,_tmpDataType,_tmp_filter,_tmpDataNeeded,_tmpTemplateType,_tmp_goal,_tmpThumbnailResId,_tmpThumbnail,_tmpActionUrl,_tmp_actionEntry,_tmpIsVisibleOnCard,_tmp_taskRecord,_tmpIsNeedToUpload)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns no classes because the four converters are built directly as fields of this class and
   * are not supplied by the database.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
