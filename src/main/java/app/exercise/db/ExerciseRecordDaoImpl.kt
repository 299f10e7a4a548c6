/*
 * Maps ExerciseRecord objects to and from rows of the EXERCISE_RECORD table through a
 * RoomDatabase, implementing each ExerciseRecordDao method with a prepared SQLiteStatement. Every
 * read runs inside performBlocking. It prepares its SQL, binds any argument, and resolves the
 * eight column indexes by name. It then steps through the rows and builds one ExerciseRecord per
 * row, turning SQL NULL into Kotlin null. Writes go only through upsert, which hands the record to
 * an adapter built once in init from an INSERT part and an UPDATE part that bind the same eight
 * fields in the same order. Each read closes its statement in a finally block, so the statement is
 * released even when reading fails.
 */
package app.exercise.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.h2.core.database.records.exercise.ExerciseRecord

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ExerciseRecordDaoImpl(
  __db: RoomDatabase,
) : ExerciseRecordDao {
  /**
   * This is the database handle shared by all four methods; each call gets its connection from it
   * through performBlocking.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every upsert, this holds the SQL and the binding logic for
   * both the insert and the update.
   */
  private val __upsertAdapterOfExerciseRecord: EntityUpsertAdapter<ExerciseRecord>
  init {
    this.__db = __db
    // The upsert adapter tries the INSERT first. When that fails on a primary-key or unique
    // constraint, it runs the UPDATE for the same entity, so upsert both creates and replaces
    // rows.
    this.__upsertAdapterOfExerciseRecord = EntityUpsertAdapter<ExerciseRecord>(object :
        EntityInsertAdapter<ExerciseRecord>() {
      // The column order here fixes the bind positions below: 1 is _id and 2 to 8 are NAME through
      // UPLOAD_TYPE. Adding a column means changing this list, both bind methods and the three row
      // readers together.
      protected override fun createQuery(): String =
          "INSERT INTO `EXERCISE_RECORD` (`_id`,`NAME`,`INTENSITY`,`STATUS`,`PICTURE_URL`,`THUMBNAIL_URL`,`SOURCE`,`UPLOAD_TYPE`) VALUES (?,?,?,?,?,?,?,?)"

      // Each nullable String is bound as SQL NULL when it is null and as text otherwise, because
      // bindText takes a non-null String.
      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        // id is a non-null Long, so it is bound directly; inserting an id that already exists is
        // what sends the upsert down the update path.
        statement.bindLong(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpIntensity: String? = entity.intensity
        if (_tmpIntensity == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIntensity)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStatus)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPictureUrl)
        }
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpThumbnailUrl)
        }
        val _tmpSource: String? = entity.source
        if (_tmpSource == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSource)
        }
        val _tmpUploadType: String? = entity.uploadType
        if (_tmpUploadType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUploadType)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ExerciseRecord>() {
      // This statement sets every column, _id included, and finds the row by the _id bound in the
      // ninth parameter.
      protected override fun createQuery(): String =
          "UPDATE `EXERCISE_RECORD` SET `_id` = ?,`NAME` = ?,`INTENSITY` = ?,`STATUS` = ?,`PICTURE_URL` = ?,`THUMBNAIL_URL` = ?,`SOURCE` = ?,`UPLOAD_TYPE` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseRecord) {
        statement.bindLong(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpIntensity: String? = entity.intensity
        if (_tmpIntensity == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIntensity)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStatus)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPictureUrl)
        }
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpThumbnailUrl)
        }
        val _tmpSource: String? = entity.source
        if (_tmpSource == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSource)
        }
        val _tmpUploadType: String? = entity.uploadType
        if (_tmpUploadType == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUploadType)
        }
        // Position 9 gets the same id as position 1, so the SET leaves _id unchanged. For a record
        // with id 5 and a null name, positions 1 and 9 both get 5 and position 2 gets NULL.
        statement.bindLong(9, entity.id)
      }
    })
  }

  /**
   * Returns every row whose UPLOAD_TYPE holds any non-NULL value, in whatever order SQLite yields
   * them; with no matches the list is empty, not null.
   */
  public override fun getUploadedRecords(): List<ExerciseRecord> {
    val _sql: String = "SELECT * FROM EXERCISE_RECORD WHERE UPLOAD_TYPE IS NOT NULL"
    // The arguments are read-only true and in-transaction false, so the query runs on a read
    // connection without opening a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The indexes are looked up by name once, before the loop, so the code does not depend on
        // the column order of SELECT *. A missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "INTENSITY")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL_URL")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_TYPE")
        val _result: MutableList<ExerciseRecord> = mutableListOf()
        // step() returns false after the last row, which ends the loop; each pass reads only the
        // current row.
        while (_stmt.step()) {
          val _item: ExerciseRecord
          val _tmpId: Long
          // _id is read with getLong and no null check, which matches the non-null id field.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // Each text column is checked with isNull first, so a SQL NULL becomes a Kotlin null
          // instead of being read as text.
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIntensity: String?
          if (_stmt.isNull(_columnIndexOfIntensity)) {
            _tmpIntensity = null
          } else {
            _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          val _tmpUploadType: String?
          if (_stmt.isNull(_columnIndexOfUploadType)) {
            _tmpUploadType = null
          } else {
            _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          }
          // The constructor arguments are positional, so their order must follow ExerciseRecord's
          // parameter list, not the column order of the result.
          _item = ExerciseRecord(_tmpId,_tmpName,_tmpIntensity,_tmpStatus,_tmpPictureUrl,_tmpThumbnailUrl,_tmpSource,_tmpUploadType)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if getColumnIndexOrThrow or a getter
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row with the given _id, or null when none exists; LIMIT 1 and the single step()
   * below mean at most one row is read.
   */
  public override fun getRecordById(id: Long): ExerciseRecord? {
    val _sql: String = "SELECT * FROM EXERCISE_RECORD WHERE _id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQL parameters are numbered from 1, and the single ? takes id.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "INTENSITY")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL_URL")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_TYPE")
        val _result: ExerciseRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIntensity: String?
          if (_stmt.isNull(_columnIndexOfIntensity)) {
            _tmpIntensity = null
          } else {
            _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          val _tmpUploadType: String?
          if (_stmt.isNull(_columnIndexOfUploadType)) {
            _tmpUploadType = null
          } else {
            _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          }
          _result = ExerciseRecord(_tmpId,_tmpName,_tmpIntensity,_tmpStatus,_tmpPictureUrl,_tmpThumbnailUrl,_tmpSource,_tmpUploadType)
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
   * This runs with read-only false and in-transaction true, so the insert attempt and any fallback
   * update happen in one transaction on a write connection and are committed or rolled back
   * together.
   */
  public override fun upsert(record: ExerciseRecord): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfExerciseRecord.upsert(_connection, record)
  }

  /**
   * Returns rows whose STATUS equals the given text exactly. Because = never matches NULL in SQL,
   * rows with a NULL STATUS are never returned, and a status with no match gives an empty list.
   */
  public override fun getRecordsByStatus(status: String): List<ExerciseRecord> {
    val _sql: String = "SELECT * FROM EXERCISE_RECORD WHERE STATUS = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // status is non-null in the signature, so bindText needs no null branch here.
        _stmt.bindText(_argIndex, status)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
        val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "INTENSITY")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "THUMBNAIL_URL")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "SOURCE")
        val _columnIndexOfUploadType: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_TYPE")
        val _result: MutableList<ExerciseRecord> = mutableListOf()
        // The per-row mapping is the same as in getUploadedRecords and getRecordById, so a column
        // change must be made in all three readers.
        while (_stmt.step()) {
          val _item: ExerciseRecord
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIntensity: String?
          if (_stmt.isNull(_columnIndexOfIntensity)) {
            _tmpIntensity = null
          } else {
            _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpSource: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource)
          }
          val _tmpUploadType: String?
          if (_stmt.isNull(_columnIndexOfUploadType)) {
            _tmpUploadType = null
          } else {
            _tmpUploadType = _stmt.getText(_columnIndexOfUploadType)
          }
          _item = ExerciseRecord(_tmpId,_tmpName,_tmpIntensity,_tmpStatus,_tmpPictureUrl,_tmpThumbnailUrl,_tmpSource,_tmpUploadType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps to a Long or a String, which the statements bind
     * and read directly without type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
