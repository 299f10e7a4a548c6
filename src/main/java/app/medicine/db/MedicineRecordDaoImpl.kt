/*
 * Reads and writes rows of the MEDICINE_RECORD table through Room and turns each row into a
 * MedicineRecord. Each query method takes the same path: performSuspending supplies a read-only
 * connection, the method prepares a fixed SELECT *, finds every column's position by name, and
 * steps through the rows. It maps each row field by field into a new MedicineRecord and closes the
 * statement in a finally block. The query methods differ only in their WHERE clause and in whether
 * they collect a list or return the first row or null. Integer flags become booleans by comparing
 * with zero, and three text columns are decoded by converters reached through MedicineRecord. The
 * two write methods hand the record to adapters built once in init and run on a writable
 * connection inside a transaction.
 */
package app.medicine.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.medicine.MedicinePictureRecord
import com.h2.core.database.records.medicine.MedicineRecord
import com.h2.core.database.records.medicine.MedicineReminderRecord
import kotlin.reflect.KClass

/**
 * The constructor parameter __db has the same name as the field declared below it. init tells the
 * two apart by writing this.__db, and that shadowing is what the NAME_SHADOWING suppression
 * silences.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
public class MedicineRecordDaoImpl(
  __db: RoomDatabase,
) : MedicineDao {
  /**
   * This is the database that every method reaches through performSuspending. It is assigned once
   * in init and never replaced, so all reads and writes made through one instance go to the same
   * database.
   */
  private val __db: RoomDatabase

  /**
   * insertMedicineRecord hands each record to this adapter together with the writable connection,
   * and it reads the new row's ID back from it.
   */
  private val __insertAdapterOfMedicineRecord: EntityInsertAdapter<MedicineRecord>

  private val __insertAdapterOfMedicineRecord_1: EntityInsertAdapter<MedicineRecord>

  private val __deleteAdapterOfMedicineRecord: EntityDeleteOrUpdateAdapter<MedicineRecord>

  /**
   * updateMedicineRecord passes the connection and the record to this adapter. The adapter class
   * decides which columns are written and how the target row is matched; this class only forwards
   * the call.
   */
  private val __updateAdapterOfMedicineRecord: EntityDeleteOrUpdateAdapter<MedicineRecord>
  /**
   * init runs once per instance before any method can be called, so every adapter field is set
   * before a query or write needs it. Each adapter is created once here and reused on every call
   * instead of being built again for each write.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfMedicineRecord = MedicineRecordInsertOrReplaceAdapter()
    this.__insertAdapterOfMedicineRecord_1 = MedicineRecordInsertAdapter()
    this.__deleteAdapterOfMedicineRecord = MedicineRecordKeyDeleteAdapter()
    this.__updateAdapterOfMedicineRecord = MedicineRecordUpdateAdapter()
  }

  /**
   * Returns every row whose TYPE equals 'oral' and whose IS_PREFERENCE equals 0. There is no ORDER
   * BY, so the list follows whatever order SQLite yields. A row with IS_PREFERENCE 2 or NULL fails
   * the equality test and is left out. When nothing matches, the result is an empty list, never
   * null.
   */
  override suspend fun getNonPreferenceOralMedicines(): List<MedicineRecord> {
    // The filter values are literals inside the SQL text, so this statement has no ? slots and
    // binds nothing before stepping.
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'oral' AND IS_PREFERENCE = 0"
    // The true and false arguments ask Room for a read-only connection without opening a
    // transaction. The lambda runs on that connection, and the value of its last expression
    // becomes this method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // This try pairs with the finally below, so the prepared statement is closed whether the
      // loop completes, a column lookup throws, or a converter throws partway through a row.
      try {
        // Positions are looked up by name instead of being assumed from the order of SELECT *, so
        // the table's column order does not matter. If any of these sixteen names is missing from
        // the result, the method throws here before a single row is read.
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        // The list is filled in step order and stays empty when the first step finds no row.
        val _result: MutableList<MedicineRecord> = mutableListOf()
        // step moves to the next result row and returns false once the rows run out, which ends
        // the loop. Each pass reads only the current row, using the column positions found above.
        while (_stmt.step()) {
          val _item: MedicineRecord
          // _id maps to a nullable recordId, so a NULL in that column is kept as null instead of
          // being read as a number.
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          // ID is read with no isNull check first, so the code treats the column as always holding
          // a value and stores it directly into the non-null id.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          // Each flag is read as a Long, cut to an Int, then compared with zero: 1 gives true, 0
          // gives false, and any other nonzero value such as 2 also gives true. toInt keeps only
          // the low 32 bits, so a stored 4294967296 would become 0 and read as false.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          // SERVING is nullable, so a NULL stays null instead of becoming 0.0.
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            // The value is read as a Double and narrowed to Float. A stored 2.5 comes back exactly
            // as 2.5f, while a value like 0.1 is rounded to the nearest Float.
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          // The raw REMINDER text, or null when the column is NULL, is passed to ReminderConverter
          // unchanged. The converter decides what a null or malformed text turns into. Anything it
          // throws leaves this method after the finally has closed the statement.
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          // PHOTOS uses the same read-text-then-convert pattern, and PhotoConverter turns the text
          // into a list of MedicinePictureRecord.
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          // MEDICINE_UPLOAD_TYPES is stored as a single text value and is expanded by
          // MedicineUploadTypeConverter into a map from String keys to Boolean values.
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          // IS_MANUALLY, IS_PRIMING and IS_ACTIVE are decoded exactly like the earlier flags. None
          // of them takes part in this query's WHERE clause, so rows with either value appear.
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          // The record is created with its no-argument constructor and then each property is
          // assigned. MedicineRecord therefore has to keep an empty constructor and settable
          // properties with these names for this code to compile.
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          // Every row yields a new MedicineRecord, so changing one returned object does not affect
          // another, nor any object returned by an earlier call.
          _result.add(_item)
        }
        // The filled list is the lambda's last expression, and performSuspending passes it back as
        // the method's return value.
        _result
      } finally {
        // Closing the statement here releases it before the connection goes back to Room, on both
        // the normal path and the exception path.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one oral medicine by the ID column, not by _id. Returns null when no row has that ID
   * together with TYPE 'oral'. For example, a row with the matching ID but TYPE 'insulin' gives
   * null here.
   */
  public override suspend fun getOralMedicineById(uid: Long): MedicineRecord? {
    // LIMIT 1 with no ORDER BY means that, if several oral rows share this ID, SQLite decides
    // which one comes back.
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE ID = ? AND TYPE = 'oral' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite numbers bound parameters from 1, so uid fills the only ? in the query, and it
        // must be bound before the first step.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, uid)
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        // The result is declared without a value and assigned in exactly one of the two branches
        // below, so the compiler guarantees it is set before it is returned.
        val _result: MedicineRecord?
        if (_stmt.step()) {
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          // This uses the same field-by-field mapping as the list queries, but it produces a
          // single record instead of adding to a list.
          _result = MedicineRecord().apply {
              recordId = _tmpRecordId
              id = _tmpId
              name = _tmpName
              isNeedUpdateToServer = _tmpIsNeedUpdateToServer
              isPreference = _tmpIsPreference
              serving = _tmpServing
              type = _tmpType
              unit = _tmpUnit
              reminder = _tmpReminder
              photos = _tmpPhotos
              medicineUploadTypes = _tmpMedicineUploadTypes
              isManually = _tmpIsManually
              isPriming = _tmpIsPriming
              isActive = _tmpIsActive
              customUnit = _tmpCustomUnit
              customMedicineCategory = _tmpCustomMedicineCategory
            }
        } else {
          // Reached when no row has this ID with TYPE 'oral', including when uid does not appear
          // in the table at all.
          _result = null
        }
        _result
      } finally {
        // The finally also runs on the null path, so the statement is closed even when no row was
        // found.
        _stmt.close()
      }
    }
  }

  /**
   * Returns oral rows whose IS_PREFERENCE equals 1, the counterpart of
   * getNonPreferenceOralMedicines. The two methods split oral rows by that flag, but a row holding
   * some other value, such as 2 or NULL, appears in neither list.
   */
  public override suspend fun getPreferredOralMedicines(): List<MedicineRecord> {
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'oral' AND IS_PREFERENCE = 1"
    // This uses the same read-only, non-transactional connection as the other queries. Because the
    // SELECT and the row mapping share one connection, a row is never read by one call and mapped
    // by another.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        // The list is built fresh on every call. Nothing is cached between calls, so each call
        // reflects the table as it is when that call runs.
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          // isPreference is still read from the row even though the WHERE clause fixes the column
          // at 1, so every record in this list ends up with isPreference true.
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns custom rows whose IS_ACTIVE equals 1, whatever their IS_PREFERENCE.
   * getActivePreferredCustomMedicines narrows this same set further to the rows whose
   * IS_PREFERENCE is also 1.
   */
  public override suspend fun getActiveCustomMedicines(): List<MedicineRecord> {
    // The test on IS_ACTIVE is a plain equality, so a row holding NULL or 2 in that column is
    // excluded, even though the decoding below would read 2 as true.
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'custom' AND IS_ACTIVE = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          // Every record returned here has isActive set to true, because only rows with IS_ACTIVE
          // equal to 1 pass the WHERE clause.
          _tmpIsActive = _tmp_7 != 0
          // CUSTOM_UNIT and CUSTOM_MEDICINE_CATEGORY are read for rows of every TYPE. Nothing here
          // checks that they are filled in only on custom rows, so they are copied as stored, null
          // included.
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          // Rows are added in the order step returns them. With no ORDER BY in the query, a caller
          // that needs a stable order must sort the list itself.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns insulin rows whose IS_PREFERENCE equals 0. It differs from
   * getNonPreferenceOralMedicines only in the TYPE literal, so both methods return records built
   * the same way.
   */
  public override suspend fun getNonPreferenceInsulinMedicines(): List<MedicineRecord> {
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'insulin' AND IS_PREFERENCE = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          // The record's type is nullable, but for this query it always holds 'insulin', because
          // only rows whose TYPE equals that text reach the mapping.
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          // UNIT and CUSTOM_UNIT are two separate columns, and both are copied onto every record.
          // The code does not choose between them or merge them.
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          // IS_PRIMING plays no part in this query's filter, so insulin rows holding either value
          // in that column are returned, each with its own decoded isPriming.
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns insulin rows whose IS_PREFERENCE equals 1. For a table with one insulin row flagged 1
   * and another flagged 0, this method returns the first and getNonPreferenceInsulinMedicines
   * returns the second.
   */
  public override suspend fun getPreferredInsulinMedicines(): List<MedicineRecord> {
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'insulin' AND IS_PREFERENCE = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          // Each record gets its own reminder, decoded from that row's text. Two rows with
          // identical REMINDER text still produce two separate objects, because the converter is
          // called once per row.
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          // A record is created only after all sixteen columns of the current row have been read,
          // so a converter that throws stops the method before a partly filled record reaches the
          // list.
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns preferred rows of every TYPE: oral, insulin, custom or any other text. The list can
   * therefore be longer than getPreferredOralMedicines and getPreferredInsulinMedicines combined,
   * and each record's type tells the rows apart.
   */
  public override suspend fun getPreferredMedicines(): List<MedicineRecord> {
    // There is no TYPE condition, so rows whose TYPE is NULL also appear if their IS_PREFERENCE is
    // 1, and their type is mapped to null.
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE IS_PREFERENCE = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            // A non-null SERVING is returned for every row that has one. For example, a preferred
            // row with SERVING NULL yields a record whose serving is null, not zero.
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        // The list is returned even when it is empty. A caller can check isEmpty instead of
        // testing for null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first custom row with the given ID, or null. Both ID and TYPE are tested, so an ID
   * that belongs to an oral row gives null here even though getOralMedicineById would find it.
   */
  public override suspend fun getCustomMedicineById(uid: Long): MedicineRecord? {
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE ID = ? AND TYPE = 'custom' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single ? sits in the ID test. The 'custom' text is a literal in the SQL, not a bound
        // value, so uid is the only argument.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, uid)
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MedicineRecord?
        if (_stmt.step()) {
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _result = MedicineRecord().apply {
              recordId = _tmpRecordId
              id = _tmpId
              name = _tmpName
              isNeedUpdateToServer = _tmpIsNeedUpdateToServer
              isPreference = _tmpIsPreference
              serving = _tmpServing
              type = _tmpType
              unit = _tmpUnit
              reminder = _tmpReminder
              photos = _tmpPhotos
              medicineUploadTypes = _tmpMedicineUploadTypes
              isManually = _tmpIsManually
              isPriming = _tmpIsPriming
              isActive = _tmpIsActive
              customUnit = _tmpCustomUnit
              customMedicineCategory = _tmpCustomMedicineCategory
            }
        } else {
          // Null here means no custom row carries this ID. The method does not check whether a row
          // of another TYPE carries it.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns custom rows where both IS_ACTIVE and IS_PREFERENCE equal 1. A row with IS_ACTIVE 1 and
   * IS_PREFERENCE 0 comes back from getActiveCustomMedicines but not from this method.
   */
  public override suspend fun getActivePreferredCustomMedicines(): List<MedicineRecord> {
    // The SQL is split over two source lines only for width. It is still one constant string with
    // no bound arguments.
    val _sql: String =
        "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'custom' AND IS_ACTIVE = 1 AND IS_PREFERENCE = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          // Every record in this result decodes isPreference and isActive as true, since the WHERE
          // clause keeps only rows holding 1 in both columns.
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows of any TYPE whose IS_NEED_UPDATE_TO_SERVER equals 1. Reading leaves the flag
   * unchanged, so the same rows come back on every call until a write changes that column.
   */
  public override suspend fun getMedicinesNeedingServerUpdate(): List<MedicineRecord> {
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE IS_NEED_UPDATE_TO_SERVER = 1"
    // This is a read-only connection outside a transaction, so the rows reflect the table at the
    // time of the query. A write that follows does not take part in that same snapshot.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          // isNeedUpdateToServer is true for every record in this result, since only rows holding
          // 1 in that column pass the filter.
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        // Records of different types can be mixed in this list. Any per-type handling has to be
        // done by the caller, based on each record's type.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row with the given ID whose IS_PREFERENCE is 1, of any TYPE, or null. A row
   * whose ID matches but whose IS_PREFERENCE is 0 gives null.
   */
  public override suspend fun getPreferredMedicineById(uid: Long): MedicineRecord? {
    // If an oral row and an insulin row share an ID and both are preferred, LIMIT 1 without ORDER
    // BY leaves it to SQLite which of them is returned.
    val _sql: String =
        "SELECT * FROM MEDICINE_RECORD WHERE ID = ? AND IS_PREFERENCE = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // uid is bound as a 64-bit integer, matching the Long parameter, so no narrowing happens
        // before the comparison with ID.
        _stmt.bindLong(_argIndex, uid)
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MedicineRecord?
        if (_stmt.step()) {
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _result = MedicineRecord().apply {
              recordId = _tmpRecordId
              id = _tmpId
              name = _tmpName
              isNeedUpdateToServer = _tmpIsNeedUpdateToServer
              isPreference = _tmpIsPreference
              serving = _tmpServing
              type = _tmpType
              unit = _tmpUnit
              reminder = _tmpReminder
              photos = _tmpPhotos
              medicineUploadTypes = _tmpMedicineUploadTypes
              isManually = _tmpIsManually
              isPriming = _tmpIsPriming
              isActive = _tmpIsActive
              customUnit = _tmpCustomUnit
              customMedicineCategory = _tmpCustomMedicineCategory
            }
        } else {
          // The method returns null both when the ID is absent and when it exists only on rows
          // that are not preferred. The two cases are not told apart.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every custom row, active or not and preferred or not. It is the widest of the custom
   * queries, and getActiveCustomMedicines and getActivePreferredCustomMedicines each return a
   * subset of it.
   */
  public override suspend fun getCustomMedicines(): List<MedicineRecord> {
    // Only TYPE is filtered, so inactive custom rows are included, and they carry isActive false
    // after decoding.
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE TYPE = 'custom'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MutableList<MedicineRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: MedicineRecord
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _item = MedicineRecord().apply {
            recordId = _tmpRecordId
            id = _tmpId
            name = _tmpName
            isNeedUpdateToServer = _tmpIsNeedUpdateToServer
            isPreference = _tmpIsPreference
            serving = _tmpServing
            type = _tmpType
            unit = _tmpUnit
            reminder = _tmpReminder
            photos = _tmpPhotos
            medicineUploadTypes = _tmpMedicineUploadTypes
            isManually = _tmpIsManually
            isPriming = _tmpIsPriming
            isActive = _tmpIsActive
            customUnit = _tmpCustomUnit
            customMedicineCategory = _tmpCustomMedicineCategory
          }
          _result.add(_item)
        }
        // For a table with three custom rows, one of them inactive, this returns all three, while
        // getActiveCustomMedicines returns two.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one insulin row with the given ID, or null. It has the same shape as
   * getOralMedicineById and getCustomMedicineById, with only the TYPE literal changed.
   */
  public override suspend fun getInsulinMedicineById(uid: Long): MedicineRecord? {
    val _sql: String = "SELECT * FROM MEDICINE_RECORD WHERE ID = ? AND TYPE = 'insulin' LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The statement is prepared fresh for this call, and uid is bound to slot 1 before any
        // column lookup or step.
        _stmt.bindLong(_argIndex, uid)
        val _columnIndexOfRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIsNeedUpdateToServer: Int = getColumnIndexOrThrow(_stmt, "IS_NEED_UPDATE_TO_SERVER")
        val _columnIndexOfIsPreference: Int = getColumnIndexOrThrow(_stmt, "IS_PREFERENCE")
        val _columnIndexOfServing: Int = getColumnIndexOrThrow(_stmt, "SERVING")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "UNIT")
        val _columnIndexOfReminder: Int = getColumnIndexOrThrow(_stmt, "REMINDER")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "PHOTOS")
        val _columnIndexOfMedicineUploadTypes: Int = getColumnIndexOrThrow(_stmt, "MEDICINE_UPLOAD_TYPES")
        val _columnIndexOfIsManually: Int = getColumnIndexOrThrow(_stmt, "IS_MANUALLY")
        val _columnIndexOfIsPriming: Int = getColumnIndexOrThrow(_stmt, "IS_PRIMING")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "IS_ACTIVE")
        val _columnIndexOfCustomUnit: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_UNIT")
        val _columnIndexOfCustomMedicineCategory: Int = getColumnIndexOrThrow(_stmt, "CUSTOM_MEDICINE_CATEGORY")
        val _result: MedicineRecord?
        if (_stmt.step()) {
          val _tmpRecordId: Long?
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecordId = null
          } else {
            _tmpRecordId = _stmt.getLong(_columnIndexOfRecordId)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIsNeedUpdateToServer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNeedUpdateToServer).toInt()
          _tmpIsNeedUpdateToServer = _tmp != 0
          val _tmpIsPreference: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPreference).toInt()
          _tmpIsPreference = _tmp_1 != 0
          val _tmpServing: Float?
          if (_stmt.isNull(_columnIndexOfServing)) {
            _tmpServing = null
          } else {
            _tmpServing = _stmt.getDouble(_columnIndexOfServing).toFloat()
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpUnit: String?
          if (_stmt.isNull(_columnIndexOfUnit)) {
            _tmpUnit = null
          } else {
            _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          }
          val _tmpReminder: MedicineReminderRecord?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfReminder)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfReminder)
          }
          _tmpReminder = MedicineRecord.ReminderConverter.convertToEntityProperty(_tmp_2)
          val _tmpPhotos: List<MedicinePictureRecord>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPhotos)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPhotos)
          }
          _tmpPhotos = MedicineRecord.PhotoConverter.convertToEntityProperty(_tmp_3)
          val _tmpMedicineUploadTypes: Map<String, Boolean>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMedicineUploadTypes)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMedicineUploadTypes)
          }
          _tmpMedicineUploadTypes = MedicineRecord.MedicineUploadTypeConverter.convertToEntityProperty(_tmp_4)
          val _tmpIsManually: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsManually).toInt()
          _tmpIsManually = _tmp_5 != 0
          val _tmpIsPriming: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsPriming).toInt()
          _tmpIsPriming = _tmp_6 != 0
          val _tmpIsActive: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_7 != 0
          val _tmpCustomUnit: String?
          if (_stmt.isNull(_columnIndexOfCustomUnit)) {
            _tmpCustomUnit = null
          } else {
            _tmpCustomUnit = _stmt.getText(_columnIndexOfCustomUnit)
          }
          val _tmpCustomMedicineCategory: String?
          if (_stmt.isNull(_columnIndexOfCustomMedicineCategory)) {
            _tmpCustomMedicineCategory = null
          } else {
            _tmpCustomMedicineCategory = _stmt.getText(_columnIndexOfCustomMedicineCategory)
          }
          _result = MedicineRecord().apply {
              recordId = _tmpRecordId
              id = _tmpId
              name = _tmpName
              isNeedUpdateToServer = _tmpIsNeedUpdateToServer
              isPreference = _tmpIsPreference
              serving = _tmpServing
              type = _tmpType
              unit = _tmpUnit
              reminder = _tmpReminder
              photos = _tmpPhotos
              medicineUploadTypes = _tmpMedicineUploadTypes
              isManually = _tmpIsManually
              isPriming = _tmpIsPriming
              isActive = _tmpIsActive
              customUnit = _tmpCustomUnit
              customMedicineCategory = _tmpCustomMedicineCategory
            }
        } else {
          // Null when no insulin row has this ID. A caller wanting any type can use the other
          // by-ID lookups, each of which applies its own filter.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes the record's values through the update adapter. The row count that handle returns is
   * not passed back, so the caller cannot tell from this method whether any row matched.
   */
  public override suspend fun updateMedicineRecord(record: MedicineRecord) {
    // The false and true arguments ask Room for a writable connection inside a transaction, so the
    // write is committed only if handle returns normally and is rolled back if it throws.
    performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfMedicineRecord.handle(_connection, record)
    }
  }

  /**
   * Inserts the record through the first insert adapter on a writable connection inside a
   * transaction, and returns the row ID that insertAndReturnId reports for the new row.
   */
  public override suspend fun insertMedicineRecord(record: MedicineRecord): Long {
    // As with the update, an exception raised while inserting rolls the transaction back and
    // propagates to the caller instead of producing an ID.
    return performSuspending(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfMedicineRecord.insertAndReturnId(_connection, record)
      // This value is the lambda's last expression, so it becomes the method's return value once
      // performSuspending has finished the transaction.
      _result
    }
  }

  public companion object {
    /**
     * An empty list means no converter instances have to be registered with the database for this
     * class. The converters used above are reached directly through MedicineRecord.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
