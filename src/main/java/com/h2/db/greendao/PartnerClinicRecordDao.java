/*
 * Persists PartnerClinicRecord objects in a fourteen-column SQLite table through greenDAO; four of
 * its fields hold objects that are serialized to TEXT. createTable builds the table and an index
 * on PARTNER_ID. The bindValues overloads fill statement parameters 1 to 14 from an entity,
 * passing the extra links, the upload-photo button and both subscriptions through the converter
 * fields. readEntity reverses each conversion whenever the column is not NULL. Three booleans are
 * stored as INTEGER 1 or 0. The Property ordinals, the column list, the parameter indices and the
 * cursor offsets all follow one 0..13 order that every method depends on.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.partner.model.data.Partner;
import com.h2.partner.model.record.PartnerClinicRecord;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PARTNER_CLINIC_RECORD".
*/
public class PartnerClinicRecordDao extends AbstractDao<PartnerClinicRecord, Long> {

    public static final String TABLENAME = "PARTNER_CLINIC_RECORD";

    /**
     * Properties of entity PartnerClinicRecord.
    */
    public static class Properties {
        /**
         * The ordinal is both the column position in createTable and the cursor offset readEntity
         * uses; the true flag marks "_id" as the primary key.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property partnerIdProperty = new Property(1, Long.class, "partnerId", false, "PARTNER_ID");
        public final static Property pictureUrlProperty = new Property(2, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property categoryProperty = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property nameProperty = new Property(4, String.class, "name", false, "NAME");
        /**
         * Declared as String because the column holds the converter's text form, even though the
         * entity field is a list of Partner.Clinic.ExtraLink.
         */
        public final static Property extraLinkListProperty = new Property(5, String.class, "extraLinkList", false, "EXTRA_LINK_LIST");
        public final static Property uploadPhotoButtonProperty = new Property(6, String.class, "uploadPhotoButton", false, "UPLOAD_PHOTO_BUTTON");
        /**
         * This and the next two flags are declared as primitive boolean, so their columns are NOT
         * NULL and bindValues always binds them as 1 or 0.
         */
        public final static Property isPaymentRequiredProperty = new Property(7, boolean.class, "isPaymentRequired", false, "IS_PAYMENT_REQUIRED");
        public final static Property isAllowDeleteProperty = new Property(8, boolean.class, "isAllowDelete", false, "IS_ALLOW_DELETE");
        public final static Property isHideInputBarProperty = new Property(9, boolean.class, "isHideInputBar", false, "IS_HIDE_INPUT_BAR");
        public final static Property belongsProperty = new Property(10, String.class, "belongs", false, "BELONGS");
        public final static Property joinedAtProperty = new Property(11, String.class, "joinedAt", false, "JOINED_AT");
        public final static Property pendingSubscriptionProperty = new Property(12, String.class, "pendingSubscription", false, "PENDING_SUBSCRIPTION");
        public final static Property activeSubscriptionProperty = new Property(13, String.class, "activeSubscription", false, "ACTIVE_SUBSCRIPTION");
    }

    /**
     * There is one converter per object-valued column, created with the DAO and reused for every
     * read and write. A column must use the same converter in bindValues and readEntity so that
     * its stored text converts back to the same kind of object.
     */
    private final PartnerClinicRecord.ExtraLinkListConverter extraLinkListConverter = new PartnerClinicRecord.ExtraLinkListConverter();
    private final PartnerClinicRecord.UploadPhotoButtonConverter uploadPhotoButtonConverter = new PartnerClinicRecord.UploadPhotoButtonConverter();
    private final PartnerClinicRecord.SubscriptionConverter pendingSubscriptionConverter = new PartnerClinicRecord.SubscriptionConverter();
    /**
     * Same converter class as pendingSubscriptionConverter but a separate instance, so each
     * subscription column has its own.
     */
    private final PartnerClinicRecord.SubscriptionConverter activeSubscriptionConverter = new PartnerClinicRecord.SubscriptionConverter();

