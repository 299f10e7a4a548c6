/*
 * Maps SsoRecord objects to and from rows of the SSO_RECORD table for greenDAO, which calls the
 * overrides below: bindValues fills insert and update statements, readEntity and readKey turn
 * cursor rows back into objects, and updateKeyAfterInsert writes the new row id back. Three places
 * share one column order: the Property ordinals, the CREATE TABLE column list and the 1-based bind
 * indices. A column that is added or moved must be changed in all three together.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import session.DaoSession;

import sso.SsoRecord;

/**
 * DAO for table "SSO_RECORD".
 */
public class SsoRecordDao extends AbstractDao<SsoRecord, Long> {

    public static final String TABLENAME = "SSO_RECORD";

    /**
     * Properties of entity SsoRecord, referencing its column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based cursor position relative to the read offset, and "_id" is the
         * primary-key column that readKey reads.
         */
        public static final Property idProperty = new Property(0, long.class, "id", true, "_id");
        public static final Property deviceIdProperty = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public static final Property accessTokenProperty = new Property(2, String.class, "accessToken", false, "ACCESS_TOKEN");
    }

    public SsoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema is a no-op rather than an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SSO_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"ACCESS_TOKEN\" TEXT);"); // 2: accessToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SSO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SsoRecord entity) {
        // Statements are reused between rows, so old bindings are cleared first. A null deviceId
        // or accessToken then stays unbound and is written as SQL NULL, not as the previous row's
        // value.
        stmt.clearBindings();
        // Bind indices are 1-based, one more than the Property ordinal: id is 1, deviceId is 2 and
        // accessToken is 3.
        stmt.bindLong(1, entity.getId());
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SsoRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }
    }

    @Override
    public boolean hasKey(SsoRecord entity) {
        // getKey returns the boxed primitive id, so any non-null entity counts as having a key,
        // even when its id is 0.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(SsoRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public SsoRecord readEntity(Cursor cursor, int offset) {
        // Reads the columns at offset, offset+1 and offset+2, and the text columns check isNull so
        // that SQL NULL becomes a Java null.
        SsoRecord entity = new SsoRecord( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // accessToken
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SsoRecord entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));

        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccessToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(SsoRecord entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so the object and its row agree
        // on the key.
        entity.setId(rowId);
        return rowId;
    }
}
