/*
 * Implements ProgramDao against a RoomDatabase by preparing SQLite statements, binding
 * ProgramRecord fields to positional parameters, and mapping result rows back into ProgramRecord
 * objects. Writes go through one upsert adapter built in init, which pairs an INSERT adapter with
 * an UPDATE-by-_id adapter. Each read prepares its SELECT, resolves column indexes by name, then
 * steps through the rows. Both directions share a single TaskIdsByDateConverter for the
 * TASK_IDS_BY_DATE text column. Every operation runs inside performSuspending, with reads marked
 * read-only and the upsert and delete run as write transactions, and each statement prepared here
 * is closed in a finally block.
 */
package com.h2.program.model.repository.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.h2.program.model.data.MissionIds
import com.h2.program.model.record.ProgramRecord

import kotlin.reflect.KClass

@Suppress(
  "UNCHECKED_CAST",
  "LocalVariableName",
  "RedundantNullableReturnType",
  "KotlinRedundantDiagnosticSuppress",
)
@StabilityInferred(parameters = 0)
class ProgramDao_Impl(
  __db: RoomDatabase,
) : ProgramDao {
  /**
   * Every method passes this database to performSuspending to get a connection.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves both the bind path (convertToDatabaseValue) and every read path
   * (convertToEntityProperty). This keeps the text written to TASK_IDS_BY_DATE and its parsing
   * back into Map<String, List<MissionIds>> paired, so changing one side without the other breaks
   * the round trip.
   */
  private val __taskIdsByDateConverter: ProgramRecord.TaskIdsByDateConverter =
      ProgramRecord.TaskIdsByDateConverter()

  /**
   * Assigned once in init; upsertAll is its only user.
   */
  private val __upsertAdapterOfProgramRecord: EntityUpsertAdapter<ProgramRecord>
  init {
    // this. selects the field, since the constructor parameter has the same name.
    this.__db = __db
    // EntityUpsertAdapter first runs the insert adapter for a record, and if that insert fails on
    // a uniqueness conflict it falls back to the update adapter for the same record. Both adapters
    // bind the same twelve columns in the same order, so either path stores an identical row.
    this.__upsertAdapterOfProgramRecord = EntityUpsertAdapter<ProgramRecord>(object :
        EntityInsertAdapter<ProgramRecord>() {
      // Twelve placeholders in column order; bind below must fill positions 1 to 12 in exactly
      // this order, because SQLite parameters are positional and 1-based. Adding a column means
      // editing this list, the UPDATE list, both bind methods and all three readers.
      protected override fun createQuery(): String =
          "INSERT INTO `PROGRAM_RECORD` (`_id`,`CREATED_AT`,`DISPLAY_NAME`,`DURATION_UNIT`,`STATUS`,`UPDATED_AT`,`DURATION_QUANTITY`,`END_MESSAGE`,`END_MESSAGE_READ_AT`,`ANDROID_VERSION`,`TASK_IDS_BY_DATE`,`CLINIC_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field is read into a local once and then gets either bindNull or the typed
      // bind. createdAt and durationUnit are bound with bindText directly, so they are treated as
      // non-null here.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramRecord) {
        // _id is bound explicitly instead of being left to SQLite, so the insert conflict check
        // and the update's WHERE clause both key on the caller's programId.
        statement.bindLong(1, entity.programId.toLong())
        statement.bindText(2, entity.createdAt)
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDisplayName)
        }
        statement.bindText(4, entity.durationUnit)
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStatus)
        }
        val _tmpUpdatedAt: String? = entity.updatedAt
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        statement.bindLong(7, entity.durationQuantity.toLong())
        val _tmpEndMessage: String? = entity.endMessage
        if (_tmpEndMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndMessage)
        }
        val _tmpEndMessageReadAt: String? = entity.endMessageReadAt
        if (_tmpEndMessageReadAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpEndMessageReadAt)
        }
        val _tmpAndroidVersion: String? = entity.androidVersion
        if (_tmpAndroidVersion == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpAndroidVersion)
        }
        // The map is turned into text by the shared converter; a null result stores SQL NULL in
        // column 11 rather than any text.
        val _tmpTaskIdsByDate: String? =
            __taskIdsByDateConverter.convertToDatabaseValue(entity.taskIdsByDate)
        if (_tmpTaskIdsByDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTaskIdsByDate)
        }
        // clinicId is a Long?, so a missing clinic is stored as NULL, not as 0.
        val _tmpClinicId: Long? = entity.clinicId
        if (_tmpClinicId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpClinicId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgramRecord>() {
      // Rewrites all twelve columns, including _id, for the row matched by the thirteenth
      // parameter. Both _id values come from the same programId, so the key never changes through
      // this path.
      protected override fun createQuery(): String =
          "UPDATE `PROGRAM_RECORD` SET `_id` = ?,`CREATED_AT` = ?,`DISPLAY_NAME` = ?,`DURATION_UNIT` = ?,`STATUS` = ?,`UPDATED_AT` = ?,`DURATION_QUANTITY` = ?,`END_MESSAGE` = ?,`END_MESSAGE_READ_AT` = ?,`ANDROID_VERSION` = ?,`TASK_IDS_BY_DATE` = ?,`CLINIC_ID` = ? WHERE `_id` = ?"

      // Positions 1 to 12 mirror the insert bind exactly; only position 13 is extra.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramRecord) {
        statement.bindLong(1, entity.programId.toLong())
        statement.bindText(2, entity.createdAt)
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDisplayName)
        }
        statement.bindText(4, entity.durationUnit)
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStatus)
        }
        val _tmpUpdatedAt: String? = entity.updatedAt
        if (_tmpUpdatedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpUpdatedAt)
        }
        statement.bindLong(7, entity.durationQuantity.toLong())
        val _tmpEndMessage: String? = entity.endMessage
        if (_tmpEndMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndMessage)
        }
        val _tmpEndMessageReadAt: String? = entity.endMessageReadAt
        if (_tmpEndMessageReadAt == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpEndMessageReadAt)
        }
        val _tmpAndroidVersion: String? = entity.androidVersion
        if (_tmpAndroidVersion == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpAndroidVersion)
        }
        val _tmpTaskIdsByDate: String? =
            __taskIdsByDateConverter.convertToDatabaseValue(entity.taskIdsByDate)
        if (_tmpTaskIdsByDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTaskIdsByDate)
        }
        val _tmpClinicId: Long? = entity.clinicId
        if (_tmpClinicId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpClinicId)
        }
        // Parameter 13 feeds the WHERE clause and selects the row to overwrite. It equals
        // parameter 1, so for programId 42 the statement updates row 42 and keeps its _id at 42.
        statement.bindLong(13, entity.programId.toLong())
      }
    })
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction, so the whole batch commits or rolls
   * back together. The returned list has one entry per input record, in input order. Each entry
   * holds the new rowid for an inserted record, or -1 for a record that was updated instead.
   */
  public override suspend fun upsertAll(records: List<ProgramRecord>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProgramRecord.upsertAndReturnIdsList(_connection, records)
  }

  /**
   * Returns every row with no filter; with no ORDER BY, SQLite does not promise any row order.
   */
  public override suspend fun getAllProgramRecords(): List<ProgramRecord> {
    val _sql: String = "SELECT * FROM PROGRAM_RECORD"
    // Read-only and outside a transaction; the value of the block, the finished list, becomes the
    // method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once, before stepping, so the row loop does no name
        // lookups. A missing column throws at this point instead of producing partial records.
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "CREATED_AT")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "DISPLAY_NAME")
        val _columnIndexOfDurationUnit: Int = getColumnIndexOrThrow(_stmt, "DURATION_UNIT")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _columnIndexOfDurationQuantity: Int = getColumnIndexOrThrow(_stmt, "DURATION_QUANTITY")
        val _columnIndexOfEndMessage: Int = getColumnIndexOrThrow(_stmt, "END_MESSAGE")
        val _columnIndexOfEndMessageReadAt: Int = getColumnIndexOrThrow(_stmt, "END_MESSAGE_READ_AT")
        val _columnIndexOfAndroidVersion: Int = getColumnIndexOrThrow(_stmt, "ANDROID_VERSION")
        val _columnIndexOfTaskIdsByDate: Int = getColumnIndexOrThrow(_stmt, "TASK_IDS_BY_DATE")
        val _columnIndexOfClinicId: Int = getColumnIndexOrThrow(_stmt, "CLINIC_ID")
        val _result: MutableList<ProgramRecord> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: ProgramRecord
          val _tmpProgramId: Long
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
          val _tmpCreatedAt: String
          // CREATED_AT is read without an isNull check, matching the plain bindText used for it on
          // write.
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpDisplayName: String?
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpDurationQuantity: Int
          // The column is read as a 64-bit integer and narrowed with toInt(). A stored value
          // outside the Int range wraps, so 4294967297 becomes 1.
          _tmpDurationQuantity = _stmt.getLong(_columnIndexOfDurationQuantity).toInt()
          val _tmpEndMessage: String?
          if (_stmt.isNull(_columnIndexOfEndMessage)) {
            _tmpEndMessage = null
          } else {
            _tmpEndMessage = _stmt.getText(_columnIndexOfEndMessage)
          }
          val _tmpEndMessageReadAt: String?
          if (_stmt.isNull(_columnIndexOfEndMessageReadAt)) {
            _tmpEndMessageReadAt = null
          } else {
            _tmpEndMessageReadAt = _stmt.getText(_columnIndexOfEndMessageReadAt)
          }
          val _tmpAndroidVersion: String?
          if (_stmt.isNull(_columnIndexOfAndroidVersion)) {
            _tmpAndroidVersion = null
          } else {
            _tmpAndroidVersion = _stmt.getText(_columnIndexOfAndroidVersion)
          }
          // TASK_IDS_BY_DATE is fetched as raw text, or null, first, because the converter rather
          // than the statement builds the map.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTaskIdsByDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTaskIdsByDate)
          }
          // Null text is passed to the converter unchanged, and whatever it returns, null
          // included, is stored on the record.
          val _tmpTaskIdsByDate: Map<String, List<MissionIds>>?
          _tmpTaskIdsByDate = __taskIdsByDateConverter.convertToEntityProperty(_tmp)
          // isNull is checked first so that a NULL clinic reads back as null rather than the 0
          // that getLong would give.
          val _tmpClinicId: Long?
          if (_stmt.isNull(_columnIndexOfClinicId)) {
            _tmpClinicId = null
          } else {
            _tmpClinicId = _stmt.getLong(_columnIndexOfClinicId)
          }
          // Each record is built with the no-argument constructor and then filled through setters,
          // one per column read above.
          _item = ProgramRecord()
          _item.setProgramId(_tmpProgramId)
          _item.setCreatedAt(_tmpCreatedAt)
          _item.setDisplayName(_tmpDisplayName)
          _item.setDurationUnit(_tmpDurationUnit)
          _item.setStatus(_tmpStatus)
          _item.setUpdatedAt(_tmpUpdatedAt)
          _item.setDurationQuantity(_tmpDurationQuantity)
          _item.setEndMessage(_tmpEndMessage)
          _item.setEndMessageReadAt(_tmpEndMessageReadAt)
          _item.setAndroidVersion(_tmpAndroidVersion)
          _item.setTaskIdsByDate(_tmpTaskIdsByDate)
          _item.setClinicId(_tmpClinicId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup, a getter or the
        // converter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getAllProgramRecords, restricted to rows whose end message has no
   * read time. A row with END_MESSAGE_READ_AT set to 'x' is skipped, while NULL and empty text
   * both pass.
   */
  public override suspend fun getProgramRecords(): List<ProgramRecord> {
    // Both conditions are needed because SQL NULL never equals ''. Dropping either one would leave
    // out the rows stored in the other form.
    val _sql: String =
        "SELECT * FROM PROGRAM_RECORD WHERE END_MESSAGE_READ_AT IS NULL OR END_MESSAGE_READ_AT = ''"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "CREATED_AT")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "DISPLAY_NAME")
        val _columnIndexOfDurationUnit: Int = getColumnIndexOrThrow(_stmt, "DURATION_UNIT")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _columnIndexOfDurationQuantity: Int = getColumnIndexOrThrow(_stmt, "DURATION_QUANTITY")
        val _columnIndexOfEndMessage: Int = getColumnIndexOrThrow(_stmt, "END_MESSAGE")
        val _columnIndexOfEndMessageReadAt: Int = getColumnIndexOrThrow(_stmt, "END_MESSAGE_READ_AT")
        val _columnIndexOfAndroidVersion: Int = getColumnIndexOrThrow(_stmt, "ANDROID_VERSION")
        val _columnIndexOfTaskIdsByDate: Int = getColumnIndexOrThrow(_stmt, "TASK_IDS_BY_DATE")
        val _columnIndexOfClinicId: Int = getColumnIndexOrThrow(_stmt, "CLINIC_ID")
        val _result: MutableList<ProgramRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramRecord
          val _tmpProgramId: Long
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpDisplayName: String?
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpDurationQuantity: Int
          _tmpDurationQuantity = _stmt.getLong(_columnIndexOfDurationQuantity).toInt()
          val _tmpEndMessage: String?
          if (_stmt.isNull(_columnIndexOfEndMessage)) {
            _tmpEndMessage = null
          } else {
            _tmpEndMessage = _stmt.getText(_columnIndexOfEndMessage)
          }
          val _tmpEndMessageReadAt: String?
          if (_stmt.isNull(_columnIndexOfEndMessageReadAt)) {
            _tmpEndMessageReadAt = null
          } else {
            _tmpEndMessageReadAt = _stmt.getText(_columnIndexOfEndMessageReadAt)
          }
          val _tmpAndroidVersion: String?
          if (_stmt.isNull(_columnIndexOfAndroidVersion)) {
            _tmpAndroidVersion = null
          } else {
            _tmpAndroidVersion = _stmt.getText(_columnIndexOfAndroidVersion)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTaskIdsByDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTaskIdsByDate)
          }
          val _tmpTaskIdsByDate: Map<String, List<MissionIds>>?
          _tmpTaskIdsByDate = __taskIdsByDateConverter.convertToEntityProperty(_tmp)
          val _tmpClinicId: Long?
          if (_stmt.isNull(_columnIndexOfClinicId)) {
            _tmpClinicId = null
          } else {
            _tmpClinicId = _stmt.getLong(_columnIndexOfClinicId)
          }
          _item = ProgramRecord()
          _item.setProgramId(_tmpProgramId)
          _item.setCreatedAt(_tmpCreatedAt)
          _item.setDisplayName(_tmpDisplayName)
          _item.setDurationUnit(_tmpDurationUnit)
          _item.setStatus(_tmpStatus)
          _item.setUpdatedAt(_tmpUpdatedAt)
          _item.setDurationQuantity(_tmpDurationQuantity)
          _item.setEndMessage(_tmpEndMessage)
          _item.setEndMessageReadAt(_tmpEndMessageReadAt)
          _item.setAndroidVersion(_tmpAndroidVersion)
          _item.setTaskIdsByDate(_tmpTaskIdsByDate)
          _item.setClinicId(_tmpClinicId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose _id equals programId, or null when no such row exists.
   */
  public override suspend fun getProgram(programId: Long): ProgramRecord? {
    val _sql: String = "SELECT * FROM PROGRAM_RECORD WHERE _id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positional parameters start at 1; programId fills the only placeholder, the one in WHERE
        // _id = ?.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, programId)
        val _columnIndexOfProgramId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "CREATED_AT")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "DISPLAY_NAME")
        val _columnIndexOfDurationUnit: Int = getColumnIndexOrThrow(_stmt, "DURATION_UNIT")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "UPDATED_AT")
        val _columnIndexOfDurationQuantity: Int = getColumnIndexOrThrow(_stmt, "DURATION_QUANTITY")
        val _columnIndexOfEndMessage: Int = getColumnIndexOrThrow(_stmt, "END_MESSAGE")
        val _columnIndexOfEndMessageReadAt: Int = getColumnIndexOrThrow(_stmt, "END_MESSAGE_READ_AT")
        val _columnIndexOfAndroidVersion: Int = getColumnIndexOrThrow(_stmt, "ANDROID_VERSION")
        val _columnIndexOfTaskIdsByDate: Int = getColumnIndexOrThrow(_stmt, "TASK_IDS_BY_DATE")
        val _columnIndexOfClinicId: Int = getColumnIndexOrThrow(_stmt, "CLINIC_ID")
        val _result: ProgramRecord?
        if (_stmt.step()) {
          val _tmpProgramId: Long
          _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpDisplayName: String?
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          }
          val _tmpDurationUnit: String
          _tmpDurationUnit = _stmt.getText(_columnIndexOfDurationUnit)
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpDurationQuantity: Int
          _tmpDurationQuantity = _stmt.getLong(_columnIndexOfDurationQuantity).toInt()
          val _tmpEndMessage: String?
          if (_stmt.isNull(_columnIndexOfEndMessage)) {
            _tmpEndMessage = null
          } else {
            _tmpEndMessage = _stmt.getText(_columnIndexOfEndMessage)
          }
          val _tmpEndMessageReadAt: String?
          if (_stmt.isNull(_columnIndexOfEndMessageReadAt)) {
            _tmpEndMessageReadAt = null
          } else {
            _tmpEndMessageReadAt = _stmt.getText(_columnIndexOfEndMessageReadAt)
          }
          val _tmpAndroidVersion: String?
          if (_stmt.isNull(_columnIndexOfAndroidVersion)) {
            _tmpAndroidVersion = null
          } else {
            _tmpAndroidVersion = _stmt.getText(_columnIndexOfAndroidVersion)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfTaskIdsByDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfTaskIdsByDate)
          }
          val _tmpTaskIdsByDate: Map<String, List<MissionIds>>?
          _tmpTaskIdsByDate = __taskIdsByDateConverter.convertToEntityProperty(_tmp)
          val _tmpClinicId: Long?
          if (_stmt.isNull(_columnIndexOfClinicId)) {
            _tmpClinicId = null
          } else {
            _tmpClinicId = _stmt.getLong(_columnIndexOfClinicId)
          }
          _result = ProgramRecord()
          _result.setProgramId(_tmpProgramId)
          _result.setCreatedAt(_tmpCreatedAt)
          _result.setDisplayName(_tmpDisplayName)
          _result.setDurationUnit(_tmpDurationUnit)
          _result.setStatus(_tmpStatus)
          _result.setUpdatedAt(_tmpUpdatedAt)
          _result.setDurationQuantity(_tmpDurationQuantity)
          _result.setEndMessage(_tmpEndMessage)
          _result.setEndMessageReadAt(_tmpEndMessageReadAt)
          _result.setAndroidVersion(_tmpAndroidVersion)
          _result.setTaskIdsByDate(_tmpTaskIdsByDate)
          _result.setClinicId(_tmpClinicId)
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
   * Empties PROGRAM_RECORD as a write inside a transaction and returns how many rows were removed.
   */
  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM PROGRAM_RECORD"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so a single step() runs it to completion and its Boolean
        // result is ignored.
        _stmt.step()
        // Reads SQLite's changed-row count on the same connection right after the DELETE. For a
        // table of 5 rows this returns 5, and for an empty table it returns 0.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because the only converter this class uses is created directly as a
     * field, so nothing has to be registered on the database builder for it.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
