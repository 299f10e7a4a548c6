/*
 * Stores, changes and looks up DiaryPhotoRecord rows in the DIARY_PHOTO_RECORD table of a Room
 * database, mapping the record's ten properties to ten columns by fixed positions and names.
 * Writes go through three adapters built once in init and reused: delete by _id, update by _id
 * with ABORT on conflict, and an upsert that inserts and falls back to a plain update. Every read
 * prepares a SELECT *, finds each column by name, and copies each stepped row into a new
 * DiaryPhotoRecord, turning SQL NULL into Kotlin null and the IS_DELETE integer into a Boolean.
 * Writes run writable and inside a transaction, reads run read-only without one, and saveOrUpdate
 * wraps the interface's own default body in a single transaction.
 */
package app.diary.photo

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.models.diary.DiaryPhoto
import app.diary4.DiaryPhotoRecord
import kotlin.reflect.KClass

/**
 * The suppressed warning kinds apply to the whole class and change nothing at run time.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DiaryPhotoDaoImpl(
  database: RoomDatabase,
) : DiaryPhotoDao {
  /**
   * The database handed to the constructor; every public method passes it to performSuspending or
   * performInTransactionSuspending to get a connection.
   */
  private val db: RoomDatabase

  /**
   * Used by delete; binds only the record's photoRecordId, so no other property affects which row
   * is removed.
   */
  private val __deleteAdapterOfDiaryPhotoRecord: EntityDeleteOrUpdateAdapter<DiaryPhotoRecord>

  /**
   * Used by updateRecord and update; writes all ten columns of the row whose _id equals the
   * record's photoRecordId.
   */
  private val __updateAdapterOfDiaryPhotoRecord: EntityDeleteOrUpdateAdapter<DiaryPhotoRecord>

  /**
   * Used by upsertRecord; pairs an insert with an update, and the update runs only when the insert
   * fails on a uniqueness constraint.
   */
  private val __upsertAdapterOfDiaryPhotoRecord: EntityUpsertAdapter<DiaryPhotoRecord>

  init {
    this.db = database
    // All three adapters are built here once, so their SQL text and bind order are fixed for the
    // life of this object.
    this.__deleteAdapterOfDiaryPhotoRecord = object :
        EntityDeleteOrUpdateAdapter<DiaryPhotoRecord>() {
      // If photoRecordId is null, the parameter is bound as NULL, and because `_id = NULL` is
      // never true in SQL, no row is deleted and no error is raised.
      protected override fun createQuery(): String = "DELETE FROM `DIARY_PHOTO_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DiaryPhotoRecord) {
        // Each nullable Long is copied to a local before the null check so the smart cast holds on
        // one read of the property.
        val _tmpPhotoRecordId: Long? = entity.photoRecordId
        if (_tmpPhotoRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpPhotoRecordId)
        }
      }
    }
    this.__updateAdapterOfDiaryPhotoRecord = object :
        EntityDeleteOrUpdateAdapter<DiaryPhotoRecord>() {
      // Eleven placeholders: positions 1 to 10 are the SET values and position 11 is the WHERE
      // key. OR ABORT stops just the failing statement on a constraint violation and undoes that
      // statement's changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DIARY_PHOTO_RECORD` SET `_id` = ?,`DIARY_RECORD_ID` = ?,`DIARY_ID` = ?,`PHOTO_ID` = ?,`PHOTO_URL` = ?,`FILENAME` = ?,`THUMBNAIL` = ?,`LOCAL_URL` = ?,`PHOTO_TYPE` = ?,`IS_DELETE` = ? WHERE `_id` = ?"

      // Bind positions must match the column order in the SQL above; swapping two bind calls would
      // write one property's value into another column without any error.
      protected override fun bind(statement: SQLiteStatement, entity: DiaryPhotoRecord) {
        val _tmpPhotoRecordId: Long? = entity.photoRecordId
        if (_tmpPhotoRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpPhotoRecordId)
        }
        val _tmpDiaryRecordId: Long? = entity.diaryRecordId
        if (_tmpDiaryRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpDiaryRecordId)
        }
        val _tmpDiaryId: Long? = entity.diaryId
        if (_tmpDiaryId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDiaryId)
        }
        val _tmpPhotoId: Long? = entity.photoId
        if (_tmpPhotoId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpPhotoId)
        }
        val _tmpPhotoUrl: String? = entity.photoUrl
        if (_tmpPhotoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhotoUrl)
        }
        val _tmpFilename: String? = entity.filename
        if (_tmpFilename == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFilename)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpThumbnail)
        }
        val _tmpLocalUrl: String? = entity.localUrl
        if (_tmpLocalUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLocalUrl)
        }
        val _tmpPhotoType: String? = entity.photoType
        if (_tmpPhotoType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPhotoType)
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, which is what the
        // IS_DELETE = 1 filters in the queries below rely on.
        val _tmp: Int = if (entity.isDelete) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        // The key is read a second time for the WHERE clause, so _id is set to its own value. For
        // example, a record with photoRecordId 7 binds 7 at positions 1 and 11 and changes only
        // row 7. A null key matches no row, so nothing is updated.
        val _tmpPhotoRecordId_1: Long? = entity.photoRecordId
        if (_tmpPhotoRecordId_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpPhotoRecordId_1)
        }
      }
    }
    // EntityUpsertAdapter first runs the insert adapter; if that throws a uniqueness error, it
    // runs the update adapter on the same record instead. Any other insert error is not caught
    // here.
    this.__upsertAdapterOfDiaryPhotoRecord = EntityUpsertAdapter<DiaryPhotoRecord>(object :
        EntityInsertAdapter<DiaryPhotoRecord>() {
      // The insert lists _id explicitly, so a non-null photoRecordId that already exists fails on
      // the key and sends the upsert to the update path.
      protected override fun createQuery(): String = "INSERT INTO `DIARY_PHOTO_RECORD` (`_id`,`DIARY_RECORD_ID`,`DIARY_ID`,`PHOTO_ID`,`PHOTO_URL`,`FILENAME`,`THUMBNAIL`,`LOCAL_URL`,`PHOTO_TYPE`,`IS_DELETE`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DiaryPhotoRecord) {
        // These ten binds use the same order and null handling as the update's first ten
        // positions, so the same record writes the same column values on both paths.
        val _tmpPhotoRecordId: Long? = entity.photoRecordId
        if (_tmpPhotoRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpPhotoRecordId)
        }
        val _tmpDiaryRecordId: Long? = entity.diaryRecordId
        if (_tmpDiaryRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpDiaryRecordId)
        }
        val _tmpDiaryId: Long? = entity.diaryId
        if (_tmpDiaryId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDiaryId)
        }
        val _tmpPhotoId: Long? = entity.photoId
        if (_tmpPhotoId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpPhotoId)
        }
        val _tmpPhotoUrl: String? = entity.photoUrl
        if (_tmpPhotoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhotoUrl)
        }
        val _tmpFilename: String? = entity.filename
        if (_tmpFilename == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFilename)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpThumbnail)
        }
        val _tmpLocalUrl: String? = entity.localUrl
        if (_tmpLocalUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLocalUrl)
        }
        val _tmpPhotoType: String? = entity.photoType
        if (_tmpPhotoType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPhotoType)
        }
        val _tmp: Int = if (entity.isDelete) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<DiaryPhotoRecord>() {
      // The upsert's fallback update has no OR ABORT clause, so it uses SQLite's default conflict
      // handling, which is also ABORT.
      protected override fun createQuery(): String = "UPDATE `DIARY_PHOTO_RECORD` SET `_id` = ?,`DIARY_RECORD_ID` = ?,`DIARY_ID` = ?,`PHOTO_ID` = ?,`PHOTO_URL` = ?,`FILENAME` = ?,`THUMBNAIL` = ?,`LOCAL_URL` = ?,`PHOTO_TYPE` = ?,`IS_DELETE` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DiaryPhotoRecord) {
        val _tmpPhotoRecordId: Long? = entity.photoRecordId
        if (_tmpPhotoRecordId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpPhotoRecordId)
        }
        val _tmpDiaryRecordId: Long? = entity.diaryRecordId
        if (_tmpDiaryRecordId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpDiaryRecordId)
        }
        val _tmpDiaryId: Long? = entity.diaryId
        if (_tmpDiaryId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDiaryId)
        }
        val _tmpPhotoId: Long? = entity.photoId
        if (_tmpPhotoId == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpPhotoId)
        }
        val _tmpPhotoUrl: String? = entity.photoUrl
        if (_tmpPhotoUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPhotoUrl)
        }
        val _tmpFilename: String? = entity.filename
        if (_tmpFilename == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpFilename)
        }
        val _tmpThumbnail: String? = entity.thumbnail
        if (_tmpThumbnail == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpThumbnail)
        }
        val _tmpLocalUrl: String? = entity.localUrl
        if (_tmpLocalUrl == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLocalUrl)
        }
        val _tmpPhotoType: String? = entity.photoType
        if (_tmpPhotoType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPhotoType)
        }
        val _tmp: Int = if (entity.isDelete) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmpPhotoRecordId_1: Long? = entity.photoRecordId
        if (_tmpPhotoRecordId_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpPhotoRecordId_1)
        }
      }
    })
  }

  /**
   * Runs writable and in a transaction. The result is the row id when the insert succeeds; when
   * the row already existed and was updated instead, Room's upsert returns -1 rather than the
   * existing id.
   */
  public override suspend fun upsertRecord(photoRecord: DiaryPhotoRecord): Long =
      performSuspending(db, false, true) { _connection ->
    val _result: Long = __upsertAdapterOfDiaryPhotoRecord.upsertAndReturnId(_connection,
        photoRecord)
    _result
  }

  /**
   * Updates one record by its photoRecordId and returns no count, so a caller cannot tell whether
   * any row matched.
   */
  public override suspend fun updateRecord(record: DiaryPhotoRecord): Unit = performSuspending(db,
      false, true) { _connection ->
    __updateAdapterOfDiaryPhotoRecord.handle(_connection, record)
  }

  /**
   * Every record is bound and run against the same update statement, one after another, inside one
   * transaction. An empty list changes no rows, and records whose key matches nothing are skipped
   * without an error.
   */
  public override suspend fun update(records: List<DiaryPhotoRecord>): Unit = performSuspending(db,
      false, true) { _connection ->
    __updateAdapterOfDiaryPhotoRecord.handleMultiple(_connection, records)
  }

  /**
   * Deletes each record by photoRecordId inside one transaction; only the key is read from each
   * record, so stale values in other properties do no harm.
   */
  public override suspend fun delete(records: List<DiaryPhotoRecord>): Unit = performSuspending(db,
      false, true) { _connection ->
    __deleteAdapterOfDiaryPhotoRecord.handleMultiple(_connection, records)
  }

  /**
   * Runs read-only without a transaction. The match on FILENAME is an exact text comparison, and
   * with LIMIT 1 and no ORDER BY, which of several rows sharing a filename comes back is not
   * fixed.
   */
  public override suspend fun findByFilename(filename: String): DiaryPhotoRecord? = performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_PHOTO_RECORD WHERE FILENAME = ? LIMIT 1"
    // `use` closes the prepared statement even when binding or reading throws, so a failed query
    // does not leave the statement open.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, filename)
      // Columns are looked up by name rather than position, so SELECT * may return them in any
      // order. If a name is absent, getColumnIndexOrThrow throws before any row is read.
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      val _result: DiaryPhotoRecord?
      if (_stmt.step()) {
        // At most one step is taken, since the SQL limits the result to one row; a fresh record is
        // filled field by field from that row.
        _result = DiaryPhotoRecord()
        _result.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _result.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _result.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _result.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _result.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _result.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _result.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _result.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _result.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        // IS_DELETE is read as a number and any non-zero value counts as true. A NULL in this
        // column reads as 0 through getLong, so it becomes false instead of failing.
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _result.isDelete = _tmp != 0
      } else {
        // No matching row gives null rather than an exception, so callers must handle a missing
        // photo.
        _result = null
      }
      _result
    }
  }

  /**
   * Both conditions must hold: a row is returned only if FILENAME matches exactly and
   * DIARY_RECORD_ID equals the given id. The same filename under another diary record is not
   * returned.
   */
  public override suspend fun findByFilenameAndDiaryRecord(filename: String, diaryRecordId: Long):
      DiaryPhotoRecord? = performSuspending(db, true, false) { _connection ->
    val _sql: String =
        "\n        SELECT * FROM DIARY_PHOTO_RECORD \n        WHERE FILENAME = ? AND \n        DIARY_RECORD_ID = ? \n        LIMIT 1\n        "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Parameters are bound in the order their placeholders appear in the SQL: filename first,
      // then diaryRecordId.
      _stmt.bindText(_argIndex, filename)
      _argIndex = 2
      _stmt.bindLong(_argIndex, diaryRecordId)
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      val _result: DiaryPhotoRecord?
      if (_stmt.step()) {
        _result = DiaryPhotoRecord()
        _result.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _result.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _result.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _result.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _result.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _result.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _result.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _result.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _result.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _result.isDelete = _tmp != 0
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Looks up one row by _id. The key is a non-null Long here, so unlike the write adapters there
   * is no NULL case, and an id with no row gives null.
   */
  public override suspend fun findById(photoRecordId: Long): DiaryPhotoRecord? = performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_PHOTO_RECORD WHERE _id = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, photoRecordId)
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      val _result: DiaryPhotoRecord?
      if (_stmt.step()) {
        _result = DiaryPhotoRecord()
        _result.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _result.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _result.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _result.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _result.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _result.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _result.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _result.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _result.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _result.isDelete = _tmp != 0
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Only rows whose IS_DELETE is exactly 1 match. Since writes here store only 0 or 1, that is
   * every row saved with isDelete true.
   */
  public override suspend fun findDeletedByDiaryRecord(diaryRecordId: Long): List<DiaryPhotoRecord> =
      performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_PHOTO_RECORD WHERE DIARY_RECORD_ID = ? AND IS_DELETE = 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, diaryRecordId)
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      // The list starts empty and is returned empty when no row matches, so callers never receive
      // null from these list queries.
      val _result: MutableList<DiaryPhotoRecord> = mutableListOf()
      // Steps through every matching row, with no limit and no ORDER BY, so the list order is
      // whatever order SQLite produces.
      while (_stmt.step()) {
        val _item: DiaryPhotoRecord
        _item = DiaryPhotoRecord()
        _item.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _item.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _item.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _item.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _item.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _item.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _item.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _item.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _item.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _item.isDelete = _tmp != 0
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns every row with the given DIARY_ID, whatever the IS_DELETE flag, so records marked
   * deleted are included.
   */
  public override suspend fun findByDiaryId(diaryId: Long): List<DiaryPhotoRecord> =
      performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_PHOTO_RECORD WHERE DIARY_ID = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, diaryId)
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      val _result: MutableList<DiaryPhotoRecord> = mutableListOf()
      while (_stmt.step()) {
        val _item: DiaryPhotoRecord
        _item = DiaryPhotoRecord()
        _item.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _item.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _item.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _item.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _item.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _item.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _item.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _item.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _item.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _item.isDelete = _tmp != 0
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns every row for the given DIARY_RECORD_ID, whatever the IS_DELETE flag. A row with a
   * NULL DIARY_RECORD_ID never matches.
   */
  public override suspend fun findByDiaryRecordId(diaryRecordId: Long): List<DiaryPhotoRecord> =
      performSuspending(db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DIARY_PHOTO_RECORD WHERE DIARY_RECORD_ID = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, diaryRecordId)
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      val _result: MutableList<DiaryPhotoRecord> = mutableListOf()
      while (_stmt.step()) {
        val _item: DiaryPhotoRecord
        _item = DiaryPhotoRecord()
        _item.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _item.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _item.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _item.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _item.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _item.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _item.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _item.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _item.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _item.isDelete = _tmp != 0
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * A row is returned if it belongs to the diary record and either IS_DELETE is 1 or PHOTO_ID is
   * exactly -1. For example, a row with IS_DELETE 0 and PHOTO_ID -1 is included, but a row with a
   * NULL PHOTO_ID and IS_DELETE 0 is not, because NULL = -1 is not true.
   */
  public override suspend fun findPendingRecords(diaryRecordId: Long): List<DiaryPhotoRecord> =
      performSuspending(db, true, false) { _connection ->
    val _sql: String =
        "\n    SELECT * FROM DIARY_PHOTO_RECORD \n    WHERE DIARY_RECORD_ID = ? AND \n    (IS_DELETE = 1 OR PHOTO_ID = -1)\n    "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, diaryRecordId)
      val _columnIndexOfPhotoRecordId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfDiaryRecordId: Int = getColumnIndexOrThrow(_stmt, "DIARY_RECORD_ID")
      val _columnIndexOfDiaryId: Int = getColumnIndexOrThrow(_stmt, "DIARY_ID")
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "PHOTO_ID")
      val _columnIndexOfPhotoUrl: Int = getColumnIndexOrThrow(_stmt, "PHOTO_URL")
      val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "FILENAME")
      val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL")
      val _columnIndexOfLocalUrl: Int = getColumnIndexOrThrow(_stmt, "LOCAL_URL")
      val _columnIndexOfPhotoType: Int = getColumnIndexOrThrow(_stmt, "PHOTO_TYPE")
      val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "IS_DELETE")
      val _result: MutableList<DiaryPhotoRecord> = mutableListOf()
      while (_stmt.step()) {
        val _item: DiaryPhotoRecord
        _item = DiaryPhotoRecord()
        _item.photoRecordId = if (_stmt.isNull(_columnIndexOfPhotoRecordId)) null else _stmt.getLong(_columnIndexOfPhotoRecordId)
        _item.diaryRecordId = if (_stmt.isNull(_columnIndexOfDiaryRecordId)) null else _stmt.getLong(_columnIndexOfDiaryRecordId)
        _item.diaryId = if (_stmt.isNull(_columnIndexOfDiaryId)) null else _stmt.getLong(_columnIndexOfDiaryId)
        _item.photoId = if (_stmt.isNull(_columnIndexOfPhotoId)) null else _stmt.getLong(_columnIndexOfPhotoId)
        _item.photoUrl = if (_stmt.isNull(_columnIndexOfPhotoUrl)) null else _stmt.getText(_columnIndexOfPhotoUrl)
        _item.filename = if (_stmt.isNull(_columnIndexOfFilename)) null else _stmt.getText(_columnIndexOfFilename)
        _item.thumbnail = if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail)
        _item.localUrl = if (_stmt.isNull(_columnIndexOfLocalUrl)) null else _stmt.getText(_columnIndexOfLocalUrl)
        _item.photoType = if (_stmt.isNull(_columnIndexOfPhotoType)) null else _stmt.getText(_columnIndexOfPhotoType)
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDelete).toInt()
        _item.isDelete = _tmp != 0
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Calls the default saveOrUpdate body from DiaryPhotoDao inside one suspending transaction, so
   * every DAO call that body makes shares it and, if it throws, Room rolls back the writes made so
   * far.
   */
  public override suspend fun saveOrUpdate(photo: DiaryPhoto): Long =
      performInTransactionSuspending(db) { super@DiaryPhotoDaoImpl.saveOrUpdate(photo) }

  /**
   * Reports that these mappings need no type converters; every column is read and written as a
   * Long, a String, or a Boolean stored as an integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
