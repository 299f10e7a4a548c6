/*
 * Maps PartnerClinicRecord objects to rows of the PARTNER_CLINIC_RECORD table and back, using
 * Room's statement and adapter helpers. Writes go through three adapters built once in the
 * constructor: insert, update and delete. Each adapter binds the record's fields to numbered
 * placeholders in a fixed column order. Reads run a SELECT, look up each column's index by name,
 * and rebuild records column by column. Three converter fields turn the list, button and
 * subscription properties into text columns and back. Every public method runs its work through
 * performSuspending on the database passed in.
 */
package app.partner.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.h2.core.database.records.partner.PartnerClinicRecord
import com.h2.core.database.records.partner.PartnerClinicRecord.ExtraLink
import com.h2.core.database.records.partner.PartnerClinicRecord.ExtraLinkListConverter
import com.h2.core.database.records.partner.PartnerClinicRecord.Subscription
import com.h2.core.database.records.partner.PartnerClinicRecord.SubscriptionConverter
import com.h2.core.database.records.partner.PartnerClinicRecord.UploadPhotoButton
import com.h2.core.database.records.partner.PartnerClinicRecord.UploadPhotoButtonConverter
import kotlin.reflect.KClass

/**
 * Implements PartnerClinicRecordDao over the given RoomDatabase. The class holds no row data
 * between calls; each method prepares or reuses a statement, runs it on the connection that
 * performSuspending hands it, and returns the result.
 */
