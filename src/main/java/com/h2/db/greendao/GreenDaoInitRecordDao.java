/*
 * Stores InitRoomDbRecord objects in a one-column table named InitRoomDbRecord through greenDAO's
 * AbstractDao. The only column is an integer id, so binding writes that single value and reading
 * rebuilds a record from it.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import dbinit.InitRoomDbRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import daosession.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "InitRoomDbRecord".
 */
public class GreenDaoInitRecordDao extends AbstractDao<InitRoomDbRecord, Long> {

    public static final String TABLENAME = "InitRoomDbRecord";

    /**
     * Properties of entity InitRoomDbRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "id", unlike the "_id" columns used by the other two DAOs.
         */
        public final static Property id = new Property(0, long.class, "id", true, "id");
    }


    public GreenDaoInitRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes id SQLite's rowid. With no AUTOINCREMENT, the id that is bound
        // is the value stored.
        db.execSQL("CREATE TABLE " + constraint + "\"InitRoomDbRecord\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL );"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"InitRoomDbRecord\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InitRoomDbRecord entity) {
        // Bindings are reset before the id is bound, so nothing from an earlier use of the
        // statement remains.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InitRoomDbRecord entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
    }

    @Override
    public boolean hasKey(InitRoomDbRecord entity) {
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(InitRoomDbRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public InitRoomDbRecord readEntity(Cursor cursor, int offset) {
        // Reads column offset + 0 with getLong and skips any isNull check, because the column is
        // NOT NULL.
        InitRoomDbRecord entity = new InitRoomDbRecord(
                cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InitRoomDbRecord entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(InitRoomDbRecord entity, long rowId) {
        // The rowid returned by the insert equals the id column, since that column is the rowid
        // alias. It is copied back onto the record.
        entity.setId(rowId);
        return rowId;
    }
}
