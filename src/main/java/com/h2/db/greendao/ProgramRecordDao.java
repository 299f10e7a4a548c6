/*
 * Maps ProgramRecord objects to rows of the PROGRAM_RECORD table and back, building on greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. Both bindValues methods write an
 * entity's fields into a prepared statement by 1-based parameter index, and both readEntity
 * methods read a cursor row by 0-based column offset, so both orders must stay in step with the
 * column list. The taskIdsByDate map is stored in a single TEXT column through one converter
 * instance shared by the write and read paths. programId is the row key, and updateKeyAfterInsert
 * copies the inserted row id back onto the entity.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.program.model.data.MissionIds;
import com.h2.program.model.record.ProgramRecord;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "PROGRAM_RECORD".
*/
public class ProgramRecordDao extends AbstractDao<ProgramRecord, Long> {

    /**
     * Same table name as the literal written into the createTable and dropTable SQL; renaming one
     * without the others splits the DAO from its table.
     */
    public static final String TABLENAME = "PROGRAM_RECORD";

    /**
     * Properties of entity ProgramRecord, used for referencing column names.
     */
    public static class Properties {
        /**
         * Entries are numbered 0 to 11 in the same order as the columns in createTable and the
         * cursor offsets in readEntity; renumbering or reordering one without the others reads or
         * binds the wrong column.
         */
        public final static g ProgramId = new g(0, Long.class, "programId", true, "_id");
        public final static g CreatedAt = new g(1, String.class, "createdAt", false, "CREATED_AT");
        public final static g DisplayName = new g(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static g DurationUnit = new g(3, String.class, "durationUnit", false, "DURATION_UNIT");
        public final static g Status = new g(4, String.class, "status", false, "STATUS");
        public final static g UpdatedAt = new g(5, String.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Declared as int.class, matching the NOT NULL INTEGER column and the primitive getInt
         * read.
         */
        public final static g DurationQuantity = new g(6, int.class, "durationQuantity", false, "DURATION_QUANTITY");
        public final static g EndMessage = new g(7, String.class, "endMessage", false, "END_MESSAGE");
        public final static g EndMessageReadAt = new g(8, String.class, "endMessageReadAt", false, "END_MESSAGE_READ_AT");
        public final static g AndroidVersion = new g(9, String.class, "androidVersion", false, "ANDROID_VERSION");
        /**
         * Declared as String although the entity holds a map, because the column holds the
         * converter's text form of that map.
         */
        public final static g TaskIdsByDate = new g(10, String.class, "taskIdsByDate", false, "TASK_IDS_BY_DATE");
        public final static g ClinicId = new g(11, Long.class, "clinicId", false, "CLINIC_ID");
    }

    /**
     * Used for taskIdsByDate in every bind and read call of this DAO, so text written here is read
     * back by the same converter type.
     */
    private final ProgramRecord.TaskIdsByDateConverter taskIdsByDateConverter = new ProgramRecord.TaskIdsByDateConverter();

    public ProgramRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns (_id, CREATED_AT, DURATION_UNIT, DURATION_QUANTITY) are the ones
        // bindValues binds without a null check; the rest are bound only when set. _id is an
        // INTEGER PRIMARY KEY, so in SQLite it is the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: programId
                "\"CREATED_AT\" TEXT NOT NULL ," + // 1: createdAt
                "\"DISPLAY_NAME\" TEXT," + // 2: displayName
                "\"DURATION_UNIT\" TEXT NOT NULL ," + // 3: durationUnit
                "\"STATUS\" TEXT," + // 4: status
                "\"UPDATED_AT\" TEXT," + // 5: updatedAt
                "\"DURATION_QUANTITY\" INTEGER NOT NULL ," + // 6: durationQuantity
                "\"END_MESSAGE\" TEXT," + // 7: endMessage
                "\"END_MESSAGE_READ_AT\" TEXT," + // 8: endMessageReadAt
                "\"ANDROID_VERSION\" TEXT," + // 9: androidVersion
                "\"TASK_IDS_BY_DATE\" TEXT," + // 10: taskIdsByDate
                "\"CLINIC_ID\" INTEGER);"); // 11: clinicId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "PROGRAM_RECORD"; with false, dropping
        // a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramRecord entity) {
        // Cleared parameters read as NULL in SQLite, so a nullable field skipped below is stored
        // as NULL rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // Parameter indexes are the column position plus one: programId, column 0, binds at index
        // 1, and clinicId, column 11, at index 12.
        stmt.bindLong(1, entity.getProgramId());
        // Bound without a null check, matching its NOT NULL column; Android's bindString rejects a
        // null value with IllegalArgumentException, so createdAt and durationUnit must be set
        // before saving.
        stmt.bindString(2, entity.getCreatedAt());
 
