/*
 * Implements InvitationDao on a RoomDatabase by preparing SQLite statements directly and mapping
 * InvitationRecord fields to the INVITATION_RECORD columns. The constructor builds one insert
 * adapter and two delete/update adapters, each of which binds entity fields by position. It also
 * builds an InviterConverter that turns the inviter value into text on the way in and back on the
 * way out. Every public method runs through performSuspending on the shared database: the read
 * passes the read-only flag, and the writes pass the transaction flag. The column order in each
 * bind must match the placeholder order in that adapter's SQL string.
 */
package app.partner.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.partner.InvitationRecord
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class InvitationDaoImpl(
    __db: RoomDatabase,
) : InvitationDao {
  /**
   * Shared by every method; performSuspending takes it and supplies the connection that each block
   * uses.
   */
  private val database: RoomDatabase

  /**
   * One instance serves both directions: toJson in the insert and update binds, and fromJson in
   * getAll.
   */
  private val invitationRecordInviterConverter: InvitationRecord.InviterConverter

  private val insertAdapter: EntityInsertAdapter<InvitationRecord>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<InvitationRecord>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<InvitationRecord>
  init {
    this.database = __db
    this.invitationRecordInviterConverter = InvitationRecord.InviterConverter()
    this.insertAdapter = object : EntityInsertAdapter<InvitationRecord>() {
      // With OR ABORT, a constraint violation stops this statement and the insert call fails with
      // an exception rather than replacing or skipping the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `INVITATION_RECORD` (`_id`,`INVITATION_ID`,`STATUS`,`INVITER`,`INVITE_CODE`) VALUES (?,?,?,?,?)"

      // Binds parameters 1 to 5 in the column order of createQuery. A null field binds SQL NULL,
      // not a default, so a record with id null inserts NULL into _id.
      protected override fun bind(statement: SQLiteStatement, entity: InvitationRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpInvitationId: Long? = entity.invitationId
        if (_tmpInvitationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInvitationId)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpInviter: InvitationRecord.InviterData? = entity.inviter
        // The inviter is stored as text; when toJson returns null, column 4 gets SQL NULL.
        val _tmp: String? = invitationRecordInviterConverter.toJson(_tmpInviter)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpInviteCode: String? = entity.inviteCode
        if (_tmpInviteCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInviteCode)
        }
      }
    }
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<InvitationRecord>() {
      // Deletes by _id only, and the other fields of the record are ignored. With a null id the
      // clause becomes _id = NULL, which is never true in SQL, so nothing is deleted and handle
      // returns 0.
      protected override fun createQuery(): String =
          "DELETE FROM `INVITATION_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InvitationRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<InvitationRecord>() {
      // Rewrites every column, including _id with the value it is matched on, so the key is
      // unchanged; parameter 6 repeats the id for the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `INVITATION_RECORD` SET `_id` = ?,`INVITATION_ID` = ?,`STATUS` = ?,`INVITER` = ?,`INVITE_CODE` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: InvitationRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpInvitationId: Long? = entity.invitationId
        if (_tmpInvitationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpInvitationId)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStatus)
        }
        val _tmpInviter: InvitationRecord.InviterData? = entity.inviter
        val _tmp: String? = invitationRecordInviterConverter.toJson(_tmpInviter)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpInviteCode: String? = entity.inviteCode
        if (_tmpInviteCode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInviteCode)
        }
        // The id is bound a second time for WHERE. A null id binds NULL here, so no row matches
        // and update reports 0.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpId_1)
        }
      }
    }
  }

  /**
   * ASC on INVITATION_ID puts rows whose INVITATION_ID is NULL first, because SQLite sorts NULL
   * below any value. An empty table yields an empty list, not null.
   */
  public override suspend fun getAll(): List<InvitationRecord> {
    val _sql: String = "SELECT * FROM INVITATION_RECORD ORDER BY INVITATION_ID ASC"
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once before the loop; getColumnIndexOrThrow throws when
        // the result has no column of that name.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfInvitationId: Int = getColumnIndexOrThrow(_stmt, "INVITATION_ID")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfInviter: Int = getColumnIndexOrThrow(_stmt, "INVITER")
        val _columnIndexOfInviteCode: Int = getColumnIndexOrThrow(_stmt, "INVITE_CODE")
        val _result: MutableList<InvitationRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: InvitationRecord
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpInvitationId: Long?
          if (_stmt.isNull(_columnIndexOfInvitationId)) {
            _tmpInvitationId = null
          } else {
            _tmpInvitationId = _stmt.getLong(_columnIndexOfInvitationId)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpInviter: InvitationRecord.InviterData?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfInviter)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfInviter)
          }
          // fromJson always runs and receives null when INVITER is NULL; whatever it returns
          // becomes the record's inviter.
          _tmpInviter = invitationRecordInviterConverter.fromJson(_tmp)
          val _tmpInviteCode: String?
          if (_stmt.isNull(_columnIndexOfInviteCode)) {
            _tmpInviteCode = null
          } else {
            _tmpInviteCode = _stmt.getText(_columnIndexOfInviteCode)
          }
          // The constructor arguments are positional and follow the order of the columns read
          // above.
          _item = InvitationRecord(_tmpId,_tmpInvitationId,_tmpStatus,_tmpInviter,_tmpInviteCode)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs inside a transaction; insertAndReturnId binds the record and returns SQLite's row id for
   * the new row.
   */
  public override suspend fun insert(record: InvitationRecord): Long = performSuspending(database,
      false, true) { _connection ->
    return@performSuspending insertAdapter.insertAndReturnId(_connection, record)
  }

  public override suspend fun update(record: InvitationRecord): Int = performSuspending(database,
      false, true) { _connection ->
    var _result: Int = 0
    // handle returns how many rows had a matching _id, which is 0 when none did.
    _result += updateAdapter.handle(_connection, record)
    return@performSuspending _result
  }

  public override suspend fun delete(record: InvitationRecord): Int = performSuspending(database,
      false, true) { _connection ->
    var _result: Int = 0
    _result += deleteAdapter.handle(_connection, record)
    return@performSuspending _result
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM INVITATION_RECORD"
    return performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // step executes the delete. getTotalChangedRows then reads the change count from the same
        // connection, so nothing else may run on it in between. An empty table gives 0.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no converter classes to be supplied from outside, since the inviter converter is
     * created directly in init.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
