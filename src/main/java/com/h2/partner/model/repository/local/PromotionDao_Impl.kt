/*
 * Implements PromotionDao over a Room database for the PROMOTION_RECORD table. Three statement
 * adapters are built once in the constructor and turn a PromotionRecord into bound parameters for
 * insert, delete by id and full-row update. The read methods prepare their own SELECT statements
 * and copy each result row back into a PromotionRecord. Every public method runs its work through
 * performSuspending on the shared __db: writes use a writable connection inside a transaction, and
 * reads use a read-only connection with no transaction. Nullable columns are bound and read with
 * explicit null checks, and the unread flag is stored as integer 1 or 0.
 */
package com.h2.partner.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.h2.partner.model.record.PromotionRecord

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PromotionDao_Impl(
  __db: RoomDatabase,
) : PromotionDao {
  /**
   * Each DAO method borrows its connection from this database, and each adapter runs against that
   * connection.
   */
  private val __db: RoomDatabase

  /**
   * The adapter fields hold the fixed SQL and binding logic. They are assigned in init, so they
   * exist before any DAO method can use them.
   */
  private val __insertAdapterOfPromotionRecord: EntityInsertAdapter<PromotionRecord>

  private val __deleteAdapterOfPromotionRecord: EntityDeleteOrUpdateAdapter<PromotionRecord>

  private val __updateAdapterOfPromotionRecord: EntityDeleteOrUpdateAdapter<PromotionRecord>
  init {
    this.__db = __db
    // INSERT OR ABORT makes a constraint conflict, such as a duplicate _id, fail the statement
    // with an exception instead of replacing the existing row.
    this.__insertAdapterOfPromotionRecord = object : EntityInsertAdapter<PromotionRecord>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `PROMOTION_RECORD` (`_id`,`NAME`,`ICON_URL`,`LINK_URL`,`REDIRECT_URL`,`HIGHLIGHT_TIME`,`IS_UNREAD`) VALUES (?,?,?,?,?,?,?)"

      // Parameters are positional, from 1 to 7, in the same order as the column list in the
      // INSERT. A null field is bound as SQL NULL rather than skipped, so later indexes stay
      // aligned.
      protected override fun bind(statement: SQLiteStatement, entity: PromotionRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpIconUrl: String? = entity.iconUrl
        if (_tmpIconUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIconUrl)
        }
        val _tmpLinkUrl: String? = entity.linkUrl
        if (_tmpLinkUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLinkUrl)
        }
        val _tmpRedirectUrl: String? = entity.redirectUrl
        if (_tmpRedirectUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRedirectUrl)
        }
        val _tmpHighlightTime: String? = entity.highlightTime
        if (_tmpHighlightTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHighlightTime)
        }
        // A true value is stored as 1 and a false value as 0. The readers reverse this with a
        // nonzero test.
        val _tmp: Int = if (entity.isUnread) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
    // Only _id identifies the row to delete, and the other fields of the entity are ignored. A
    // null id binds NULL, and `_id = NULL` matches no row, so nothing is deleted.
    this.__deleteAdapterOfPromotionRecord = object : EntityDeleteOrUpdateAdapter<PromotionRecord>()
        {
      protected override fun createQuery(): String = "DELETE FROM `PROMOTION_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PromotionRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfPromotionRecord = object : EntityDeleteOrUpdateAdapter<PromotionRecord>()
        {
      // Every column, _id included, is overwritten with the entity's values, and the row is chosen
      // by the eighth parameter.
      protected override fun createQuery(): String = "UPDATE OR ABORT `PROMOTION_RECORD` SET `_id` = ?,`NAME` = ?,`ICON_URL` = ?,`LINK_URL` = ?,`REDIRECT_URL` = ?,`HIGHLIGHT_TIME` = ?,`IS_UNREAD` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PromotionRecord) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpIconUrl: String? = entity.iconUrl
        if (_tmpIconUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpIconUrl)
        }
        val _tmpLinkUrl: String? = entity.linkUrl
        if (_tmpLinkUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLinkUrl)
        }
        val _tmpRedirectUrl: String? = entity.redirectUrl
        if (_tmpRedirectUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRedirectUrl)
        }
        val _tmpHighlightTime: String? = entity.highlightTime
        if (_tmpHighlightTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHighlightTime)
        }
        val _tmp: Int = if (entity.isUnread) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // The id is bound a second time for the WHERE clause. Both bindings read the same entity,
        // so the row keeps its key, and a null id matches nothing.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpId_1)
        }
      }
    }
  }

  /**
   * insertAndReturnId yields the rowid of the new row. If the INSERT aborts, the exception
   * propagates and the transaction is not committed.
   */
  public override suspend fun insert(record: PromotionRecord): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPromotionRecord.insertAndReturnId(_connection, record)
    _result
  }

  /**
   * handle returns the number of rows its statement changed. This is 1 when a row with that id
   * existed and 0 otherwise.
   */
  public override suspend fun delete(record: PromotionRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfPromotionRecord.handle(_connection, record)
    _result
  }

  /**
   * The returned count is 0 when no row has the entity's id, so a caller can tell that the update
   * matched nothing.
   */
  public override suspend fun update(record: PromotionRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfPromotionRecord.handle(_connection, record)
    _result
  }

  /**
   * The DELETE has no WHERE clause, so it clears the whole table. getTotalChangedRows is read
   * right after step on the same connection. For example, 5 existing rows return 5, and an empty
   * table returns 0.
   */
  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PROMOTION_RECORD"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * The query has no ORDER BY, so the order of the list is not fixed. An empty table gives an
   * empty list, never null.
   */
  public override suspend fun getAllRecords(): List<PromotionRecord> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PROMOTION_RECORD"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
      val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "ICON_URL")
      val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt, "LINK_URL")
      val _columnIndexOfRedirectUrl: Int = getColumnIndexOrThrow(_stmt, "REDIRECT_URL")
      val _columnIndexOfHighlightTime: Int = getColumnIndexOrThrow(_stmt, "HIGHLIGHT_TIME")
      val _columnIndexOfIsUnread: Int = getColumnIndexOrThrow(_stmt, "IS_UNREAD")
      val _result: MutableList<PromotionRecord> = mutableListOf()
      while (_stmt.step()) {
        val _item: PromotionRecord
        // Each row gets a fresh record built with the no-argument constructor, and its properties
        // are then set one at a time.
        _item = PromotionRecord()
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        _item.id = _tmpId
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        _item.name = _tmpName
        val _tmpIconUrl: String?
        if (_stmt.isNull(_columnIndexOfIconUrl)) {
          _tmpIconUrl = null
        } else {
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
        }
        _item.iconUrl = _tmpIconUrl
        val _tmpLinkUrl: String?
        if (_stmt.isNull(_columnIndexOfLinkUrl)) {
          _tmpLinkUrl = null
        } else {
          _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
        }
        _item.linkUrl = _tmpLinkUrl
        val _tmpRedirectUrl: String?
        if (_stmt.isNull(_columnIndexOfRedirectUrl)) {
          _tmpRedirectUrl = null
        } else {
          _tmpRedirectUrl = _stmt.getText(_columnIndexOfRedirectUrl)
        }
        _item.redirectUrl = _tmpRedirectUrl
        val _tmpHighlightTime: String?
        if (_stmt.isNull(_columnIndexOfHighlightTime)) {
          _tmpHighlightTime = null
        } else {
          _tmpHighlightTime = _stmt.getText(_columnIndexOfHighlightTime)
        }
        _item.highlightTime = _tmpHighlightTime
        val _tmpIsUnread: Boolean
        val _tmp: Int
        // IS_UNREAD is read as an integer, so 0 becomes false and 1 becomes true. It has no null
        // check, unlike the text columns.
        _tmp = _stmt.getLong(_columnIndexOfIsUnread).toInt()
        _tmpIsUnread = _tmp != 0
        _item.isUnread = _tmpIsUnread
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * A row qualifies only if it is unread, its LINK_URL equals the argument exactly, and its
   * HIGHLIGHT_TIME is set. LIMIT 1 without ORDER BY means that, when several rows qualify, which
   * one is returned is not fixed. trimMargin strips the leading bars and margins from the SQL
   * text.
   */
  public override suspend fun getHighlightPromotionByLinkUrl(linkUrl: String): PromotionRecord? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM PROMOTION_RECORD 
        |        WHERE IS_UNREAD = 1 
        |        AND LINK_URL = ? 
        |        AND HIGHLIGHT_TIME IS NOT NULL 
        |        LIMIT 1
        |    
        """.trimMargin()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // linkUrl is bound as the only parameter, at index 1, which fills the `LINK_URL = ?`
      // placeholder.
      _stmt.bindText(_argIndex, linkUrl)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
      val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "ICON_URL")
      val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt, "LINK_URL")
      val _columnIndexOfRedirectUrl: Int = getColumnIndexOrThrow(_stmt, "REDIRECT_URL")
      val _columnIndexOfHighlightTime: Int = getColumnIndexOrThrow(_stmt, "HIGHLIGHT_TIME")
      val _columnIndexOfIsUnread: Int = getColumnIndexOrThrow(_stmt, "IS_UNREAD")
      val _result: PromotionRecord?
      if (_stmt.step()) {
        val _tmpId: Long?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId)
        }
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpIconUrl: String?
        if (_stmt.isNull(_columnIndexOfIconUrl)) {
          _tmpIconUrl = null
        } else {
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
        }
        val _tmpLinkUrl: String?
        if (_stmt.isNull(_columnIndexOfLinkUrl)) {
          _tmpLinkUrl = null
        } else {
          _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
        }
        val _tmpRedirectUrl: String?
        if (_stmt.isNull(_columnIndexOfRedirectUrl)) {
          _tmpRedirectUrl = null
        } else {
          _tmpRedirectUrl = _stmt.getText(_columnIndexOfRedirectUrl)
        }
        val _tmpHighlightTime: String?
        if (_stmt.isNull(_columnIndexOfHighlightTime)) {
          _tmpHighlightTime = null
        } else {
          _tmpHighlightTime = _stmt.getText(_columnIndexOfHighlightTime)
        }
        val _tmpIsUnread: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsUnread).toInt()
        _tmpIsUnread = _tmp != 0
        _result = PromotionRecord().apply {
          id = _tmpId
          name = _tmpName
          iconUrl = _tmpIconUrl
          setLinkUrl(_tmpLinkUrl)
          redirectUrl = _tmpRedirectUrl
          highlightTime = _tmpHighlightTime
          isUnread = _tmpIsUnread
        }
      } else {
        // No qualifying row yields null rather than an exception.
        _result = null
      }
      _result
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to a Long, a String or a Boolean, so no
     * type converter is involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
