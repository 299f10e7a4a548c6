/*
 * Binds a HealthConnectMappingRecord into an UPDATE OR ABORT that overwrites all twelve columns of
 * the row matching its HEALTH_CONNECT_RECORD_ID; createQuery gives the SQL with thirteen
 * placeholders, and bind fills them from the entity.
 */
package app.healthconnect.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.connect.HealthConnectMappingRecord

public class RecordUpdateAdapter : EntityDeleteOrUpdateAdapter<HealthConnectMappingRecord>() {
  /**
   * OR ABORT: a constraint violation fails the statement and undoes its changes; an entity with no
   * matching row changes nothing and counts 0.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `HEALTH_CONNECT_MAPPING_RECORD` SET `HEALTH_CONNECT_RECORD_ID` = ?,`RECORD_PACKAGE_NAME` = ?,`RECORD_LAST_MODIFIED_TIME` = ?,`RECORD_DATA_TYPE` = ?,`RECORD_JSON_STRING` = ?,`DIARY_ID` = ?,`DEFAULT_EXERCISE_ID` = ?,`CUSTOM_EXERCISE_ID` = ?,`DIARY_RECORD_ID` = ?,`IS_NEED_UPLOAD` = ?,`IS_RECORD_DELETED` = ?,`USER_ID` = ? WHERE `HEALTH_CONNECT_RECORD_ID` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: HealthConnectMappingRecord) {
    // Parameter 1 writes the key column back from the same field bound to the WHERE as parameter
    // 13, so the key value stays the same.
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
    // Nullable fields bind SQL NULL when null, so an update clears any stored value the entity
    // does not carry.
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
    // Boolean flags are written as 1 or 0.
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
    // Parameter 13 is the WHERE key; it is bound last because the WHERE placeholder comes after
    // the twelve SET placeholders.
    statement.bindText(13, entity.healthConnectRecordId)
  }
}
