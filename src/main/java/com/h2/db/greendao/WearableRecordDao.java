package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import wearable.WearableRecord;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

/**
 * Maps WearableRecord to the WEARABLE_RECORD table using the same position rule: the column at
 * position k is read at cursor offset + k and bound at index k + 1.
 */
public class WearableRecordDao extends AbstractDao<WearableRecord, Long> {

    /**
     * This must match the table name literal repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "WEARABLE_RECORD";

    public WearableRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained. IS_CONNECTED has no NOT NULL, so it can hold 1, 0 or NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WEARABLE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_CONNECTED\" INTEGER," + // 2: isConnected
                "\"CATEGORY\" TEXT);"); // 3: category
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEARABLE_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Records of this table may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Binds the record's columns to an Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WearableRecord entity) {
        // Every field here may be null and is then skipped. Clearing first makes a skipped
        // parameter NULL instead of a value left from an earlier record.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // A null Boolean is left unbound and stored as NULL, which keeps "unknown" separate from
        // false.
        Boolean isConnected = entity.getIsConnected();
        if (isConnected != null) {
            stmt.bindLong(3, isConnected ? 1L : 0L);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
    }

    /**
     * Binds the record's columns to a greenDAO statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WearableRecord entity) {
        // This mirrors the Android statement version index for index, so keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean isConnected = entity.getIsConnected();
        if (isConnected != null) {
            stmt.bindLong(3, isConnected ? 1L : 0L);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
    }

    /**
     * Returns the record's primary key, or null for no record.
     */
    @Override
    public boolean hasKey(WearableRecord entity) {
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(WearableRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Creates a record from the cursor's columns starting at the offset.
     */
    @Override
    public WearableRecord readEntity(Cursor cursor, int offset) {
        // isConnected is checked for NULL before getShort, so a stored NULL reads back as null
        // rather than false; any nonzero value reads as true.
        WearableRecord entity = new WearableRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isConnected
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // category
        );
        return entity;
    }

    /**
     * Fills an existing record from the cursor's columns starting at the offset.
     */
    @Override
    public void readEntity(Cursor cursor, WearableRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The NULL check is kept here too, so refreshing a record never turns an unknown state
        // into false.
        entity.setIsConnected(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * Reads the primary key from the cursor at the offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Stores the row id assigned on insert as the record's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WearableRecord entity, long rowId) {
        // The given row id becomes the record's key and is also returned.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity WearableRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g name = new g(1, String.class, "name", false, "NAME");
        public final static g isConnected = new g(2, Boolean.class, "isConnected", false, "IS_CONNECTED");
        public final static g category = new g(3, String.class, "category", false, "CATEGORY");
    }

}