public class PartnerClinicRecordDaoImpl(
  __db: RoomDatabase,
) : PartnerClinicRecordDao {
  /**
   * Every query and write passes this database to performSuspending, which supplies the connection
   * that statements are prepared and bound on.
   */
  private val __db: RoomDatabase

  /**
   * Turns extraLinkList into one text value for the EXTRA_LINK_LIST column when writing, and turns
   * that text back into the list when reading. All three read methods and both writing adapters
   * share this one instance.
   */
  private val __extraLinkListConverter: ExtraLinkListConverter =
      ExtraLinkListConverter()

  private val __uploadPhotoButtonConverter: UploadPhotoButtonConverter =
      UploadPhotoButtonConverter()

  /**
   * One instance serves two columns, PENDING_SUBSCRIPTION and ACTIVE_SUBSCRIPTION, in both
   * directions, so any change to its text format affects both columns at once.
   */
  private val __subscriptionConverter: SubscriptionConverter = SubscriptionConverter()

  /**
   * Built once in init and reused by insert. It owns the INSERT text and the rule for binding a
   * record's 14 fields to that statement.
   */
  private val __insertAdapterOfPartnerClinicRecord: EntityInsertAdapter<PartnerClinicRecord>

  private val __deleteAdapterOfPartnerClinicRecord: EntityDeleteOrUpdateAdapter<PartnerClinicRecord>

  private val __updateAdapterOfPartnerClinicRecord: EntityDeleteOrUpdateAdapter<PartnerClinicRecord>

  /**
   * __db is assigned before the adapters are built. Each adapter is an anonymous subclass whose
   * bind reads the converter fields above, so those fields must already be set, and they are, by
   * their initializers.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPartnerClinicRecord = object : EntityInsertAdapter<PartnerClinicRecord>()
        {
          // The column list fixes placeholder positions 1 to 14, and bind below must use the same
          // order. With OR ABORT, a constraint conflict such as a duplicate key stops this
          // statement and raises an error instead of replacing the existing row.
          protected override fun createQuery(): String = "INSERT OR ABORT INTO `PARTNER_CLINIC_RECORD` (`_id`,`PARTNER_ID`,`PICTURE_URL`,`CATEGORY`,`NAME`,`EXTRA_LINK_LIST`,`UPLOAD_PHOTO_BUTTON`,`IS_PAYMENT_REQUIRED`,`IS_ALLOW_DELETE`,`IS_HIDE_INPUT_BAR`,`BELONGS`,`JOINED_AT`,`PENDING_SUBSCRIPTION`,`ACTIVE_SUBSCRIPTION`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: PartnerClinicRecord) {
            // A null id is bound as SQL NULL rather than skipped, so the statement always receives
            // exactly 14 values.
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
            val _tmpCategory: String? = entity.category
            if (_tmpCategory == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpCategory)
            }
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
              statement.bindNull(5)
            } else {
              statement.bindText(5, _tmpName)
            }
            val _tmpExtraLinkList: List<ExtraLink>? = entity.extraLinkList
            // The converter's output, not the raw list, decides the binding. If it returns null,
            // the column is written as NULL. Otherwise its text is stored as is.
            val _tmp: String? =
                __extraLinkListConverter.convertToDatabaseValue(_tmpExtraLinkList)
            if (_tmp == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmp)
            }
            val _tmpUploadPhotoButton: UploadPhotoButton? = entity.uploadPhotoButton
            val _tmp_1: String? =
                __uploadPhotoButtonConverter.convertToDatabaseValue(_tmpUploadPhotoButton)
            if (_tmp_1 == null) {
              statement.bindNull(7)
            } else {
              statement.bindText(7, _tmp_1)
            }
            // The three flags are non-null Booleans stored as integers. For example,
            // isPaymentRequired = true binds 1 at position 8, and false binds 0. No NULL is ever
            // written for these columns.
            val _tmp_2: Int = if (entity.isPaymentRequired) 1 else 0
            statement.bindLong(8, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.isAllowDelete) 1 else 0
            statement.bindLong(9, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.isHideInputBar) 1 else 0
            statement.bindLong(10, _tmp_4.toLong())
            val _tmpBelongs: String? = entity.belongs
            if (_tmpBelongs == null) {
              statement.bindNull(11)
            } else {
              statement.bindText(11, _tmpBelongs)
            }
            val _tmpJoinedAt: String? = entity.joinedAt
            if (_tmpJoinedAt == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpJoinedAt)
            }
            // Pending and active subscriptions go through the same converter in sequence and land
            // at positions 13 and 14, the last two placeholders in the INSERT.
            val _tmpPendingSubscription: Subscription? = entity.pendingSubscription
            val _tmp_5: String? =
                __subscriptionConverter.convertToDatabaseValue(_tmpPendingSubscription)
            if (_tmp_5 == null) {
              statement.bindNull(13)
            } else {
              statement.bindText(13, _tmp_5)
            }
            val _tmpActiveSubscription: Subscription? = entity.activeSubscription
            val _tmp_6: String? =
                __subscriptionConverter.convertToDatabaseValue(_tmpActiveSubscription)
            if (_tmp_6 == null) {
              statement.bindNull(14)
            } else {
              statement.bindText(14, _tmp_6)
            }
          }
        }
    // Deletes by primary key only. No other field of the record is read, so two records with equal
    // ids delete the same row.
    this.__deleteAdapterOfPartnerClinicRecord = object :
        EntityDeleteOrUpdateAdapter<PartnerClinicRecord>() {
      protected override fun createQuery(): String = "DELETE FROM `PARTNER_CLINIC_RECORD` WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PartnerClinicRecord) {
        val _tmpId: Long? = entity.id
        // When the id is null, the WHERE clause becomes `_id` = NULL. In SQL that is never true,
        // so the delete matches no row and handle reports 0.
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfPartnerClinicRecord = object :
        EntityDeleteOrUpdateAdapter<PartnerClinicRecord>() {
      // The statement has 15 placeholders: 14 for the SET list in the same order as the INSERT,
      // and a 15th for the WHERE. OR ABORT stops the update on a constraint conflict.
      protected override fun createQuery(): String = "UPDATE OR ABORT `PARTNER_CLINIC_RECORD` SET `_id` = ?,`PARTNER_ID` = ?,`PICTURE_URL` = ?,`CATEGORY` = ?,`NAME` = ?,`EXTRA_LINK_LIST` = ?,`UPLOAD_PHOTO_BUTTON` = ?,`IS_PAYMENT_REQUIRED` = ?,`IS_ALLOW_DELETE` = ?,`IS_HIDE_INPUT_BAR` = ?,`BELONGS` = ?,`JOINED_AT` = ?,`PENDING_SUBSCRIPTION` = ?,`ACTIVE_SUBSCRIPTION` = ? WHERE `_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PartnerClinicRecord) {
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
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCategory)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        val _tmpExtraLinkList: List<ExtraLink>? = entity.extraLinkList
        val _tmp: String? =
            __extraLinkListConverter.convertToDatabaseValue(_tmpExtraLinkList)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        val _tmpUploadPhotoButton: UploadPhotoButton? = entity.uploadPhotoButton
        val _tmp_1: String? =
            __uploadPhotoButtonConverter.convertToDatabaseValue(_tmpUploadPhotoButton)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        val _tmp_2: Int = if (entity.isPaymentRequired) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isAllowDelete) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isHideInputBar) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        val _tmpBelongs: String? = entity.belongs
        if (_tmpBelongs == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpBelongs)
        }
        val _tmpJoinedAt: String? = entity.joinedAt
        if (_tmpJoinedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpJoinedAt)
        }
        val _tmpPendingSubscription: Subscription? = entity.pendingSubscription
        val _tmp_5: String? =
            __subscriptionConverter.convertToDatabaseValue(_tmpPendingSubscription)
        if (_tmp_5 == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmp_5)
        }
        val _tmpActiveSubscription: Subscription? = entity.activeSubscription
        val _tmp_6: String? =
            __subscriptionConverter.convertToDatabaseValue(_tmpActiveSubscription)
        if (_tmp_6 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmp_6)
        }
        // Position 15 re-reads the id for the WHERE clause. SET `_id` receives the same value at
        // position 1, so the matched row keeps its key. A null id makes the WHERE clause match
        // nothing, giving 0 rows updated.
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpId_1)
        }
      }
    }
  }

  /**
   * Reads every row of the table into a new list, in whatever order SQLite returns them, since the
   * query has no ORDER BY. The flags (true, false) give performSuspending a read-only call with no
   * transaction, unlike the write methods below.
   */
  public override suspend fun getAll(): List<PartnerClinicRecord> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PARTNER_CLINIC_RECORD"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
      val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
      val _columnIndexOfExtraLinkList: Int = getColumnIndexOrThrow(_stmt, "EXTRA_LINK_LIST")
      val _columnIndexOfUploadPhotoButton: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_PHOTO_BUTTON")
      val _columnIndexOfIsPaymentRequired: Int = getColumnIndexOrThrow(_stmt, "IS_PAYMENT_REQUIRED")
      val _columnIndexOfIsAllowDelete: Int = getColumnIndexOrThrow(_stmt, "IS_ALLOW_DELETE")
      val _columnIndexOfIsHideInputBar: Int = getColumnIndexOrThrow(_stmt, "IS_HIDE_INPUT_BAR")
      val _columnIndexOfBelongs: Int = getColumnIndexOrThrow(_stmt, "BELONGS")
      val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "JOINED_AT")
      val _columnIndexOfPendingSubscription: Int = getColumnIndexOrThrow(_stmt, "PENDING_SUBSCRIPTION")
      val _columnIndexOfActiveSubscription: Int = getColumnIndexOrThrow(_stmt, "ACTIVE_SUBSCRIPTION")
      val _result: MutableList<PartnerClinicRecord> = mutableListOf()
      // step() advances one row and returns false after the last one. On an empty table, the loop
      // body never runs and an empty list is returned, not null.
      while (_stmt.step()) {
        val _item: PartnerClinicRecord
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
        val _tmpCategory: String?
        if (_stmt.isNull(_columnIndexOfCategory)) {
          _tmpCategory = null
        } else {
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        }
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpExtraLinkList: List<ExtraLink>?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfExtraLinkList)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfExtraLinkList)
        }
        _tmpExtraLinkList = __extraLinkListConverter.convertToEntityProperty(_tmp)
        val _tmpUploadPhotoButton: UploadPhotoButton?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfUploadPhotoButton)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfUploadPhotoButton)
        }
        _tmpUploadPhotoButton = __uploadPhotoButtonConverter.convertToEntityProperty(_tmp_1)
        val _tmpIsPaymentRequired: Boolean
        val _tmp_2: Int
        // The NULL check used for other columns is skipped here. SQLite reads a NULL integer as 0,
        // which becomes false. Any non-zero value counts as true, so a stored 2 reads as true just
        // like 1.
        _tmp_2 = _stmt.getLong(_columnIndexOfIsPaymentRequired).toInt()
        _tmpIsPaymentRequired = _tmp_2 != 0
        val _tmpIsAllowDelete: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsAllowDelete).toInt()
        _tmpIsAllowDelete = _tmp_3 != 0
        val _tmpIsHideInputBar: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsHideInputBar).toInt()
        _tmpIsHideInputBar = _tmp_4 != 0
        val _tmpBelongs: String?
        if (_stmt.isNull(_columnIndexOfBelongs)) {
          _tmpBelongs = null
        } else {
          _tmpBelongs = _stmt.getText(_columnIndexOfBelongs)
        }
        val _tmpJoinedAt: String?
        if (_stmt.isNull(_columnIndexOfJoinedAt)) {
          _tmpJoinedAt = null
        } else {
          _tmpJoinedAt = _stmt.getText(_columnIndexOfJoinedAt)
        }
        val _tmpPendingSubscription: Subscription?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfPendingSubscription)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfPendingSubscription)
        }
        _tmpPendingSubscription = __subscriptionConverter.convertToEntityProperty(_tmp_5)
        val _tmpActiveSubscription: Subscription?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfActiveSubscription)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfActiveSubscription)
        }
        _tmpActiveSubscription = __subscriptionConverter.convertToEntityProperty(_tmp_6)
        // The constructor arguments are positional and follow the table's column order. Reordering
        // PartnerClinicRecord's constructor parameters would silently swap values of the same type
        // here, such as the text columns.
        _item = PartnerClinicRecord(_tmpId,_tmpPartnerId,_tmpPictureUrl,_tmpCategory,_tmpName,_tmpExtraLinkList,_tmpUploadPhotoButton,_tmpIsPaymentRequired,_tmpIsAllowDelete,_tmpIsHideInputBar,_tmpBelongs,_tmpJoinedAt,_tmpPendingSubscription,_tmpActiveSubscription)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns the first row whose PARTNER_ID equals partnerId, or null when none match. With several
   * matches, which one comes back is not fixed, because LIMIT 1 has no ORDER BY.
   */
  public override suspend fun getByPartnerId(partnerId: Long): PartnerClinicRecord? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PARTNER_CLINIC_RECORD WHERE PARTNER_ID = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The query's only placeholder is at index 1. A Long parameter is always bound, so it never
      // matches rows where PARTNER_ID is NULL.
      _stmt.bindLong(_argIndex, partnerId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
      val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
      val _columnIndexOfExtraLinkList: Int = getColumnIndexOrThrow(_stmt, "EXTRA_LINK_LIST")
      val _columnIndexOfUploadPhotoButton: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_PHOTO_BUTTON")
      val _columnIndexOfIsPaymentRequired: Int = getColumnIndexOrThrow(_stmt, "IS_PAYMENT_REQUIRED")
      val _columnIndexOfIsAllowDelete: Int = getColumnIndexOrThrow(_stmt, "IS_ALLOW_DELETE")
      val _columnIndexOfIsHideInputBar: Int = getColumnIndexOrThrow(_stmt, "IS_HIDE_INPUT_BAR")
      val _columnIndexOfBelongs: Int = getColumnIndexOrThrow(_stmt, "BELONGS")
      val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "JOINED_AT")
      val _columnIndexOfPendingSubscription: Int = getColumnIndexOrThrow(_stmt, "PENDING_SUBSCRIPTION")
      val _columnIndexOfActiveSubscription: Int = getColumnIndexOrThrow(_stmt, "ACTIVE_SUBSCRIPTION")
      val _result: PartnerClinicRecord?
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
        val _tmpCategory: String?
        if (_stmt.isNull(_columnIndexOfCategory)) {
          _tmpCategory = null
        } else {
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        }
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpExtraLinkList: List<ExtraLink>?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfExtraLinkList)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfExtraLinkList)
        }
        _tmpExtraLinkList = __extraLinkListConverter.convertToEntityProperty(_tmp)
        val _tmpUploadPhotoButton: UploadPhotoButton?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfUploadPhotoButton)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfUploadPhotoButton)
        }
        _tmpUploadPhotoButton = __uploadPhotoButtonConverter.convertToEntityProperty(_tmp_1)
        val _tmpIsPaymentRequired: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsPaymentRequired).toInt()
        _tmpIsPaymentRequired = _tmp_2 != 0
        val _tmpIsAllowDelete: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsAllowDelete).toInt()
        _tmpIsAllowDelete = _tmp_3 != 0
        val _tmpIsHideInputBar: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsHideInputBar).toInt()
        _tmpIsHideInputBar = _tmp_4 != 0
        val _tmpBelongs: String?
        if (_stmt.isNull(_columnIndexOfBelongs)) {
          _tmpBelongs = null
        } else {
          _tmpBelongs = _stmt.getText(_columnIndexOfBelongs)
        }
        val _tmpJoinedAt: String?
        if (_stmt.isNull(_columnIndexOfJoinedAt)) {
          _tmpJoinedAt = null
        } else {
          _tmpJoinedAt = _stmt.getText(_columnIndexOfJoinedAt)
        }
        val _tmpPendingSubscription: Subscription?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfPendingSubscription)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfPendingSubscription)
        }
        _tmpPendingSubscription = __subscriptionConverter.convertToEntityProperty(_tmp_5)
        val _tmpActiveSubscription: Subscription?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfActiveSubscription)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfActiveSubscription)
        }
        _tmpActiveSubscription = __subscriptionConverter.convertToEntityProperty(_tmp_6)
        _result = PartnerClinicRecord(_tmpId,_tmpPartnerId,_tmpPictureUrl,_tmpCategory,_tmpName,_tmpExtraLinkList,_tmpUploadPhotoButton,_tmpIsPaymentRequired,_tmpIsAllowDelete,_tmpIsHideInputBar,_tmpBelongs,_tmpJoinedAt,_tmpPendingSubscription,_tmpActiveSubscription)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Same shape as getByPartnerId, but it matches the BELONGS text column exactly. Comparison
   * follows the column's collation, and at most one record is returned.
   */
  public override suspend fun getByBelongs(belongs: String): PartnerClinicRecord? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PARTNER_CLINIC_RECORD WHERE BELONGS = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Binds the non-null belongs string at index 1. Rows whose BELONGS is NULL are never
      // matched, because NULL is not equal to any text.
      _stmt.bindText(_argIndex, belongs)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
      val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
      val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
      val _columnIndexOfExtraLinkList: Int = getColumnIndexOrThrow(_stmt, "EXTRA_LINK_LIST")
      val _columnIndexOfUploadPhotoButton: Int = getColumnIndexOrThrow(_stmt, "UPLOAD_PHOTO_BUTTON")
      val _columnIndexOfIsPaymentRequired: Int = getColumnIndexOrThrow(_stmt, "IS_PAYMENT_REQUIRED")
      val _columnIndexOfIsAllowDelete: Int = getColumnIndexOrThrow(_stmt, "IS_ALLOW_DELETE")
      val _columnIndexOfIsHideInputBar: Int = getColumnIndexOrThrow(_stmt, "IS_HIDE_INPUT_BAR")
      val _columnIndexOfBelongs: Int = getColumnIndexOrThrow(_stmt, "BELONGS")
      val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "JOINED_AT")
      val _columnIndexOfPendingSubscription: Int = getColumnIndexOrThrow(_stmt, "PENDING_SUBSCRIPTION")
      val _columnIndexOfActiveSubscription: Int = getColumnIndexOrThrow(_stmt, "ACTIVE_SUBSCRIPTION")
      val _result: PartnerClinicRecord?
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
        val _tmpCategory: String?
        if (_stmt.isNull(_columnIndexOfCategory)) {
          _tmpCategory = null
        } else {
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        }
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpExtraLinkList: List<ExtraLink>?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfExtraLinkList)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfExtraLinkList)
        }
        _tmpExtraLinkList = __extraLinkListConverter.convertToEntityProperty(_tmp)
        val _tmpUploadPhotoButton: UploadPhotoButton?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfUploadPhotoButton)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfUploadPhotoButton)
        }
        _tmpUploadPhotoButton = __uploadPhotoButtonConverter.convertToEntityProperty(_tmp_1)
        val _tmpIsPaymentRequired: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsPaymentRequired).toInt()
        _tmpIsPaymentRequired = _tmp_2 != 0
        val _tmpIsAllowDelete: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsAllowDelete).toInt()
        _tmpIsAllowDelete = _tmp_3 != 0
        val _tmpIsHideInputBar: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfIsHideInputBar).toInt()
        _tmpIsHideInputBar = _tmp_4 != 0
        val _tmpBelongs: String?
        if (_stmt.isNull(_columnIndexOfBelongs)) {
          _tmpBelongs = null
        } else {
          _tmpBelongs = _stmt.getText(_columnIndexOfBelongs)
        }
        val _tmpJoinedAt: String?
        if (_stmt.isNull(_columnIndexOfJoinedAt)) {
          _tmpJoinedAt = null
        } else {
          _tmpJoinedAt = _stmt.getText(_columnIndexOfJoinedAt)
        }
        val _tmpPendingSubscription: Subscription?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfPendingSubscription)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfPendingSubscription)
        }
        _tmpPendingSubscription = __subscriptionConverter.convertToEntityProperty(_tmp_5)
        val _tmpActiveSubscription: Subscription?
        val _tmp_6: String?
        if (_stmt.isNull(_columnIndexOfActiveSubscription)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getText(_columnIndexOfActiveSubscription)
        }
        _tmpActiveSubscription = __subscriptionConverter.convertToEntityProperty(_tmp_6)
        _result = PartnerClinicRecord(_tmpId,_tmpPartnerId,_tmpPictureUrl,_tmpCategory,_tmpName,_tmpExtraLinkList,_tmpUploadPhotoButton,_tmpIsPaymentRequired,_tmpIsAllowDelete,_tmpIsHideInputBar,_tmpBelongs,_tmpJoinedAt,_tmpPendingSubscription,_tmpActiveSubscription)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Writes one row through the insert adapter and returns the row id that insertAndReturnId
   * reports. The flags (false, true) mark this as a write and run it inside a transaction, so a
   * failed insert leaves no partial change.
   */
  public override suspend fun insert(record: PartnerClinicRecord): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPartnerClinicRecord.insertAndReturnId(_connection, record)
  }

  /**
   * Removes every row in one statement and returns how many rows were removed, for example 3 when
   * the table held three records.
   */
  public override suspend fun deleteAll(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PARTNER_CLINIC_RECORD"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      // Reads the change count for the statement just stepped on this same connection. It must run
      // after step() and before any other write on the connection, or it would report a different
      // statement's count.
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Runs the update adapter once for the record. The result starts at 0 and adds the affected-row
   * count, so it is 1 when a row with that id exists and 0 when none does, including when the id
   * is null.
   */
  public override suspend fun update(record: PartnerClinicRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfPartnerClinicRecord.handle(_connection, record)
    _result
  }

  /**
   * Deletes the row whose `_id` matches the record's id. It returns 1 for a match and 0 when no
   * row has that id or the id is null, and the write runs in a transaction.
   */
  public override suspend fun delete(record: PartnerClinicRecord): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfPartnerClinicRecord.handle(_connection, record)
    _result
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO asks the database builder for no converter instances. The
     * three converters it uses are constructed in its own fields.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
