package slide

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.slide.SlideRecordDao
import com.h2.core.database.records.slider.SlideRecord
import kotlin.reflect.KClass

/**
 * Room access to the SLIDE_RECORD table. Each query prepares its statement, maps the rows to
 * SlideRecord and closes the statement in finally.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SlideRecordDaoImpl(
  private val __db: RoomDatabase,
) : SlideRecordDao {
  /**
   * Upsert tries the insert first; on a conflict with an existing _id it updates that row.
   */
  private val __upsertAdapterOfSlideRecord: EntityUpsertAdapter<SlideRecord> =
      EntityUpsertAdapter<SlideRecord>(SlideRecordInsertAdapter(), SlideRecordUpdateAdapter())

  private val __updateAdapterOfSlideRecord: EntityDeleteOrUpdateAdapter<SlideRecord> =
      SlideRecordUpdateAdapter()

  override suspend fun getActiveSlides(): List<SlideRecord> {
    val _sql: String = "SELECT * FROM SLIDE_RECORD WHERE IS_DISMISSED = 0 ORDER BY `ORDER` ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readSlides(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun upsertSlides(records: List<SlideRecord>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSlideRecord.upsertAndReturnIdsList(_connection, records)
  }

  override suspend fun upsertSlide(record: SlideRecord): Long =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSlideRecord.upsertAndReturnId(_connection, record)
  }

  override suspend fun getUnsyncedSlides(): List<SlideRecord> {
    val _sql: String = "SELECT * FROM SLIDE_RECORD WHERE IS_SYNCED = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readSlides(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteById(id: Long): Int {
    val _sql: String = "DELETE FROM SLIDE_RECORD WHERE _id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
        androidx.room.util.getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteAll(): Int {
    val _sql: String = "DELETE FROM SLIDE_RECORD"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        androidx.room.util.getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun updateSlide(record: SlideRecord): Int =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSlideRecord.handle(_connection, record)
  }

  /**
   * Column indexes are resolved before the first step, so a missing column throws before any row
   * is read. The four flags are stored as INTEGER 0 or 1.
   */
  private fun readSlides(_stmt: SQLiteStatement): List<SlideRecord> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "TYPE")
    val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "KEY")
    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "TITLE")
    val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "CONTENT")
    val _columnIndexOfBackgroundImageUrl: Int = getColumnIndexOrThrow(_stmt, "BACKGROUND_IMAGE_URL")
    val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "IMAGE_URL")
    val _columnIndexOfDismissText: Int = getColumnIndexOrThrow(_stmt, "DISMISS_TEXT")
    val _columnIndexOfActionText: Int = getColumnIndexOrThrow(_stmt, "ACTION_TEXT")
    val _columnIndexOfActionLink: Int = getColumnIndexOrThrow(_stmt, "ACTION_LINK")
    val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "ORDER")
    val _columnIndexOfIsExternalBrowser: Int = getColumnIndexOrThrow(_stmt, "IS_EXTERNAL_BROWSER")
    val _columnIndexOfIsDismissed: Int = getColumnIndexOrThrow(_stmt, "IS_DISMISSED")
    val _columnIndexOfIsActed: Int = getColumnIndexOrThrow(_stmt, "IS_ACTED")
    val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "IS_SYNCED")
    val _result: MutableList<SlideRecord> = mutableListOf()
    while (_stmt.step()) {
      _result.add(SlideRecord(
        id = _stmt.getLong(_columnIndexOfId),
        type = if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),
        key = if (_stmt.isNull(_columnIndexOfKey)) null else _stmt.getText(_columnIndexOfKey),
        title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),
        content = if (_stmt.isNull(_columnIndexOfContent)) null else _stmt.getText(_columnIndexOfContent),
        backgroundImageUrl = if (_stmt.isNull(_columnIndexOfBackgroundImageUrl)) null else
            _stmt.getText(_columnIndexOfBackgroundImageUrl),
        imageUrl = if (_stmt.isNull(_columnIndexOfImageUrl)) null else _stmt.getText(_columnIndexOfImageUrl),
        dismissText = if (_stmt.isNull(_columnIndexOfDismissText)) null else
            _stmt.getText(_columnIndexOfDismissText),
        actionText = if (_stmt.isNull(_columnIndexOfActionText)) null else _stmt.getText(_columnIndexOfActionText),
        actionLink = if (_stmt.isNull(_columnIndexOfActionLink)) null else _stmt.getText(_columnIndexOfActionLink),
        order = _stmt.getLong(_columnIndexOfOrder).toInt(),
        isExternalBrowser = _stmt.getLong(_columnIndexOfIsExternalBrowser).toInt() != 0,
        isDismissed = _stmt.getLong(_columnIndexOfIsDismissed).toInt() != 0,
        isActed = _stmt.getLong(_columnIndexOfIsActed).toInt() != 0,
        isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt() != 0,
      ))
    }
    return _result
  }

  private class SlideRecordInsertAdapter : EntityInsertAdapter<SlideRecord>() {
    protected override fun createQuery(): String =
        "INSERT INTO `SLIDE_RECORD` (`_id`,`TYPE`,`KEY`,`TITLE`,`CONTENT`,`BACKGROUND_IMAGE_URL`,`IMAGE_URL`,`DISMISS_TEXT`,`ACTION_TEXT`,`ACTION_LINK`,`ORDER`,`IS_EXTERNAL_BROWSER`,`IS_DISMISSED`,`IS_ACTED`,`IS_SYNCED`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SlideRecord) {
      bindSlide(statement, entity)
    }
  }

  private class SlideRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<SlideRecord>() {
    protected override fun createQuery(): String =
        "UPDATE `SLIDE_RECORD` SET `_id` = ?,`TYPE` = ?,`KEY` = ?,`TITLE` = ?,`CONTENT` = ?,`BACKGROUND_IMAGE_URL` = ?,`IMAGE_URL` = ?,`DISMISS_TEXT` = ?,`ACTION_TEXT` = ?,`ACTION_LINK` = ?,`ORDER` = ?,`IS_EXTERNAL_BROWSER` = ?,`IS_DISMISSED` = ?,`IS_ACTED` = ?,`IS_SYNCED` = ? WHERE `_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SlideRecord) {
      bindSlide(statement, entity)
      statement.bindLong(16, entity.id)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * Binds the fifteen columns in table order (indexes 1-15); null text columns bind NULL.
     */
    private fun bindSlide(statement: SQLiteStatement, entity: SlideRecord) {
      statement.bindLong(1, entity.id)
      bindText(statement, 2, entity.type)
      bindText(statement, 3, entity.key)
      bindText(statement, 4, entity.title)
      bindText(statement, 5, entity.content)
      bindText(statement, 6, entity.backgroundImageUrl)
      bindText(statement, 7, entity.imageUrl)
      bindText(statement, 8, entity.dismissText)
      bindText(statement, 9, entity.actionText)
      bindText(statement, 10, entity.actionLink)
      statement.bindLong(11, entity.order.toLong())
      statement.bindLong(12, if (entity.isExternalBrowser) 1L else 0L)
      statement.bindLong(13, if (entity.isDismissed) 1L else 0L)
      statement.bindLong(14, if (entity.isActed) 1L else 0L)
      statement.bindLong(15, if (entity.isSynced) 1L else 0L)
    }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
      if (value == null) {
        statement.bindNull(index)
      } else {
        statement.bindText(index, value)
      }
    }
  }
}
