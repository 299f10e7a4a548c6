/*
 * Binds a HealthConnectMappingRecord into a twelve-column INSERT OR REPLACE on
 * HEALTH_CONNECT_MAPPING_RECORD, the statement MappingRecordDaoImpl.insertRecord runs through
 * insertAndReturnId. createQuery gives the SQL, and bind fills all twelve parameters from the
 * entity's fields in column order.
 */
package app.healthconnect.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.connect.HealthConnectMappingRecord

public class RecordReplaceAdapter : EntityInsertAdapter<HealthConnectMappingRecord>() {
  /**
   * OR REPLACE: when the new row collides with an existing one on a unique key, SQLite deletes the
   * old row and inserts this one, so the insert does not fail on that conflict.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `HEALTH_CONNECT_MAPPING_RECORD` (`HEALTH_CONNECT_RECORD_ID`,`RECORD_PACKAGE_NAME`,`RECORD_LAST_MODIFIED_TIME`,`RECORD_DATA_TYPE`,`RECORD_JSON_STRING`,`DIARY_ID`,`DEFAULT_EXERCISE_ID`,`CUSTOM_EXERCISE_ID`,`DIARY_RECORD_ID`,`IS_NEED_UPLOAD`,`IS_RECORD_DELETED`,`USER_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Every column is rewritten from the entity, so a null field replaces a stored value with NULL;
   * a stored DIARY_ID of 42 replaced by an entity whose diaryId is null becomes NULL, and
   * deleteOrphaned then no longer matches that row.
   */
  protected override fun bind(statement: SQLiteStatement, entity: HealthConnectMappingRecord) {
    statement.bindText(1, entity.healthConnectRecordId)
    val _tmpRecordPackageName: String? = entity.recordPackageName
    if (_tmpRecordPackageName == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpRecordPackageName)
    }
    val _tmpRecordLastModifiedTime: Long? = entity.recordLastModifiedTime
    if (_tmpRecordLastModifiedTime == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpRecordLastModifiedTime)
    }
    val _tmpRecordDataType: String? = entity.recordDataType
    if (_tmpRecordDataType == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpRecordDataType)
    }
    val _tmpRecordJsonString: String? = entity.recordJsonString
    if (_tmpRecordJsonString == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpRecordJsonString)
    }
    val _tmpDiaryId: Long? = entity.diaryId
    if (_tmpDiaryId == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpDiaryId)
    }
    val _tmpDefaultExerciseId: Long? = entity.defaultExerciseId
    if (_tmpDefaultExerciseId == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpDefaultExerciseId)
    }
    val _tmpCustomExerciseId: Long? = entity.customExerciseId
    if (_tmpCustomExerciseId == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpCustomExerciseId)
    }
    val _tmpDiaryRecordId: Long? = entity.diaryRecordId
    if (_tmpDiaryRecordId == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpDiaryRecordId)
    }
    // Booleans are written as 1 or 0.
    val _tmp: Int = if (entity.isNeedUpload) 1 else 0
    statement.bindLong(10, _tmp.toLong())
    val _tmp_1: Int = if (entity.isRecordDeleted) 1 else 0
    statement.bindLong(11, _tmp_1.toLong())
    val _tmpUserId: Long? = entity.userId
    if (_tmpUserId == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpUserId)
    }
  }
}
