/*
 * Maps MessageRecord entities to rows of the MESSAGE_RECORD SQLite table and back, as a greenDAO
 * AbstractDao keyed by the Long recordId stored in _id. Writes go through the two bindValues
 * overloads, which copy each non-null field into a 1-based statement parameter. Along the way they
 * turn enums, lists, nested chat objects and chart data into text with per-DAO converter
 * instances, dates into epoch milliseconds and booleans into 1 or 0. Reads go the other way
 * through the two readEntity methods, which decode each column at a caller-given cursor offset
 * with the same converters. Column order is shared by createTable, Properties, both bind methods
 * and both readers, so any column change must be made in all of them together.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import chatmodel.Action;
import chatmodel.PostBack;
import chatmodel.Quote;
import chatmodel.ReplyMessage;

import com.h2.chat.data.enums.MessageStatus;
import com.h2.chat.data.enums.PostBackCategory;
import com.h2.chat.data.model.MessageData;

import entity.MessageRecord;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "MESSAGE_RECORD".
*/
public class MessageRecordDao extends AbstractDao<MessageRecord, Long> {

    /**
     * The same name is written out again, in quoted form, inside the SQL of createTable and
     * dropTable, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MESSAGE_RECORD";

    /**
     * Properties of entity MessageRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * In every entry the first argument equals the column's index in createTable and the last
         * is its column name. This is the only entry whose fourth argument is true, matching the
         * one PRIMARY KEY column, and its column is "_id" rather than a name built from recordId.
         */
        public final static g RecordId = new g(0, Long.class, "recordId", true, "_id");
        public final static g Status = new g(1, String.class, "status", false, "STATUS");
        public final static g Attribute = new g(2, String.class, "attribute", false, "ATTRIBUTE");
        public final static g Content = new g(3, String.class, "content", false, "CONTENT");
        public final static g ReceiverId = new g(4, Long.class, "receiverId", false, "RECEIVER_ID");
        public final static g Type = new g(5, String.class, "type", false, "TYPE");
        public final static g ClinicId = new g(6, Long.class, "clinicId", false, "CLINIC_ID");
        /**
         * Declared with String, the TEXT form held in the table, although the entity holds a
         * PostBackCategory that postBackConverter turns into text and back; Status, PostBacks,
         * Data, Action, Quote, ReplyMessage and ChartData follow the same pattern with their own
         * converters.
         */
        public final static g PostBack = new g(7, String.class, "postBack", false, "POST_BACK");
        public final static g PostBacks = new g(8, String.class, "postBacks", false, "POST_BACKS");
        public final static g SenderId = new g(9, Long.class, "senderId", false, "SENDER_ID");
        public final static g Data = new g(10, String.class, "data", false, "DATA");
        public final static g Action = new g(11, String.class, "action", false, "ACTION");
        public final static g Quote = new g(12, String.class, "quote", false, "QUOTE");
        public final static g ReplyMessage = new g(13, String.class, "replyMessage", false, "REPLY_MESSAGE");
        /**
         * MessageId is a separate nullable INTEGER column from the RecordId key; nothing in this
         * class ties the two together or requires MessageId to be unique.
         */
        public final static g MessageId = new g(14, Long.class, "messageId", false, "MESSAGE_ID");
        public final static g MoshiCampaignId = new g(15, Long.class, "moshiCampaignId", false, "MOSHI_CAMPAIGN_ID");
        public final static g Url = new g(16, String.class, "url", false, "URL");
        public final static g ThumbnailUrl = new g(17, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static g Numbers = new g(18, Integer.class, "numbers", false, "NUMBERS");
        public final static g Destination = new g(19, String.class, "destination", false, "DESTINATION");
        /**
         * Declared as Date but stored in an INTEGER column as milliseconds since the epoch,
         * written with getTime() and rebuilt with new Date(long).
         */
        public final static g CreatedAt = new g(20, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static g AttachLocalName = new g(21, String.class, "attachLocalName", false, "ATTACH_LOCAL_NAME");
        public final static g Questionnarie = new g(22, String.class, "questionnarie", false, "QUESTIONNARIE");
        /**
         * Boolean entries such as this one and IsValid sit in INTEGER columns that the bind
         * methods fill with 1 or 0.
         */
        public final static g IsAnswered = new g(23, Boolean.class, "isAnswered", false, "IS_ANSWERED");
        public final static g IsValid = new g(24, Boolean.class, "isValid", false, "IS_VALID");
        public final static g Message = new g(25, String.class, "message", false, "MESSAGE");
        public final static g Link = new g(26, String.class, "link", false, "LINK");
        public final static g PictureUrl = new g(27, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static g ActionData = new g(28, String.class, "actionData", false, "ACTION_DATA");
        public final static g ReplyToMessageId = new g(29, Long.class, "replyToMessageId", false, "REPLY_TO_MESSAGE_ID");
        public final static g ChartSchemaVersion = new g(30, String.class, "chartSchemaVersion", false, "CHART_SCHEMA_VERSION");
        public final static g ChartMinAppVersion = new g(31, String.class, "chartMinAppVersion", false, "CHART_MIN_APP_VERSION");
        public final static g ChartData = new g(32, String.class, "chartData", false, "CHART_DATA");
    }

    /**
     * Each converter is created once per DAO instance and reused by every bind and read call; a
     * value written through convertToDatabaseValue comes back into an entity only through the
     * matching convertToEntityProperty of the same field.
     */
    private final MessageRecord.MessageStatusConverter statusConverter = new MessageRecord.MessageStatusConverter();
    private final MessageRecord.PostBackCategoryConverter postBackConverter = new MessageRecord.PostBackCategoryConverter();
    private final MessageRecord.PostBacksConverter postBacksConverter = new MessageRecord.PostBacksConverter();
    private final MessageRecord.MessageDatasConverter dataConverter = new MessageRecord.MessageDatasConverter();
    private final MessageRecord.ActionConverter actionConverter = new MessageRecord.ActionConverter();
    private final MessageRecord.ReplyMessagesConverter replyMessageConverter = new MessageRecord.ReplyMessagesConverter();
    private final MessageRecord.QuoteConverter quoteConverter = new MessageRecord.QuoteConverter();
    private final MessageRecord.ChartDatasConverter chartDataConverter = new MessageRecord.ChartDatasConverter();
    
    /**
     * Passes the config and session straight to AbstractDao; apart from the converter fields this
     * class keeps no state of its own.
     */
    public MessageRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MESSAGE_RECORD"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's index, which is also its Properties index and
        // one less than its bind position. Only _id carries a constraint: as INTEGER PRIMARY KEY
        // AUTOINCREMENT it receives SQLite row ids that are not reused after rows are deleted.
        // Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"STATUS\" TEXT," + // 1: status
                "\"ATTRIBUTE\" TEXT," + // 2: attribute
                "\"CONTENT\" TEXT," + // 3: content
                "\"RECEIVER_ID\" INTEGER," + // 4: receiverId
                "\"TYPE\" TEXT," + // 5: type
                "\"CLINIC_ID\" INTEGER," + // 6: clinicId
                "\"POST_BACK\" TEXT," + // 7: postBack
                "\"POST_BACKS\" TEXT," + // 8: postBacks
                "\"SENDER_ID\" INTEGER," + // 9: senderId
                "\"DATA\" TEXT," + // 10: data
                "\"ACTION\" TEXT," + // 11: action
                "\"QUOTE\" TEXT," + // 12: quote
                "\"REPLY_MESSAGE\" TEXT," + // 13: replyMessage
                "\"MESSAGE_ID\" INTEGER," + // 14: messageId
                "\"MOSHI_CAMPAIGN_ID\" INTEGER," + // 15: moshiCampaignId
                "\"URL\" TEXT," + // 16: url
                "\"THUMBNAIL_URL\" TEXT," + // 17: thumbnailUrl
                "\"NUMBERS\" INTEGER," + // 18: numbers
                "\"DESTINATION\" TEXT," + // 19: destination
                "\"CREATED_AT\" INTEGER," + // 20: createdAt
                "\"ATTACH_LOCAL_NAME\" TEXT," + // 21: attachLocalName
                "\"QUESTIONNARIE\" TEXT," + // 22: questionnarie
                "\"IS_ANSWERED\" INTEGER," + // 23: isAnswered
                "\"IS_VALID\" INTEGER," + // 24: isValid
                "\"MESSAGE\" TEXT," + // 25: message
                "\"LINK\" TEXT," + // 26: link
                "\"PICTURE_URL\" TEXT," + // 27: pictureUrl
                "\"ACTION_DATA\" TEXT," + // 28: actionData
                "\"REPLY_TO_MESSAGE_ID\" INTEGER," + // 29: replyToMessageId
                "\"CHART_SCHEMA_VERSION\" TEXT," + // 30: chartSchemaVersion
                "\"CHART_MIN_APP_VERSION\" TEXT," + // 31: chartMinAppVersion
                "\"CHART_DATA\" TEXT);"); // 32: chartData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Parameter positions are
     * 1-based, so column index n binds at position n + 1; for example, CHART_DATA at index 32
     * binds at position 33.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageRecord entity) {
        // Clearing comes first because the statement may be reused. Otherwise a parameter left
        // over from the previous entity would be written for a field that is null now; a cleared,
        // unbound parameter is sent as NULL.
        stmt.clearBindings();
 
        // A null recordId leaves position 1 NULL. On an insert into the INTEGER PRIMARY KEY
        // column, SQLite then assigns the next row id, which updateKeyAfterInsert copies back into
        // the entity.
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
 
        // Status is stored as the text statusConverter produces; a null status stays NULL and is
        // never handed to the converter.
        MessageStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, statusConverter.convertToDatabaseValue(status));
        }
 
        String attribute = entity.getAttribute();
        if (attribute != null) {
            stmt.bindString(3, attribute);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindLong(5, receiverId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Long clinicId = entity.getClinicId();
        if (clinicId != null) {
            stmt.bindLong(7, clinicId);
        }
 
        PostBackCategory postBack = entity.getPostBack();
        if (postBack != null) {
            stmt.bindString(8, postBackConverter.convertToDatabaseValue(postBack));
        }
 
        // Only a null list is skipped. An empty list still goes through postBacksConverter and is
        // stored as whatever text that converter returns.
        List<PostBack> postBacks = entity.getPostBacks();
        if (postBacks != null) {
            stmt.bindString(9, postBacksConverter.convertToDatabaseValue(postBacks));
        }
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(10, senderId);
        }
 
        MessageData data = entity.getData();
        if (data != null) {
            stmt.bindString(11, dataConverter.convertToDatabaseValue(data));
        }
 
        Action action = entity.getAction();
        if (action != null) {
            stmt.bindString(12, actionConverter.convertToDatabaseValue(action));
        }
 
        // replyMessage is bound before quote here, yet positions 14 and 13 still match columns
        // REPLY_MESSAGE (index 13) and QUOTE (index 12). The order of the bind calls does not
        // matter; only the position numbers do.
        ReplyMessage replyMessage = entity.getReplyMessage();
        if (replyMessage != null) {
            stmt.bindString(14, replyMessageConverter.convertToDatabaseValue(replyMessage));
        }
 
        Quote quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(13, quoteConverter.convertToDatabaseValue(quote));
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(15, messageId);
        }
 
        Long moshiCampaignId = entity.getMoshiCampaignId();
        if (moshiCampaignId != null) {
            stmt.bindLong(16, moshiCampaignId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(18, thumbnailUrl);
        }
 
        // The Integer is widened to long for bindLong; both readers narrow it back with getInt.
        Integer numbers = entity.getNumbers();
        if (numbers != null) {
            stmt.bindLong(19, numbers);
        }
 
        String destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(20, destination);
        }
 
        // Stored as epoch milliseconds: a Date 1000 ms after the epoch is written as 1000 and read
        // back as new Date(1000).
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(21, createdAt.getTime());
        }
 
        String attachLocalName = entity.getAttachLocalName();
        if (attachLocalName != null) {
            stmt.bindString(22, attachLocalName);
        }
 
        String questionnarie = entity.getQuestionnarie();
        if (questionnarie != null) {
            stmt.bindString(23, questionnarie);
        }
 
        // The null check has to come before the conditional, because unboxing a null Boolean would
        // throw. True is written as 1 and false as 0.
        Boolean isAnswered = entity.isAnswered();
        if (isAnswered != null) {
            stmt.bindLong(24, isAnswered ? 1L: 0L);
        }
 
        Boolean isValid = entity.isValid();
        if (isValid != null) {
            stmt.bindLong(25, isValid ? 1L: 0L);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(26, message);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(27, link);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(28, pictureUrl);
        }
 
        String actionData = entity.getActionData();
        if (actionData != null) {
            stmt.bindString(29, actionData);
        }
 
        Long replyToMessageId = entity.getReplyToMessageId();
        if (replyToMessageId != null) {
            stmt.bindLong(30, replyToMessageId);
        }
 
        String chartSchemaVersion = entity.getChartSchemaVersion();
        if (chartSchemaVersion != null) {
            stmt.bindString(31, chartSchemaVersion);
        }
 
        String chartMinAppVersion = entity.getChartMinAppVersion();
        if (chartMinAppVersion != null) {
            stmt.bindString(32, chartMinAppVersion);
        }
 
        // CHART_DATA is the last column; chartDataConverter turns the chart object into text for
        // position 33.
        chartmodel.ChartData chartData = entity.getChartData();
        if (chartData != null) {
            stmt.bindString(33, chartDataConverter.convertToDatabaseValue(chartData));
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for the Android SQLiteStatement type.
     * The two bodies must be changed together, or rows written through the two statement types
     * will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageRecord entity) {
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
 
        MessageStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, statusConverter.convertToDatabaseValue(status));
        }
 
        String attribute = entity.getAttribute();
        if (attribute != null) {
            stmt.bindString(3, attribute);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindLong(5, receiverId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Long clinicId = entity.getClinicId();
        if (clinicId != null) {
            stmt.bindLong(7, clinicId);
        }
 
        PostBackCategory postBack = entity.getPostBack();
        if (postBack != null) {
            stmt.bindString(8, postBackConverter.convertToDatabaseValue(postBack));
        }
 
        List<PostBack> postBacks = entity.getPostBacks();
        if (postBacks != null) {
            stmt.bindString(9, postBacksConverter.convertToDatabaseValue(postBacks));
        }
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(10, senderId);
        }
 
        MessageData data = entity.getData();
        if (data != null) {
            stmt.bindString(11, dataConverter.convertToDatabaseValue(data));
        }
 
        Action action = entity.getAction();
        if (action != null) {
            stmt.bindString(12, actionConverter.convertToDatabaseValue(action));
        }
 
        ReplyMessage replyMessage = entity.getReplyMessage();
        if (replyMessage != null) {
            stmt.bindString(14, replyMessageConverter.convertToDatabaseValue(replyMessage));
        }
 
        Quote quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(13, quoteConverter.convertToDatabaseValue(quote));
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(15, messageId);
        }
 
        Long moshiCampaignId = entity.getMoshiCampaignId();
        if (moshiCampaignId != null) {
            stmt.bindLong(16, moshiCampaignId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(18, thumbnailUrl);
        }
 
        Integer numbers = entity.getNumbers();
        if (numbers != null) {
            stmt.bindLong(19, numbers);
        }
 
        String destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(20, destination);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(21, createdAt.getTime());
        }
 
        String attachLocalName = entity.getAttachLocalName();
        if (attachLocalName != null) {
            stmt.bindString(22, attachLocalName);
        }
 
        String questionnarie = entity.getQuestionnarie();
        if (questionnarie != null) {
            stmt.bindString(23, questionnarie);
        }
 
        Boolean isAnswered = entity.isAnswered();
        if (isAnswered != null) {
            stmt.bindLong(24, isAnswered ? 1L: 0L);
        }
 
        Boolean isValid = entity.isValid();
        if (isValid != null) {
            stmt.bindLong(25, isValid ? 1L: 0L);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(26, message);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(27, link);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(28, pictureUrl);
        }
 
        String actionData = entity.getActionData();
        if (actionData != null) {
            stmt.bindString(29, actionData);
        }
 
        Long replyToMessageId = entity.getReplyToMessageId();
        if (replyToMessageId != null) {
            stmt.bindLong(30, replyToMessageId);
        }
 
        String chartSchemaVersion = entity.getChartSchemaVersion();
        if (chartSchemaVersion != null) {
            stmt.bindString(31, chartSchemaVersion);
        }
 
        String chartMinAppVersion = entity.getChartMinAppVersion();
        if (chartMinAppVersion != null) {
            stmt.bindString(32, chartMinAppVersion);
        }
 
        chartmodel.ChartData chartData = entity.getChartData();
        if (chartData != null) {
            // Position 33 is the highest parameter. Adding a column means a new position 34 here
            // and in the other overload, plus a new index 33 in Properties and in both readers.
            stmt.bindString(33, chartDataConverter.convertToDatabaseValue(chartData));
        }
    }

    /**
     * Reads only the _id column at offset, so a key can be obtained without building the whole
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column; a NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, adding offset to every column index so this table's
     * columns may start later in the row. With offset 5, for example, CONTENT at index 3 is read
     * from cursor column 8. Each NULL column becomes a null argument and is never passed to a
     * converter.
     */
    @Override
    public MessageRecord readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which here is the column order
        // except that replyMessage (column 13) comes before quote (column 12).
        // A shifted argument of the same type would still compile but fill the wrong field.
        MessageRecord entity = new MessageRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.isNull(offset + 1) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 1)), // status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attribute
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // receiverId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // clinicId
            cursor.isNull(offset + 7) ? null : postBackConverter.convertToEntityProperty(cursor.getString(offset + 7)), // postBack
            cursor.isNull(offset + 8) ? null : postBacksConverter.convertToEntityProperty(cursor.getString(offset + 8)), // postBacks
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // senderId
            cursor.isNull(offset + 10) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 10)), // data
            cursor.isNull(offset + 11) ? null : actionConverter.convertToEntityProperty(cursor.getString(offset + 11)), // action
            cursor.isNull(offset + 13) ? null : replyMessageConverter.convertToEntityProperty(cursor.getString(offset + 13)), // replyMessage
            cursor.isNull(offset + 12) ? null : quoteConverter.convertToEntityProperty(cursor.getString(offset + 12)), // quote
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // messageId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // moshiCampaignId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thumbnailUrl
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // numbers
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // destination
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // createdAt
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // attachLocalName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // questionnarie
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // isAnswered
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isValid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // message
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // link
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pictureUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // actionData
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // replyToMessageId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // chartSchemaVersion
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // chartMinAppVersion
            cursor.isNull(offset + 32) ? null : chartDataConverter.convertToEntityProperty(cursor.getString(offset + 32)) // chartData
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, setting a field to null where its
     * column is NULL, so no value from the entity's earlier state survives. The column-to-field
     * mapping must stay the same as in the constructor-based reader above.
     */
    @Override
    public void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        // Column 0 is _id, so a row whose key is NULL leaves recordId null on the entity.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setAttribute(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiverId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClinicId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPostBack(cursor.isNull(offset + 7) ? null : postBackConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPostBacks(cursor.isNull(offset + 8) ? null : postBacksConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setSenderId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setData(cursor.isNull(offset + 10) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setAction(cursor.isNull(offset + 11) ? null : actionConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        // As in the constructor-based reader, replyMessage reads column 13 and quote reads column
        // 12. The order of the setter calls does not matter here, but each index must stay with
        // its field.
        entity.setReplyMessage(cursor.isNull(offset + 13) ? null : replyMessageConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setQuote(cursor.isNull(offset + 12) ? null : quoteConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setMessageId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMoshiCampaignId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setThumbnailUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNumbers(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDestination(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // The stored epoch milliseconds become a new Date object on each read, so the entity never
        // shares a Date instance with the cursor.
        entity.setCreatedAt(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setAttachLocalName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setQuestionnarie(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // getShort(...) != 0 maps 1 to true and 0 to false, and any other stored number also reads
        // as true.
        entity.setIsAnswered(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setIsValid(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setMessage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLink(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPictureUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setActionData(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setReplyToMessageId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setChartSchemaVersion(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setChartMinAppVersion(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Index 32 is the last of the 33 columns that createTable creates, numbered 0 to 32.
        entity.setChartData(cursor.isNull(offset + 32) ? null : chartDataConverter.convertToEntityProperty(cursor.getString(offset + 32)));
     }
    
    /**
     * After an insert, the new SQLite row id becomes the entity's recordId and is also returned as
     * the key. An entity saved with a null id that lands in row 42 therefore ends up with recordId
     * 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageRecord entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /**
     * An entity counts as having a key only when its recordId is non-null; a null entity also
     * gives false, because getKey returns null for it.
     */
    @Override
    public boolean hasKey(MessageRecord entity) {
        return getKey(entity) != null;
    }

    /**
     * Returns null for a null entity instead of throwing, and otherwise returns the recordId as it
     * is, which stays null until the first insert assigns one.
     */
    @Override
    public Long getKey(MessageRecord entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /**
     * Returns true, marking MessageRecord as a type whose fields AbstractDao may change on an
     * existing instance, as both the entity-taking readEntity and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
