/*
 * Deletes one MEDICINE_RECORD row per entity, matched only by its _id, which bind fills from
 * recordId.
 */
package app.medicine.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.medicine.MedicineRecord

@Suppress("DEPRECATION", "ClassName", "LocalVariableName")
public class MedicineRecordKeyDeleteAdapter() : EntityDeleteOrUpdateAdapter<MedicineRecord>() {
  protected override fun createQuery(): String = "DELETE FROM `MEDICINE_RECORD` WHERE `_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: MedicineRecord) {
    val _tmpRecordId: Long? = entity.recordId
    // With a null recordId the WHERE becomes _id = NULL, which SQL never treats as true, so
    // nothing is deleted.
    if (_tmpRecordId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpRecordId)
    }
  }
}
