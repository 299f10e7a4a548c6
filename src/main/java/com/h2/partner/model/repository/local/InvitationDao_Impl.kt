/*
 * Implements InvitationDao by binding InvitationRecord fields to prepared SQLite statements and
 * reading rows back into records. Insert, delete and update each use an adapter built once in init
 * that holds the SQL and a routine binding values by position. Write methods run inside a
 * transaction, while getAllRecords runs read-only without one. One InviterConverter turns the
 * inviter between Partner.Friend and stored text both ways, so writes and reads share one format.
 */
package com.h2.partner.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.partner.model.data.Partner
import com.h2.partner.model.record.InvitationRecord
import kotlin.reflect.KClass

class InvitationDao_Impl(
  __db: RoomDatabase,
) : InvitationDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfInvitationRecord: EntityInsertAdapter<InvitationRecord>

  private val __deleteAdapterOfInvitationRecord: EntityDeleteOrUpdateAdapter<InvitationRecord>

  private val __updateAdapterOfInvitationRecord: EntityDeleteOrUpdateAdapter<InvitationRecord>

  private val __inviterConverter: InvitationRecord.InviterConverter = InvitationRecord.InviterConverter()

  init {
    this.__db = __db
    // Binding positions 1 to 5 must follow the column order in the INSERT text, and each absent
    // field binds NULL. OR ABORT makes a constraint conflict, such as a duplicate key, fail with
    // an exception instead of replacing the row.
    this.__insertAdapterOfInvitationRecord = object : EntityInsertAdapter<InvitationRecord>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `INVITATION_RECORD` (`_id`,`INVITATION_ID`,`STATUS`,`INVITER`,`INVITE_CODE`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: InvitationRecord) {
        val _tmpId: Long? = entity.getId()
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpInvitationId: Long? = entity.getInvitationId()
        if (_tmpInvitationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInvitationId)
        }
        val _tmpStatus: String? = entity.getStatus()
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpInviter: Partner.Friend? = entity.getInviter()
        // The inviter is stored as the converter's text; a null text result is written as NULL.
        val _tmpInviterValue: String? = __inviterConverter.convertToDatabaseValue(_tmpInviter)
        if (_tmpInviterValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInviterValue)
        }
        val _tmpInviteCode: String? = entity.getInviteCode()
        if (_tmpInviteCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInviteCode)
        }
      }
    }
    // Matches on _id only; a record whose id is null binds NULL, and since NULL = NULL is not true
    // in SQL, no row is deleted and the count is 0.
    this.__deleteAdapterOfInvitationRecord = object : EntityDeleteOrUpdateAdapter<InvitationRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `INVITATION_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InvitationRecord) {
        val _tmpId: Long? = entity.getId()
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    // Binds six values: the five SET columns, then the id again for WHERE. Both ids come from the
    // same field, so an update rewrites the other columns but never moves a row to a new id, and a
    // null id changes 0 rows.
    this.__updateAdapterOfInvitationRecord = object : EntityDeleteOrUpdateAdapter<InvitationRecord>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `INVITATION_RECORD` SET `_id` = ?,`INVITATION_ID` = ?,`STATUS` = ?,`INVITER` = ?,`INVITE_CODE` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InvitationRecord) {
        val _tmpId: Long? = entity.getId()
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpInvitationId: Long? = entity.getInvitationId()
        if (_tmpInvitationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInvitationId)
        }
        val _tmpStatus: String? = entity.getStatus()
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpInviter: Partner.Friend? = entity.getInviter()
        val _tmpInviterValue: String? = __inviterConverter.convertToDatabaseValue(_tmpInviter)
        if (_tmpInviterValue == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInviterValue)
        }
        val _tmpInviteCode: String? = entity.getInviteCode()
        if (_tmpInviteCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInviteCode)
        }
        val _tmpWhereId: Long? = entity.getId()
        if (_tmpWhereId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpWhereId)
        }
      }
    }
  }

  /**
   * The flags mean not read-only and inside a transaction; insertAndReturnId gives the row id
   * SQLite assigned to the new row.
   */
  public override suspend fun insert(record: InvitationRecord): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfInvitationRecord.insertAndReturnId(_connection, record)
    _result
  }

  public override suspend fun delete(record: InvitationRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // handle returns how many rows the DELETE changed, 0 when no row has the record's id.
    _result += __deleteAdapterOfInvitationRecord.handle(_connection, record)
    _result
  }

  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM INVITATION_RECORD"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      // step runs the DELETE once; getTotalChangedRows then reads the change count on the same
      // connection, which is the number of rows removed, 0 for an empty table.
      getTotalChangedRows(_connection)
    }
  }

  public override suspend fun update(record: InvitationRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfInvitationRecord.handle(_connection, record)
    _result
  }

  public override suspend fun getAllRecords(): List<InvitationRecord> {
    val _sql: String = "SELECT * FROM INVITATION_RECORD ORDER BY INVITATION_ID ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInvitationId: Int = getColumnIndexOrThrow(_stmt, "INVITATION_ID")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "INVITER")
        val _columnIndexOfInviteCode: Int = getColumnIndexOrThrow(_stmt, "INVITE_CODE")
        val _result: MutableList<InvitationRecord> = mutableListOf()
        // step returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: InvitationRecord
          _item = InvitationRecord()
          // The isNull checks keep database NULLs as null fields; getLong on a NULL would give 0
          // instead.
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.setId(null)
          } else {
            _item.setId(_stmt.getLong(_columnIndexOfId))
          }
          if (_stmt.isNull(_columnIndexOfInvitationId)) {
            _item.setInvitationId(null)
          } else {
            _item.setInvitationId(_stmt.getLong(_columnIndexOfInvitationId))
          }
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _item.setStatus(null)
          } else {
            _item.setStatus(_stmt.getText(_columnIndexOfStatus))
          }
          val _tmpInviter: String?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmpInviter = null
          } else {
            _tmpInviter = _stmt.getText(_columnIndexOfInviter)
          }
          // The raw text, possibly null, goes to the converter, which decides what inviter a NULL
          // column produces.
          val _tmpInviterFriend: Partner.Friend? = __inviterConverter.convertToEntityProperty(_tmpInviter)
          _item.setInviter(_tmpInviterFriend)
          if (_stmt.isNull(_columnIndexOfInviteCode)) {
            _item.setInviteCode(null)
          } else {
            _item.setInviteCode(_stmt.getText(_columnIndexOfInviteCode))
          }
          _result.add(_item)
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Empty because InviterConverter is constructed in this class rather than supplied by the
     * database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
