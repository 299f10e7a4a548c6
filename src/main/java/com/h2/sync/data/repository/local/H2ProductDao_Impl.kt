/*
 * Stores and reads H2ProductRecord rows in the H2_PRODUCT_RECORD table of a Room database, as the
 * implementation of H2ProductDao. Three statement adapters hold the SQL and the binding of record
 * fields to numbered parameters for insert, delete and update. Each query method prepares its own
 * SELECT, looks up column positions by name, steps through the rows and rebuilds each record from
 * nullable text columns, an integer product id and two 0/1 flag columns. Every method runs its
 * work inside performSuspending on the one shared database: queries as read-only without a
 * transaction, and writes in a write transaction. Each statement a method prepares itself is
 * closed in a finally block, so a failed column lookup does not leave it open.
 */
package com.h2.sync.data.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.sync.data.record.H2ProductRecord
import kotlin.reflect.KClass

/**
 * The database passed in is the only dependency, and every DAO method below opens its connection
 * through it; the class keeps no mutable state of its own apart from the three adapter objects.
 */
@Suppress("ktlint:standard:max-line-length")
public class H2ProductDao_Impl(
    private val __db: RoomDatabase
) : H2ProductDao {
    /**
     * The insert adapter writes all eight columns. OR ABORT means a constraint conflict, such as a
     * key that is already in use, aborts the statement and raises an error instead of replacing or
     * skipping the existing row.
     */
    private val insertAdapter = object : EntityInsertAdapter<H2ProductRecord>() {
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `H2_PRODUCT_RECORD` (`_id`,`PRODUCT_ID`,`SERIAL_NUMBER`,`FIRMWARE`,`MAC_ADDRESS`,`NAME`,`IS_BLUETOOTH`,`IS_SELECTED`) VALUES (?,?,?,?,?,?,?,?)"

        // Binds parameters 1 to 8 in the same order as the column list in the INSERT text. Any
        // change to that list must shift these indexes to match. A null field is bound as NULL
        // rather than skipped, so exactly eight parameters are always bound.
        protected override fun bind(statement: SQLiteStatement, entity: H2ProductRecord) {
            val _tmpId: Long? = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            // productId is a non-null Int widened to Long and stored as it is, including zero or
            // negative values. getUnuploadedProducts later selects those values.
            statement.bindLong(2, entity.productId.toLong())
            val _tmpSerialNumber: String? = entity.serialNumber
            if (_tmpSerialNumber == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpSerialNumber)
            }
            val _tmpFirmware: String? = entity.firmware
            if (_tmpFirmware == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpFirmware)
            }
            val _tmpMacAddress: String? = entity.macAddress
            if (_tmpMacAddress == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpMacAddress)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpName)
            }
            // Booleans are stored as 1 or 0. The read side treats any nonzero value as true, so a
            // stored 2 would read back as true.
            val _tmp: Int = if (entity.isBluetooth) 1 else 0
            statement.bindLong(7, _tmp.toLong())
            val _tmp_1: Int = if (entity.isSelected) 1 else 0
            statement.bindLong(8, _tmp_1.toLong())
        }
    }

    /**
     * The delete adapter matches on _id alone, so every other field of the passed record is
     * ignored. A record with a null id binds NULL, and `_id = NULL` is never true in SQL, so such
     * a delete removes nothing.
     */
    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<H2ProductRecord>() {
        protected override fun createQuery(): String =
            "DELETE FROM `H2_PRODUCT_RECORD` WHERE `_id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: H2ProductRecord) {
            val _tmpId: Long? = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
        }
    }

    /**
     * The update adapter uses nine parameters: eight SET values, then the _id again for the WHERE
     * clause. A record whose id matches no row changes nothing, and the call reports 0.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<H2ProductRecord>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `H2_PRODUCT_RECORD` SET `_id` = ?,`PRODUCT_ID` = ?,`SERIAL_NUMBER` = ?,`FIRMWARE` = ?,`MAC_ADDRESS` = ?,`NAME` = ?,`IS_BLUETOOTH` = ?,`IS_SELECTED` = ? WHERE `_id` = ?"

        // Parameters 1 to 8 mirror the insert binding exactly. Only parameter 9 is new, so both
        // binders must change together if a column is added.
        protected override fun bind(statement: SQLiteStatement, entity: H2ProductRecord) {
            val _tmpId: Long? = entity.id
            if (_tmpId == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, _tmpId)
            }
            statement.bindLong(2, entity.productId.toLong())
            val _tmpSerialNumber: String? = entity.serialNumber
            if (_tmpSerialNumber == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpSerialNumber)
            }
            val _tmpFirmware: String? = entity.firmware
            if (_tmpFirmware == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpFirmware)
            }
            val _tmpMacAddress: String? = entity.macAddress
            if (_tmpMacAddress == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpMacAddress)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpName)
            }
            val _tmp: Int = if (entity.isBluetooth) 1 else 0
            statement.bindLong(7, _tmp.toLong())
            val _tmp_1: Int = if (entity.isSelected) 1 else 0
            statement.bindLong(8, _tmp_1.toLong())
            // The id is bound a second time as the WHERE key, so the row is found by the record's
            // own id and keeps that id. A null id matches no row.
            val _tmpId_1: Long? = entity.id
            if (_tmpId_1 == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpId_1)
            }
        }
    }

    /**
     * Returns the rows whose PRODUCT_ID is zero or negative. With stored ids 0, -1 and 5, the
     * first two are returned and 5 is not. The result is an empty list when no row qualifies.
     */
    override suspend fun getUnuploadedProducts(): List<H2ProductRecord> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID <= 0"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Column positions are resolved by name once, before any row is read. The mapping
            // therefore does not depend on the column order of SELECT *, and a missing column
            // throws before any record is built.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
            val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "PRODUCT_ID")
            val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
            val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "FIRMWARE")
            val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
            val _columnIndexOfIsBluetooth: Int = getColumnIndexOrThrow(_stmt, "IS_BLUETOOTH")
            val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "IS_SELECTED")
            val _result: MutableList<H2ProductRecord> = mutableListOf()
            // step() moves to the next row and returns false once the rows run out. The loop
            // therefore adds one record per matching row and stops cleanly on an empty result.
            while (_stmt.step()) {
                val _item: H2ProductRecord
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpProductId: Int
                // PRODUCT_ID is read as a Long without a null check, unlike the text columns, and
                // is narrowed to Int with toInt().
                _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
                val _tmpSerialNumber: String?
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                }
                val _tmpFirmware: String?
                if (_stmt.isNull(_columnIndexOfFirmware)) {
                    _tmpFirmware = null
                } else {
                    _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
                }
                val _tmpMacAddress: String?
                if (_stmt.isNull(_columnIndexOfMacAddress)) {
                    _tmpMacAddress = null
                } else {
                    _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpIsBluetooth: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsBluetooth).toInt()
                // Any nonzero stored value becomes true. This matches the 1/0 written by the
                // insert and update binders.
                _tmpIsBluetooth = _tmp != 0
                val _tmpIsSelected: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
                _tmpIsSelected = _tmp_1 != 0
                // The record is built with the no-argument constructor and filled through its
                // settable properties. Every column read above is copied onto it.
                _item = H2ProductRecord().apply {
                    id = _tmpId
                    productId = _tmpProductId
                    serialNumber = _tmpSerialNumber
                    firmware = _tmpFirmware
                    macAddress = _tmpMacAddress
                    name = _tmpName
                    isBluetooth = _tmpIsBluetooth
                    isSelected = _tmpIsSelected
                }
                _result.add(_item)
            }
            // The list is the block's result. The finally clause still closes the statement after
            // the list is handed back, and also when a read throws.
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns every row with the same column mapping as getUnuploadedProducts. There is no ORDER
     * BY, so the order of the list is whatever SQLite yields and callers should not rely on it.
     */
    override suspend fun getAllRecords(): List<H2ProductRecord> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM H2_PRODUCT_RECORD"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
            val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "PRODUCT_ID")
            val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
            val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "FIRMWARE")
            val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
            val _columnIndexOfIsBluetooth: Int = getColumnIndexOrThrow(_stmt, "IS_BLUETOOTH")
            val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "IS_SELECTED")
            val _result: MutableList<H2ProductRecord> = mutableListOf()
            while (_stmt.step()) {
                val _item: H2ProductRecord
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpProductId: Int
                _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
                val _tmpSerialNumber: String?
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                }
                val _tmpFirmware: String?
                if (_stmt.isNull(_columnIndexOfFirmware)) {
                    _tmpFirmware = null
                } else {
                    _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
                }
                val _tmpMacAddress: String?
                if (_stmt.isNull(_columnIndexOfMacAddress)) {
                    _tmpMacAddress = null
                } else {
                    _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpIsBluetooth: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsBluetooth).toInt()
                _tmpIsBluetooth = _tmp != 0
                val _tmpIsSelected: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
                _tmpIsSelected = _tmp_1 != 0
                _item = H2ProductRecord().apply {
                    id = _tmpId
                    productId = _tmpProductId
                    serialNumber = _tmpSerialNumber
                    firmware = _tmpFirmware
                    macAddress = _tmpMacAddress
                    name = _tmpName
                    isBluetooth = _tmpIsBluetooth
                    isSelected = _tmpIsSelected
                }
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Looks up one row by PRODUCT_ID. LIMIT 1 with no ORDER BY means that, if several rows share
     * the id, one of them is returned and which one is not fixed. The result is null when none
     * match.
     */
    override suspend fun getProductById(productId: Int): H2ProductRecord? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // SQLite parameters are numbered from 1, so the single placeholder in the query is
            // index 1.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, productId.toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
            val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "PRODUCT_ID")
            val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
            val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "FIRMWARE")
            val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
            val _columnIndexOfIsBluetooth: Int = getColumnIndexOrThrow(_stmt, "IS_BLUETOOTH")
            val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "IS_SELECTED")
            val _result: H2ProductRecord?
            if (_stmt.step()) {
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpProductId: Int
                _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
                val _tmpSerialNumber: String?
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                }
                val _tmpFirmware: String?
                if (_stmt.isNull(_columnIndexOfFirmware)) {
                    _tmpFirmware = null
                } else {
                    _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
                }
                val _tmpMacAddress: String?
                if (_stmt.isNull(_columnIndexOfMacAddress)) {
                    _tmpMacAddress = null
                } else {
                    _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpIsBluetooth: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsBluetooth).toInt()
                _tmpIsBluetooth = _tmp != 0
                val _tmpIsSelected: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
                _tmpIsSelected = _tmp_1 != 0
                _result = H2ProductRecord().apply {
                    id = _tmpId
                    // The qualifier is needed here because the function parameter named productId
                    // would otherwise be the target of the assignment inside apply, instead of the
                    // record's property.
                    this.productId = _tmpProductId
                    serialNumber = _tmpSerialNumber
                    firmware = _tmpFirmware
                    macAddress = _tmpMacAddress
                    name = _tmpName
                    isBluetooth = _tmpIsBluetooth
                    isSelected = _tmpIsSelected
                }
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Finds one row whose SERIAL_NUMBER equals the given text. Rows with a NULL serial never
     * compare equal, so they are never returned. As with the id lookup, a duplicate serial yields
     * an unspecified one of the matches, and a serial with no match yields null.
     */
    override suspend fun getProductBySerialNumber(serialNumber: String): H2ProductRecord? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM H2_PRODUCT_RECORD WHERE SERIAL_NUMBER = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, serialNumber)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
            val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "PRODUCT_ID")
            val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
            val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "FIRMWARE")
            val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
            val _columnIndexOfIsBluetooth: Int = getColumnIndexOrThrow(_stmt, "IS_BLUETOOTH")
            val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "IS_SELECTED")
            val _result: H2ProductRecord?
            if (_stmt.step()) {
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpProductId: Int
                _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
                val _tmpSerialNumber: String?
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                }
                val _tmpFirmware: String?
                if (_stmt.isNull(_columnIndexOfFirmware)) {
                    _tmpFirmware = null
                } else {
                    _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
                }
                val _tmpMacAddress: String?
                if (_stmt.isNull(_columnIndexOfMacAddress)) {
                    _tmpMacAddress = null
                } else {
                    _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpIsBluetooth: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsBluetooth).toInt()
                _tmpIsBluetooth = _tmp != 0
                val _tmpIsSelected: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
                _tmpIsSelected = _tmp_1 != 0
                _result = H2ProductRecord().apply {
                    id = _tmpId
                    productId = _tmpProductId
                    // The qualifier points the assignment at the record's property rather than the
                    // function parameter of the same name.
                    this.serialNumber = _tmpSerialNumber
                    firmware = _tmpFirmware
                    macAddress = _tmpMacAddress
                    name = _tmpName
                    isBluetooth = _tmpIsBluetooth
                    isSelected = _tmpIsSelected
                }
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns one row that has a MAC address which is neither NULL nor the empty string and whose
     * IS_SELECTED equals 1. The filter matches exactly 1, while the mapping turns any nonzero
     * value into true. The result is null when no row meets all three conditions.
     */
    override suspend fun getSelectedProduct(): H2ProductRecord? = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "\n" +
            "        SELECT * FROM H2_PRODUCT_RECORD \n" +
            "        WHERE MAC_ADDRESS IS NOT NULL \n" +
            "        AND MAC_ADDRESS != '' \n" +
            "        AND IS_SELECTED = 1 \n" +
            "        LIMIT 1\n" +
            "    "
        // The query text carries newlines and indentation, which SQLite ignores as whitespace when
        // it prepares the statement.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
            val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "PRODUCT_ID")
            val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
            val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "FIRMWARE")
            val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
            val _columnIndexOfIsBluetooth: Int = getColumnIndexOrThrow(_stmt, "IS_BLUETOOTH")
            val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "IS_SELECTED")
            val _result: H2ProductRecord?
            if (_stmt.step()) {
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpProductId: Int
                _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
                val _tmpSerialNumber: String?
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                }
                val _tmpFirmware: String?
                if (_stmt.isNull(_columnIndexOfFirmware)) {
                    _tmpFirmware = null
                } else {
                    _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
                }
                val _tmpMacAddress: String?
                if (_stmt.isNull(_columnIndexOfMacAddress)) {
                    _tmpMacAddress = null
                } else {
                    _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpIsBluetooth: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsBluetooth).toInt()
                _tmpIsBluetooth = _tmp != 0
                val _tmpIsSelected: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
                _tmpIsSelected = _tmp_1 != 0
                _result = H2ProductRecord().apply {
                    id = _tmpId
                    productId = _tmpProductId
                    serialNumber = _tmpSerialNumber
                    firmware = _tmpFirmware
                    macAddress = _tmpMacAddress
                    name = _tmpName
                    isBluetooth = _tmpIsBluetooth
                    isSelected = _tmpIsSelected
                }
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns every row whose MAC_ADDRESS is present and not empty. Rows with NULL or '' are left
     * out, and the result is an empty list if no row has an address. The conditions match the
     * first two of getSelectedProduct, without its IS_SELECTED filter.
     */
    override suspend fun getProductsWithMacAddress(): List<H2ProductRecord> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "\n" +
            "        SELECT * FROM H2_PRODUCT_RECORD \n" +
            "        WHERE MAC_ADDRESS IS NOT NULL \n" +
            "        AND MAC_ADDRESS != ''\n" +
            "    "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
            val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "PRODUCT_ID")
            val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
            val _columnIndexOfFirmware: Int = getColumnIndexOrThrow(_stmt, "FIRMWARE")
            val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
            val _columnIndexOfIsBluetooth: Int = getColumnIndexOrThrow(_stmt, "IS_BLUETOOTH")
            val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "IS_SELECTED")
            val _result: MutableList<H2ProductRecord> = mutableListOf()
            // Each row is mapped exactly as in the other list queries. A change to the record's
            // columns must be repeated in every one of these loops.
            while (_stmt.step()) {
                val _item: H2ProductRecord
                val _tmpId: Long?
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                }
                val _tmpProductId: Int
                _tmpProductId = _stmt.getLong(_columnIndexOfProductId).toInt()
                val _tmpSerialNumber: String?
                if (_stmt.isNull(_columnIndexOfSerialNumber)) {
                    _tmpSerialNumber = null
                } else {
                    _tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
                }
                val _tmpFirmware: String?
                if (_stmt.isNull(_columnIndexOfFirmware)) {
                    _tmpFirmware = null
                } else {
                    _tmpFirmware = _stmt.getText(_columnIndexOfFirmware)
                }
                val _tmpMacAddress: String?
                if (_stmt.isNull(_columnIndexOfMacAddress)) {
                    _tmpMacAddress = null
                } else {
                    _tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
                }
                val _tmpName: String?
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName)
                }
                val _tmpIsBluetooth: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfIsBluetooth).toInt()
                _tmpIsBluetooth = _tmp != 0
                val _tmpIsSelected: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsSelected).toInt()
                _tmpIsSelected = _tmp_1 != 0
                _item = H2ProductRecord().apply {
                    id = _tmpId
                    productId = _tmpProductId
                    this.serialNumber = _tmpSerialNumber
                    firmware = _tmpFirmware
                    macAddress = _tmpMacAddress
                    name = _tmpName
                    isBluetooth = _tmpIsBluetooth
                    isSelected = _tmpIsSelected
                }
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Inserts in a write transaction and returns the row id that insertAndReturnId reports for the
     * new row. A constraint conflict aborts the insert under OR ABORT and surfaces as an exception
     * instead of a return value.
     */
    override suspend fun insert(record: H2ProductRecord): Long = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insertAndReturnId(_connection, record)
    }

    /**
     * Returns the number of rows the DELETE changed. The result is 0 when no row has the record's
     * id, including when that id is null.
     */
    override suspend fun delete(record: H2ProductRecord): Int = performSuspending(__db, false, true) { _connection ->
        deleteAdapter.handle(_connection, record)
    }

    /**
     * Returns the number of rows the UPDATE changed, so 0 means no stored row has the record's id.
     * The passed record is not inserted in that case.
     */
    override suspend fun update(record: H2ProductRecord): Int = performSuspending(__db, false, true) { _connection ->
        updateAdapter.handle(_connection, record)
    }

    /**
     * Empties the table inside a write transaction and returns how many rows were removed. On an
     * empty table this is 0.
     */
    override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM H2_PRODUCT_RECORD"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // A DELETE produces no result rows, so the boolean from step() is ignored. The single
            // call runs the whole statement.
            _stmt.step()
            // The changed-row count is read on the same connection right after the DELETE. Running
            // another write on this connection in between would make the count describe that
            // statement instead.
            getTotalChangedRows(_connection)
        } finally {
            _stmt.close()
        }
    }

    /**
     * No type converters are needed, because every column maps directly to a Long, Int, String or
     * 0/1 flag, so the list of required converter classes is empty.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
