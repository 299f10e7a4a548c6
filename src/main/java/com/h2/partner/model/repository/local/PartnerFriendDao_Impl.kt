/*
 * Stores and reads PartnerFriendRecord rows in the PARTNER_FRIEND_RECORD table through Room's
 * connection API. Three statement adapters are built once in init: one inserts a record's eight
 * fields, one deletes by `_id`, and one updates by `_id`. Every method runs its work inside
 * performSuspending on the shared RoomDatabase. Reads are opened read-only and outside a
 * transaction, and writes are opened inside a transaction. Null fields are bound as SQL NULL and
 * read back as null, so a record round-trips without changes.
 */
package com.h2.partner.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.partner.model.record.PartnerFriendRecord
import kotlin.reflect.KClass

/**
 * Holds only the database and the three adapters, which are assigned in init. Each call gets its
 * connection from performSuspending, so no statement or cursor stays open between calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class PartnerFriendDao_Impl(
  __db: RoomDatabase,
) : PartnerFriendDao {
  /**
   * Every method passes this database to performSuspending, which supplies the connection and
   * decides whether a transaction wraps the work.
   */
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR ABORT. If the insert breaks a constraint, such as a duplicate `_id`, the
   * statement fails and throws, and the existing row is not replaced.
   */
  private val __insertAdapterOfPartnerFriendRecord: EntityInsertAdapter<PartnerFriendRecord>

  /**
   * Matches on `_id` alone, so every other field of the record passed in is ignored.
   */
  private val __deleteAdapterOfPartnerFriendRecord: EntityDeleteOrUpdateAdapter<PartnerFriendRecord>

  /**
   * Rewrites all eight columns of the row whose `_id` equals the record's id.
   */
  private val __updateAdapterOfPartnerFriendRecord: EntityDeleteOrUpdateAdapter<PartnerFriendRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfPartnerFriendRecord = object : EntityInsertAdapter<PartnerFriendRecord>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `PARTNER_FRIEND_RECORD` (`_id`,`PARTNER_ID`,`PICTURE_URL`,`FIRST_NAME`,`LAST_NAME`,`GENDER`,`IDENTIFY`,`NICKNAME`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders 1 to 8 follow the column list in createQuery, so the bind positions must
      // change whenever that list does. For example, firstName is bound at 4, which is FIRST_NAME.
      // A null id is bound as NULL, and the table definition decides what `_id` the new row gets.
      protected override fun bind(statement: SQLiteStatement, entity: PartnerFriendRecord) {
        val _id: Long? = entity.id
        if (_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _id)
        }
        // partnerId is a Long, so it goes through bindLong. The String fields below go through
        // bindText.
        val _partnerIdTmp: Long? = entity.partnerId
        if (_partnerIdTmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _partnerIdTmp)
        }
        val _pictureUrl: String? = entity.pictureUrl
        if (_pictureUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _pictureUrl)
        }
        val _firstName: String? = entity.firstName
        if (_firstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _firstName)
        }
        val _lastName: String? = entity.lastName
        if (_lastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _lastName)
        }
        val _gender: String? = entity.gender
        if (_gender == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _gender)
        }
        val _identify: String? = entity.identify
        if (_identify == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _identify)
        }
        val _nickname: String? = entity.nickname
        if (_nickname == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _nickname)
        }
      }
    }
    this.__deleteAdapterOfPartnerFriendRecord = object : EntityDeleteOrUpdateAdapter<PartnerFriendRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `PARTNER_FRIEND_RECORD` WHERE `_id` = ?"

      // The only parameter is the `_id` in the WHERE clause. If the id is null, NULL is bound, and
      // `_id = NULL` is never true in SQL, so no row is deleted and handle counts 0.
      protected override fun bind(statement: SQLiteStatement, entity: PartnerFriendRecord) {
        val _id: Long? = entity.id
        if (_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _id)
        }
      }
    }
    this.__updateAdapterOfPartnerFriendRecord = object : EntityDeleteOrUpdateAdapter<PartnerFriendRecord>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `PARTNER_FRIEND_RECORD` SET `_id` = ?,`PARTNER_ID` = ?,`PICTURE_URL` = ?,`FIRST_NAME` = ?,`LAST_NAME` = ?,`GENDER` = ?,`IDENTIFY` = ?,`NICKNAME` = ? WHERE `_id` = ?"

      // Binds nine parameters: the eight SET values in column order, then the id again as the
      // WHERE key. SET writes `_id` from the same value it matches on, so the row keeps its key.
      protected override fun bind(statement: SQLiteStatement, entity: PartnerFriendRecord) {
        val _id: Long? = entity.id
        if (_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _id)
        }
        val _partnerIdTmp: Long? = entity.partnerId
        if (_partnerIdTmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _partnerIdTmp)
        }
        val _pictureUrl: String? = entity.pictureUrl
        if (_pictureUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _pictureUrl)
        }
        val _firstName: String? = entity.firstName
        if (_firstName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _firstName)
        }
        val _lastName: String? = entity.lastName
        if (_lastName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _lastName)
        }
        val _gender: String? = entity.gender
        if (_gender == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _gender)
        }
        val _identify: String? = entity.identify
        if (_identify == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _identify)
        }
        val _nickname: String? = entity.nickname
        if (_nickname == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _nickname)
        }
        // Position 9 is the WHERE `_id = ?` key. If it is null, no row matches and the update
        // counts 0.
        val _id_1: Long? = entity.id
        if (_id_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _id_1)
        }
      }
    }
  }

  /**
   * Runs as a write transaction and returns the row count from handle. For example, it returns 0
   * when no row has the record's id.
   */
  public override suspend fun delete(record: PartnerFriendRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfPartnerFriendRecord.handle(_connection, record)
    _result
  }

  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PARTNER_FRIEND_RECORD"
    // use closes the statement even if step throws. Stepping once runs the whole DELETE, because
    // it returns no rows.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
    // Reads the changed-row count on the same connection right after the DELETE. If another write
    // ran on this connection in between, the count would describe that write instead.
    getTotalChangedRows(_connection)
  }

  /**
   * Returns an empty list for an empty table. The order of the rows is not fixed, because the
   * query has no ORDER BY.
   */
  public override suspend fun getAllRecords(): List<PartnerFriendRecord> {
    val _sql: String = "SELECT * FROM PARTNER_FRIEND_RECORD"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        // Columns are looked up by name once, before the loop, so the column order of SELECT *
        // does not matter. getColumnIndexOrThrow throws if the table lacks any of these columns.
        val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
        val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "GENDER")
        val _columnIndexOfIdentify: Int = getColumnIndexOrThrow(_stmt, "IDENTIFY")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "NICKNAME")
        val _result: MutableList<PartnerFriendRecord> = mutableListOf()
        // Each true from step is one row. The loop ends at the first false.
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
          // Builds the record with its no-argument constructor and then sets each property.
          // PartnerFriendRecord must therefore keep that constructor and mutable properties.
          _item = PartnerFriendRecord()
          _item.id = _tmpId
          _item.partnerId = _tmpPartnerId
          _item.pictureUrl = _tmpPictureUrl
          _item.firstName = _tmpFirstName
          _item.lastName = _tmpLastName
          _item.gender = _tmpGender
          _item.identify = _tmpIdentify
          _item.nickname = _tmpNickname
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * LIMIT 1 returns at most one row. When several rows share the same identify value, which one
   * comes back is not fixed, because there is no ORDER BY. The method returns null when no row
   * matches.
   */
  public override suspend fun getPartnerByIdentify(identify: String): PartnerFriendRecord? {
    val _sql: String = "SELECT * FROM PARTNER_FRIEND_RECORD WHERE IDENTIFY = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds the single `?` at index 1, before the statement is stepped.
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
          _result = PartnerFriendRecord()
          _result.id = _tmpId
          _result.partnerId = _tmpPartnerId
          _result.pictureUrl = _tmpPictureUrl
          _result.firstName = _tmpFirstName
          _result.lastName = _tmpLastName
          _result.gender = _tmpGender
          _result.identify = _tmpIdentify
          _result.nickname = _tmpNickname
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Same single-row lookup as getPartnerByIdentify, but matches on PARTNER_ID with a Long bound
   * through bindLong.
   */
  public override suspend fun getPartnerByPartnerId(partnerId: Long): PartnerFriendRecord? {
    val _sql: String = "SELECT * FROM PARTNER_FRIEND_RECORD WHERE PARTNER_ID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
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
          _result = PartnerFriendRecord()
          _result.id = _tmpId
          _result.partnerId = _tmpPartnerId
          _result.pictureUrl = _tmpPictureUrl
          _result.firstName = _tmpFirstName
          _result.lastName = _tmpLastName
          _result.gender = _tmpGender
          _result.identify = _tmpIdentify
          _result.nickname = _tmpNickname
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Runs as a write transaction and returns the id that insertAndReturnId reports for the new row.
   * Because of OR ABORT, a constraint conflict throws instead of returning an id.
   */
  public override suspend fun insert(record: PartnerFriendRecord): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPartnerFriendRecord.insertAndReturnId(_connection, record)
  }

  /**
   * Returns the number of rows the update changed. This is 0 when no row has the record's `_id`.
   */
  public override suspend fun update(record: PartnerFriendRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfPartnerFriendRecord.handle(_connection, record)
    _result
  }

  /**
   * getRequiredConverters returns an empty list. Every column maps straight to Long or String, so
   * no type converter is involved.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
