/*
 * Implements PartnerFriendDao against PARTNER_FRIEND_RECORD by binding and reading SQLite
 * statements directly. Three adapters are built once in init: one inserts a row, one deletes by
 * _id and one updates by _id, and each binds a record's fields to its placeholders. The insert,
 * delete and update methods hand the record to the matching adapter. Writes run through
 * performSuspending as read-write transactions, and reads run read-only without one. Each read
 * prepares its own statement, finds column positions by name, turns each row into a
 * PartnerFriendRecord with SQL NULL kept as Kotlin null, and closes the statement in a finally
 * block.
 */
package app.partner.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.h2.core.database.records.partner.PartnerFriendRecord

import kotlin.reflect.KClass

public class PartnerFriendDaoImpl(
  __db: RoomDatabase,
) : PartnerFriendDao {
  /**
   * Every method runs its statements on this database; it is set once in init from the constructor
   * argument.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for each insert. Its placeholder order fixes the bind indices used
   * below.
   */
  private val __insertAdapterOfPartnerFriendRecord: EntityInsertAdapter<PartnerFriendRecord>

  /**
   * Deletes by primary key only, so the other fields of the passed record play no part.
   */
  private val __deleteAdapterOfPartnerFriendRecord: EntityDeleteOrUpdateAdapter<PartnerFriendRecord>

  /**
   * Rewrites every column of the row whose _id equals the record's id.
   */
  private val __updateAdapterOfPartnerFriendRecord: EntityDeleteOrUpdateAdapter<PartnerFriendRecord>

  init {
    this.__db = __db
    this.__insertAdapterOfPartnerFriendRecord = object : EntityInsertAdapter<PartnerFriendRecord>() {
      // OR ABORT makes any constraint violation fail this statement with an error instead of
      // replacing or skipping the row.
      override fun createQuery(): String = "INSERT OR ABORT INTO `PARTNER_FRIEND_RECORD` (`_id`,`PARTNER_ID`,`PICTURE_URL`,`FIRST_NAME`,`LAST_NAME`,`GENDER`,`IDENTIFY`,`NICKNAME`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above: _id is 1, PARTNER_ID is 2, and
      // so on up to NICKNAME at 8. Moving a column in the query means renumbering these binds.
      protected override fun bind(statement: SQLiteStatement, entity: PartnerFriendRecord) {
        val _tmpId: Long? = entity.id
        // A null id is bound as SQL NULL, which leaves the stored value to the column's own
        // definition.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpPartnerId: Long? = entity.partnerId
        if (_tmpPartnerId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpPartnerId)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPictureUrl)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLastName)
        }
        val _tmpGender: String? = entity.gender
        if (_tmpGender == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGender)
        }
        val _tmpIdentify: String? = entity.identify
        if (_tmpIdentify == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpIdentify)
        }
        val _tmpNickname: String? = entity.nickname
        if (_tmpNickname == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpNickname)
        }
      }
    }
    this.__deleteAdapterOfPartnerFriendRecord = object : EntityDeleteOrUpdateAdapter<PartnerFriendRecord>() {
      // The row is matched by _id alone.
      protected override fun createQuery(): String = "DELETE FROM `PARTNER_FRIEND_RECORD` WHERE `_id` = ?"

      // If the record's id is null, the WHERE clause compares against NULL, which is never true in
      // SQL. No row is deleted and the count is 0.
      protected override fun bind(statement: SQLiteStatement, entity: PartnerFriendRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfPartnerFriendRecord = object : EntityDeleteOrUpdateAdapter<PartnerFriendRecord>() {
      // The ninth placeholder is the WHERE key. The SET list also writes _id back, so the row
      // keeps its key as long as the record's id is unchanged.
      protected override fun createQuery(): String = "UPDATE OR ABORT `PARTNER_FRIEND_RECORD` SET `_id` = ?,`PARTNER_ID` = ?,`PICTURE_URL` = ?,`FIRST_NAME` = ?,`LAST_NAME` = ?,`GENDER` = ?,`IDENTIFY` = ?,`NICKNAME` = ? WHERE `_id` = ?"

      // Indices 1 to 8 mirror the insert binding, one per SET column in the same order.
      protected override fun bind(statement: SQLiteStatement, entity: PartnerFriendRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpPartnerId: Long? = entity.partnerId
        if (_tmpPartnerId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpPartnerId)
        }
        val _tmpPictureUrl: String? = entity.pictureUrl
        if (_tmpPictureUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPictureUrl)
        }
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLastName)
        }
        val _tmpGender: String? = entity.gender
        if (_tmpGender == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGender)
        }
        val _tmpIdentify: String? = entity.identify
        if (_tmpIdentify == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpIdentify)
        }
        val _tmpNickname: String? = entity.nickname
        if (_tmpNickname == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpNickname)
        }
        // The id is bound a second time for the WHERE placeholder at index 9. A null id matches no
        // row, so the update reports 0.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpId_1)
        }
      }
    }
  }

  /**
   * Runs in a read-write transaction. insertAndReturnId gives back the new row's id as a Long.
   */
  public override suspend fun insert(record: PartnerFriendRecord): Long = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __insertAdapterOfPartnerFriendRecord.insertAndReturnId(_connection, record)
  }

  /**
   * Returns the number of rows removed: 1 when a row with this id existed, 0 otherwise.
   */
  public override suspend fun delete(record: PartnerFriendRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfPartnerFriendRecord.handle(_connection, record)
    return@performSuspending _result
  }

  /**
   * Returns the count of rows changed. A result of 0 tells the caller that no row had this id.
   */
  public override suspend fun update(record: PartnerFriendRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfPartnerFriendRecord.handle(_connection, record)
    return@performSuspending _result
  }

  /**
   * Removes every friend row with one statement inside a transaction. It returns how many rows
   * were removed, which is 0 on an empty table.
   */
  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PARTNER_FRIEND_RECORD"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      // Must be read right after step on this same connection, because it reports the changes made
      // by the most recent statement.
      return@performSuspending getTotalChangedRows(_connection)
    } finally {
      // Closing in finally releases the statement even when step throws.
      _stmt.close()
    }
  }

  public override suspend fun getAll(): List<PartnerFriendRecord> {
    val _sql: String = "SELECT * FROM PARTNER_FRIEND_RECORD"
    // Runs read-only and outside a transaction, because a single SELECT has nothing to roll back.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name once, before the loop. A missing column throws here
        // rather than on each row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "GENDER")
        val _columnIndexOfIdentify: Int = getColumnIndexOrThrow(_stmt, "IDENTIFY")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "NICKNAME")
        // Stays an empty list, not null, when the table has no rows.
        val _result: MutableList<PartnerFriendRecord> = mutableListOf()
        // Each step moves to the next row and returns false after the last one.
        while (_stmt.step()) {
          val _item: PartnerFriendRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpPartnerId: Long?
          if (_stmt.isNull(_columnIndexOfPartnerId)) {
            _tmpPartnerId = null
          } else {
            _tmpPartnerId = _stmt.getLong(_columnIndexOfPartnerId)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpIdentify: String?
          if (_stmt.isNull(_columnIndexOfIdentify)) {
            _tmpIdentify = null
          } else {
            _tmpIdentify = _stmt.getText(_columnIndexOfIdentify)
          }
          val _tmpNickname: String?
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          }
          // Arguments are positional and must follow PartnerFriendRecord's constructor order: id,
          // partnerId, pictureUrl, firstName, lastName, gender, identify, nickname.
          _item = PartnerFriendRecord(_tmpId,_tmpPartnerId,_tmpPictureUrl,_tmpFirstName,_tmpLastName,_tmpGender,_tmpIdentify,_tmpNickname)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs whether reading succeeds or throws, so no statement is left open.
        _stmt.close()
      }
    }
  }

  public override suspend fun getByPartnerId(partnerId: Long): PartnerFriendRecord? {
    val _sql: String = "SELECT * FROM PARTNER_FRIEND_RECORD WHERE PARTNER_ID = ? LIMIT 1"
    // Uses the same row mapping as getAll, but reads at most one row.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder in the WHERE clause is index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, partnerId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "GENDER")
        val _columnIndexOfIdentify: Int = getColumnIndexOrThrow(_stmt, "IDENTIFY")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "NICKNAME")
        val _result: PartnerFriendRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpPartnerId: Long?
          if (_stmt.isNull(_columnIndexOfPartnerId)) {
            _tmpPartnerId = null
          } else {
            _tmpPartnerId = _stmt.getLong(_columnIndexOfPartnerId)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpIdentify: String?
          if (_stmt.isNull(_columnIndexOfIdentify)) {
            _tmpIdentify = null
          } else {
            _tmpIdentify = _stmt.getText(_columnIndexOfIdentify)
          }
          val _tmpNickname: String?
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          }
          _result = PartnerFriendRecord(_tmpId,_tmpPartnerId,_tmpPictureUrl,_tmpFirstName,_tmpLastName,_tmpGender,_tmpIdentify,_tmpNickname)
        } else {
          // No row matched, so the caller gets null instead of an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same single-row lookup as getByPartnerId, keyed on the IDENTIFY text column instead.
   */
  public override suspend fun getByIdentify(identify: String): PartnerFriendRecord? {
    val _sql: String = "SELECT * FROM PARTNER_FRIEND_RECORD WHERE IDENTIFY = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound as text. The = comparison matches only an equal string, so a row whose IDENTIFY is
        // NULL never matches.
        _stmt.bindText(_argIndex, identify)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "GENDER")
        val _columnIndexOfIdentify: Int = getColumnIndexOrThrow(_stmt, "IDENTIFY")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "NICKNAME")
        val _result: PartnerFriendRecord?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpPartnerId: Long?
          if (_stmt.isNull(_columnIndexOfPartnerId)) {
            _tmpPartnerId = null
          } else {
            _tmpPartnerId = _stmt.getLong(_columnIndexOfPartnerId)
          }
          val _tmpPictureUrl: String?
          if (_stmt.isNull(_columnIndexOfPictureUrl)) {
            _tmpPictureUrl = null
          } else {
            _tmpPictureUrl = _stmt.getText(_columnIndexOfPictureUrl)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpIdentify: String?
          if (_stmt.isNull(_columnIndexOfIdentify)) {
            _tmpIdentify = null
          } else {
            _tmpIdentify = _stmt.getText(_columnIndexOfIdentify)
          }
          val _tmpNickname: String?
          if (_stmt.isNull(_columnIndexOfNickname)) {
            _tmpNickname = null
          } else {
            _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          }
          _result = PartnerFriendRecord(_tmpId,_tmpPartnerId,_tmpPictureUrl,_tmpFirstName,_tmpLastName,_tmpGender,_tmpIdentify,_tmpNickname)
        } else {
          // Null when no row has this IDENTIFY.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because each column maps directly to a Long or String field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
