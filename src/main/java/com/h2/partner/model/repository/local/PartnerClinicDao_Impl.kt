/*
 * Stores PartnerClinicRecord objects as rows of the PARTNER_CLINIC_RECORD table and reads them
 * back, implementing PartnerClinicDao with Room's connection-based API. Writes go through three
 * statement adapters built once in the constructor; each adapter pairs an SQL string with a bind
 * method that fills its numbered placeholders from a record. Reads prepare their own SELECT, find
 * column positions by name and rebuild records field by field. Three converter instances turn the
 * link list, button and subscription fields into text columns and back, and the same instances
 * serve every write and read so both directions stay matched. Each public method runs inside
 * performSuspending on the shared database: writes run on a writable connection in a transaction,
 * and reads run on a read-only connection without one.
 */
package com.h2.partner.model.repository.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.h2.partner.model.record.PartnerClinicRecord

import kotlin.reflect.KClass

/**
 * Implements the suspend PartnerClinicDao contract over one RoomDatabase and keeps no rows in
 * memory, so every call goes to the database and reflects whatever writes have landed before it.
 */
@Suppress("ClassName", "DEPRECATION", "INFERRED_TYPE_VARIABLE_INTO_POSSIBLE_EMPTY_INTERSECTION")
public class PartnerClinicDao_Impl(
    __db: RoomDatabase,
) : PartnerClinicDao {
    /**
     * The database every call runs against; all seven public methods pass it to performSuspending,
     * which supplies the connection for the block.
     */
    private val __db: RoomDatabase

    /**
     * Binds all fourteen columns of a record into an INSERT OR ABORT; under that conflict mode a
     * constraint failure aborts the statement and throws out of insert rather than replacing or
     * skipping the row.
     */
    private val __insertAdapterOfPartnerClinicRecord: EntityInsertAdapter<PartnerClinicRecord>

    /**
     * Deletes by _id alone; the other thirteen fields of the passed record are never read, so a
     * record that carries only the right id is enough.
     */
    private val __deleteAdapterOfPartnerClinicRecord:
        EntityDeleteOrUpdateAdapter<PartnerClinicRecord>

    /**
     * Rewrites every column of the row whose _id matches, including _id itself; nothing is merged,
     * so a record holding stale fields overwrites newer stored values.
     */
    private val __updateAdapterOfPartnerClinicRecord:
        EntityDeleteOrUpdateAdapter<PartnerClinicRecord>

    /**
     * Turns the extra link list into one text value for EXTRA_LINK_LIST and back; both writing
     * adapters and all three readers use this same instance.
     */
    private val __extraLinkListConverter = PartnerClinicRecord.ExtraLinkListConverter()

    /**
     * Turns the upload photo button into one text value for UPLOAD_PHOTO_BUTTON and back, shared
     * by both writing adapters and all three readers.
     */
    private val __uploadPhotoButtonConverter = PartnerClinicRecord.UploadPhotoButtonConverter()

    /**
     * One converter serves both PENDING_SUBSCRIPTION and ACTIVE_SUBSCRIPTION, so both columns
     * share one text format; changing it affects both columns and the rows already stored in
     * either.
     */
    private val __subscriptionConverter = PartnerClinicRecord.SubscriptionConverter()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so the three
     * converters above already exist when these adapters are built; the adapters read them later,
     * inside bind.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfPartnerClinicRecord = object :
            EntityInsertAdapter<PartnerClinicRecord>() {
            // The column list and the fourteen placeholders must stay in the same order as the
            // bind indices below: placeholder n takes the value bound at index n, so reordering
            // one without the other writes fields into the wrong columns.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `PARTNER_CLINIC_RECORD` (`_id`,`PARTNER_ID`,`PICTURE_URL`,`CATEGORY`,`NAME`,`EXTRA_LINK_LIST`,`UPLOAD_PHOTO_BUTTON`,`IS_PAYMENT_REQUIRED`,`IS_ALLOW_DELETE`,`IS_HIDE_INPUT_BAR`,`BELONGS`,`JOINED_AT`,`PENDING_SUBSCRIPTION`,`ACTIVE_SUBSCRIPTION`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Fills placeholders 1 to 14 from the record; each nullable field is checked before
            // binding, so a missing value becomes SQL NULL instead of reaching the non-null
            // assertion in the else branch.
            protected override fun bind(statement: SQLiteStatement, entity: PartnerClinicRecord) {
                // A null id is bound as NULL, leaving the stored _id to the table's own
                // definition; insert then reports the row id SQLite recorded for the new row.
                if (entity.getId() == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.getId()!!)
                }
                // PARTNER_ID is bound as an integer; getPartnerByPartnerId compares against this
                // stored value, so a record saved with a null partner id can never be found by
                // that lookup.
                if (entity.getPartnerId() == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, entity.getPartnerId()!!)
                }
                if (entity.getPictureUrl() == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, entity.getPictureUrl()!!)
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.getCategory()!!)
                }
                if (entity.getName() == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.getName()!!)
                }
                // Each converted value is computed once and used for both the null check and the
                // bind, so a converter that returns null for some input stores NULL instead of
                // text.
                val _tmpExtraLinkList: String? =
                    __extraLinkListConverter.convertToDatabaseValue(entity.getExtraLinkList())
                if (_tmpExtraLinkList == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpExtraLinkList)
                }
                val _tmpUploadPhotoButton: String? =
                    __uploadPhotoButtonConverter.convertToDatabaseValue(entity.getUploadPhotoButton())
                if (_tmpUploadPhotoButton == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpUploadPhotoButton)
                }
                // Booleans become 1 or 0 in an integer column; the readers map any non-zero value
                // back to true, so true round-trips as 1 and false as 0.
                val _tmp: Int
                _tmp = if (entity.getIsPaymentRequired()) {
                    1
                } else {
                    0
                }
                statement.bindLong(8, _tmp.toLong())
                val _tmp_1: Int
                _tmp_1 = if (entity.getIsAllowDelete()) {
                    1
                } else {
                    0
                }
                statement.bindLong(9, _tmp_1.toLong())
                val _tmp_2: Int
                _tmp_2 = if (entity.getIsHideInputBar()) {
                    1
                } else {
                    0
                }
                statement.bindLong(10, _tmp_2.toLong())
                // BELONGS and JOINED_AT are stored as plain text with no conversion;
                // getPartnerByBelongs matches against exactly the text bound here.
                if (entity.getBelongs() == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, entity.getBelongs()!!)
                }
                if (entity.getJoinedAt() == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, entity.getJoinedAt()!!)
                }
                // Pending and active subscriptions pass through the same converter and go to
                // placeholders 13 and 14 respectively; swapping the indices would swap the two
                // columns on every write.
                val _tmpPendingSubscription: String? =
                    __subscriptionConverter.convertToDatabaseValue(entity.getPendingSubscription())
                if (_tmpPendingSubscription == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpPendingSubscription)
                }
                val _tmpActiveSubscription: String? =
                    __subscriptionConverter.convertToDatabaseValue(entity.getActiveSubscription())
                if (_tmpActiveSubscription == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpActiveSubscription)
                }
            }
        }
        // handle binds the record, runs the DELETE and returns how many rows it removed, which is
        // 0 when no stored row has the record's id.
        this.__deleteAdapterOfPartnerClinicRecord = object :
            EntityDeleteOrUpdateAdapter<PartnerClinicRecord>() {
            protected override fun createQuery(): String =
                "DELETE FROM `PARTNER_CLINIC_RECORD` WHERE `_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: PartnerClinicRecord) {
                // With a null id the clause becomes _id = NULL, which is never true in SQL, so no
                // row is deleted and the count is 0.
                if (entity.getId() == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.getId()!!)
                }
            }
        }
        // The update binds the same fourteen values as the insert at indices 1 to 14 and binds the
        // id again at 15 for the WHERE clause; both copies come from the same getter, so the
        // matched row keeps its key.
        this.__updateAdapterOfPartnerClinicRecord = object :
            EntityDeleteOrUpdateAdapter<PartnerClinicRecord>() {
            // UPDATE OR ABORT makes any constraint failure during the rewrite throw out of update
            // instead of being skipped.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `PARTNER_CLINIC_RECORD` SET `_id` = ?,`PARTNER_ID` = ?,`PICTURE_URL` = ?,`CATEGORY` = ?,`NAME` = ?,`EXTRA_LINK_LIST` = ?,`UPLOAD_PHOTO_BUTTON` = ?,`IS_PAYMENT_REQUIRED` = ?,`IS_ALLOW_DELETE` = ?,`IS_HIDE_INPUT_BAR` = ?,`BELONGS` = ?,`JOINED_AT` = ?,`PENDING_SUBSCRIPTION` = ?,`ACTIVE_SUBSCRIPTION` = ? WHERE `_id` = ?"

            // Placeholders 1 to 14 mirror the insert bind index for index; when a column is added,
            // removed or moved, both bind methods and both SQL strings must change together.
            protected override fun bind(statement: SQLiteStatement, entity: PartnerClinicRecord) {
                if (entity.getId() == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.getId()!!)
                }
                if (entity.getPartnerId() == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, entity.getPartnerId()!!)
                }
                if (entity.getPictureUrl() == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, entity.getPictureUrl()!!)
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.getCategory()!!)
                }
                if (entity.getName() == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.getName()!!)
                }
                val _tmpExtraLinkList: String? =
                    __extraLinkListConverter.convertToDatabaseValue(entity.getExtraLinkList())
                if (_tmpExtraLinkList == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpExtraLinkList)
                }
                val _tmpUploadPhotoButton: String? =
                    __uploadPhotoButtonConverter.convertToDatabaseValue(entity.getUploadPhotoButton())
                if (_tmpUploadPhotoButton == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpUploadPhotoButton)
                }
                val _tmp: Int
                _tmp = if (entity.getIsPaymentRequired()) {
                    1
                } else {
                    0
                }
                statement.bindLong(8, _tmp.toLong())
                val _tmp_1: Int
                _tmp_1 = if (entity.getIsAllowDelete()) {
                    1
                } else {
                    0
                }
                statement.bindLong(9, _tmp_1.toLong())
                val _tmp_2: Int
                _tmp_2 = if (entity.getIsHideInputBar()) {
                    1
                } else {
                    0
                }
                statement.bindLong(10, _tmp_2.toLong())
                if (entity.getBelongs() == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, entity.getBelongs()!!)
                }
                if (entity.getJoinedAt() == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, entity.getJoinedAt()!!)
                }
                val _tmpPendingSubscription: String? =
                    __subscriptionConverter.convertToDatabaseValue(entity.getPendingSubscription())
                if (_tmpPendingSubscription == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpPendingSubscription)
                }
                val _tmpActiveSubscription: String? =
                    __subscriptionConverter.convertToDatabaseValue(entity.getActiveSubscription())
                if (_tmpActiveSubscription == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpActiveSubscription)
                }
                // Index 15 feeds WHERE _id = ?; a null id makes that comparison never true, so the
                // update changes 0 rows and the caller gets 0.
                if (entity.getId() == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, entity.getId()!!)
                }
            }
        }
    }

    /**
     * Runs the insert on a writable connection inside a transaction (the flags are read-only
     * false, in-transaction true) and returns the row id of the new row.
     */
    override suspend fun insert(record: PartnerClinicRecord): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfPartnerClinicRecord.insertAndReturnId(_connection, record)
        }

    /**
     * Runs the DELETE in a writable transaction and returns the count from handle; 0 means no row
     * matched the record's id.
     */
    override suspend fun delete(record: PartnerClinicRecord): Int =
        performSuspending(__db, false, true) { _connection ->
            var _result: Int = __deleteAdapterOfPartnerClinicRecord.handle(_connection, record)
            _result
        }

    /**
     * Returns the number of rows changed; 0 means no stored row has the record's id, and nothing
     * is inserted in that case.
     */
    override suspend fun update(record: PartnerClinicRecord): Int =
        performSuspending(__db, false, true) { _connection ->
            var _result: Int = __updateAdapterOfPartnerClinicRecord.handle(_connection, record)
            _result
        }

    /**
     * Reads every row into a new list, which is empty rather than null when the table has no rows;
     * with no ORDER BY, rows come back in whatever order SQLite yields them.
     */
    override suspend fun getAllRecords(): List<PartnerClinicRecord> {
        val _sql: String = "SELECT * FROM PARTNER_CLINIC_RECORD"
        // The flags here are read-only true and in-transaction false, the reverse of the write
        // methods, so the query runs on a read-only connection.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try/finally closes the prepared statement on every path, including when a column
            // lookup throws or a converter fails partway through the loop.
            try {
                // Columns are found by name, so the column order of SELECT * does not matter; a
                // missing column throws here, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
                val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
                val _columnIndexOfExtraLinkList: Int =
                    getColumnIndexOrThrow(_stmt, "EXTRA_LINK_LIST")
                val _columnIndexOfUploadPhotoButton: Int =
                    getColumnIndexOrThrow(_stmt, "UPLOAD_PHOTO_BUTTON")
                val _columnIndexOfIsPaymentRequired: Int =
                    getColumnIndexOrThrow(_stmt, "IS_PAYMENT_REQUIRED")
                val _columnIndexOfIsAllowDelete: Int =
                    getColumnIndexOrThrow(_stmt, "IS_ALLOW_DELETE")
                val _columnIndexOfIsHideInputBar: Int =
                    getColumnIndexOrThrow(_stmt, "IS_HIDE_INPUT_BAR")
                val _columnIndexOfBelongs: Int = getColumnIndexOrThrow(_stmt, "BELONGS")
                val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "JOINED_AT")
                val _columnIndexOfPendingSubscription: Int =
                    getColumnIndexOrThrow(_stmt, "PENDING_SUBSCRIPTION")
                val _columnIndexOfActiveSubscription: Int =
                    getColumnIndexOrThrow(_stmt, "ACTIVE_SUBSCRIPTION")
                val _result: MutableList<PartnerClinicRecord> = mutableListOf()
                // step advances one row per iteration and returns false after the last one, ending
                // the loop; each row builds a fresh record, so no instance is shared between list
                // entries.
                while (_stmt.step()) {
                    val _item: PartnerClinicRecord
                    // Every nullable column is tested with isNull before it is read, so SQL NULL
                    // reaches the record as Kotlin null rather than as a default value.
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
                    val _tmpExtraLinkList: String?
                    if (_stmt.isNull(_columnIndexOfExtraLinkList)) {
                        _tmpExtraLinkList = null
                    } else {
                        _tmpExtraLinkList = _stmt.getText(_columnIndexOfExtraLinkList)
                    }
                    val _tmpUploadPhotoButton: String?
                    if (_stmt.isNull(_columnIndexOfUploadPhotoButton)) {
                        _tmpUploadPhotoButton = null
                    } else {
                        _tmpUploadPhotoButton = _stmt.getText(_columnIndexOfUploadPhotoButton)
                    }
                    // The flag columns are read without a NULL check; SQLite yields 0 for NULL
                    // read as an integer, so a NULL flag becomes false, and any non-zero value,
                    // such as 2, becomes true.
                    val _tmpIsPaymentRequired: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsPaymentRequired).toInt()
                    _tmpIsPaymentRequired = _tmp != 0
                    val _tmpIsAllowDelete: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsAllowDelete).toInt()
                    _tmpIsAllowDelete = _tmp_1 != 0
                    val _tmpIsHideInputBar: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsHideInputBar).toInt()
                    _tmpIsHideInputBar = _tmp_2 != 0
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
                    val _tmpPendingSubscription: String?
                    if (_stmt.isNull(_columnIndexOfPendingSubscription)) {
                        _tmpPendingSubscription = null
                    } else {
                        _tmpPendingSubscription = _stmt.getText(_columnIndexOfPendingSubscription)
                    }
                    val _tmpActiveSubscription: String?
                    if (_stmt.isNull(_columnIndexOfActiveSubscription)) {
                        _tmpActiveSubscription = null
                    } else {
                        _tmpActiveSubscription = _stmt.getText(_columnIndexOfActiveSubscription)
                    }
                    // The record is created with its no-argument constructor and filled through
                    // setters; the three converted fields are decoded here, after all raw column
                    // values have been read.
                    _item = PartnerClinicRecord()
                    _item.setId(_tmpId)
                    _item.setPartnerId(_tmpPartnerId)
                    _item.setPictureUrl(_tmpPictureUrl)
                    _item.setCategory(_tmpCategory)
                    _item.setName(_tmpName)
                    // A NULL column passes null into the converter, so how the converter handles
                    // null decides what the record holds for this field and the three below.
                    _item.setExtraLinkList(__extraLinkListConverter.convertToEntityProperty(_tmpExtraLinkList))
                    _item.setUploadPhotoButton(__uploadPhotoButtonConverter.convertToEntityProperty(_tmpUploadPhotoButton))
                    _item.setIsPaymentRequired(_tmpIsPaymentRequired)
                    _item.setIsAllowDelete(_tmpIsAllowDelete)
                    _item.setIsHideInputBar(_tmpIsHideInputBar)
                    _item.setBelongs(_tmpBelongs)
                    _item.setJoinedAt(_tmpJoinedAt)
                    _item.setPendingSubscription(__subscriptionConverter.convertToEntityProperty(_tmpPendingSubscription))
                    _item.setActiveSubscription(__subscriptionConverter.convertToEntityProperty(_tmpActiveSubscription))
                    _result.add(_item)
                }
                // The last expression of the block is the value that performSuspending hands back
                // to the caller.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first row whose PARTNER_ID equals partnerId, or null when none matches; column
     * lookup and field decoding repeat getAllRecords step for step.
     */
    override suspend fun getPartnerByPartnerId(partnerId: Long): PartnerClinicRecord? {
        // LIMIT 1 has no ORDER BY, so if several rows share a PARTNER_ID, which of them is
        // returned is not fixed.
        val _sql: String = "SELECT * FROM PARTNER_CLINIC_RECORD WHERE PARTNER_ID = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The one placeholder is bound before the first step, which is when the query
                // runs.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, partnerId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
                val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
                val _columnIndexOfExtraLinkList: Int =
                    getColumnIndexOrThrow(_stmt, "EXTRA_LINK_LIST")
                val _columnIndexOfUploadPhotoButton: Int =
                    getColumnIndexOrThrow(_stmt, "UPLOAD_PHOTO_BUTTON")
                val _columnIndexOfIsPaymentRequired: Int =
                    getColumnIndexOrThrow(_stmt, "IS_PAYMENT_REQUIRED")
                val _columnIndexOfIsAllowDelete: Int =
                    getColumnIndexOrThrow(_stmt, "IS_ALLOW_DELETE")
                val _columnIndexOfIsHideInputBar: Int =
                    getColumnIndexOrThrow(_stmt, "IS_HIDE_INPUT_BAR")
                val _columnIndexOfBelongs: Int = getColumnIndexOrThrow(_stmt, "BELONGS")
                val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "JOINED_AT")
                val _columnIndexOfPendingSubscription: Int =
                    getColumnIndexOrThrow(_stmt, "PENDING_SUBSCRIPTION")
                val _columnIndexOfActiveSubscription: Int =
                    getColumnIndexOrThrow(_stmt, "ACTIVE_SUBSCRIPTION")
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
                    val _tmpExtraLinkList: String?
                    if (_stmt.isNull(_columnIndexOfExtraLinkList)) {
                        _tmpExtraLinkList = null
                    } else {
                        _tmpExtraLinkList = _stmt.getText(_columnIndexOfExtraLinkList)
                    }
                    val _tmpUploadPhotoButton: String?
                    if (_stmt.isNull(_columnIndexOfUploadPhotoButton)) {
                        _tmpUploadPhotoButton = null
                    } else {
                        _tmpUploadPhotoButton = _stmt.getText(_columnIndexOfUploadPhotoButton)
                    }
                    val _tmpIsPaymentRequired: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsPaymentRequired).toInt()
                    _tmpIsPaymentRequired = _tmp != 0
                    val _tmpIsAllowDelete: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsAllowDelete).toInt()
                    _tmpIsAllowDelete = _tmp_1 != 0
                    val _tmpIsHideInputBar: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsHideInputBar).toInt()
                    _tmpIsHideInputBar = _tmp_2 != 0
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
                    val _tmpPendingSubscription: String?
                    if (_stmt.isNull(_columnIndexOfPendingSubscription)) {
                        _tmpPendingSubscription = null
                    } else {
                        _tmpPendingSubscription = _stmt.getText(_columnIndexOfPendingSubscription)
                    }
                    val _tmpActiveSubscription: String?
                    if (_stmt.isNull(_columnIndexOfActiveSubscription)) {
                        _tmpActiveSubscription = null
                    } else {
                        _tmpActiveSubscription = _stmt.getText(_columnIndexOfActiveSubscription)
                    }
                    _result = PartnerClinicRecord()
                    _result.setId(_tmpId)
                    _result.setPartnerId(_tmpPartnerId)
                    _result.setPictureUrl(_tmpPictureUrl)
                    _result.setCategory(_tmpCategory)
                    _result.setName(_tmpName)
                    _result.setExtraLinkList(__extraLinkListConverter.convertToEntityProperty(_tmpExtraLinkList))
                    _result.setUploadPhotoButton(__uploadPhotoButtonConverter.convertToEntityProperty(_tmpUploadPhotoButton))
                    _result.setIsPaymentRequired(_tmpIsPaymentRequired)
                    _result.setIsAllowDelete(_tmpIsAllowDelete)
                    _result.setIsHideInputBar(_tmpIsHideInputBar)
                    _result.setBelongs(_tmpBelongs)
                    _result.setJoinedAt(_tmpJoinedAt)
                    _result.setPendingSubscription(__subscriptionConverter.convertToEntityProperty(_tmpPendingSubscription))
                    _result.setActiveSubscription(__subscriptionConverter.convertToEntityProperty(_tmpActiveSubscription))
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
     * The same single-row lookup keyed on the BELONGS text column; a record stored with a NULL
     * BELONGS never matches, since BELONGS = ? is never true for NULL.
     */
    override suspend fun getPartnerByBelongs(belongs: String): PartnerClinicRecord? {
        val _sql: String = "SELECT * FROM PARTNER_CLINIC_RECORD WHERE BELONGS = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // belongs is a non-null String, so text is bound every time and the comparison is
                // SQL equality on the stored text.
                _stmt.bindText(_argIndex, belongs)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfPartnerId: Int = getColumnIndexOrThrow(_stmt, "PARTNER_ID")
                val _columnIndexOfPictureUrl: Int = getColumnIndexOrThrow(_stmt, "PICTURE_URL")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "CATEGORY")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "NAME")
                val _columnIndexOfExtraLinkList: Int =
                    getColumnIndexOrThrow(_stmt, "EXTRA_LINK_LIST")
                val _columnIndexOfUploadPhotoButton: Int =
                    getColumnIndexOrThrow(_stmt, "UPLOAD_PHOTO_BUTTON")
                val _columnIndexOfIsPaymentRequired: Int =
                    getColumnIndexOrThrow(_stmt, "IS_PAYMENT_REQUIRED")
                val _columnIndexOfIsAllowDelete: Int =
                    getColumnIndexOrThrow(_stmt, "IS_ALLOW_DELETE")
                val _columnIndexOfIsHideInputBar: Int =
                    getColumnIndexOrThrow(_stmt, "IS_HIDE_INPUT_BAR")
                val _columnIndexOfBelongs: Int = getColumnIndexOrThrow(_stmt, "BELONGS")
                val _columnIndexOfJoinedAt: Int = getColumnIndexOrThrow(_stmt, "JOINED_AT")
                val _columnIndexOfPendingSubscription: Int =
                    getColumnIndexOrThrow(_stmt, "PENDING_SUBSCRIPTION")
                val _columnIndexOfActiveSubscription: Int =
                    getColumnIndexOrThrow(_stmt, "ACTIVE_SUBSCRIPTION")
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
                    val _tmpExtraLinkList: String?
                    if (_stmt.isNull(_columnIndexOfExtraLinkList)) {
                        _tmpExtraLinkList = null
                    } else {
                        _tmpExtraLinkList = _stmt.getText(_columnIndexOfExtraLinkList)
                    }
                    val _tmpUploadPhotoButton: String?
                    if (_stmt.isNull(_columnIndexOfUploadPhotoButton)) {
                        _tmpUploadPhotoButton = null
                    } else {
                        _tmpUploadPhotoButton = _stmt.getText(_columnIndexOfUploadPhotoButton)
                    }
                    val _tmpIsPaymentRequired: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsPaymentRequired).toInt()
                    _tmpIsPaymentRequired = _tmp != 0
                    val _tmpIsAllowDelete: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsAllowDelete).toInt()
                    _tmpIsAllowDelete = _tmp_1 != 0
                    val _tmpIsHideInputBar: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfIsHideInputBar).toInt()
                    _tmpIsHideInputBar = _tmp_2 != 0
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
                    val _tmpPendingSubscription: String?
                    if (_stmt.isNull(_columnIndexOfPendingSubscription)) {
                        _tmpPendingSubscription = null
                    } else {
                        _tmpPendingSubscription = _stmt.getText(_columnIndexOfPendingSubscription)
                    }
                    val _tmpActiveSubscription: String?
                    if (_stmt.isNull(_columnIndexOfActiveSubscription)) {
                        _tmpActiveSubscription = null
                    } else {
                        _tmpActiveSubscription = _stmt.getText(_columnIndexOfActiveSubscription)
                    }
                    _result = PartnerClinicRecord()
                    _result.setId(_tmpId)
                    _result.setPartnerId(_tmpPartnerId)
                    _result.setPictureUrl(_tmpPictureUrl)
                    _result.setCategory(_tmpCategory)
                    _result.setName(_tmpName)
                    _result.setExtraLinkList(__extraLinkListConverter.convertToEntityProperty(_tmpExtraLinkList))
                    _result.setUploadPhotoButton(__uploadPhotoButtonConverter.convertToEntityProperty(_tmpUploadPhotoButton))
                    _result.setIsPaymentRequired(_tmpIsPaymentRequired)
                    _result.setIsAllowDelete(_tmpIsAllowDelete)
                    _result.setIsHideInputBar(_tmpIsHideInputBar)
                    _result.setBelongs(_tmpBelongs)
                    _result.setJoinedAt(_tmpJoinedAt)
                    _result.setPendingSubscription(__subscriptionConverter.convertToEntityProperty(_tmpPendingSubscription))
                    _result.setActiveSubscription(__subscriptionConverter.convertToEntityProperty(_tmpActiveSubscription))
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
     * Empties the whole table in a writable transaction and returns how many rows were deleted,
     * which is 0 for an empty table.
     */
    override suspend fun deleteAll(): Int {
        val _sql: String = "DELETE FROM PARTNER_CLINIC_RECORD"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step runs the DELETE to completion; its boolean result is ignored
                // because a DELETE produces no result rows.
                _stmt.step()
                // Reads SQLite's change count for the statement just run, which is why it comes
                // after step and uses the same connection.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Lists converter classes the database must supply for this DAO; it is empty because the
         * three converters used here are created in this class's own fields.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