        String displayName = entity.getDisplayName();
        // A null displayName skips the bind, leaving parameter 3 NULL after clearBindings.
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
        stmt.bindString(4, entity.getDurationUnit());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(6, updatedAt);
        }
        // The int quantity is widened to long for bindLong; it is bound unconditionally because
        // the column is NOT NULL.
        stmt.bindLong(7, entity.getDurationQuantity());
 
        String endMessage = entity.getEndMessage();
        if (endMessage != null) {
            stmt.bindString(8, endMessage);
        }
 
        String endMessageReadAt = entity.getEndMessageReadAt();
        if (endMessageReadAt != null) {
            stmt.bindString(9, endMessageReadAt);
        }
 
        String androidVersion = entity.getAndroidVersion();
        if (androidVersion != null) {
            stmt.bindString(10, androidVersion);
        }
 
        Map<String, List<MissionIds>> taskIdsByDate = entity.getTaskIdsByDate();
        if (taskIdsByDate != null) {
            // Only a null map is skipped; any non-null map, even an empty one, goes through the
            // converter and is stored as its text.
            stmt.bindString(11, taskIdsByDateConverter.convertToDatabaseValue(taskIdsByDate));
        }
 
        Long clinicId = entity.getClinicId();
        if (clinicId != null) {
            // Unboxed only after the null check, so a missing clinic id is stored as NULL instead
            // of failing.
            stmt.bindLong(12, clinicId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProgramId());
        stmt.bindString(2, entity.getCreatedAt());
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
        stmt.bindString(4, entity.getDurationUnit());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(6, updatedAt);
        }
        stmt.bindLong(7, entity.getDurationQuantity());
 
        String endMessage = entity.getEndMessage();
        if (endMessage != null) {
            stmt.bindString(8, endMessage);
        }
 
        String endMessageReadAt = entity.getEndMessageReadAt();
        if (endMessageReadAt != null) {
            stmt.bindString(9, endMessageReadAt);
        }
 
        String androidVersion = entity.getAndroidVersion();
        if (androidVersion != null) {
            stmt.bindString(10, androidVersion);
        }
 
        Map<String, List<MissionIds>> taskIdsByDate = entity.getTaskIdsByDate();
        if (taskIdsByDate != null) {
            stmt.bindString(11, taskIdsByDateConverter.convertToDatabaseValue(taskIdsByDate));
        }
 
        Long clinicId = entity.getClinicId();
        if (clinicId != null) {
            stmt.bindLong(12, clinicId);
        }
    }

    @Override
    public boolean hasKey(ProgramRecord entity) {
        // True only when programId is non-null; a null entity also yields false, because getKey
        // returns null for it.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(ProgramRecord entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getProgramId();
        } else {
            return null;
        }
    }

    @Override
    public ProgramRecord readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ProgramRecord constructor order. The offset lets the row start
        // at any column: with offset 3, displayName is read from column 5. Nullable columns are
        // checked with isNull first because getLong returns 0 for NULL, so a row without a clinic
        // id would otherwise come back as clinicId 0.
        ProgramRecord entity = new ProgramRecord(
            cursor.getLong(offset + 0), // programId
            cursor.getString(offset + 1), // createdAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.getString(offset + 3), // durationUnit
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updatedAt
            cursor.getInt(offset + 6), // durationQuantity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endMessage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // endMessageReadAt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // androidVersion
            cursor.isNull(offset + 10) ? null : taskIdsByDateConverter.convertToEntityProperty(cursor.getString(offset + 10)), // taskIdsByDate
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // clinicId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProgramRecord entity, int offset) {
        // Refills an existing entity from the row instead of allocating one, with the same
        // offsets, null checks and conversion as the constructor form; a column change must be
        // made in both.
        entity.setProgramId(cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDurationUnit(cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDurationQuantity(cursor.getInt(offset + 6));
        entity.setEndMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndMessageReadAt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAndroidVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The converter runs only on non-NULL text; a NULL column sets the map to null.
        entity.setTaskIdsByDate(cursor.isNull(offset + 10) ? null : taskIdsByDateConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setClinicId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProgramRecord entity, long rowId) {
        // The rowId returned by the insert becomes programId; because _id is the rowid, the two
        // are the same value.
        entity.setProgramId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made here, since createTable declares _id NOT NULL; the key is read
        // from the first column of the row at offset.
        return cursor.getLong(offset + 0);
    }
    

}
