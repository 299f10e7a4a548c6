/*
 * Supplies the statement text and bindings that insert uses to add one USER_METER_RECORD row.
 * createQuery gives an INSERT OR ABORT that lists all twenty columns, and bind fills placeholders
 * 1 to 20 in that same order from the entity's fields. Nullable fields bind NULL when absent, Int
 * fields are widened to Long, and booleans become 1 or 0.
 */
package app.h2.product

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.sync.UserMeterRecord

internal class UserMeterRecordInsertAdapter : EntityInsertAdapter<UserMeterRecord>() {
	/**
	 * With OR ABORT, a constraint violation fails the statement and throws, leaving existing rows
	 * as they were. The column list order must match the bind indexes below, so adding a column
	 * means changing both.
	 */
	protected override fun createQuery(): String = "INSERT OR ABORT INTO `USER_METER_RECORD` (`_id`,`USER_METER_ID`,`REFER_NUMBER`,`SERIAL_NUMBER`,`NAME`,`SOFTWARE_VERSION`,`FIRMWARE_VERSION`,`MODEL`,`LAST_DATE_TIME`,`LAST_INDEX_OF_RECORD`,`MAC_ADDRESS`,`USER_TAG_ID`,`IS_AUTO_SYNC`,`DATA_TYPES_OF_SETTINGS`,`SYNC_METHOD`,`H2_PRODUCT_ID`,`H2_PRODUCT_SERIAL_NUMBER`,`INSULIN_ID`,`INSULIN_INJECTOR_ID`,`IS_SYNCED_TO_SERVER`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

	protected override fun bind(statement: SQLiteStatement, entity: UserMeterRecord) {
		val _tmpId: Long? = entity.id
		// A null id is bound as NULL rather than skipped, so placeholder 1 is set in both cases.
		if (_tmpId == null) {
			statement.bindNull(1)
		} else {
			statement.bindLong(1, _tmpId)
		}
		// userMeterId is an Int widened with toLong; reading it back with getLong().toInt()
		// returns the same value.
		statement.bindLong(2, entity.userMeterId.toLong())
		statement.bindLong(3, entity.referNumber)
		val _tmpSerialNumber: String? = entity.serialNumber
		if (_tmpSerialNumber == null) {
			statement.bindNull(4)
		} else {
			statement.bindText(4, _tmpSerialNumber)
		}
		val _tmpName: String? = entity.name
		if (_tmpName == null) {
			statement.bindNull(5)
		} else {
			statement.bindText(5, _tmpName)
		}
		val _tmpSoftwareVersion: String? = entity.softwareVersion
		if (_tmpSoftwareVersion == null) {
			statement.bindNull(6)
		} else {
			statement.bindText(6, _tmpSoftwareVersion)
		}
		val _tmpFirmwareVersion: String? = entity.firmwareVersion
		if (_tmpFirmwareVersion == null) {
			statement.bindNull(7)
		} else {
			statement.bindText(7, _tmpFirmwareVersion)
		}
		val _tmpModel: String? = entity.model
		if (_tmpModel == null) {
			statement.bindNull(8)
		} else {
			statement.bindText(8, _tmpModel)
		}
		val _tmpLastDateTime: String? = entity.lastDateTime
		if (_tmpLastDateTime == null) {
			statement.bindNull(9)
		} else {
			statement.bindText(9, _tmpLastDateTime)
		}
		val _tmpLastIndexOfRecord: String? = entity.lastIndexOfRecord
		if (_tmpLastIndexOfRecord == null) {
			statement.bindNull(10)
		} else {
			statement.bindText(10, _tmpLastIndexOfRecord)
		}
		val _tmpMacAddress: String? = entity.macAddress
		if (_tmpMacAddress == null) {
			statement.bindNull(11)
		} else {
			statement.bindText(11, _tmpMacAddress)
		}
		statement.bindLong(12, entity.userTagId.toLong())
		// true binds 1 and false binds 0. These are the values the readers map back with their
		// nonzero test, and the value 1 is what getAutoSyncUserMeters selects with IS_AUTO_SYNC =
		// 1.
		val _tmp: Int = if (entity.isAutoSync) 1 else 0
		statement.bindLong(13, _tmp.toLong())
		val _tmpDataTypesOfSettings: String? = entity.dataTypesOfSettings
		if (_tmpDataTypesOfSettings == null) {
			statement.bindNull(14)
		} else {
			statement.bindText(14, _tmpDataTypesOfSettings)
		}
		val _tmpSyncMethod: String? = entity.syncMethod
		if (_tmpSyncMethod == null) {
			statement.bindNull(15)
		} else {
			statement.bindText(15, _tmpSyncMethod)
		}
		statement.bindLong(16, entity.h2ProductId.toLong())
		val _tmpH2ProductSerialNumber: String? = entity.h2ProductSerialNumber
		if (_tmpH2ProductSerialNumber == null) {
			statement.bindNull(17)
		} else {
			statement.bindText(17, _tmpH2ProductSerialNumber)
		}
		statement.bindLong(18, entity.insulinId)
		statement.bindLong(19, entity.insulinInjectorId)
		val _tmp_1: Int = if (entity.isSyncedToServer) 1 else 0
		statement.bindLong(20, _tmp_1.toLong())
	}
}
