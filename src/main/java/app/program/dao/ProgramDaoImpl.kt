/*
 * Implements ProgramDao on Room's connection API: one upsert that writes thirteen PROGRAM_RECORD
 * columns, and two reads that map those thirteen columns back into ProgramRecord objects. Writes
 * turn the task-ids map and the custom feature list into text through the two converter fields,
 * and reads turn that text back through the same instances, so both directions share one format.
 * Every method runs inside performSuspending on the database passed in. Both reads close their
 * prepared statement whether mapping finishes or throws.
 */
package app.program.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.program.MissionIdsRecord
import com.h2.core.database.records.program.ProgramRecord
import kotlin.reflect.KClass

@Suppress("ClassName", "LocalVariableName", "PrivatePropertyName", "UNCHECKED_CAST")
public class ProgramDaoImpl(
    __db: RoomDatabase
) : ProgramDao {
  /**
   * Database every query runs against through performSuspending; set once in init from the
   * constructor argument of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Tries the INSERT adapter first and, when a record fails on a uniqueness conflict, runs the
   * UPDATE adapter for that record instead.
   */
  private val __upsertAdapterOfProgramRecord: EntityUpsertAdapter<ProgramRecord>

  /**
   * Shared by writes and reads of CUSTOM_FEATURES, so a list written here is read back using the
   * same text format.
   */
  private val __stringListConverter: ProgramRecord.StringListConverter = ProgramRecord.StringListConverter()

  /**
   * Same role for TASK_IDS_BY_DATE, turning the date-keyed map of MissionIdsRecord lists into text
   * and back.
   */
  private val __taskIdsByDateConverter: ProgramRecord.TaskIdsByDateConverter = ProgramRecord.TaskIdsByDateConverter()

  init {
    this.__db = __db
    // Both adapters are built once per DAO instance and reused by every upsertRecords call.
    this.__upsertAdapterOfProgramRecord = EntityUpsertAdapter<ProgramRecord>(object :
        EntityInsertAdapter<ProgramRecord>() {
      // Plain INSERT with no conflict clause, so an existing _id raises the uniqueness error that
      // sends the upsert down the update path; the thirteen placeholders match bind positions one
      // to thirteen.
      protected override fun createQuery(): String =
          "INSERT INTO `PROGRAM_RECORD` (`_id`,`CREATED_AT`,`DISPLAY_NAME`,`DURATION_UNIT`,`STATUS`,`UPDATED_AT`,`DURATION_QUANTITY`,`END_MESSAGE`,`END_MESSAGE_READ_AT`,`ANDROID_VERSION`,`TASK_IDS_BY_DATE`,`CLINIC_ID`,`CUSTOM_FEATURES`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by position in column order; createdAt and durationUnit are bound as text with no
      // null branch, while each nullable field gets bindNull so the column stores SQL NULL rather
      // than text.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramRecord) {
        statement.bindLong(1, entity.programId)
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
        // durationQuantity is an Int widened to Long for bindLong; reads narrow it back with
        // toInt.
        statement.bindLong(7, entity.durationQuantity.toLong())
        val _tmpEndMessage: String? = entity.endMessage
        if (_tmpEndMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpEndMessage)
        }
        // A null read time is stored as NULL, which getUnfinishedPrograms counts as unread.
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
        // Converter output may be null and is then stored as NULL; any text it returns must be
        // readable by convertToEntityProperty on the read side.
        val _tmpTaskIdsByDate: String? = __taskIdsByDateConverter.convertToDatabaseValue(entity.taskIdsByDate)
        if (_tmpTaskIdsByDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTaskIdsByDate)
        }
        // clinicId is the only nullable integer column, so it uses bindLong rather than bindText
        // when present.
        val _tmpClinicId: Long? = entity.clinicId
        if (_tmpClinicId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpClinicId)
        }
        val _tmpCustomFeatures: String? = __stringListConverter.convertToDatabaseValue(entity.customFeatures)
        if (_tmpCustomFeatures == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCustomFeatures)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ProgramRecord>() {
      // Sets every column including _id and matches on _id, so placeholder fourteen carries the
      // key.
      protected override fun createQuery(): String =
          "UPDATE `PROGRAM_RECORD` SET `_id` = ?,`CREATED_AT` = ?,`DISPLAY_NAME` = ?,`DURATION_UNIT` = ?,`STATUS` = ?,`UPDATED_AT` = ?,`DURATION_QUANTITY` = ?,`END_MESSAGE` = ?,`END_MESSAGE_READ_AT` = ?,`ANDROID_VERSION` = ?,`TASK_IDS_BY_DATE` = ?,`CLINIC_ID` = ?,`CUSTOM_FEATURES` = ? WHERE `_id` = ?"

      // Same thirteen bindings as the insert side, kept identical so an upsert stores the same
      // values whichever path runs.
      protected override fun bind(statement: SQLiteStatement, entity: ProgramRecord) {
        statement.bindLong(1, entity.programId)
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
        val _tmpTaskIdsByDate: String? = __taskIdsByDateConverter.convertToDatabaseValue(entity.taskIdsByDate)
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
        val _tmpCustomFeatures: String? = __stringListConverter.convertToDatabaseValue(entity.customFeatures)
        if (_tmpCustomFeatures == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpCustomFeatures)
        }
        // Binds the WHERE key; with programId in both the first and fourteenth slots, _id is
        // rewritten to its own value.
        statement.bindLong(14, entity.programId)
      }
    })
  }

  /**
   * Runs writable and inside one transaction, so if any record fails the whole batch rolls back;
   * the result holds one id entry per input record, in input order.
   */
  public override suspend fun upsertRecords(records: List<ProgramRecord>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __upsertAdapterOfProgramRecord.upsertAndReturnIdsList(_connection, records)
    _result
  }

  /**
   * Read-only and without a transaction; matches rows whose END_MESSAGE_READ_AT is NULL or the
   * empty string, so both forms count as unread. No match gives an empty list.
   */
  public override suspend fun getUnfinishedPrograms(): List<ProgramRecord> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PROGRAM_RECORD WHERE END_MESSAGE_READ_AT IS NULL OR END_MESSAGE_READ_AT = ''"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column positions are looked up by name once, before stepping, and getColumnIndexOrThrow
      // fails if the result lacks any of these columns.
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
      val _columnIndexOfCustomFeatures: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_FEATURES")
      val _result: MutableList<ProgramRecord> = mutableListOf()
      // step() advances one row per call and returns false after the last, so each pass builds
      // exactly one ProgramRecord.
      while (_stmt.step()) {
        val _tmpProgramId: Long
        _tmpProgramId = _stmt.getLong(_columnIndexOfProgramId)
        val _tmpCreatedAt: String
        // CREATED_AT and DURATION_UNIT are read without a null check, mirroring their
        // unconditional bindText on write.
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        // Nullable columns test isNull first so SQL NULL becomes Kotlin null instead of being read
        // as a value.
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
        // Stored as a 64-bit integer and narrowed with toInt, which keeps only the low 32 bits.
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
        // Raw TASK_IDS_BY_DATE text, or null for SQL NULL; the converter decides what null or any
        // string becomes.
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfTaskIdsByDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfTaskIdsByDate)
        }
        val _tmpTaskIdsByDate: Map<String, List<MissionIdsRecord>>? = __taskIdsByDateConverter.convertToEntityProperty(_tmp)
        val _tmpClinicId: Long?
        if (_stmt.isNull(_columnIndexOfClinicId)) {
          _tmpClinicId = null
        } else {
          _tmpClinicId = _stmt.getLong(_columnIndexOfClinicId)
        }
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCustomFeatures)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCustomFeatures)
        }
        val _tmpCustomFeatures: List<String>? = __stringListConverter.convertToEntityProperty(_tmp_1)
        // Constructor arguments follow the column order used on write, from programId through
        // customFeatures.
        _result.add(ProgramRecord(_tmpProgramId, _tmpCreatedAt, _tmpDisplayName, _tmpDurationUnit, _tmpStatus, _tmpUpdatedAt,
            _tmpDurationQuantity, _tmpEndMessage, _tmpEndMessageReadAt, _tmpAndroidVersion, _tmpTaskIdsByDate, _tmpClinicId, _tmpCustomFeatures))
      }
      _result
    } finally {
      // Runs whether mapping finishes or throws, so the prepared statement is released on every
      // path.
      _stmt.close()
    }
  }

  /**
   * Same read-only mode and column mapping as getUnfinishedPrograms, but filtered to one id; a
   * miss returns null rather than throwing.
   */
  public override suspend fun getProgram(programId: Long): ProgramRecord? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PROGRAM_RECORD WHERE _id = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The only placeholder, bound before any step so the query filters on programId.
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
      val _columnIndexOfCustomFeatures: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_FEATURES")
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
        val _tmpTaskIdsByDate: Map<String, List<MissionIdsRecord>>? = __taskIdsByDateConverter.convertToEntityProperty(_tmp)
        val _tmpClinicId: Long?
        if (_stmt.isNull(_columnIndexOfClinicId)) {
          _tmpClinicId = null
        } else {
          _tmpClinicId = _stmt.getLong(_columnIndexOfClinicId)
        }
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfCustomFeatures)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfCustomFeatures)
        }
        val _tmpCustomFeatures: List<String>? = __stringListConverter.convertToEntityProperty(_tmp_1)
        _result = ProgramRecord(_tmpProgramId, _tmpCreatedAt, _tmpDisplayName, _tmpDurationUnit, _tmpStatus, _tmpUpdatedAt,
            _tmpDurationQuantity, _tmpEndMessage, _tmpEndMessageReadAt, _tmpAndroidVersion, _tmpTaskIdsByDate, _tmpClinicId, _tmpCustomFeatures)
      } else {
        _result = null
      }
      _result
    } finally {
      // Released on both the found and not-found paths, and when mapping throws.
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Room reads this for converters that must be supplied to the database builder; it is empty
     * because both converters here are created with no-arg constructors.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