    public PartnerClinicRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets (column position) and the bind indices
        // (position + 1). The index statement that follows reuses constraint, so with ifNotExists
        // both the table and IDX_PARTNER_CLINIC_RECORD_PARTNER_ID are created only when missing.
        db.execSQL("CREATE TABLE " + constraint + "\"PARTNER_CLINIC_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARTNER_ID\" INTEGER," + // 1: partnerId
                "\"PICTURE_URL\" TEXT," + // 2: pictureUrl
                "\"CATEGORY\" TEXT," + // 3: category
                "\"NAME\" TEXT," + // 4: name
                "\"EXTRA_LINK_LIST\" TEXT," + // 5: extraLinkList
                "\"UPLOAD_PHOTO_BUTTON\" TEXT," + // 6: uploadPhotoButton
                "\"IS_PAYMENT_REQUIRED\" INTEGER NOT NULL ," + // 7: isPaymentRequired
                "\"IS_ALLOW_DELETE\" INTEGER NOT NULL ," + // 8: isAllowDelete
                "\"IS_HIDE_INPUT_BAR\" INTEGER NOT NULL ," + // 9: isHideInputBar
                "\"BELONGS\" TEXT," + // 10: belongs
                "\"JOINED_AT\" TEXT," + // 11: joinedAt
                "\"PENDING_SUBSCRIPTION\" TEXT," + // 12: pendingSubscription
                "\"ACTIVE_SUBSCRIPTION\" TEXT);"); // 13: activeSubscription
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PARTNER_CLINIC_RECORD_PARTNER_ID" +
                " ON \"PARTNER_CLINIC_RECORD\"" +
                " (\"PARTNER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so the PARTNER_ID index goes with
        // it and needs no separate DROP INDEX.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTNER_CLINIC_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PartnerClinicRecord entity) {
        // Resets all fourteen parameters to NULL, so any field skipped below because it is null is
        // stored as NULL rather than as a value from the previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null so SQLite assigns the AUTOINCREMENT id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindLong(2, partnerId);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(3, pictureUrl);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        List<Partner.Clinic.ExtraLink> extraLinkList = entity.getExtraLinkList();
        // A null list stores NULL without calling the converter. A non-null list, even an empty
        // one, goes through convertToDatabaseValue and is stored as whatever text it returns.
        if (extraLinkList != null) {
            stmt.bindString(6, extraLinkListConverter.convertToDatabaseValue(extraLinkList));
        }
 
        Partner.Clinic.UploadPhotoButton uploadPhotoButton = entity.getUploadPhotoButton();
        if (uploadPhotoButton != null) {
            stmt.bindString(7, uploadPhotoButtonConverter.convertToDatabaseValue(uploadPhotoButton));
        }
        // The flags are bound unconditionally as true to 1 and false to 0 in parameters 8 to 10,
        // matching the NOT NULL INTEGER columns IS_PAYMENT_REQUIRED, IS_ALLOW_DELETE and
        // IS_HIDE_INPUT_BAR.
        stmt.bindLong(8, entity.getIsPaymentRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsAllowDelete() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsHideInputBar() ? 1L: 0L);
 
        String belongs = entity.getBelongs();
        if (belongs != null) {
            stmt.bindString(11, belongs);
        }
 
        String joinedAt = entity.getJoinedAt();
        if (joinedAt != null) {
            stmt.bindString(12, joinedAt);
        }
 
        Partner.Clinic.Subscription pendingSubscription = entity.getPendingSubscription();
        if (pendingSubscription != null) {
            // The pending and active subscriptions share one type but go to separate parameters,
            // 13 and 14, each through its own converter.
            stmt.bindString(13, pendingSubscriptionConverter.convertToDatabaseValue(pendingSubscription));
        }
 
