/*
 * Maps A1cRecord entities to the A1C_RECORD SQLite table for greenDAO. createTable and dropTable
 * manage the schema; the two bindValues methods write an entity into statement parameters 1 to 10,
 * and the readEntity methods read the same columns back from a cursor starting at a given offset.
 * Column order is fixed jointly by the Properties ordinals, the CREATE TABLE list, the bind
 * indexes and the cursor offsets, so all four must change together. The generated row id is held
 * in _id and copied into the entity after insert.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.model.db.A1cRecord;

import java.util.Date;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

public class A1cRecordDao extends AbstractDao<A1cRecord, Long> {

    public static final String TABLENAME = "A1C_RECORD";

    public A1cRecordDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Dates are stored as INTEGER milliseconds, the dirty flag as INTEGER 0 or 1, the value as
        // REAL and the rest as TEXT; _id is the autoincrementing key.
        db.execSQL("CREATE TABLE " + constraint + "\"A1C_RECORD\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + "\"A1C_ID\" INTEGER," + "\"RECORDED_DATE\" INTEGER," + "\"A1C_VALUE\" REAL," + "\"IS_DIRTY\" INTEGER," + "\"UNIT\" TEXT," + "\"STATUS\" TEXT," + "\"NOTES\" TEXT," + "\"SOURCE_TYPE\" TEXT," + "\"SOURCE_NAME\" TEXT" + ");");
    }


    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"A1C_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, A1cRecord entity) {
        // Clearing first makes each skipped null field bind as SQL NULL instead of keeping a value
        // left from an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long a1cId = entity.getA1cId();
        if (a1cId != null) {
            stmt.bindLong(2, a1cId);
        }

        java.util.Date recordedDate = entity.getRecordedDate();
        if (recordedDate != null) {
            // Stored as epoch milliseconds from getTime; readEntity rebuilds the Date from that
            // long.
            stmt.bindLong(3, recordedDate.getTime());
        }

        Float a1cValue = entity.getA1cValue();
        if (a1cValue != null) {
            // The Float is widened to double for binding and read back with getFloat.
            stmt.bindDouble(4, a1cValue);
        }

        Boolean isDirty = entity.getIsDirty();
        if (isDirty != null) {
            // True binds 1 and false 0; a null Boolean stays NULL, so all three states survive a
            // round trip.
            stmt.bindLong(5, isDirty ? 1L : 0L);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }

        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(9, sourceType);
        }

        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(10, sourceName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, A1cRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long a1cId = entity.getA1cId();
        if (a1cId != null) {
            stmt.bindLong(2, a1cId);
        }

        java.util.Date recordedDate = entity.getRecordedDate();
        if (recordedDate != null) {
            stmt.bindLong(3, recordedDate.getTime());
        }

        Float a1cValue = entity.getA1cValue();
        if (a1cValue != null) {
            stmt.bindDouble(4, a1cValue);
        }

        Boolean isDirty = entity.getIsDirty();
        if (isDirty != null) {
            stmt.bindLong(5, isDirty ? 1L : 0L);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(8, notes);
        }

        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(9, sourceType);
        }

        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(10, sourceName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets a joined cursor place them
        // later, e.g. with offset 10 _id is read from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public A1cRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, id through sourceName, and a NULL column
        // becomes null rather than 0, false or an empty string.
        A1cRecord entity = new A1cRecord(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, A1cRecord entity, int offset) {
        // Refills an existing entity in place with the same column order and null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setA1cId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRecordedDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setA1cValue(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        // Any nonzero stored value reads as true: 1 gives true, 0 false, NULL null.
        entity.setIsDirty(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSourceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSourceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(A1cRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(A1cRecord entity) {
        // False both for a null entity and for an entity not yet inserted, whose id is null.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(A1cRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates on existing rows of this entity.
        return true;
    }

    /**
     * Each Property gives the column index used in binding and reading, the Java type, the field
     * name, whether it is the primary key, and the column name used in queries.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property a1cId = new Property(1, Long.class, "a1cId", false, "A1C_ID");
        public final static Property recordedDate = new Property(2, java.util.Date.class, "recordedDate", false, "RECORDED_DATE");
        public final static Property a1cValue = new Property(3, Float.class, "a1cValue", false, "A1C_VALUE");
        public final static Property isDirty = new Property(4, Boolean.class, "isDirty", false, "IS_DIRTY");
        public final static Property unit = new Property(5, String.class, "unit", false, "UNIT");
        public final static Property status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property notes = new Property(7, String.class, "notes", false, "NOTES");
        public final static Property sourceType = new Property(8, String.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property sourceName = new Property(9, String.class, "sourceName", false, "SOURCE_NAME");
    }

}
