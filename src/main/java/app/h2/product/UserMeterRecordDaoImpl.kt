/*
 * Maps the USER_METER_RECORD table to and from UserMeterRecord objects through Room's SQLite
 * driver API. Every query method prepares a fixed SQL string, binds its arguments by position,
 * looks up all twenty column indexes by name, then steps through the rows and builds one
 * UserMeterRecord per row with the same field-by-field conversion. Insert, update and both deletes
 * hand the entity to one of three adapters built once in init; each adapter supplies the statement
 * text and binds its values. Reads go through performSuspending as read-only with no transaction,
 * and writes go through it writable and inside a transaction.
 */
package app.h2.product

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.sync.UserMeterRecord
import kotlin.reflect.KClass

/**
 * Implements UserMeterRecordDao over a RoomDatabase. Its only state is the database handle and
 * three adapters, all assigned once in init and never reassigned, so one call leaves nothing
 * behind that another call reads.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserMeterRecordDaoImpl(
	__db: RoomDatabase,
) : UserMeterRecordDao {
	/**
	 * Database handle passed to every performSuspending call; performSuspending gets a connection
	 * from it and hands that connection to the method's block.
	 */
	private val __db: RoomDatabase

	/**
	 * Builds and binds the twenty-column INSERT OR ABORT statement; only insert uses it.
	 */
	private val __insertAdapterOfUserMeterRecord: EntityInsertAdapter<UserMeterRecord>

	/**
	 * Shared by both delete overloads: the single-record one calls handle and the list one calls
	 * handleMultiple, each binding the record's _id into the DELETE's one placeholder.
	 */
	private val __deleteAdapterOfUserMeterRecord: EntityDeleteOrUpdateAdapter<UserMeterRecord>

	/**
	 * Used only by update; it binds all twenty columns and then binds _id again for the WHERE
	 * clause.
	 */
	private val __updateAdapterOfUserMeterRecord: EntityDeleteOrUpdateAdapter<UserMeterRecord>
	/**
	 * The constructor parameter has the same name as the property, so this.__db is needed to reach
	 * the property; a bare __db would name the parameter, which cannot be assigned. The adapter
	 * classes declare no fields, so one instance of each serves every call.
	 */
	init {
		this.__db = __db
		this.__insertAdapterOfUserMeterRecord = UserMeterRecordInsertAdapter()
		this.__deleteAdapterOfUserMeterRecord = UserMeterRecordDeleteAdapter()
		this.__updateAdapterOfUserMeterRecord = UserMeterRecordUpdateAdapter()
	}

	/**
	 * Deletes each record in the list by its _id inside one transaction, since the flags ask for a
	 * writable connection with a transaction. If any delete throws, the whole call fails and the
	 * earlier deletes in that call are rolled back. An empty list deletes no row, a record whose
	 * id matches no row changes nothing, and the affected-row count that handleMultiple returns is
	 * not passed back to the caller.
	 */
	public override suspend fun delete(records: List<UserMeterRecord>): Unit = performSuspending(__db, false, true) { _connection ->
		__deleteAdapterOfUserMeterRecord.handleMultiple(_connection, records)
	}

	/**
	 * Returns every row flagged for automatic sync, in whatever order SQLite yields them because
	 * the query has no ORDER BY; an empty table or no flagged rows gives an empty list.
	 */
	public override suspend fun getAutoSyncUserMeters(): List<UserMeterRecord> {
		// Matches only rows that store exactly 1: a row storing 2 would map to isAutoSync true in
		// the loop below but is not selected here, and rows storing 0 or NULL are skipped.
		val _sql: String = "SELECT * FROM USER_METER_RECORD WHERE IS_AUTO_SYNC = 1"
		// The two flags ask for a read-only connection and no transaction; the value the block
		// returns, the built list, becomes the method's result.
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			// The finally block closes the prepared statement whether the mapping finishes or
			// throws, so a failing getColumnIndexOrThrow or conversion does not leave the
			// statement open.
			try {
				// Indexes are resolved by name from the SELECT * result once, before any row is
				// read, so the mapping does not depend on the table's column order. A column
				// missing from the result makes getColumnIndexOrThrow throw before the first step.
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// Stays empty when step finds no row, so callers get an empty list rather than
				// null.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				// step advances to the next row and returns false after the last one, so each
				// matching row is visited once.
				while (_stmt.step()) {
					val _item: UserMeterRecord
					// The id is nullable, so a NULL _id is read as null instead of going through
					// getLong.
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					// USER_METER_ID is read as a Long and narrowed with toInt, which keeps the low
					// 32 bits: a stored 4294967297 becomes 1, while values within Int range such
					// as -1 or 42 pass through unchanged. No isNull check is made for this column.
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					// REFER_NUMBER stays a Long, so it keeps the full 64-bit range with no
					// narrowing.
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						// Each text column follows the same pattern: isNull first, then getText
						// only for a present value, so SQL NULL becomes Kotlin null.
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						// Version strings come back exactly as stored, with no parsing or
						// comparison applied here.
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						// LAST_DATE_TIME is kept as text and not parsed into a date, and
						// LAST_INDEX_OF_RECORD below is text as well, not a number.
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					// USER_TAG_ID is narrowed to Int the same way as USER_METER_ID, again with no
					// null check.
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					// Every row returned by this query stores 1 here, so each record this method
					// builds has isAutoSync true.
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					// Booleans are stored as integers and any nonzero value maps to true: 1 or 2
					// give true and 0 gives false.
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						// DATA_TYPES_OF_SETTINGS and SYNC_METHOD are returned as raw strings, with
						// no splitting or validation in this class.
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					// H2_PRODUCT_ID is narrowed to Int with toInt, while the two insulin columns
					// below stay Long.
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					// INSULIN_ID and INSULIN_INJECTOR_ID are read with getLong and no isNull
					// check, like the other non-nullable numeric columns.
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					// IS_SYNCED_TO_SERVER uses the same nonzero test as IS_AUTO_SYNC, held in its
					// own temporary _tmp_1.
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_1 != 0
					// Arguments are positional and follow the column order from _id to
					// IS_SYNCED_TO_SERVER. Swapping two arguments of the same type, such as the
					// Int userMeterId and userTagId, would still compile but would put values into
					// the wrong fields.
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					// Rows are added in step order, so the list order is the order in which SQLite
					// returns the rows.
					_result.add(_item)
				}
				// The list is the block's value, which performSuspending returns from the method
				// after the finally block has closed the statement.
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Returns the rows that the WHERE clause treats as not yet uploaded, built with the same
	 * per-row mapping as getAutoSyncUserMeters.
	 */
	public override suspend fun getUnuploadedUserMeterList(): List<UserMeterRecord> {
		// A row qualifies on either test: USER_METER_ID 0 with IS_SYNCED_TO_SERVER 1 is returned,
		// USER_METER_ID 15 with IS_SYNCED_TO_SERVER 0 is returned, and 15 with 1 is not. A row
		// that passes both tests still appears only once.
		val _sql: String =
				"SELECT * FROM USER_METER_RECORD WHERE USER_METER_ID <= 0 OR IS_SYNCED_TO_SERVER = 0"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// These are the same twenty lookups as in every reader here; renaming a column
				// means changing it in each reader and in the SQL of both write adapters.
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// Every qualifying row is collected; if none qualifies, the list stays empty.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				while (_stmt.step()) {
					val _item: UserMeterRecord
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					// Rows picked by the first test carry a USER_METER_ID of zero or below, for
					// example -1, which survives toInt unchanged.
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					// For rows picked only by the second test this is false, since a stored 0
					// fails the nonzero check.
					_tmpIsSyncedToServer = _tmp_1 != 0
					// Built with the same twenty-argument order as every other reader, so a change
					// to the record's constructor has to be mirrored in all eight mapping blocks
					// of this class.
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Returns the rows whose REFER_NUMBER is positive, in unspecified order, as a list that may be
	 * empty.
	 */
	public override suspend fun getUserMeterList(): List<UserMeterRecord> {
		// Rows with REFER_NUMBER 0, a negative value or NULL are left out, since NULL > 0 is not
		// true in SQL; a row storing 7 is returned.
		val _sql: String = "SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER > 0"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// Filled by the same step loop as the other list queries; if no row passes the
				// filter the list stays empty.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				while (_stmt.step()) {
					val _item: UserMeterRecord
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					// Because of the WHERE clause, each REFER_NUMBER read in this method compared
					// greater than 0 in SQLite.
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_1 != 0
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Returns every row matching both a serial number and a user tag id; both must match, and no
	 * match gives an empty list.
	 */
	public override suspend fun getUserMeterListBySerialNumberAndUserTagId(serialNumber: String,
			userTagId: Int): List<UserMeterRecord> {
		// The two placeholders are filled by position: 1 takes serialNumber as text and 2 takes
		// userTagId as an integer.
		val _sql: String =
				"SELECT * FROM USER_METER_RECORD WHERE SERIAL_NUMBER = ? AND USER_TAG_ID = ?"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// Values are bound before any step so that this run of the statement uses them; in
				// SQLite, a placeholder left unbound acts as NULL.
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, serialNumber)
				_argIndex = 2
				// userTagId is widened to Long because integers are bound only through bindLong;
				// every Int converts exactly.
				_stmt.bindLong(_argIndex, userTagId.toLong())
				// Column indexes are looked up after binding. The lookup reads only the
				// statement's column names, so the order of these two steps does not change the
				// result.
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// Each matching row gives one element, so two identical stored rows give two equal
				// elements.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				while (_stmt.step()) {
					val _item: UserMeterRecord
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_1 != 0
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Inserts one record in a writable transaction and returns the row id that insertAndReturnId
	 * reports for the new row. Because the adapter's statement is INSERT OR ABORT, a constraint
	 * violation throws out of this call and no row is written.
	 */
	public override suspend fun insert(record: UserMeterRecord): Long = performSuspending(__db, false, true) { _connection ->
		val _result: Long = __insertAdapterOfUserMeterRecord.insertAndReturnId(_connection, record)
		_result
	}

	/**
	 * Returns the rows matching a refer number and a serial number, as a list that may be empty or
	 * hold several rows.
	 */
	public override suspend fun getByReferNumberAndSerialNumber(referNumber: Long,
			serialNumber: String): List<UserMeterRecord> {
		// Placeholder 1 is REFER_NUMBER and 2 is SERIAL_NUMBER, the reverse of the type order in
		// getUserMeterListBySerialNumberAndUserTagId, so 1 takes bindLong and 2 takes bindText.
		val _sql: String =
				"SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER = ? AND SERIAL_NUMBER = ?"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// Placeholder indexes are 1-based, as SQLite requires; _argIndex is a var so the
				// same name can move from 1 to 2.
				var _argIndex: Int = 1
				_stmt.bindLong(_argIndex, referNumber)
				_argIndex = 2
				_stmt.bindText(_argIndex, serialNumber)
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// Collects every row where both values match. Rows whose SERIAL_NUMBER is NULL
				// never match here, because the non-null serialNumber is compared with =.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				while (_stmt.step()) {
					val _item: UserMeterRecord
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_1 != 0
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Returns the rows matching a refer number and a user tag id, both bound as integers.
	 */
	public override suspend fun getByReferNumberAndUserTagId(referNumber: Long, userTagId: Int):
			List<UserMeterRecord> {
		// Both filters are equality tests: referNumber 12 with userTagId 3 returns only rows that
		// store exactly 12 and 3.
		val _sql: String = "SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER = ? AND USER_TAG_ID = ?"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// referNumber is already a Long and binds directly, while userTagId needs toLong
				// in the next bind.
				var _argIndex: Int = 1
				_stmt.bindLong(_argIndex, referNumber)
				_argIndex = 2
				_stmt.bindLong(_argIndex, userTagId.toLong())
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// An empty list means that no row holds that pair of values.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				while (_stmt.step()) {
					val _item: UserMeterRecord
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_1 != 0
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Updates the row whose _id equals record.id in a writable transaction, overwriting all twenty
	 * columns with the record's values. If no row has that id, nothing changes and no error is
	 * raised; the affected-row count that handle returns is dropped, since the method returns
	 * Unit.
	 */
	public override suspend fun update(record: UserMeterRecord): Unit = performSuspending(__db, false, true) { _connection ->
		__updateAdapterOfUserMeterRecord.handle(_connection, record)
	}

	/**
	 * Returns the first row matching all five fields, or null when none matches; every filter is
	 * an equality test.
	 */
	public override suspend fun getByUniqueFields(
		userTagId: Int,
		model: String,
		macAddress: String,
		referNumber: Long,
		serialNumber: String?,
	): UserMeterRecord? {
		// trimMargin strips each line up to and including its leading | to leave a multi-line
		// SELECT. LIMIT 1 means at most one row comes back, and with no ORDER BY, SQLite decides
		// which of several matches that is.
		val _sql: String = """
        |SELECT * FROM USER_METER_RECORD WHERE
        |            USER_TAG_ID = ? AND
        |            MODEL = ? AND
        |            MAC_ADDRESS = ? AND
        |            REFER_NUMBER = ? AND
        |            SERIAL_NUMBER = ? LIMIT 1
        """.trimMargin()
		// The block yields either one record or null, and that becomes the method's nullable
		// result.
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// Placeholders run from 1 to 5 in the order of the WHERE clause: USER_TAG_ID,
				// MODEL, MAC_ADDRESS, REFER_NUMBER, SERIAL_NUMBER.
				var _argIndex: Int = 1
				// userTagId is widened with toLong and referNumber binds as it is; model and
				// macAddress are non-null parameters, so they go straight to bindText.
				_stmt.bindLong(_argIndex, userTagId.toLong())
				_argIndex = 2
				_stmt.bindText(_argIndex, model)
				_argIndex = 3
				_stmt.bindText(_argIndex, macAddress)
				_argIndex = 4
				_stmt.bindLong(_argIndex, referNumber)
				_argIndex = 5
				// serialNumber is the only nullable argument: null is bound with bindNull, and any
				// other value with bindText.
				if (serialNumber == null) {
					_stmt.bindNull(_argIndex)
				} else {
					_stmt.bindText(_argIndex, serialNumber)
				}
				// The lookups match those of the list readers, so the single-row path and the list
				// paths read the same record layout.
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// A single step replaces the loop used by the list queries: a row fills _result,
				// and no row leaves it null.
				val _result: UserMeterRecord?
				if (_stmt.step()) {
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					// The user tag id lands in _tmp_1 rather than _tmpUserTagId, and the two
					// booleans use _tmp_2 and _tmp_3, so the names differ from the other readers
					// while the conversions stay the same.
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync_1: Boolean
					val _tmp_2: Int
					_tmp_2 = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync_1 = _tmp_2 != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_3: Int
					_tmp_3 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_3 != 0
					// _tmp_1 fills the twelfth argument, the user tag id slot, and
					// _tmpIsAutoSync_1 the thirteenth, matching the order the other readers use.
					_result = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmp_1,_tmpIsAutoSync_1,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
				} else {
					// Reached when the first step returns false, meaning no row matched all five
					// filters.
					_result = null
				}
				// Either the built record or null is the block's result, and the finally block
				// closes the statement in both cases.
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Deletes the one row whose _id equals record.id, in a writable transaction; a record with no
	 * matching row deletes nothing and raises no error.
	 */
	public override suspend fun delete(record: UserMeterRecord): Unit = performSuspending(__db, false, true) { _connection ->
		__deleteAdapterOfUserMeterRecord.handle(_connection, record)
	}

	/**
	 * Returns the rows for a refer number that carry a non-empty MAC address.
	 */
	public override suspend fun getByReferNumberWithMacAddress(referNumber: Long):
			List<UserMeterRecord> {
		// Both NULL and empty MAC_ADDRESS values are excluded: a row with referNumber 5 and a NULL
		// address is skipped, while the same row with a non-empty address is returned.
		val _sql: String = "SELECT * FROM USER_METER_RECORD WHERE REFER_NUMBER = ? AND MAC_ADDRESS IS NOT NULL AND MAC_ADDRESS != ''"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				// The statement has only one placeholder, so only index 1 is bound.
				_stmt.bindLong(_argIndex, referNumber)
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
				val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
				val _columnIndexOfReferNumber: Int = getColumnIndexOrThrow(_stmt, "REFER_NUMBER")
				val _columnIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "SERIAL_NUMBER")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
				val _columnIndexOfSoftwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"SOFTWARE_VERSION")
				val _columnIndexOfFirmwareVersion: Int = getColumnIndexOrThrow(_stmt,
						"FIRMWARE_VERSION")
				val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "MODEL")
				val _columnIndexOfLastDateTime: Int = getColumnIndexOrThrow(_stmt,
						"LAST_DATE_TIME")
				val _columnIndexOfLastIndexOfRecord: Int = getColumnIndexOrThrow(_stmt,
						"LAST_INDEX_OF_RECORD")
				val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "MAC_ADDRESS")
				val _columnIndexOfUserTagId: Int = getColumnIndexOrThrow(_stmt, "USER_TAG_ID")
				val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "IS_AUTO_SYNC")
				val _columnIndexOfDataTypesOfSettings: Int = getColumnIndexOrThrow(_stmt,
						"DATA_TYPES_OF_SETTINGS")
				val _columnIndexOfSyncMethod: Int = getColumnIndexOrThrow(_stmt, "SYNC_METHOD")
				val _columnIndexOfH2ProductId: Int = getColumnIndexOrThrow(_stmt, "H2_PRODUCT_ID")
				val _columnIndexOfH2ProductSerialNumber: Int = getColumnIndexOrThrow(_stmt,
						"H2_PRODUCT_SERIAL_NUMBER")
				val _columnIndexOfInsulinId: Int = getColumnIndexOrThrow(_stmt, "INSULIN_ID")
				val _columnIndexOfInsulinInjectorId: Int = getColumnIndexOrThrow(_stmt,
						"INSULIN_INJECTOR_ID")
				val _columnIndexOfIsSyncedToServer: Int = getColumnIndexOrThrow(_stmt,
						"IS_SYNCED_TO_SERVER")
				// Several rows may share one refer number, and each one that passes the MAC
				// address filter becomes its own element.
				val _result: MutableList<UserMeterRecord> = mutableListOf()
				while (_stmt.step()) {
					val _item: UserMeterRecord
					val _tmpId: Long?
					if (_stmt.isNull(_columnIndexOfId)) {
						_tmpId = null
					} else {
						_tmpId = _stmt.getLong(_columnIndexOfId)
					}
					val _tmpUserMeterId: Int
					_tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
					val _tmpReferNumber: Long
					_tmpReferNumber = _stmt.getLong(_columnIndexOfReferNumber)
					val _tmpSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfSerialNumber)) {
						_tmpSerialNumber = null
					} else {
						_tmpSerialNumber = _stmt.getText(_columnIndexOfSerialNumber)
					}
					val _tmpName: String?
					if (_stmt.isNull(_columnIndexOfName)) {
						_tmpName = null
					} else {
						_tmpName = _stmt.getText(_columnIndexOfName)
					}
					val _tmpSoftwareVersion: String?
					if (_stmt.isNull(_columnIndexOfSoftwareVersion)) {
						_tmpSoftwareVersion = null
					} else {
						_tmpSoftwareVersion = _stmt.getText(_columnIndexOfSoftwareVersion)
					}
					val _tmpFirmwareVersion: String?
					if (_stmt.isNull(_columnIndexOfFirmwareVersion)) {
						_tmpFirmwareVersion = null
					} else {
						_tmpFirmwareVersion = _stmt.getText(_columnIndexOfFirmwareVersion)
					}
					val _tmpModel: String?
					if (_stmt.isNull(_columnIndexOfModel)) {
						_tmpModel = null
					} else {
						_tmpModel = _stmt.getText(_columnIndexOfModel)
					}
					val _tmpLastDateTime: String?
					if (_stmt.isNull(_columnIndexOfLastDateTime)) {
						_tmpLastDateTime = null
					} else {
						_tmpLastDateTime = _stmt.getText(_columnIndexOfLastDateTime)
					}
					val _tmpLastIndexOfRecord: String?
					if (_stmt.isNull(_columnIndexOfLastIndexOfRecord)) {
						_tmpLastIndexOfRecord = null
					} else {
						_tmpLastIndexOfRecord = _stmt.getText(_columnIndexOfLastIndexOfRecord)
					}
					// The isNull check stays even though the WHERE clause already excludes NULL,
					// so in this method the value read is always non-null text.
					val _tmpMacAddress: String?
					if (_stmt.isNull(_columnIndexOfMacAddress)) {
						_tmpMacAddress = null
					} else {
						_tmpMacAddress = _stmt.getText(_columnIndexOfMacAddress)
					}
					val _tmpUserTagId: Int
					_tmpUserTagId = _stmt.getLong(_columnIndexOfUserTagId).toInt()
					val _tmpIsAutoSync: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
					_tmpIsAutoSync = _tmp != 0
					val _tmpDataTypesOfSettings: String?
					if (_stmt.isNull(_columnIndexOfDataTypesOfSettings)) {
						_tmpDataTypesOfSettings = null
					} else {
						_tmpDataTypesOfSettings = _stmt.getText(_columnIndexOfDataTypesOfSettings)
					}
					val _tmpSyncMethod: String?
					if (_stmt.isNull(_columnIndexOfSyncMethod)) {
						_tmpSyncMethod = null
					} else {
						_tmpSyncMethod = _stmt.getText(_columnIndexOfSyncMethod)
					}
					val _tmpH2ProductId: Int
					_tmpH2ProductId = _stmt.getLong(_columnIndexOfH2ProductId).toInt()
					val _tmpH2ProductSerialNumber: String?
					if (_stmt.isNull(_columnIndexOfH2ProductSerialNumber)) {
						_tmpH2ProductSerialNumber = null
					} else {
						_tmpH2ProductSerialNumber = _stmt.getText(_columnIndexOfH2ProductSerialNumber)
					}
					val _tmpInsulinId: Long
					_tmpInsulinId = _stmt.getLong(_columnIndexOfInsulinId)
					val _tmpInsulinInjectorId: Long
					_tmpInsulinInjectorId = _stmt.getLong(_columnIndexOfInsulinInjectorId)
					val _tmpIsSyncedToServer: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfIsSyncedToServer).toInt()
					_tmpIsSyncedToServer = _tmp_1 != 0
					// MAC_ADDRESS goes into the eleventh argument slot, right after
					// LAST_INDEX_OF_RECORD.
					_item = UserMeterRecord(_tmpId,_tmpUserMeterId,_tmpReferNumber,_tmpSerialNumber,_tmpName,_tmpSoftwareVersion,_tmpFirmwareVersion,_tmpModel,_tmpLastDateTime,_tmpLastIndexOfRecord,_tmpMacAddress,_tmpUserTagId,_tmpIsAutoSync,_tmpDataTypesOfSettings,_tmpSyncMethod,_tmpH2ProductId,_tmpH2ProductSerialNumber,_tmpInsulinId,_tmpInsulinInjectorId,_tmpIsSyncedToServer)
					_result.add(_item)
				}
				// An empty list means that no row for that refer number has a non-empty MAC
				// address.
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	public companion object {
		/**
		 * Returns an empty list: every column maps directly through getLong or getText, with
		 * booleans converted inline, so no type converter class is involved.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
