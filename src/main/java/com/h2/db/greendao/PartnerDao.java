/*
 * Maps Partner objects to rows of the PARTNER SQLite table and back, as the table-specific half of
 * greenDAO's AbstractDao. Properties ordinals fix one column order, which createTable, both
 * bindValues overloads (index = ordinal + 1) and readEntity/readKey (offset + ordinal) all follow.
 * Nullable Booleans are stored as INTEGER 1, 0 or NULL, so their three states survive a round
 * trip. The two structured fields, extraLinks and uploadPhotoButton, are kept as TEXT through
 * converter instances that the DAO holds and reuses on every read and write. Writes go through
 * bindValues, and updateKeyAfterInsert puts the new row id back into the entity.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.model.db.Partner;
import com.h2.partner.data.model.ExtraLinkModel;
import com.h2.partner.data.model.UploadPhotoButton;

import java.util.List;

import session.EntitySession;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PARTNER".
*/
public class PartnerDao extends AbstractDao<Partner, Long> {

    /**
     * Must match the quoted "PARTNER" literal in createTable and dropTable, which do not reference
     * this constant.
     */
    public static final String TABLENAME = "PARTNER";

    /**
     * Properties of entity Partner.
    */
    public static class Properties {
        /**
         * Ordinals double as column positions: belongs (17) is the eighteenth column, binds at
         * parameter 18 and is read at offset + 17. Adding or moving a property requires the same
         * change in createTable, both bindValues methods and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property partnerId = new Property(2, Integer.class, "partnerId", false, "PARTNER_ID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property firstName = new Property(4, String.class, "firstName", false, "FIRST_NAME");
        public final static Property lastName = new Property(5, String.class, "lastName", false, "LAST_NAME");
        /**
         * The Java field and column names differ here: isAllowDelete is stored in ALLOW_DELETE, as
         * are the next few boolean properties with their own column names.
         */
        public final static Property isAllowDelete = new Property(6, Boolean.class, "isAllowDelete", false, "ALLOW_DELETE");
        /**
         * The only primitive among the Partner fields apart from id handling. Its column is NOT
         * NULL, so it is always written and read without a null check.
         */
        public final static Property isHideInputBar = new Property(7, boolean.class, "isHideInputBar", false, "HIDE_INPUT_BAR");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * itself holds a List of ExtraLinkModel.
         */
        public final static Property extraLinks = new Property(8, String.class, "extraLinks", false, "EXTRA_LINKS");
        public final static Property unreadCount = new Property(9, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property pictureUrl = new Property(10, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property isPaymentRequired = new Property(11, Boolean.class, "isPaymentRequired", false, "PAYMENT_REQUIRED");
        public final static Property isOldUser = new Property(12, Boolean.class, "isOldUser", false, "IS_OLD_USER");
        public final static Property gender = new Property(13, String.class, "gender", false, "GENDER");
        public final static Property identify = new Property(14, String.class, "identify", false, "IDENTIFY");
        public final static Property nickname = new Property(15, String.class, "nickname", false, "NICKNAME");
        /**
         * Declared as String for the same reason: the entity holds an UploadPhotoButton object and
         * the column holds its converted text.
         */
        public final static Property uploadPhotoButton = new Property(16, String.class, "uploadPhotoButton", false, "UPLOAD_PHOTO_BUTTON");
        public final static Property belongs = new Property(17, String.class, "belongs", false, "BELONGS");
    }

    /**
     * Each converter is invoked only for non-null values in both directions. A null list or button
     * is stored as SQL NULL, and NULL is read back as null without calling the converter.
     */
    private final Partner.ExtraLinksConverter extraLinksConverter = new Partner.ExtraLinksConverter();
    private final Partner.UploadPhotoButtonConverter uploadPhotoButtonConverter = new Partner.UploadPhotoButtonConverter();


    /**
     * The session is handed to AbstractDao unchanged. The config supplies the table metadata.
     */
    public PartnerDao(org.greenrobot.greendao.internal.DaoConfig config, EntitySession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this becomes "CREATE TABLE IF NOT EXISTS \"PARTNER\" (...)" and is
        // a no-op on an existing table. With false, an existing table makes SQLite raise an error.
        db.execSQL("CREATE TABLE " + constraint + "\"PARTNER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"PARTNER_ID\" INTEGER," + // 2: partnerId
                "\"NAME\" TEXT," + // 3: name
                "\"FIRST_NAME\" TEXT," + // 4: firstName
                "\"LAST_NAME\" TEXT," + // 5: lastName
                "\"ALLOW_DELETE\" INTEGER," + // 6: isAllowDelete
                "\"HIDE_INPUT_BAR\" INTEGER NOT NULL ," + // 7: isHideInputBar
                "\"EXTRA_LINKS\" TEXT," + // 8: extraLinks
                "\"UNREAD_COUNT\" INTEGER," + // 9: unreadCount
                "\"PICTURE_URL\" TEXT," + // 10: pictureUrl
                "\"PAYMENT_REQUIRED\" INTEGER," + // 11: isPaymentRequired
                "\"IS_OLD_USER\" INTEGER," + // 12: isOldUser
                "\"GENDER\" TEXT," + // 13: gender
                "\"IDENTIFY\" TEXT," + // 14: identify
                "\"NICKNAME\" TEXT," + // 15: nickname
                "\"UPLOAD_PHOTO_BUTTON\" TEXT," + // 16: uploadPhotoButton
                "\"BELONGS\" TEXT);"); // 17: belongs
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if PARTNER does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, Partner entity) {
        // Clearing is required because the statement is reused. Each null field below is skipped,
        // so it must start as NULL rather than keep the last row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Integer partnerId = entity.getPartnerId();
        if (partnerId != null) {
            // The Integer is widened to long for binding. The column is INTEGER and readEntity
            // reads it back with getInt.
            stmt.bindLong(3, partnerId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }
 
        Boolean isAllowDelete = entity.getIsAllowDelete();
        if (isAllowDelete != null) {
            // Booleans become 1L for true and 0L for false. A null Boolean binds nothing and stays
            // NULL, so three distinct states are stored.
            stmt.bindLong(7, isAllowDelete ? 1L: 0L);
        }
        // Always bound because the getter returns a primitive and the column is NOT NULL.
        stmt.bindLong(8, entity.getIsHideInputBar() ? 1L: 0L);
 
        List<ExtraLinkModel> extraLinks = entity.getExtraLinks();
        if (extraLinks != null) {
            // An empty list is non-null and still goes through the converter; only a null list
            // leaves EXTRA_LINKS as NULL.
            stmt.bindString(9, extraLinksConverter.convertToDatabaseValue(extraLinks));
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(10, unreadCount);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(11, pictureUrl);
        }
 
        Boolean isPaymentRequired = entity.getIsPaymentRequired();
        if (isPaymentRequired != null) {
            stmt.bindLong(12, isPaymentRequired ? 1L: 0L);
        }
 
        Boolean isOldUser = entity.getIsOldUser();
        if (isOldUser != null) {
            stmt.bindLong(13, isOldUser ? 1L: 0L);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(14, gender);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(15, identify);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(16, nickname);
        }
 
        UploadPhotoButton uploadPhotoButton = entity.getUploadPhotoButton();
        if (uploadPhotoButton != null) {
            // Stored as the converter's string form in a TEXT column.
            stmt.bindString(17, uploadPhotoButtonConverter.convertToDatabaseValue(uploadPhotoButton));
        }
 
        String belongs = entity.getBelongs();
        if (belongs != null) {
            // Parameter 18 is the last one, matching the eighteen columns created by createTable.
            stmt.bindString(18, belongs);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Partner entity) {
        // Mirrors the SQLiteStatement overload on greenDAO's DatabaseStatement. Any change to
        // indices or null handling must be made in both methods.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        Integer partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindLong(3, partnerId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }
 
        Boolean isAllowDelete = entity.getIsAllowDelete();
        if (isAllowDelete != null) {
            stmt.bindLong(7, isAllowDelete ? 1L: 0L);
        }
        stmt.bindLong(8, entity.getIsHideInputBar() ? 1L: 0L);
 
        List<ExtraLinkModel> extraLinks = entity.getExtraLinks();
        if (extraLinks != null) {
            stmt.bindString(9, extraLinksConverter.convertToDatabaseValue(extraLinks));
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(10, unreadCount);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(11, pictureUrl);
        }
 
        Boolean isPaymentRequired = entity.getIsPaymentRequired();
        if (isPaymentRequired != null) {
            stmt.bindLong(12, isPaymentRequired ? 1L: 0L);
        }
 
        Boolean isOldUser = entity.getIsOldUser();
        if (isOldUser != null) {
            stmt.bindLong(13, isOldUser ? 1L: 0L);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(14, gender);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(15, identify);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(16, nickname);
        }
 
        UploadPhotoButton uploadPhotoButton = entity.getUploadPhotoButton();
        if (uploadPhotoButton != null) {
            stmt.bindString(17, uploadPhotoButtonConverter.convertToDatabaseValue(uploadPhotoButton));
        }
 
        String belongs = entity.getBelongs();
        if (belongs != null) {
            stmt.bindString(18, belongs);
        }
    }

    @Override
    public boolean hasKey(Partner entity) {
        // False for a null entity and for an entity that has not received an id from an insert
        // yet.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(Partner entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class update existing Partner instances in place, through the
        // three-argument readEntity and updateKeyAfterInsert.
        return true;
    }
    
    @Override
    public Partner readEntity(Cursor cursor, int offset) {
        // Reads eighteen columns starting at offset, so joined queries can place this table's
        // columns anywhere. Nullable boolean columns use getShort != 0: a stored 1 gives true, 0
        // gives false and NULL gives null. Converter-backed TEXT columns are decoded only when
        // they are not NULL.
        Partner entity = new Partner(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // partnerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastName
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isAllowDelete
            cursor.getShort(offset + 7) != 0, // isHideInputBar
            cursor.isNull(offset + 8) ? null : extraLinksConverter.convertToEntityProperty(cursor.getString(offset + 8)), // extraLinks
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // unreadCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pictureUrl
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isPaymentRequired
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isOldUser
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gender
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // identify
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nickname
            cursor.isNull(offset + 16) ? null : uploadPhotoButtonConverter.convertToEntityProperty(cursor.getString(offset + 16)), // uploadPhotoButton
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // belongs
        );
        // The instance is built entirely from the cursor; nothing is cached or shared between
        // calls.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Partner entity, int offset) {
        // Refills every field of an existing instance, id included, in the same order and with the
        // same null handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartnerId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Example: ALLOW_DELETE holding 0 sets false, 1 sets true, and NULL sets null instead of
        // false.
        entity.setIsAllowDelete(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        // No isNull check, because HIDE_INPUT_BAR is NOT NULL and always written by bindValues.
        entity.setIsHideInputBar(cursor.getShort(offset + 7) != 0);
        // Yields a new list from the stored text on each call, so refreshing replaces the entity's
        // list rather than merging into it.
        entity.setExtraLinks(cursor.isNull(offset + 8) ? null : extraLinksConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setUnreadCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPictureUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsPaymentRequired(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsOldUser(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setGender(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdentify(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNickname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUploadPhotoButton(cursor.isNull(offset + 16) ? null : uploadPhotoButtonConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setBelongs(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Partner entity, long rowId) {
        // After an insert where id was null, SQLite's rowid, for example 12, becomes the entity's
        // id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key from the _id column at the offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
