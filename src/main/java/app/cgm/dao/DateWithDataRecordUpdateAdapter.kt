/*
 * Binds a DateWithDataRecord into an UPDATE that rewrites all nine columns of the row whose _id
 * matches; the DAO's upsert adapter uses it as its update half.
 */
package app.cgm.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.dashboard.model.cgm.record.DateWithDataRecord

class DateWithDataRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<DateWithDataRecord>() {
    override fun createQuery(): String =
        "UPDATE `DATE_WITH_DATA_RECORD` SET `_id` = ?,`DATE` = ?,`VERY_HIGH` = ?,`HIGH` = ?,`TARGET_RANGE` = ?,`LOW` = ?,`VERY_LOW` = ?,`TARGET_RANGE_HIGH` = ?,`TARGET_RANGE_LOW` = ? WHERE `_id` = ?"

    override fun bind(
        statement: SQLiteStatement,
        entity: DateWithDataRecord,
    ) {
        // Placeholders 1 to 9 are bound exactly as the insert adapter binds them, so both must
        // keep the same column order.
        val _tmpId = entity.id
        if (_tmpId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, _tmpId)
        }
        val _tmpDate = entity.date
        if (_tmpDate == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpDate)
        }
        statement.bindLong(3, entity.veryHigh.toLong())
        statement.bindLong(4, entity.high.toLong())
        statement.bindLong(5, entity.targetRange.toLong())
        statement.bindLong(6, entity.low.toLong())
        statement.bindLong(7, entity.veryLow.toLong())
        statement.bindDouble(8, entity.targetRangeHigh.toDouble())
        statement.bindDouble(9, entity.targetRangeLow.toDouble())
        // Placeholder 10 is the WHERE key. A null id binds NULL, and _id = NULL matches no row, so
        // nothing is updated.
        val _tmpId_1 = entity.id
        if (_tmpId_1 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmpId_1)
        }
    }
}
