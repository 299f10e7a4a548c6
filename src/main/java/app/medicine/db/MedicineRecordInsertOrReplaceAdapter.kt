/*
 * Binds a MedicineRecord onto an INSERT OR REPLACE statement for MEDICINE_RECORD, column for
 * column the same as MedicineRecordInsertAdapter; only the conflict clause differs. Room reads the
 * SQL from createQuery and calls bind per entity, so the 16 bind indices must follow the column
 * list's order.
 */
package app.medicine.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.medicine.MedicineRecord

@Suppress("DEPRECATION", "ClassName", "LocalVariableName")
public class MedicineRecordInsertOrReplaceAdapter() : EntityInsertAdapter<MedicineRecord>() {
  /**
   * On a unique-key conflict SQLite deletes the existing row and inserts this one, so every column
   * takes the entity's value and fields meant to stay unchanged must already hold their stored
   * values.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `MEDICINE_RECORD` (`_id`,`ID`,`NAME`,`IS_NEED_UPDATE_TO_SERVER`,`IS_PREFERENCE`,`SERVING`,`TYPE`,`UNIT`,`REMINDER`,`PHOTOS`,`MEDICINE_UPLOAD_TYPES`,`IS_MANUALLY`,`IS_PRIMING`,`IS_ACTIVE`,`CUSTOM_UNIT`,`CUSTOM_MEDICINE_CATEGORY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: MedicineRecord) {
    // Binding recordId into _id lets a record that carries an existing _id replace that row.
    val _tmpRecordId: Long? = entity.recordId
    if (_tmpRecordId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpRecordId)
    }
    statement.bindLong(2, entity.id)
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpName)
    }
    // This flag is written from the entity too, so a replace can set or clear what
    // getMedicinesNeedingServerUpdate selects.
    val _tmp: Int = if (entity.isNeedUpdateToServer) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    val _tmp_1: Int = if (entity.isPreference) 1 else 0
    statement.bindLong(5, _tmp_1.toLong())
    val _tmpServing: Float? = entity.serving
    if (_tmpServing == null) {
      statement.bindNull(6)
    } else {
      // A null serving stays NULL rather than becoming 0.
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
    // The converter alone decides the text form written to REMINDER.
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
    // isActive feeds the IS_ACTIVE = 1 filters on custom medicines.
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
  }
}
