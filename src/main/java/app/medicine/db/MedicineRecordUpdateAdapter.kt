/*
 * Writes every column of a MedicineRecord back to its MEDICINE_RECORD row with UPDATE OR ABORT,
 * finding the row by _id. The SQL has 17 placeholders: 1 to 16 are the SET values in column order
 * and 17 is the WHERE key, so recordId is bound twice. Room reads createQuery, then calls bind for
 * each entity.
 */
package app.medicine.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.medicine.MedicineRecord

@Suppress("DEPRECATION", "ClassName", "LocalVariableName")
public class MedicineRecordUpdateAdapter() : EntityDeleteOrUpdateAdapter<MedicineRecord>() {
  /**
   * OR ABORT means a SET value that breaks a constraint fails the statement and leaves the row
   * unchanged.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `MEDICINE_RECORD` SET `_id` = ?,`ID` = ?,`NAME` = ?,`IS_NEED_UPDATE_TO_SERVER` = ?,`IS_PREFERENCE` = ?,`SERVING` = ?,`TYPE` = ?,`UNIT` = ?,`REMINDER` = ?,`PHOTOS` = ?,`MEDICINE_UPLOAD_TYPES` = ?,`IS_MANUALLY` = ?,`IS_PRIMING` = ?,`IS_ACTIVE` = ?,`CUSTOM_UNIT` = ?,`CUSTOM_MEDICINE_CATEGORY` = ? WHERE `_id` = ?"

  /**
   * Indices 1 to 16 must stay in step with the SET list; for example, TYPE is the seventh
   * assignment and is bound at 7.
   */
  protected override fun bind(statement: SQLiteStatement, entity: MedicineRecord) {
    val _tmpRecordId: Long? = entity.recordId
    if (_tmpRecordId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpRecordId)
    }
    // ID is overwritten along with the rest, so the DAO's ID-based lookups see the new value after
    // the update.
    statement.bindLong(2, entity.id)
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpName)
    }
    val _tmp: Int = if (entity.isNeedUpdateToServer) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    val _tmp_1: Int = if (entity.isPreference) 1 else 0
    statement.bindLong(5, _tmp_1.toLong())
    val _tmpServing: Float? = entity.serving
    if (_tmpServing == null) {
      statement.bindNull(6)
    } else {
      statement.bindDouble(6, _tmpServing.toDouble())
    }
    val _tmpType: String? = entity.type
    if (_tmpType == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpType)
    }
    val _tmpUnit: String? = entity.unit
    if (_tmpUnit == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpUnit)
    }
    // REMINDER, PHOTOS and MEDICINE_UPLOAD_TYPES are re-serialized on every update, even when
    // unchanged.
    val _tmp_2: String? =
        MedicineRecord.ReminderConverter.convertToDatabaseValue(entity.reminder)
    if (_tmp_2 == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmp_2)
    }
    val _tmp_3: String? =
        MedicineRecord.PhotoConverter.convertToDatabaseValue(entity.photos)
    if (_tmp_3 == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmp_3)
    }
    val _tmp_4: String? =
        MedicineRecord.MedicineUploadTypeConverter.convertToDatabaseValue(entity.medicineUploadTypes)
    if (_tmp_4 == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmp_4)
    }
    val _tmp_5: Int = if (entity.isManually) 1 else 0
    statement.bindLong(12, _tmp_5.toLong())
    val _tmp_6: Int = if (entity.isPriming) 1 else 0
    statement.bindLong(13, _tmp_6.toLong())
    val _tmp_7: Int = if (entity.isActive) 1 else 0
    statement.bindLong(14, _tmp_7.toLong())
    val _tmpCustomUnit: String? = entity.customUnit
    if (_tmpCustomUnit == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmpCustomUnit)
    }
    val _tmpCustomMedicineCategory: String? = entity.customMedicineCategory
    if (_tmpCustomMedicineCategory == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, _tmpCustomMedicineCategory)
    }
    // The WHERE key is read from recordId again, and index 1 gets the same value, so _id is set to
    // itself and never moves. A null recordId makes the WHERE _id = NULL, which matches no row, so
    // the update does nothing.
    val _tmpRecordId_1: Long? = entity.recordId
    if (_tmpRecordId_1 == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpRecordId_1)
    }
  }
}
