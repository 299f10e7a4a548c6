/*
 * Binds a MedicineRecord onto an INSERT OR ABORT statement for MEDICINE_RECORD. Room takes the SQL
 * from createQuery, then calls bind for each entity to fill the 16 placeholders by 1-based index,
 * in the column order of that SQL. Nullable fields become NULL, booleans become 1 or 0 and serving
 * becomes a REAL. Reminder, photos and upload types are first turned into text by MedicineRecord's
 * converters.
 */
package app.medicine.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.medicine.MedicineRecord

@Suppress("DEPRECATION", "ClassName", "LocalVariableName")
public class MedicineRecordInsertAdapter() : EntityInsertAdapter<MedicineRecord>() {
  /**
   * OR ABORT makes a constraint conflict, such as a duplicate _id, fail this statement rather than
   * overwrite the existing row.
   */
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `MEDICINE_RECORD` (`_id`,`ID`,`NAME`,`IS_NEED_UPDATE_TO_SERVER`,`IS_PREFERENCE`,`SERVING`,`TYPE`,`UNIT`,`REMINDER`,`PHOTOS`,`MEDICINE_UPLOAD_TYPES`,`IS_MANUALLY`,`IS_PRIMING`,`IS_ACTIVE`,`CUSTOM_UNIT`,`CUSTOM_MEDICINE_CATEGORY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Any column added to the query needs a bind at the matching index here, or values land in the
   * wrong columns.
   */
  protected override fun bind(statement: SQLiteStatement, entity: MedicineRecord) {
    val _tmpRecordId: Long? = entity.recordId
    if (_tmpRecordId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpRecordId)
    }
    // id is a non-null Long, so it is bound without a null check.
    statement.bindLong(2, entity.id)
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpName)
    }
    // Stored as 1 or 0, which is what the DAO's flag filters such as IS_PREFERENCE = 1 compare
    // against.
    val _tmp: Int = if (entity.isNeedUpdateToServer) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    val _tmp_1: Int = if (entity.isPreference) 1 else 0
    statement.bindLong(5, _tmp_1.toLong())
    val _tmpServing: Float? = entity.serving
    if (_tmpServing == null) {
      statement.bindNull(6)
    } else {
      // Widening a Float keeps its binary value, so 0.1f is stored as 0.10000000149011612.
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
    // A null result from the converter is stored as NULL rather than as text.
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
  }
}
