/*
 * Binds a DateWithDataRecord into an INSERT over all nine DATE_WITH_DATA_RECORD columns; the DAO's
 * upsert adapter uses it as its insert half.
 */
package app.cgm.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.dashboard.model.cgm.record.DateWithDataRecord

class DateWithDataRecordInsertAdapter : EntityInsertAdapter<DateWithDataRecord>() {
    override fun createQuery(): String =
        "INSERT INTO `DATE_WITH_DATA_RECORD` (`_id`,`DATE`,`VERY_HIGH`,`HIGH`,`TARGET_RANGE`,`LOW`,`VERY_LOW`,`TARGET_RANGE_HIGH`,`TARGET_RANGE_LOW`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: DateWithDataRecord,
    ) {
        // A null id or date is bound as SQL NULL. Placeholders 1 to 9 follow the column list in
        // createQuery, so the two must change together.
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
        // Int counts are widened to Long and Float bounds to Double, the reverse of the narrowing
        // getByDate does on read.
        statement.bindLong(3, entity.veryHigh.toLong())
        statement.bindLong(4, entity.high.toLong())
        statement.bindLong(5, entity.targetRange.toLong())
        statement.bindLong(6, entity.low.toLong())
        statement.bindLong(7, entity.veryLow.toLong())
        statement.bindDouble(8, entity.targetRangeHigh.toDouble())
        statement.bindDouble(9, entity.targetRangeLow.toDouble())
    }
}
