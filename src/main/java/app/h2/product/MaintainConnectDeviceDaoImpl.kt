/*
 * Maps MaintainConnectDeviceRecord objects to and from rows of the MAINTAIN_CONNECT_DEVICE_RECORD
 * table in the given Room database, implementing MaintainConnectDeviceRecordDao. Writes go through
 * three adapters built once in the init block. Each adapter pairs an SQL string with a bind
 * routine that fills placeholders from the record's properties in a fixed column order. Reads
 * prepare a SELECT, find each column's position by name, step through the result rows and rebuild
 * records field by field. The battery value and the sync result list are stored as text through
 * two converter instances shared by every write and read path, and every call runs inside
 * performSuspending.
 */
package app.h2.product

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.sync.MaintainConnectDeviceRecord
import com.h2.core.database.records.sync.MaintainConnectDeviceRecord.InsulinResult
import com.h2.core.database.records.sync.MaintainConnectDeviceRecord.MeterBattery
import kotlin.reflect.KClass

/**
 * Silences warnings about unchecked casts, the double-underscore member names and the explicit
 * public modifiers used throughout this class.
 */
@Suppress("Unchecked_cast", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class MaintainConnectDeviceDaoImpl(
  __db: RoomDatabase,
) : MaintainConnectDeviceRecordDao {
  /**
   * One instance serves every bind and read path, turning MeterBattery into nullable text for
   * DEVICE_BATTERY and turning that text back into MeterBattery.
   */
  private val __meterBatteryConverter: MaintainConnectDeviceRecord.MeterBatteryConverter =
      MaintainConnectDeviceRecord.MeterBatteryConverter()

  /**
   * Turns lastSyncResultList into one text value for LAST_SYNC_RESULT_LIST and back. On read it is
   * handed null for a NULL column, yet it must still return a list because the record property it
   * fills is a non-null List<InsulinResult>.
   */
  private val __insulinResultListConverter: MaintainConnectDeviceRecord.InsulinResultListConverter =
      MaintainConnectDeviceRecord.InsulinResultListConverter()

  /**
   * Database handle that every DAO method passes to performSuspending. It is assigned in init
   * because the constructor parameter has the same name.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insert; runs the INSERT built in init and reports the new row id.
   */
  private val __insertAdapterOfMaintainConnectDeviceRecord: EntityInsertAdapter<MaintainConnectDeviceRecord>

  /**
   * Deletes by `_id` alone, so only the record's id matters to it and its other properties are
   * ignored.
   */
  private val __deleteAdapterOfMaintainConnectDeviceRecord: EntityDeleteOrUpdateAdapter<MaintainConnectDeviceRecord>

  /**
   * Rewrites every column of the row whose `_id` equals the record's id.
   */
  private val __updateAdapterOfMaintainConnectDeviceRecord:
      EntityDeleteOrUpdateAdapter<MaintainConnectDeviceRecord>

  /**
   * Assigns the four vals declared without initializers; Kotlin requires each to be set exactly
   * once before the object is used. The bind routines created here only touch the converter fields
   * later, when a statement actually executes.
   */
  init {
    // The constructor parameter shadows the field of the same name, so `this.` is needed to reach
    // the field.
    this.__db = __db
    this.__insertAdapterOfMaintainConnectDeviceRecord = object :
        EntityInsertAdapter<MaintainConnectDeviceRecord>() {
      // INSERT OR ABORT makes a constraint conflict abort the statement with an exception instead
      // of replacing or skipping the row. The thirteen placeholders follow the column list, and
      // bind fills them by that same position.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `MAINTAIN_CONNECT_DEVICE_RECORD` (`_id`,`USER_METER_ID`,`USER_METER_RECORD_ID`,`INTERNAL_STATUS`,`DEVICE_BATTERY`,`LAST_SYNC_DATE_TIME`,`LAST_SYNC_RESULT_LIST`,`HARDWARE_VERSION`,`HARDWARE_SERIAL_NUMBER`,`CONNECTION_STATUS`,`CONNECTED_DATE`,`ERROR_CODE`,`ERROR_EVENT_DATE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills placeholders 1 to 13 in column-list order. Each nullable property binds SQL NULL
      // when null and its value otherwise. Reordering columns in createQuery means renumbering
      // every index here, or values land in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: MaintainConnectDeviceRecord) {
        val _tmpId: Long? = entity.id
        // A null id binds NULL to `_id`. When `_id` is an INTEGER PRIMARY KEY column, SQLite then
        // chooses the row id itself, and insertAndReturnId hands that id back.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        // userMeterId, internalStatus and errorCode are non-null Ints, so they always bind a
        // number; toLong widens without loss, for example 42 binds as 42L.
        statement.bindLong(2, entity.userMeterId.toLong())
        val _tmpUserMeterRecordId: Long? = entity.userMeterRecordId
        if (_tmpUserMeterRecordId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUserMeterRecordId)
        }
        statement.bindLong(4, entity.internalStatus.toLong())
        // The converter decides whether the battery becomes text or NULL; a null result leaves
        // DEVICE_BATTERY as NULL.
        val _tmp: String? =
            __meterBatteryConverter.convertToDatabaseValue(entity.deviceBattery)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        // Date and time values are bound as the text the record already holds; nothing is parsed
        // or formatted on the way in or out.
        val _tmpLastSyncDateTime: String? = entity.lastSyncDateTime
        if (_tmpLastSyncDateTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLastSyncDateTime)
        }
        // The whole result list is stored as a single text value; if the converter returns null,
        // LAST_SYNC_RESULT_LIST is written as NULL.
        val _tmp_1: String? =
            __insulinResultListConverter.convertToDatabaseValue(entity.lastSyncResultList)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmpHardwareVersion: String? = entity.hardwareVersion
        if (_tmpHardwareVersion == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpHardwareVersion)
        }
        val _tmpHardwareSerialNumber: String? = entity.hardwareSerialNumber
        if (_tmpHardwareSerialNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpHardwareSerialNumber)
        }
        val _tmpConnectionStatus: String? = entity.connectionStatus
        if (_tmpConnectionStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpConnectionStatus)
        }
        val _tmpConnectedDate: String? = entity.connectedDate
        if (_tmpConnectedDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpConnectedDate)
        }
        // errorCode is non-null, so ERROR_CODE always receives a number from this routine.
        statement.bindLong(12, entity.errorCode.toLong())
        val _tmpErrorEventDate: String? = entity.errorEventDate
        if (_tmpErrorEventDate == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpErrorEventDate)
        }
      }
    }
    this.__deleteAdapterOfMaintainConnectDeviceRecord = object :
        EntityDeleteOrUpdateAdapter<MaintainConnectDeviceRecord>() {
      // With a null id the WHERE clause compares `_id` = NULL, which SQL never treats as true, so
      // no row is deleted.
      protected override fun createQuery(): String =
          "DELETE FROM `MAINTAIN_CONNECT_DEVICE_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MaintainConnectDeviceRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfMaintainConnectDeviceRecord = object :
        EntityDeleteOrUpdateAdapter<MaintainConnectDeviceRecord>() {
      // UPDATE OR ABORT throws on a constraint conflict. Placeholders 1 to 13 fill the SET clause
      // in the insert's column order, and placeholder 14 fills the WHERE, so the row is found by
      // the record's current id.
      protected override fun createQuery(): String = "UPDATE OR ABORT `MAINTAIN_CONNECT_DEVICE_RECORD` SET `_id` = ?,`USER_METER_ID` = ?,`USER_METER_RECORD_ID` = ?,`INTERNAL_STATUS` = ?,`DEVICE_BATTERY` = ?,`LAST_SYNC_DATE_TIME` = ?,`LAST_SYNC_RESULT_LIST` = ?,`HARDWARE_VERSION` = ?,`HARDWARE_SERIAL_NUMBER` = ?,`CONNECTION_STATUS` = ?,`CONNECTED_DATE` = ?,`ERROR_CODE` = ?,`ERROR_EVENT_DATE` = ? WHERE `_id` = ?"

      // Repeats the insert binding for the SET clause, then binds the id a second time. For a
      // record with id 7 this sets `_id` to 7 where `_id` = 7, so the key stays the same. With a
      // null id the WHERE matches nothing and the update has no effect.
      protected override fun bind(statement: SQLiteStatement, entity: MaintainConnectDeviceRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.userMeterId.toLong())
        val _tmpUserMeterRecordId: Long? = entity.userMeterRecordId
        if (_tmpUserMeterRecordId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUserMeterRecordId)
        }
        statement.bindLong(4, entity.internalStatus.toLong())
        val _tmp: String? =
            __meterBatteryConverter.convertToDatabaseValue(entity.deviceBattery)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        val _tmpLastSyncDateTime: String? = entity.lastSyncDateTime
        if (_tmpLastSyncDateTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLastSyncDateTime)
        }
        val _tmp_1: String? =
            __insulinResultListConverter.convertToDatabaseValue(entity.lastSyncResultList)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmpHardwareVersion: String? = entity.hardwareVersion
        if (_tmpHardwareVersion == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpHardwareVersion)
        }
        val _tmpHardwareSerialNumber: String? = entity.hardwareSerialNumber
        if (_tmpHardwareSerialNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpHardwareSerialNumber)
        }
        val _tmpConnectionStatus: String? = entity.connectionStatus
        if (_tmpConnectionStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpConnectionStatus)
        }
        val _tmpConnectedDate: String? = entity.connectedDate
        if (_tmpConnectedDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpConnectedDate)
        }
        statement.bindLong(12, entity.errorCode.toLong())
        val _tmpErrorEventDate: String? = entity.errorEventDate
        if (_tmpErrorEventDate == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpErrorEventDate)
        }
        // This second read of entity.id feeds the WHERE placeholder, so it must stay the last bind
        // to match the fourteenth question mark.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpId_1)
        }
      }
    }
  }

  /**
   * Runs in a write transaction (read-only false, in-transaction true) and returns the row id that
   * insertAndReturnId reports for the new row. A constraint conflict surfaces as an exception
   * because of INSERT OR ABORT.
   */
  public override suspend fun insert(record: MaintainConnectDeviceRecord): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaintainConnectDeviceRecord.insertAndReturnId(_connection, record)
  }

  /**
   * Returns the first row whose USER_METER_RECORD_ID equals the argument, or null when none does.
   * The query has no ORDER BY, so when several rows match, SQLite decides which one comes back.
   */
  public override suspend fun getByUserMeterRecordId(userMeterRecordId: Long):
      MaintainConnectDeviceRecord? {
    // A NULL USER_METER_RECORD_ID never equals the bound value, so rows stored without a record id
    // cannot be found through this method.
    val _sql: String =
        "SELECT * FROM MAINTAIN_CONNECT_DEVICE_RECORD WHERE USER_METER_RECORD_ID = ? LIMIT 1"
    // Runs on a read-only connection without a transaction. The prepared statement is closed in
    // the finally block even when binding, reading or mapping throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userMeterRecordId)
        // Columns are found by name because SELECT * returns them in table order. A missing column
        // throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
        val _columnIndexOfUserMeterRecordId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_RECORD_ID")
        val _columnIndexOfInternalStatus: Int = getColumnIndexOrThrow(_stmt, "INTERNAL_STATUS")
        val _columnIndexOfDeviceBattery: Int = getColumnIndexOrThrow(_stmt, "DEVICE_BATTERY")
        val _columnIndexOfLastSyncDateTime: Int = getColumnIndexOrThrow(_stmt, "LAST_SYNC_DATE_TIME")
        val _columnIndexOfLastSyncResultList: Int = getColumnIndexOrThrow(_stmt, "LAST_SYNC_RESULT_LIST")
        val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "HARDWARE_VERSION")
        val _columnIndexOfHardwareSerialNumber: Int = getColumnIndexOrThrow(_stmt, "HARDWARE_SERIAL_NUMBER")
        val _columnIndexOfConnectionStatus: Int = getColumnIndexOrThrow(_stmt, "CONNECTION_STATUS")
        val _columnIndexOfConnectedDate: Int = getColumnIndexOrThrow(_stmt, "CONNECTED_DATE")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "ERROR_CODE")
        val _columnIndexOfErrorEventDate: Int = getColumnIndexOrThrow(_stmt, "ERROR_EVENT_DATE")
        // Stays null unless step reports a row; with LIMIT 1 step is called only once, so any
        // further matches are never read.
        val _result: MaintainConnectDeviceRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUserMeterId: Int
          // The column is read as a 64-bit value and narrowed to Int. Values written through this
          // class started as Int, so they come back unchanged.
          _tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
          val _tmpUserMeterRecordId: Long?
          if (_stmt.isNull(_columnIndexOfUserMeterRecordId)) {
            _tmpUserMeterRecordId = null
          } else {
            _tmpUserMeterRecordId = _stmt.getLong(_columnIndexOfUserMeterRecordId)
          }
          val _tmpInternalStatus: Int
          _tmpInternalStatus = _stmt.getLong(_columnIndexOfInternalStatus).toInt()
          val _tmpDeviceBattery: MeterBattery?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDeviceBattery)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDeviceBattery)
          }
          // The converter is called even for a NULL column: a stored NULL reaches it as null, and
          // whatever it returns becomes deviceBattery.
          _tmpDeviceBattery = __meterBatteryConverter.convertToEntityProperty(_tmp)
          val _tmpLastSyncDateTime: String?
          if (_stmt.isNull(_columnIndexOfLastSyncDateTime)) {
            _tmpLastSyncDateTime = null
          } else {
            _tmpLastSyncDateTime = _stmt.getText(_columnIndexOfLastSyncDateTime)
          }
          val _tmpLastSyncResultList: List<InsulinResult>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLastSyncResultList)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLastSyncResultList)
          }
          // Hands null to the converter for a NULL column; the converter still has to produce a
          // list, because lastSyncResultList is non-null.
          _tmpLastSyncResultList = __insulinResultListConverter.convertToEntityProperty(_tmp_1)
          val _tmpHardwareVersion: String?
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion)
          }
          val _tmpHardwareSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfHardwareSerialNumber)) {
            _tmpHardwareSerialNumber = null
          } else {
            _tmpHardwareSerialNumber = _stmt.getText(_columnIndexOfHardwareSerialNumber)
          }
          val _tmpConnectionStatus: String?
          if (_stmt.isNull(_columnIndexOfConnectionStatus)) {
            _tmpConnectionStatus = null
          } else {
            _tmpConnectionStatus = _stmt.getText(_columnIndexOfConnectionStatus)
          }
          val _tmpConnectedDate: String?
          if (_stmt.isNull(_columnIndexOfConnectedDate)) {
            _tmpConnectedDate = null
          } else {
            _tmpConnectedDate = _stmt.getText(_columnIndexOfConnectedDate)
          }
          val _tmpErrorCode: Int
          _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          val _tmpErrorEventDate: String?
          if (_stmt.isNull(_columnIndexOfErrorEventDate)) {
            _tmpErrorEventDate = null
          } else {
            _tmpErrorEventDate = _stmt.getText(_columnIndexOfErrorEventDate)
          }
          // The arguments follow the record constructor's parameter order, which is the same
          // column order that the insert and update statements bind.
          _result = MaintainConnectDeviceRecord(_tmpId,_tmpUserMeterId,_tmpUserMeterRecordId,_tmpInternalStatus,_tmpDeviceBattery,_tmpLastSyncDateTime,_tmpLastSyncResultList,_tmpHardwareVersion,_tmpHardwareSerialNumber,_tmpConnectionStatus,_tmpConnectedDate,_tmpErrorCode,_tmpErrorEventDate)
        } else {
          _result = null
        }
        // The try block's value is the lambda's result, so performSuspending returns this record,
        // or null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the DELETE in a write transaction. Only the record's id picks the row, and an id that
   * matches no row leaves the table unchanged.
   */
  public override suspend fun delete(record: MaintainConnectDeviceRecord) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfMaintainConnectDeviceRecord.handle(_connection, record)
    }
  }

  /**
   * Runs the UPDATE in a write transaction and discards the affected-row count from handle. A
   * record whose id matches no row therefore changes nothing and reports nothing, while a
   * constraint conflict throws because of UPDATE OR ABORT.
   */
  public override suspend fun update(record: MaintainConnectDeviceRecord) {
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfMaintainConnectDeviceRecord.handle(_connection, record)
    }
  }

  /**
   * Works like getByUserMeterRecordId but matches on USER_METER_ID. The Int argument is widened to
   * Long for binding, and the first matching row, in an order SQLite chooses, is returned, or null
   * if none match.
   */
  public override suspend fun getByUserMeterId(userMeterId: Int): MaintainConnectDeviceRecord? {
    val _sql: String = "SELECT * FROM MAINTAIN_CONNECT_DEVICE_RECORD WHERE USER_METER_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userMeterId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
        val _columnIndexOfUserMeterRecordId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_RECORD_ID")
        val _columnIndexOfInternalStatus: Int = getColumnIndexOrThrow(_stmt, "INTERNAL_STATUS")
        val _columnIndexOfDeviceBattery: Int = getColumnIndexOrThrow(_stmt, "DEVICE_BATTERY")
        val _columnIndexOfLastSyncDateTime: Int = getColumnIndexOrThrow(_stmt, "LAST_SYNC_DATE_TIME")
        val _columnIndexOfLastSyncResultList: Int = getColumnIndexOrThrow(_stmt, "LAST_SYNC_RESULT_LIST")
        val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "HARDWARE_VERSION")
        val _columnIndexOfHardwareSerialNumber: Int = getColumnIndexOrThrow(_stmt, "HARDWARE_SERIAL_NUMBER")
        val _columnIndexOfConnectionStatus: Int = getColumnIndexOrThrow(_stmt, "CONNECTION_STATUS")
        val _columnIndexOfConnectedDate: Int = getColumnIndexOrThrow(_stmt, "CONNECTED_DATE")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "ERROR_CODE")
        val _columnIndexOfErrorEventDate: Int = getColumnIndexOrThrow(_stmt, "ERROR_EVENT_DATE")
        // Stays null when no row has this USER_METER_ID; the mapping below is the same
        // field-by-field rebuild used by the other readers.
        val _result: MaintainConnectDeviceRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUserMeterId: Int
          _tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
          val _tmpUserMeterRecordId: Long?
          if (_stmt.isNull(_columnIndexOfUserMeterRecordId)) {
            _tmpUserMeterRecordId = null
          } else {
            _tmpUserMeterRecordId = _stmt.getLong(_columnIndexOfUserMeterRecordId)
          }
          val _tmpInternalStatus: Int
          _tmpInternalStatus = _stmt.getLong(_columnIndexOfInternalStatus).toInt()
          val _tmpDeviceBattery: MeterBattery?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDeviceBattery)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDeviceBattery)
          }
          _tmpDeviceBattery = __meterBatteryConverter.convertToEntityProperty(_tmp)
          val _tmpLastSyncDateTime: String?
          if (_stmt.isNull(_columnIndexOfLastSyncDateTime)) {
            _tmpLastSyncDateTime = null
          } else {
            _tmpLastSyncDateTime = _stmt.getText(_columnIndexOfLastSyncDateTime)
          }
          val _tmpLastSyncResultList: List<InsulinResult>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLastSyncResultList)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLastSyncResultList)
          }
          _tmpLastSyncResultList = __insulinResultListConverter.convertToEntityProperty(_tmp_1)
          val _tmpHardwareVersion: String?
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion)
          }
          val _tmpHardwareSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfHardwareSerialNumber)) {
            _tmpHardwareSerialNumber = null
          } else {
            _tmpHardwareSerialNumber = _stmt.getText(_columnIndexOfHardwareSerialNumber)
          }
          val _tmpConnectionStatus: String?
          if (_stmt.isNull(_columnIndexOfConnectionStatus)) {
            _tmpConnectionStatus = null
          } else {
            _tmpConnectionStatus = _stmt.getText(_columnIndexOfConnectionStatus)
          }
          val _tmpConnectedDate: String?
          if (_stmt.isNull(_columnIndexOfConnectedDate)) {
            _tmpConnectedDate = null
          } else {
            _tmpConnectedDate = _stmt.getText(_columnIndexOfConnectedDate)
          }
          val _tmpErrorCode: Int
          _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          val _tmpErrorEventDate: String?
          if (_stmt.isNull(_columnIndexOfErrorEventDate)) {
            _tmpErrorEventDate = null
          } else {
            _tmpErrorEventDate = _stmt.getText(_columnIndexOfErrorEventDate)
          }
          _result = MaintainConnectDeviceRecord(_tmpId,_tmpUserMeterId,_tmpUserMeterRecordId,_tmpInternalStatus,_tmpDeviceBattery,_tmpLastSyncDateTime,_tmpLastSyncResultList,_tmpHardwareVersion,_tmpHardwareSerialNumber,_tmpConnectionStatus,_tmpConnectedDate,_tmpErrorCode,_tmpErrorEventDate)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row in the order SQLite yields them, since the query has no ORDER BY. An empty
   * table gives an empty list, not null.
   */
  public override suspend fun queryAll(): List<MaintainConnectDeviceRecord> {
    val _sql: String = "SELECT * FROM MAINTAIN_CONNECT_DEVICE_RECORD"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are found once, before the loop, and reused for every row instead of
        // looking the names up again.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfUserMeterId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_ID")
        val _columnIndexOfUserMeterRecordId: Int = getColumnIndexOrThrow(_stmt, "USER_METER_RECORD_ID")
        val _columnIndexOfInternalStatus: Int = getColumnIndexOrThrow(_stmt, "INTERNAL_STATUS")
        val _columnIndexOfDeviceBattery: Int = getColumnIndexOrThrow(_stmt, "DEVICE_BATTERY")
        val _columnIndexOfLastSyncDateTime: Int = getColumnIndexOrThrow(_stmt, "LAST_SYNC_DATE_TIME")
        val _columnIndexOfLastSyncResultList: Int = getColumnIndexOrThrow(_stmt, "LAST_SYNC_RESULT_LIST")
        val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "HARDWARE_VERSION")
        val _columnIndexOfHardwareSerialNumber: Int = getColumnIndexOrThrow(_stmt, "HARDWARE_SERIAL_NUMBER")
        val _columnIndexOfConnectionStatus: Int = getColumnIndexOrThrow(_stmt, "CONNECTION_STATUS")
        val _columnIndexOfConnectedDate: Int = getColumnIndexOrThrow(_stmt, "CONNECTED_DATE")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "ERROR_CODE")
        val _columnIndexOfErrorEventDate: Int = getColumnIndexOrThrow(_stmt, "ERROR_EVENT_DATE")
        val _result: MutableList<MaintainConnectDeviceRecord> = mutableListOf()
        // Each successful step moves to the next row; the loop ends when step returns false after
        // the last row.
        while (_stmt.step()) {
          val _item: MaintainConnectDeviceRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpUserMeterId: Int
          _tmpUserMeterId = _stmt.getLong(_columnIndexOfUserMeterId).toInt()
          val _tmpUserMeterRecordId: Long?
          if (_stmt.isNull(_columnIndexOfUserMeterRecordId)) {
            _tmpUserMeterRecordId = null
          } else {
            _tmpUserMeterRecordId = _stmt.getLong(_columnIndexOfUserMeterRecordId)
          }
          val _tmpInternalStatus: Int
          _tmpInternalStatus = _stmt.getLong(_columnIndexOfInternalStatus).toInt()
          val _tmpDeviceBattery: MeterBattery?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDeviceBattery)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDeviceBattery)
          }
          _tmpDeviceBattery = __meterBatteryConverter.convertToEntityProperty(_tmp)
          val _tmpLastSyncDateTime: String?
          if (_stmt.isNull(_columnIndexOfLastSyncDateTime)) {
            _tmpLastSyncDateTime = null
          } else {
            _tmpLastSyncDateTime = _stmt.getText(_columnIndexOfLastSyncDateTime)
          }
          val _tmpLastSyncResultList: List<InsulinResult>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLastSyncResultList)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLastSyncResultList)
          }
          _tmpLastSyncResultList = __insulinResultListConverter.convertToEntityProperty(_tmp_1)
          val _tmpHardwareVersion: String?
          if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
            _tmpHardwareVersion = null
          } else {
            _tmpHardwareVersion = _stmt.getText(_columnIndexOfHardwareVersion)
          }
          val _tmpHardwareSerialNumber: String?
          if (_stmt.isNull(_columnIndexOfHardwareSerialNumber)) {
            _tmpHardwareSerialNumber = null
          } else {
            _tmpHardwareSerialNumber = _stmt.getText(_columnIndexOfHardwareSerialNumber)
          }
          val _tmpConnectionStatus: String?
          if (_stmt.isNull(_columnIndexOfConnectionStatus)) {
            _tmpConnectionStatus = null
          } else {
            _tmpConnectionStatus = _stmt.getText(_columnIndexOfConnectionStatus)
          }
          val _tmpConnectedDate: String?
          if (_stmt.isNull(_columnIndexOfConnectedDate)) {
            _tmpConnectedDate = null
          } else {
            _tmpConnectedDate = _stmt.getText(_columnIndexOfConnectedDate)
          }
          val _tmpErrorCode: Int
          _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
          val _tmpErrorEventDate: String?
          if (_stmt.isNull(_columnIndexOfErrorEventDate)) {
            _tmpErrorEventDate = null
          } else {
            _tmpErrorEventDate = _stmt.getText(_columnIndexOfErrorEventDate)
          }
          // Builds a new record for each row, so the list has one element per stored row; for
          // example, three rows give a list of size three.
          _item = MaintainConnectDeviceRecord(_tmpId,_tmpUserMeterId,_tmpUserMeterRecordId,_tmpInternalStatus,_tmpDeviceBattery,_tmpLastSyncDateTime,_tmpLastSyncResultList,_tmpHardwareVersion,_tmpHardwareSerialNumber,_tmpConnectionStatus,_tmpConnectedDate,_tmpErrorCode,_tmpErrorEventDate)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if a converter throws partway through the
        // rows; in that case the exception propagates and no partial list is returned.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists no converter classes; the two converters this class uses are built by its own field
     * initializers.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