        Partner.Clinic.Subscription activeSubscription = entity.getActiveSubscription();
        if (activeSubscription != null) {
            stmt.bindString(14, activeSubscriptionConverter.convertToDatabaseValue(activeSubscription));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PartnerClinicRecord entity) {
        // Mirrors the DatabaseStatement overload. Any change to a parameter index or converter
        // there must be made here too, or rows written through one statement type will read back
        // shifted.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindLong(2, partnerId);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(3, pictureUrl);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        List<Partner.Clinic.ExtraLink> extraLinkList = entity.getExtraLinkList();
        if (extraLinkList != null) {
            stmt.bindString(6, extraLinkListConverter.convertToDatabaseValue(extraLinkList));
        }
 
        Partner.Clinic.UploadPhotoButton uploadPhotoButton = entity.getUploadPhotoButton();
        if (uploadPhotoButton != null) {
            stmt.bindString(7, uploadPhotoButtonConverter.convertToDatabaseValue(uploadPhotoButton));
        }
        stmt.bindLong(8, entity.getIsPaymentRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsAllowDelete() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsHideInputBar() ? 1L: 0L);
 
        String belongs = entity.getBelongs();
        if (belongs != null) {
            stmt.bindString(11, belongs);
        }
 
        String joinedAt = entity.getJoinedAt();
        if (joinedAt != null) {
            stmt.bindString(12, joinedAt);
        }
 
        Partner.Clinic.Subscription pendingSubscription = entity.getPendingSubscription();
        if (pendingSubscription != null) {
            stmt.bindString(13, pendingSubscriptionConverter.convertToDatabaseValue(pendingSubscription));
        }
 
        Partner.Clinic.Subscription activeSubscription = entity.getActiveSubscription();
        if (activeSubscription != null) {
            stmt.bindString(14, activeSubscriptionConverter.convertToDatabaseValue(activeSubscription));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the same code read rows whose columns do not start at 0. For example, offset
        // 2 reads the key from column 2 and partnerId from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PartnerClinicRecord readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read, so converters only
        // receive non-null text. Flags are read as getShort(...) != 0, so any nonzero stored
        // value, such as 1 or 2, becomes true and only 0 becomes false.
        PartnerClinicRecord entity = new PartnerClinicRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // partnerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pictureUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : extraLinkListConverter.convertToEntityProperty(cursor.getString(offset + 5)), // extraLinkList
            cursor.isNull(offset + 6) ? null : uploadPhotoButtonConverter.convertToEntityProperty(cursor.getString(offset + 6)), // uploadPhotoButton
            cursor.getShort(offset + 7) != 0, // isPaymentRequired
            cursor.getShort(offset + 8) != 0, // isAllowDelete
            cursor.getShort(offset + 9) != 0, // isHideInputBar
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // belongs
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // joinedAt
            cursor.isNull(offset + 12) ? null : pendingSubscriptionConverter.convertToEntityProperty(cursor.getString(offset + 12)), // pendingSubscription
            cursor.isNull(offset + 13) ? null : activeSubscriptionConverter.convertToEntityProperty(cursor.getString(offset + 13)) // activeSubscription
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PartnerClinicRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row. NULL columns set fields to
        // null, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPictureUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtraLinkList(cursor.isNull(offset + 5) ? null : extraLinkListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setUploadPhotoButton(cursor.isNull(offset + 6) ? null : uploadPhotoButtonConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        // Same nonzero-is-true rule as the constructing readEntity above.
        entity.setIsPaymentRequired(cursor.getShort(offset + 7) != 0);
        entity.setIsAllowDelete(cursor.getShort(offset + 8) != 0);
        entity.setIsHideInputBar(cursor.getShort(offset + 9) != 0);
        entity.setBelongs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setJoinedAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPendingSubscription(cursor.isNull(offset + 12) ? null : pendingSubscriptionConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setActiveSubscription(cursor.isNull(offset + 13) ? null : activeSubscriptionConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PartnerClinicRecord entity, long rowId) {
        // rowId is the id SQLite assigned on insert, for example 7 when the entity was inserted
        // with a null id. Keeping it in the entity makes later update, delete and refresh calls
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(PartnerClinicRecord entity) {
        // False both for a null entity and for one whose id is still null, such as a record that
        // was never inserted.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(PartnerClinicRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
