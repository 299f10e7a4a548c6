/*
 * Maps MountingIdChangedInfoRecord objects to and from a five-column SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues overloads
 * copy an entity's fields into statement parameters 1 to 5, and readKey and the readEntity methods
 * read them back by cursor offset. Column order is the shared contract: the Property ordinals, the
 * CREATE TABLE column list, the parameter indices and the cursor offsets all follow one 0..4
 * sequence, so changing one means changing all of them.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.sync.data.record.MountingIdChangedInfoRecord;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOUNTING_ID_CHANGED_INFO_RECORD".
*/
public class MountingIdChangedInfoRecordDao extends AbstractDao<MountingIdChangedInfoRecord, Long> {

    public static final String TABLENAME = "MOUNTING_ID_CHANGED_INFO_RECORD";

    /**
     * Properties of entity MountingIdChangedInfoRecord.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the column's position in createTable and its offset in readEntity; the true
         * flag marks "_id" as the primary key.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property userMeterRecordIdProperty = new Property(1, Long.class, "userMeterRecordId", false, "USER_METER_RECORD_ID");
        /**
         * Declared as a primitive int, so the column is NOT NULL and bindValues always binds it
         * rather than skipping it when null, as it does for the Long fields.
         */
        public final static Property mountingIdProperty = new Property(2, int.class, "mountingId", false, "MOUNTING_ID");
        public final static Property insulinIdProperty = new Property(3, Long.class, "insulinId", false, "INSULIN_ID");
        public final static Property insulinInjectorIdProperty = new Property(4, Long.class, "insulinInjectorId", false, "INSULIN_INJECTOR_ID");
    }


    public MountingIdChangedInfoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOUNTING_ID_CHANGED_INFO_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_METER_RECORD_ID\" INTEGER," + // 1: userMeterRecordId
                "\"MOUNTING_ID\" INTEGER NOT NULL ," + // 2: mountingId
                "\"INSULIN_ID\" INTEGER," + // 3: insulinId
                "\"INSULIN_INJECTOR_ID\" INTEGER);"); // 4: insulinInjectorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOUNTING_ID_CHANGED_INFO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MountingIdChangedInfoRecord entity) {
        // Clearing first resets every parameter to NULL, so a null Long field skipped below is
        // written as NULL instead of a value left over from the entity previously bound to a
        // reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next AUTOINCREMENT id;
        // updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userMeterRecordId = entity.getUserMeterRecordId();
        if (userMeterRecordId != null) {
            stmt.bindLong(2, userMeterRecordId);
        }
        stmt.bindLong(3, entity.getMountingId());
 
        Long insulinId = entity.getInsulinId();
        if (insulinId != null) {
            stmt.bindLong(4, insulinId);
        }
 
        Long insulinInjectorId = entity.getInsulinInjectorId();
        if (insulinInjectorId != null) {
            stmt.bindLong(5, insulinInjectorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MountingIdChangedInfoRecord entity) {
        // Must bind the same indices in the same order as the DatabaseStatement overload above;
        // the two differ only in the statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userMeterRecordId = entity.getUserMeterRecordId();
        if (userMeterRecordId != null) {
            stmt.bindLong(2, userMeterRecordId);
        }
        stmt.bindLong(3, entity.getMountingId());
 
        Long insulinId = entity.getInsulinId();
        if (insulinId != null) {
            stmt.bindLong(4, insulinId);
        }
 
        Long insulinInjectorId = entity.getInsulinInjectorId();
        if (insulinInjectorId != null) {
            stmt.bindLong(5, insulinInjectorId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. For example, with offset 3
        // the key comes from column 3 and mountingId from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MountingIdChangedInfoRecord readEntity(Cursor cursor, int offset) {
        MountingIdChangedInfoRecord entity = new MountingIdChangedInfoRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userMeterRecordId
            cursor.getInt(offset + 2), // mountingId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // insulinId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // insulinInjectorId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MountingIdChangedInfoRecord entity, int offset) {
        // Refills an existing entity in place, so a NULL column sets the matching Long field to
        // null and no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserMeterRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMountingId(cursor.getInt(offset + 2));
        entity.setInsulinId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setInsulinInjectorId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MountingIdChangedInfoRecord entity, long rowId) {
        // rowId is the id SQLite assigned on insert, for example 42 when the entity was inserted
        // with a null id. Storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(MountingIdChangedInfoRecord entity) {
        // getKey returns null both for a null entity and for one whose id is still null, so both
        // cases report false here.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(MountingIdChangedInfoRecord entity) {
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
