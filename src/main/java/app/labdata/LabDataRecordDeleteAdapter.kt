/*
 * Room delete adapter that removes a LAB_DATA_RECORD row by _id, taking the key from each entity's
 * recordId.
 */
package app.labdata

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import velsavel.LabDataRecord

class LabDataRecordDeleteAdapter : EntityDeleteOrUpdateAdapter<LabDataRecord>() {
    override fun createQuery(): String = "DELETE FROM `LAB_DATA_RECORD` WHERE `_id` = ?"

    override fun bind(statement: SQLiteStatement, entity: LabDataRecord) {
        val recordId = entity.recordId
        // A null recordId binds NULL, and `_id = NULL` matches no row in SQL, so nothing is
        // deleted.
        if (recordId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, recordId)
        }
    }
}
