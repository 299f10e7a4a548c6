/*
 * Implements PromotionDao on a RoomDatabase, mapping PromotionRecord fields to the
 * PROMOTION_RECORD columns through prepared SQLite statements. Writes go through three private
 * adapter classes created once in init; each one pairs an SQL string with a bind that fills the
 * placeholders by position. Reads map each result row back to a record field by field. Every
 * method runs on a connection from performSuspending, with the two queries read-only and the
 * writes inside a transaction. The isUnread flag is stored as 1 or 0 and read back as
 * nonzero-means-true, which is what lets getUnreadByLink match it with IS_UNREAD = 1.
 */
package app.partner.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.partner.PromotionRecord
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PromotionDaoImpl(
    __db: RoomDatabase,
) : PromotionDao {
  /**
   * Database handle shared by every method; performSuspending obtains each call's connection from
   * it.
   */
  private val db: RoomDatabase

  private val insertAdapter: EntityInsertAdapter<PromotionRecord>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<PromotionRecord>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<PromotionRecord>
  init {
    this.db = __db
    // Each adapter is built once here and reused by every insert, update and delete call.
    this.insertAdapter = PromotionInsertAdapter()
    this.deleteAdapter = PromotionDeleteAdapter()
    this.updateAdapter = PromotionUpdateAdapter()
  }

  /**
   * Runs in a transaction and returns SQLite's row id of the inserted row. Because of INSERT OR
   * ABORT, a constraint conflict throws instead of overwriting.
   */
  public override suspend fun insert(record: PromotionRecord): Long = performSuspending(db, false,
      true) { _connection ->
    return@performSuspending insertAdapter.insertAndReturnId(_connection, record)
  }

  public override suspend fun update(record: PromotionRecord): Int = performSuspending(db, false,
      true) { _connection ->
    var _result: Int = 0
    // handle counts the rows whose _id matched. A record with a null id matches none, because _id
    // = NULL is never true, so the result is 0.
    _result += updateAdapter.handle(_connection, record)
    return@performSuspending _result
  }

  public override suspend fun getAll(): List<PromotionRecord> {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them and callers must
    // not rely on that order.
    val _sql: String = "SELECT * FROM PROMOTION_RECORD"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved once before the loop; getColumnIndexOrThrow throws when the result
        // lacks a named column.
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
          // IS_UNREAD has no isNull check, so a NULL there reads as 0 and becomes false. Any
          // nonzero value is true; for example, 1 gives true and 0 gives false.
          val _tmpIsUnread: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsUnread).toInt()
          _tmpIsUnread = _tmp != 0
          // The arguments are positional and follow the column order above. Swapping two String
          // fields would still compile but would store the data in the wrong fields.
          _item = PromotionRecord(_tmpId,_tmpName,_tmpIconUrl,_tmpLinkUrl,_tmpRedirectUrl,_tmpHighlightTime,_tmpIsUnread)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement even if mapping throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getUnreadByLink(linkUrl: String): PromotionRecord? {
    // Matches only rows stored with isUnread true (bound as 1), with exactly this LINK_URL and a
    // non-NULL HIGHLIGHT_TIME. LIMIT 1 has no ORDER BY, so when several rows match, which one is
    // returned is not defined.
    val _sql: String = "\n        SELECT * FROM PROMOTION_RECORD \n        WHERE IS_UNREAD = 1 \n        AND LINK_URL = ? \n        AND HIGHLIGHT_TIME IS NOT NULL \n        LIMIT 1\n    "
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // linkUrl fills the single ? placeholder as a bound text value rather than being pasted
        // into the SQL.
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
          _result = PromotionRecord(_tmpId,_tmpName,_tmpIconUrl,_tmpLinkUrl,_tmpRedirectUrl,_tmpHighlightTime,_tmpIsUnread)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM PROMOTION_RECORD"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // step runs the delete, and getTotalChangedRows reads the count from the same connection
        // before anything else runs on it. For example, 3 stored rows give 3 and an empty table
        // gives 0.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds parameters 1 to 7 in the column order of the INSERT. Null fields bind SQL NULL, so a
   * record with a null id inserts NULL into _id.
   */
  private class PromotionInsertAdapter : EntityInsertAdapter<PromotionRecord>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `PROMOTION_RECORD` (`_id`,`NAME`,`ICON_URL`,`LINK_URL`,`REDIRECT_URL`,`HIGHLIGHT_TIME`,`IS_UNREAD`) VALUES (?,?,?,?,?,?,?)"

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
      // Booleans are stored as integers (true as 1, false as 0), which matches the IS_UNREAD = 1
      // filter and the nonzero test on read.
      val _tmp: Int = if (entity.isUnread) 1 else 0
      statement.bindLong(7, _tmp.toLong())
    }
  }

  private class PromotionDeleteAdapter : EntityDeleteOrUpdateAdapter<PromotionRecord>() {
    /**
     * Deletes by _id only; no other field of the record affects which row is removed.
     */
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

  private class PromotionUpdateAdapter : EntityDeleteOrUpdateAdapter<PromotionRecord>() {
    /**
     * Overwrites all seven columns, including _id with the same value, in the row whose _id equals
     * parameter 8.
     */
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
      // The id is bound again for the WHERE clause, and placeholder 8 must stay last to match the
      // SQL above.
      val _tmpId_1: Long? = entity.id
      if (_tmpId_1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpId_1)
      }
    }
  }

  public companion object {
    /**
     * Reports no converter classes needed from outside; the only mapping this entity needs,
     * boolean to integer, is done inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
