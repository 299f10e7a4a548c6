/*
 * Implements the date-record DAO directly on SQLite connections. Each method wraps its work in
 * performSuspending, with a read-only flag for queries and a transaction for writes. getByDate
 * binds its date through the shared converter and maps columns by name into a new
 * DateWithDataRecord, while getAllDates maps its single column back into Dates. Writes go through
 * an upsert adapter built from the insert and update adapters, which bind the same nine fields in
 * the same order.
 */
package app.cgm.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.h2.dashboard.model.cgm.record.DateWithDataRecord
import java.util.Date
import kotlin.reflect.KClass

class DateWithDataRecordDaoImpl(
    private val __db: RoomDatabase,
) : DateWithDataRecordDao {
    /**
     * This single instance is created here and is used both to bind dates in getByDate and to read
     * them in getAllDates; getRequiredConverters lists none.
     */
    private val __converter: DateWithDataRecordDao.DateConverter = DateWithDataRecordDao.DateConverter()

    /**
     * Room's upsert adapter tries the insert statement first and runs the update statement when
     * the insert meets a unique-key conflict.
     */
    private val __upsertAdapterOfDateWithDataRecord =
        EntityUpsertAdapter<DateWithDataRecord>(
            DateWithDataRecordInsertAdapter(),
            DateWithDataRecordUpdateAdapter(),
        )

    override suspend fun upsert(record: DateWithDataRecord) =
        performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection: SQLiteConnection ->
            __upsertAdapterOfDateWithDataRecord.upsert(_connection, record)
        }

    override suspend fun getByDate(date: Date): DateWithDataRecord? {
        val _sql = "SELECT * FROM DATE_WITH_DATA_RECORD WHERE DATE_WITH_DATA_RECORD.DATE = ?"
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
        ) { _connection: SQLiteConnection ->
            _connection.prepare(_sql).use { _stmt ->
                val _argIndex = 1
                // The Date is formatted to text and compared to DATE as text, so a row matches
                // only when its stored string is in exactly that format.
                val _tmp: String? = __converter.dateToString(date)
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, _tmp)
                }
                // Columns are found by name, so a missing column throws before any row is read.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "DATE")
                val _columnIndexOfVeryHigh = getColumnIndexOrThrow(_stmt, "VERY_HIGH")
                val _columnIndexOfHigh = getColumnIndexOrThrow(_stmt, "HIGH")
                val _columnIndexOfTargetRange = getColumnIndexOrThrow(_stmt, "TARGET_RANGE")
                val _columnIndexOfLow = getColumnIndexOrThrow(_stmt, "LOW")
                val _columnIndexOfVeryLow = getColumnIndexOrThrow(_stmt, "VERY_LOW")
                val _columnIndexOfTargetRangeHigh = getColumnIndexOrThrow(_stmt, "TARGET_RANGE_HIGH")
                val _columnIndexOfTargetRangeLow = getColumnIndexOrThrow(_stmt, "TARGET_RANGE_LOW")
                val _result: DateWithDataRecord?
                if (_stmt.step()) {
                    _result = DateWithDataRecord()
                    _result.id =
                        if (_stmt.isNull(_columnIndexOfId)) {
                            null
                        } else {
                            _stmt.getLong(_columnIndexOfId)
                        }
                    _result.date =
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            null
                        } else {
                            // DATE stays on the entity as the stored string; the converter is not
                            // applied here.
                            _stmt.getText(_columnIndexOfDate)
                        }
                    // Count columns are read as Long and narrowed to Int, and the two range bounds
                    // are read as Double and narrowed to Float.
                    _result.veryHigh = _stmt.getLong(_columnIndexOfVeryHigh).toInt()
                    _result.high = _stmt.getLong(_columnIndexOfHigh).toInt()
                    _result.targetRange = _stmt.getLong(_columnIndexOfTargetRange).toInt()
                    _result.low = _stmt.getLong(_columnIndexOfLow).toInt()
                    _result.veryLow = _stmt.getLong(_columnIndexOfVeryLow).toInt()
                    _result.targetRangeHigh = _stmt.getDouble(_columnIndexOfTargetRangeHigh).toFloat()
                    _result.targetRangeLow = _stmt.getDouble(_columnIndexOfTargetRangeLow).toFloat()
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    override suspend fun getAllDates(): List<Date> {
        val _sql =
            "SELECT DATE FROM DATE_WITH_DATA_RECORD WHERE DATE_WITH_DATA_RECORD.DATE IS NOT NULL ORDER BY DATE ASC"
        return performSuspending(
            db = __db,
            isReadOnly = true,
            inTransaction = false,
        ) { _connection: SQLiteConnection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result = mutableListOf<Date>()
                // Column 0 is the only selected column. Rows are ordered by the stored text, so
                // they come back in calendar order only when that text sorts that way.
                while (_stmt.step()) {
                    val _item: Date
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    // The query excludes NULL, so each row reaching this point has text; if a NULL
                    // did arrive, error() would throw IllegalStateException.
                    val _tmpConverted: Date? = if (_tmp == null) null else __converter.stringToDate(_tmp)
                    if (_tmpConverted == null) {
                        error("Expected NON-NULL 'java.util.Date', but it was NULL.")
                    } else {
                        _item = _tmpConverted
                    }
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Removes every row in one write transaction with a single step of the statement.
     */
    override suspend fun deleteAll() {
        val _sql = "DELETE FROM DATE_WITH_DATA_RECORD"
        return performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
        ) { _connection: SQLiteConnection ->
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
