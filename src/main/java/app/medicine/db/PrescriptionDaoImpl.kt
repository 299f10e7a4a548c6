/*
 * Maps PrescriptionRecord objects to and from rows of the PRESCRIPTION_RECORD table through Room's
 * SQLite driver API. The constructor builds four statement adapters once, and each pairs a fixed
 * SQL string with a bind routine that fills either all eleven columns or just the `_id` key,
 * always in the same slot order. insertPrescription goes through the REPLACE insert adapter. The
 * query methods prepare their own SQL, find each column index by name, copy row values into a
 * fresh PrescriptionRecord, and pass the PHOTOS and MEDICINE_LIST text through PhotoConverter and
 * MedicineConverter. Each method runs inside performSuspending on the shared database, with writes
 * in a transaction and reads flagged read-only, and each method that prepares a statement closes
 * it in a finally block.
 */
package app.medicine.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.medicine.PrescriptionRecord
import com.h2.core.database.records.medicine.PrescriptionRecord.MedicineConverter
import com.h2.core.database.records.medicine.PrescriptionRecord.PhotoConverter
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class PrescriptionDaoImpl(
  __db: RoomDatabase,
) : PrescriptionDao {
  /**
   * The database that every method passes to performSuspending; it is set once in init and never
   * reassigned.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter used by insertPrescription. With OR REPLACE, a row that clashes on a unique or
   * primary key is deleted and the new one written in its place, so saving the same key twice
   * leaves one row.
   */
  private val __insertAdapterOfPrescriptionRecord: EntityInsertAdapter<PrescriptionRecord>

  /**
   * Same columns and bind order as the REPLACE adapter but with OR ABORT, so a key clash fails the
   * statement with a constraint error instead of overwriting the existing row.
   */
  private val __insertAdapterOfPrescriptionRecord_1: EntityInsertAdapter<PrescriptionRecord>

  /**
   * Delete adapter that matches rows only by `_id`, unlike deletePrescription, which matches by
   * the ID column.
   */
  private val __deleteAdapterOfPrescriptionRecord: EntityDeleteOrUpdateAdapter<PrescriptionRecord>

  /**
   * Update adapter that rewrites all eleven columns of the row whose `_id` equals the entity's
   * recordId.
   */
  private val __updateAdapterOfPrescriptionRecord: EntityDeleteOrUpdateAdapter<PrescriptionRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfPrescriptionRecord = object : EntityInsertAdapter<PrescriptionRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PRESCRIPTION_RECORD` (`_id`,`ID`,`IS_SYNC_TO_REMINDER`,`START_DATE`,`EXPIRATION_DATE`,`NEXT_REFILL_DATE`,`CLINIC_NAME`,`USER_PRESCRIPTION_QR_CODE_ID`,`NHI_RECORD_ID`,`PHOTOS`,`MEDICINE_LIST`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Slot numbers follow the column list in the query, from 1 for `_id` to 11 for
      // MEDICINE_LIST; each nullable field binds SQL NULL rather than a default value.
      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionRecord) {
        val _tmpRecordId: Long? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRecordId)
        }
        statement.bindLong(2, entity.id)
        // Booleans are stored as integers, true as 1 and false as 0; the readers below turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isSyncToReminder) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStartDate)
        }
        val _tmpExpirationDate: String? = entity.expirationDate
        if (_tmpExpirationDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpExpirationDate)
        }
        val _tmpNextRefillDate: String? = entity.nextRefillDate
        if (_tmpNextRefillDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNextRefillDate)
        }
        val _tmpClinicName: String? = entity.clinicName
        if (_tmpClinicName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpClinicName)
        }
        // The two Int? ids are widened to Long because bindLong is the only integer binder; the
        // readers narrow them back with toInt().
        val _tmpUserPrescriptionQrCodeId: Int? = entity.userPrescriptionQrCodeId
        if (_tmpUserPrescriptionQrCodeId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpUserPrescriptionQrCodeId.toLong())
        }
        val _tmpNhiRecordId: Int? = entity.nhiRecordId
        if (_tmpNhiRecordId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpNhiRecordId.toLong())
        }
        // Photos and the medicine list are stored as the text the converters produce; a null from
        // a converter is bound as SQL NULL.
        val _tmp_1: String? = PhotoConverter.convertToDatabaseValue(entity.photos)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmp_2: String? = MedicineConverter.convertToDatabaseValue(entity.medicineList)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
      }
    }
    this.__insertAdapterOfPrescriptionRecord_1 = object :
        EntityInsertAdapter<PrescriptionRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `PRESCRIPTION_RECORD` (`_id`,`ID`,`IS_SYNC_TO_REMINDER`,`START_DATE`,`EXPIRATION_DATE`,`NEXT_REFILL_DATE`,`CLINIC_NAME`,`USER_PRESCRIPTION_QR_CODE_ID`,`NHI_RECORD_ID`,`PHOTOS`,`MEDICINE_LIST`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the same slots in the same order as the REPLACE adapter, so the two bind routines
      // must change together with their identical column lists.
      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionRecord) {
        val _tmpRecordId: Long? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRecordId)
        }
        statement.bindLong(2, entity.id)
        val _tmp: Int = if (entity.isSyncToReminder) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStartDate)
        }
        val _tmpExpirationDate: String? = entity.expirationDate
        if (_tmpExpirationDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpExpirationDate)
        }
        val _tmpNextRefillDate: String? = entity.nextRefillDate
        if (_tmpNextRefillDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNextRefillDate)
        }
        val _tmpClinicName: String? = entity.clinicName
        if (_tmpClinicName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpClinicName)
        }
        val _tmpUserPrescriptionQrCodeId: Int? = entity.userPrescriptionQrCodeId
        if (_tmpUserPrescriptionQrCodeId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpUserPrescriptionQrCodeId.toLong())
        }
        val _tmpNhiRecordId: Int? = entity.nhiRecordId
        if (_tmpNhiRecordId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpNhiRecordId.toLong())
        }
        val _tmp_1: String? = PhotoConverter.convertToDatabaseValue(entity.photos)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmp_2: String? = MedicineConverter.convertToDatabaseValue(entity.medicineList)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
      }
    }
    this.__deleteAdapterOfPrescriptionRecord = object :
        EntityDeleteOrUpdateAdapter<PrescriptionRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `PRESCRIPTION_RECORD` WHERE `_id` = ?"

      // Only `_id` is bound. If recordId is null, the WHERE clause compares against NULL, which is
      // never true in SQL, so no row is deleted.
      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionRecord) {
        val _tmpRecordId: Long? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRecordId)
        }
      }
    }
    this.__updateAdapterOfPrescriptionRecord = object :
        EntityDeleteOrUpdateAdapter<PrescriptionRecord>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `PRESCRIPTION_RECORD` SET `_id` = ?,`ID` = ?,`IS_SYNC_TO_REMINDER` = ?,`START_DATE` = ?,`EXPIRATION_DATE` = ?,`NEXT_REFILL_DATE` = ?,`CLINIC_NAME` = ?,`USER_PRESCRIPTION_QR_CODE_ID` = ?,`NHI_RECORD_ID` = ?,`PHOTOS` = ?,`MEDICINE_LIST` = ? WHERE `_id` = ?"

      // Slots 1 to 11 feed the SET list in the insert adapters' order, and slot 12 feeds the WHERE
      // clause.
      protected override fun bind(statement: SQLiteStatement, entity: PrescriptionRecord) {
        val _tmpRecordId: Long? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpRecordId)
        }
        statement.bindLong(2, entity.id)
        val _tmp: Int = if (entity.isSyncToReminder) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStartDate)
        }
        val _tmpExpirationDate: String? = entity.expirationDate
        if (_tmpExpirationDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpExpirationDate)
        }
        val _tmpNextRefillDate: String? = entity.nextRefillDate
        if (_tmpNextRefillDate == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNextRefillDate)
        }
        val _tmpClinicName: String? = entity.clinicName
        if (_tmpClinicName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpClinicName)
        }
        val _tmpUserPrescriptionQrCodeId: Int? = entity.userPrescriptionQrCodeId
        if (_tmpUserPrescriptionQrCodeId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpUserPrescriptionQrCodeId.toLong())
        }
        val _tmpNhiRecordId: Int? = entity.nhiRecordId
        if (_tmpNhiRecordId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpNhiRecordId.toLong())
        }
        val _tmp_1: String? = PhotoConverter.convertToDatabaseValue(entity.photos)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_1)
        }
        val _tmp_2: String? = MedicineConverter.convertToDatabaseValue(entity.medicineList)
        if (_tmp_2 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_2)
        }
        // recordId is bound a second time for WHERE `_id` = ?. A null recordId matches no row, so
        // nothing changes. Because the SET value and the WHERE value come from the same field,
        // this adapter cannot move a row to a different `_id`.
        val _tmpRecordId_1: Long? = entity.recordId
        if (_tmpRecordId_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpRecordId_1)
        }
      }
    }
  }

  /**
   * Runs the REPLACE insert with read-only false and transaction true, and returns the SQLite row
   * id that insertAndReturnId reports for the written row.
   */
  public override suspend fun insertPrescription(prescription: PrescriptionRecord): Long {
    val _result: Long = performSuspending(__db, false, true) { _connection ->
      val _rowId: Long = __insertAdapterOfPrescriptionRecord.insertAndReturnId(_connection,
          prescription)
      _rowId
    }
    return _result
  }

  /**
   * Returns every row, latest START_DATE first. The dates are compared as text, so the order is
   * lexical, and NULL start dates sort last under DESC because SQLite treats NULL as the smallest
   * value. Rows with equal START_DATE fall back to ID descending, so IDs 7 and 3 come out as 7
   * then 3. An empty table gives an empty list.
   */
  public override suspend fun getAllPrescriptions(): List<PrescriptionRecord> {
    val _sql: String = "SELECT * FROM PRESCRIPTION_RECORD ORDER BY START_DATE DESC, ID DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name, so the code does not depend on the column order of SELECT
        // *; a missing column throws before any row is read.
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfIsSyncToReminder: Int = getColumnIndexOrThrow(_stmt, "IS_SYNC_TO_REMINDER")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "START_DATE")
        val _columnIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "EXPIRATION_DATE")
        val _columnIndexOfNextRefillDate: Int = getColumnIndexOrThrow(_stmt, "NEXT_REFILL_DATE")
        val _columnIndexOfClinicName: Int = getColumnIndexOrThrow(_stmt, "CLINIC_NAME")
        val _columnIndexOfUserPrescriptionQrCodeId: Int = getColumnIndexOrThrow(_stmt, "USER_PRESCRIPTION_QR_CODE_ID")
        val _columnIndexOfNhiRecordId: Int = getColumnIndexOrThrow(_stmt, "NHI_RECORD_ID")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineList: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_LIST")
        val _result: MutableList<PrescriptionRecord> = mutableListOf()
        while (_stmt.step()) {
          // Each row gets a new PrescriptionRecord, filled through its mutable properties before
          // it is added to the list.
          val _item: PrescriptionRecord = PrescriptionRecord()
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          _item.recordId = _tmpRecordId
          val _tmpId: Long
          // ID is read with no null check, unlike the nullable columns around it, which matches
          // its non-null Long property.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmp: Int
          // Any nonzero value reads as true: a stored 2 gives true and a stored 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsSyncToReminder).toInt()
          _item.isSyncToReminder = _tmp != 0
          val _tmpStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          _item.startDate = _tmpStartDate
          val _tmpExpirationDate: String?
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmpExpirationDate = null
          } else {
            _tmpExpirationDate = _stmt.getText(_columnIndexOfExpirationDate)
          }
          _item.expirationDate = _tmpExpirationDate
          val _tmpNextRefillDate: String?
          if (_stmt.isNull(_columnIndexOfNextRefillDate)) {
            _tmpNextRefillDate = null
          } else {
            _tmpNextRefillDate = _stmt.getText(_columnIndexOfNextRefillDate)
          }
          _item.nextRefillDate = _tmpNextRefillDate
          val _tmpClinicName: String?
          if (_stmt.isNull(_columnIndexOfClinicName)) {
            _tmpClinicName = null
          } else {
            _tmpClinicName = _stmt.getText(_columnIndexOfClinicName)
          }
          _item.clinicName = _tmpClinicName
          val _tmpUserPrescriptionQrCodeId: Int?
          if (_stmt.isNull(_columnIndexOfUserPrescriptionQrCodeId)) {
            _tmpUserPrescriptionQrCodeId = null
          } else {
            // The value is read as a 64-bit integer and narrowed with toInt() to fit the Int?
            // property.
            _tmpUserPrescriptionQrCodeId = _stmt.getLong(_columnIndexOfUserPrescriptionQrCodeId).toInt()
          }
          _item.userPrescriptionQrCodeId = _tmpUserPrescriptionQrCodeId
          val _tmpNhiRecordId: Int?
          if (_stmt.isNull(_columnIndexOfNhiRecordId)) {
            _tmpNhiRecordId = null
          } else {
            _tmpNhiRecordId = _stmt.getLong(_columnIndexOfNhiRecordId).toInt()
          }
          _item.nhiRecordId = _tmpNhiRecordId
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPhotos)
          }
          // The converter receives null when the column is NULL; what it returns in that case is
          // decided inside the converter.
          _item.photos = PhotoConverter.convertToEntityProperty(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfMedicineList)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfMedicineList)
          }
          _item.medicineList = MedicineConverter.convertToEntityProperty(_tmp_2)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by ID, not by `_id`, and returns null when no row matches. LIMIT 1 has no ORDER BY,
   * so if several rows share an ID, the query does not fix which of them is returned.
   */
  public override suspend fun getPrescriptionById(id: Long): PrescriptionRecord? {
    val _sql: String = "SELECT * FROM PRESCRIPTION_RECORD WHERE ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single ? takes the id at index 1, because SQLite parameter indexes start at 1.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfIsSyncToReminder: Int = getColumnIndexOrThrow(_stmt, "IS_SYNC_TO_REMINDER")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "START_DATE")
        val _columnIndexOfExpirationDate: Int = getColumnIndexOrThrow(_stmt, "EXPIRATION_DATE")
        val _columnIndexOfNextRefillDate: Int = getColumnIndexOrThrow(_stmt, "NEXT_REFILL_DATE")
        val _columnIndexOfClinicName: Int = getColumnIndexOrThrow(_stmt, "CLINIC_NAME")
        val _columnIndexOfUserPrescriptionQrCodeId: Int = getColumnIndexOrThrow(_stmt, "USER_PRESCRIPTION_QR_CODE_ID")
        val _columnIndexOfNhiRecordId: Int = getColumnIndexOrThrow(_stmt, "NHI_RECORD_ID")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineList: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_LIST")
        val _result: PrescriptionRecord?
        if (_stmt.step()) {
          // Fills the same fields, with the same null handling and conversions, that
          // getAllPrescriptions applies to each row.
          _result = PrescriptionRecord().apply {
            recordId = if (_stmt.isNull(_columnIndexOfRecordId)) null else _stmt.getLong(_columnIndexOfRecordId)
            this.id = _stmt.getLong(_columnIndexOfId)
            isSyncToReminder = _stmt.getLong(_columnIndexOfIsSyncToReminder).toInt() != 0
            startDate = if (_stmt.isNull(_columnIndexOfStartDate)) null else _stmt.getText(_columnIndexOfStartDate)
            expirationDate = if (_stmt.isNull(_columnIndexOfExpirationDate)) null else _stmt.getText(_columnIndexOfExpirationDate)
            nextRefillDate = if (_stmt.isNull(_columnIndexOfNextRefillDate)) null else _stmt.getText(_columnIndexOfNextRefillDate)
            clinicName = if (_stmt.isNull(_columnIndexOfClinicName)) null else _stmt.getText(_columnIndexOfClinicName)
            userPrescriptionQrCodeId = if (_stmt.isNull(_columnIndexOfUserPrescriptionQrCodeId)) null else _stmt.getLong(_columnIndexOfUserPrescriptionQrCodeId).toInt()
            nhiRecordId = if (_stmt.isNull(_columnIndexOfNhiRecordId)) null else _stmt.getLong(_columnIndexOfNhiRecordId).toInt()
            photos = PhotoConverter.convertToEntityProperty((if (_stmt.isNull(_columnIndexOfPhotos)) null else _stmt.getText(_columnIndexOfPhotos)))
            medicineList = MedicineConverter.convertToEntityProperty((if (_stmt.isNull(_columnIndexOfMedicineList)) null else _stmt.getText(_columnIndexOfMedicineList)))
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun hasPrescription(id: Long): Boolean {
    // EXISTS always yields exactly one row holding 0 or 1; the inner LIMIT 1 only lets the search
    // stop at the first match.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM PRESCRIPTION_RECORD WHERE ID = ? LIMIT 1)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 holds the EXISTS result, so 1 becomes true and 0 becomes false.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Only reached if step returns no row, which the EXISTS query does not produce, so false
          // serves as a default.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row whose ID equals id, inside a write transaction. No match is not an error,
   * and the method does not report how many rows were removed.
   */
  public override suspend fun deletePrescription(id: Long) {
    val _sql: String = "DELETE FROM PRESCRIPTION_RECORD WHERE ID = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // One step executes the DELETE; its Boolean result is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    // This DAO needs no type converters from the database.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

  }
}
