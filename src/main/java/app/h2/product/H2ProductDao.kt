/*
 * Reads and writes rows of the H2_PRODUCT_RECORD table through a RoomDatabase on behalf of
 * ProductDao callers. Each query method runs inside performSuspending, prepares one SQL statement,
 * resolves column indices by name, steps through the result and turns each row into an
 * H2ProductRecord, then closes the statement. Row decoding is identical in every query method;
 * only the SQL filter and whether one or many rows come back differ. Inserts and updates go to
 * adapter objects created once per DAO, which bind a record's eight fields by position into
 * prepared INSERT and UPDATE statements.
 */
package app.h2.product

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.sync.H2ProductRecord
import kotlin.reflect.KClass

/**
 * Holds only the RoomDatabase and three statement adapters; each public method borrows a
 * connection from the database for the length of its block, so no statement outlives a call.
 */
internal class H2ProductDao(
    private val __db: RoomDatabase,
) : ProductDao {
    /**
     * Built once per DAO and reused for every insert; the adapter supplies the INSERT text through
     * createQuery and fills its eight placeholders through bind.
     */
    private val insertAdapter = ProductInsertAdapter()
    /**
     * Keyed solely on _id, so it acts on the row whose primary key equals the record's id.
     */
    private val deleteAdapter = ProductDeleteAdapter()
    /**
     * Used by updateProduct; rewrites every column of the row whose _id matches the record's id.
     */
    private val updateAdapter = ProductUpdateAdapter()
    
    companion object {
        // Every column is read and written as a long or text value, with the Boolean and Int
        // conversions done inline, so there are no type converters to register and the list is
        // empty.
        fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }
    }

    /**
     * Runs read-only and outside a transaction (the true, false flags) and returns every row in
     * whatever order SQLite yields them, since the query has no ORDER BY; an empty table gives an
     * empty list.
     */
    override suspend fun getAllProducts(): List<H2ProductRecord> {
        return performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM H2_PRODUCT_RECORD")
            try {
                // Indices are resolved by column name rather than position, so the mapping does
                // not depend on the table's column order; a missing column throws before any row
                // is read.
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val productIdIndex = getColumnIndexOrThrow(statement, "PRODUCT_ID")
                val serialNumberIndex = getColumnIndexOrThrow(statement, "SERIAL_NUMBER")
                val firmwareIndex = getColumnIndexOrThrow(statement, "FIRMWARE")
                val macAddressIndex = getColumnIndexOrThrow(statement, "MAC_ADDRESS")
                val nameIndex = getColumnIndexOrThrow(statement, "NAME")
                val isBluetoothIndex = getColumnIndexOrThrow(statement, "IS_BLUETOOTH")
                val isSelectedIndex = getColumnIndexOrThrow(statement, "IS_SELECTED")
                val recordList = mutableListOf<H2ProductRecord>()
                // step advances one row per call and returns false once rows run out, which ends
                // the loop.
                while (statement.step()) {
                    // Each nullable column is checked with isNull first, because getText and
                    // getLong cannot express SQL NULL; a NULL NAME, for example, becomes a null
                    // name rather than an empty string.
                    val recordId =
                        if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    // PRODUCT_ID is read as a 64-bit value and narrowed, which keeps only the low
                    // 32 bits: a stored 4294967297 arrives as 1.
                    val recordProductId = statement.getLong(productIdIndex).toInt()
                    val recordSerialNumber =
                        if (statement.isNull(serialNumberIndex)) null else statement.getText(serialNumberIndex)
                    val recordFirmware = 
                        if (statement.isNull(firmwareIndex)) null else statement.getText(firmwareIndex)
                    val recordMACAddress = 
                        if (statement.isNull(macAddressIndex)) null else statement.getText(macAddressIndex)
                    val recordName = 
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    // SQLite has no Boolean type, so any nonzero integer counts as true; a stored
                    // 2 reads as true just as 1 does.
                    val recordIsBluetooth = 
                        (statement.getLong(isBluetoothIndex).toInt() != 0)
                    val recordIsSelected = 
                        (statement.getLong(isSelectedIndex).toInt() != 0)
                    recordList += H2ProductRecord(
                        id = recordId,
                        productId = recordProductId,
                        serialNumber = recordSerialNumber,
                        firmware = recordFirmware,
                        macAddress = recordMACAddress,
                        name = recordName,
                        isBluetooth = recordIsBluetooth,
                        isSelected = recordIsSelected
                    )
                }
                // The list is the block's result and so becomes the return value of
                // performSuspending.
                recordList
            } finally {
                // Closing in finally releases the prepared statement even when a column lookup or
                // a row conversion throws.
                statement.close()
            }
        }
    }

    /**
     * PRODUCT_ID <= 0 takes zero as well as negative ids: rows with 0 and with -5 both appear, a
     * row with 1 does not. Rows are decoded exactly as in getAllProducts.
     */
    override suspend fun getProductsWithNonPositiveId(): List<H2ProductRecord> {
        return performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID <= 0"
            )
            try {
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val productIdIndex = getColumnIndexOrThrow(statement, "PRODUCT_ID")
                val serialNumberIndex = getColumnIndexOrThrow(statement, "SERIAL_NUMBER")
                val firmwareIndex = getColumnIndexOrThrow(statement, "FIRMWARE")
                val macAddressIndex = getColumnIndexOrThrow(statement, "MAC_ADDRESS")
                val nameIndex = getColumnIndexOrThrow(statement, "NAME")
                val isBluetoothIndex = getColumnIndexOrThrow(statement, "IS_BLUETOOTH")
                val isSelectedIndex = getColumnIndexOrThrow(statement, "IS_SELECTED")
                val recordList = mutableListOf<H2ProductRecord>()
                while (statement.step()) {
                    val recordId =
                        if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    val recordProductId = statement.getLong(productIdIndex).toInt()
                    val recordSerialNumber =
                        if (statement.isNull(serialNumberIndex)) null else statement.getText(serialNumberIndex)
                    val recordFirmware = 
                        if (statement.isNull(firmwareIndex)) null else statement.getText(firmwareIndex)
                    val recordMACAddress = 
                        if (statement.isNull(macAddressIndex)) null else statement.getText(macAddressIndex)
                    val recordName = 
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val recordIsBluetooth = 
                        (statement.getLong(isBluetoothIndex).toInt() != 0)
                    val recordIsSelected = 
                        (statement.getLong(isSelectedIndex).toInt() != 0)
                    recordList += H2ProductRecord(
                        id = recordId,
                        productId = recordProductId,
                        serialNumber = recordSerialNumber,
                        firmware = recordFirmware,
                        macAddress = recordMACAddress,
                        name = recordName,
                        isBluetooth = recordIsBluetooth,
                        isSelected = recordIsSelected
                    )
                }
                recordList
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Returns the first row whose PRODUCT_ID equals the argument, or null when none matches; with
     * several matches, which one comes back is not fixed because the query has no ORDER BY.
     */
    override suspend fun getProductById(productId: Int): H2ProductRecord? {
        return performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT * FROM H2_PRODUCT_RECORD WHERE PRODUCT_ID = ? LIMIT 1"
            )
            try {
                // Placeholder indices start at 1; the Int is widened to a long to suit bindLong.
                statement.bindLong(1, productId.toLong())
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val productIdIndex = getColumnIndexOrThrow(statement, "PRODUCT_ID")
                val serialNumberIndex = getColumnIndexOrThrow(statement, "SERIAL_NUMBER")
                val firmwareIndex = getColumnIndexOrThrow(statement, "FIRMWARE")
                val macAddressIndex = getColumnIndexOrThrow(statement, "MAC_ADDRESS")
                val nameIndex = getColumnIndexOrThrow(statement, "NAME")
                val isBluetoothIndex = getColumnIndexOrThrow(statement, "IS_BLUETOOTH")
                val isSelectedIndex = getColumnIndexOrThrow(statement, "IS_SELECTED")
                // A single step is enough because LIMIT 1 yields at most one row; a false first
                // step means no match, and the method returns null.
                if (statement.step()) {
                    val recordId =
                        if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    val recordProductId = statement.getLong(productIdIndex).toInt()
                    val recordSerialNumber =
                        if (statement.isNull(serialNumberIndex)) null else statement.getText(serialNumberIndex)
                    val recordFirmware = 
                        if (statement.isNull(firmwareIndex)) null else statement.getText(firmwareIndex)
                    val recordMACAddress = 
                        if (statement.isNull(macAddressIndex)) null else statement.getText(macAddressIndex)
                    val recordName = 
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val recordIsBluetooth = 
                        (statement.getLong(isBluetoothIndex).toInt() != 0)
                    val recordIsSelected = 
                        (statement.getLong(isSelectedIndex).toInt() != 0)
                    H2ProductRecord(
                        id = recordId,
                        productId = recordProductId,
                        serialNumber = recordSerialNumber,
                        firmware = recordFirmware,
                        macAddress = recordMACAddress,
                        name = recordName,
                        isBluetooth = recordIsBluetooth,
                        isSelected = recordIsSelected
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Runs writable and inside a transaction (false, true). The adapter's handle returns the
     * number of rows changed: 1 when a row with the record's _id exists, 0 when none does, and 0
     * for a null id, since _id = NULL is never true in SQL.
     */
    override suspend fun updateProduct(product: H2ProductRecord): Int {
        return performSuspending(__db, false, true) { connection ->
            updateAdapter.handle(connection, product)
        }
    }

    /**
     * Keeps only rows whose MAC_ADDRESS is neither NULL nor the empty string; a value of a single
     * space still passes because nothing is trimmed. The newlines and indentation inside the SQL
     * text are whitespace and do not change the query.
     */
    override suspend fun getProductsWithMacAddress(): List<H2ProductRecord> {
        return performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "\n        SELECT * FROM H2_PRODUCT_RECORD \n        WHERE MAC_ADDRESS IS NOT NULL \n        AND MAC_ADDRESS != ''\n    "
            )
            try {
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val productIdIndex = getColumnIndexOrThrow(statement, "PRODUCT_ID")
                val serialNumberIndex = getColumnIndexOrThrow(statement, "SERIAL_NUMBER")
                val firmwareIndex = getColumnIndexOrThrow(statement, "FIRMWARE")
                val macAddressIndex = getColumnIndexOrThrow(statement, "MAC_ADDRESS")
                val nameIndex = getColumnIndexOrThrow(statement, "NAME")
                val isBluetoothIndex = getColumnIndexOrThrow(statement, "IS_BLUETOOTH")
                val isSelectedIndex = getColumnIndexOrThrow(statement, "IS_SELECTED")
                val recordList = mutableListOf<H2ProductRecord>()
                while (statement.step()) {
                    val recordId =
                        if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    val recordProductId = statement.getLong(productIdIndex).toInt()
                    val recordSerialNumber =
                        if (statement.isNull(serialNumberIndex)) null else statement.getText(serialNumberIndex)
                    val recordFirmware = 
                        if (statement.isNull(firmwareIndex)) null else statement.getText(firmwareIndex)
                    val recordMACAddress = 
                        if (statement.isNull(macAddressIndex)) null else statement.getText(macAddressIndex)
                    val recordName = 
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val recordIsBluetooth = 
                        (statement.getLong(isBluetoothIndex).toInt() != 0)
                    val recordIsSelected = 
                        (statement.getLong(isSelectedIndex).toInt() != 0)
                    recordList += H2ProductRecord(
                        id = recordId,
                        productId = recordProductId,
                        serialNumber = recordSerialNumber,
                        firmware = recordFirmware,
                        macAddress = recordMACAddress,
                        name = recordName,
                        isBluetooth = recordIsBluetooth,
                        isSelected = recordIsSelected
                    )
                }
                recordList
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Writes inside a transaction and returns the rowid SQLite assigns to the new row. Because of
     * OR ABORT, a violated table constraint rolls back this statement and throws instead of
     * replacing an existing row.
     */
    override suspend fun insertProduct(product: H2ProductRecord): Long {
        return performSuspending(__db, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, product)
        }
    }

    /**
     * Matches SERIAL_NUMBER by equality with the bound text and returns the first match or null; a
     * record whose serial number is NULL can never be found this way, because NULL never equals a
     * bound string.
     */
    override suspend fun getProductBySerialNumber(serialNumber: String): H2ProductRecord? {
        return performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT * FROM H2_PRODUCT_RECORD WHERE SERIAL_NUMBER = ? LIMIT 1"
            )
            try {
                statement.bindText(1, serialNumber)
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val productIdIndex = getColumnIndexOrThrow(statement, "PRODUCT_ID")
                val serialNumberIndex = getColumnIndexOrThrow(statement, "SERIAL_NUMBER")
                val firmwareIndex = getColumnIndexOrThrow(statement, "FIRMWARE")
                val macAddressIndex = getColumnIndexOrThrow(statement, "MAC_ADDRESS")
                val nameIndex = getColumnIndexOrThrow(statement, "NAME")
                val isBluetoothIndex = getColumnIndexOrThrow(statement, "IS_BLUETOOTH")
                val isSelectedIndex = getColumnIndexOrThrow(statement, "IS_SELECTED")
                if (statement.step()) {
                    val recordId =
                        if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    val recordProductId = statement.getLong(productIdIndex).toInt()
                    val recordSerialNumber =
                        if (statement.isNull(serialNumberIndex)) null else statement.getText(serialNumberIndex)
                    val recordFirmware = 
                        if (statement.isNull(firmwareIndex)) null else statement.getText(firmwareIndex)
                    val recordMACAddress = 
                        if (statement.isNull(macAddressIndex)) null else statement.getText(macAddressIndex)
                    val recordName = 
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val recordIsBluetooth = 
                        (statement.getLong(isBluetoothIndex).toInt() != 0)
                    val recordIsSelected = 
                        (statement.getLong(isSelectedIndex).toInt() != 0)
                    H2ProductRecord(
                        id = recordId,
                        productId = recordProductId,
                        serialNumber = recordSerialNumber,
                        firmware = recordFirmware,
                        macAddress = recordMACAddress,
                        name = recordName,
                        isBluetooth = recordIsBluetooth,
                        isSelected = recordIsSelected
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Adds IS_SELECTED = 1 to the MAC filter of getProductsWithMacAddress, so a selected row
     * without a MAC address is not returned. Since the adapters here store only 1 or 0, this test
     * agrees with the nonzero check used when decoding rows they wrote.
     */
    override suspend fun getSelectedProduct(): H2ProductRecord? {
        return performSuspending(__db, true, false) { connection ->
            val statement = connection.prepare(
                "\n        SELECT * FROM H2_PRODUCT_RECORD \n        WHERE MAC_ADDRESS IS NOT NULL \n        AND MAC_ADDRESS != '' \n        AND IS_SELECTED = 1 \n        LIMIT 1\n    "
            )
            try {
                val idIndex = getColumnIndexOrThrow(statement, "_id")
                val productIdIndex = getColumnIndexOrThrow(statement, "PRODUCT_ID")
                val serialNumberIndex = getColumnIndexOrThrow(statement, "SERIAL_NUMBER")
                val firmwareIndex = getColumnIndexOrThrow(statement, "FIRMWARE")
                val macAddressIndex = getColumnIndexOrThrow(statement, "MAC_ADDRESS")
                val nameIndex = getColumnIndexOrThrow(statement, "NAME")
                val isBluetoothIndex = getColumnIndexOrThrow(statement, "IS_BLUETOOTH")
                val isSelectedIndex = getColumnIndexOrThrow(statement, "IS_SELECTED")
                if (statement.step()) {
                    val recordId =
                        if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    val recordProductId = statement.getLong(productIdIndex).toInt()
                    val recordSerialNumber =
                        if (statement.isNull(serialNumberIndex)) null else statement.getText(serialNumberIndex)
                    val recordFirmware = 
                        if (statement.isNull(firmwareIndex)) null else statement.getText(firmwareIndex)
                    val recordMACAddress = 
                        if (statement.isNull(macAddressIndex)) null else statement.getText(macAddressIndex)
                    val recordName = 
                        if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                    val recordIsBluetooth = 
                        (statement.getLong(isBluetoothIndex).toInt() != 0)
                    val recordIsSelected = 
                        (statement.getLong(isSelectedIndex).toInt() != 0)
                    H2ProductRecord(
                        id = recordId,
                        productId = recordProductId,
                        serialNumber = recordSerialNumber,
                        firmware = recordFirmware,
                        macAddress = recordMACAddress,
                        name = recordName,
                        isBluetooth = recordIsBluetooth,
                        isSelected = recordIsSelected
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Produces and binds the INSERT statement; the eight placeholders are filled by position in
     * the same order as the column list, so adding a column means changing createQuery and bind
     * together.
     */
    private class ProductInsertAdapter : EntityInsertAdapter<H2ProductRecord>() {
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `H2_PRODUCT_RECORD` (`_id`,`PRODUCT_ID`,`SERIAL_NUMBER`," +
                    "`FIRMWARE`,`MAC_ADDRESS`,`NAME`,`IS_BLUETOOTH`,`IS_SELECTED`) VALUES (?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: H2ProductRecord) {
            val id: Long? = entity.id
            // A null id is bound as SQL NULL rather than skipped, so every placeholder stays
            // filled.
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id)
            }
            statement.bindLong(2, entity.productId.toLong())
            val serialNumber: String? = entity.serialNumber
            if (serialNumber == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, serialNumber)
            }
            val firmware: String? = entity.firmware
            if (firmware == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, firmware)
            }
            val macAddress: String? = entity.macAddress
            if (macAddress == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, macAddress)
            }
            val name: String? = entity.name
            if (name == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, name)
            }
            // Booleans are stored as 1 or 0, which is the form the IS_SELECTED = 1 test in
            // getSelectedProduct looks for.
            val isBluetoothValue: Int = if (entity.isBluetooth) 1 else 0
            statement.bindLong(7, isBluetoothValue.toLong())
            val isSelectedValue: Int = if (entity.isSelected) 1 else 0
            statement.bindLong(8, isSelectedValue.toLong())
        }
    }

    /**
     * Binds the record's id into the single placeholder; a null id binds NULL, which matches no
     * row.
     */
    private class ProductDeleteAdapter : EntityDeleteOrUpdateAdapter<H2ProductRecord>() {
        protected override fun createQuery(): String =
            "DELETE FROM `H2_PRODUCT_RECORD` WHERE `_id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: H2ProductRecord) {
            val id: Long? = entity.id
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id)
            }
        }
    }

    /**
     * Rewrites all eight columns, _id included, of the row found by the record's current id; OR
     * ABORT turns a constraint violation into a thrown error with the statement rolled back.
     */
    private class ProductUpdateAdapter : EntityDeleteOrUpdateAdapter<H2ProductRecord>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `H2_PRODUCT_RECORD` SET `_id` = ?,`PRODUCT_ID` = ?,`SERIAL_NUMBER` = ?," +
                    "`FIRMWARE` = ?,`MAC_ADDRESS` = ?,`NAME` = ?,`IS_BLUETOOTH` = ?,`IS_SELECTED` = ? WHERE `_id` = ?"

        /**
         * Slots 1 to 8 carry the new values in SET order and slot 9 the key for the WHERE clause;
         * for a record with id 7, both slot 1 and slot 9 receive 7, so the key is rewritten to its
         * own value.
         */
        protected override fun bind(statement: SQLiteStatement, entity: H2ProductRecord) {
            val id: Long? = entity.id
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindLong(1, id)
            }
            statement.bindLong(2, entity.productId.toLong())
            val serialNumber: String? = entity.serialNumber
            if (serialNumber == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, serialNumber)
            }
            val firmware: String? = entity.firmware
            if (firmware == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, firmware)
            }
            val macAddress: String? = entity.macAddress
            if (macAddress == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, macAddress)
            }
            val name: String? = entity.name
            if (name == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, name)
            }
            val isBluetoothValue: Int = if (entity.isBluetooth) 1 else 0
            statement.bindLong(7, isBluetoothValue.toLong())
            val isSelectedValue: Int = if (entity.isSelected) 1 else 0
            statement.bindLong(8, isSelectedValue.toLong())
            // The WHERE clause binds the primary key again
            val whereId: Long? = entity.id
            if (whereId == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, whereId)
            }
        }
    }
}
