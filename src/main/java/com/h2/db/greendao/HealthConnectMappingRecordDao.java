/*
 * Maps HealthConnectMappingRecord objects to rows of one SQLite table whose key is a text record
 * ID, and greenDAO's AbstractDao drives it. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into a prepared statement, and the readEntity
 * overloads, readKey and getKey copy them back out of a cursor. Column position, Property ordinal,
 * bind index minus one and cursor offset all follow one order, so adding or moving a column means
 * changing every one of these together. The caller supplies the key; the database does not
 * generate it.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import healthconnect.HealthConnectMappingRecord;

import session.DaoSession;

/**
 * DAO for table "HEALTH_CONNECT_MAPPING_RECORD".
*/
public class HealthConnectMappingRecordDao extends AbstractDao<HealthConnectMappingRecord, String> {

    /**
     * The table name the base class uses when it builds its own SQL; it must match the literal
     * quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_CONNECT_MAPPING_RECORD";

    /**
     * Properties of entity HealthConnectMappingRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: bindValues binds at ordinal plus one and
         * readEntity reads at offset plus ordinal, so DiaryRecordId at 8 binds at index 9 and
         * reads at offset + 8. Only this property is flagged as the primary key.
         */
        public final static Property HealthConnectRecordId = new Property(0, String.class, "healthConnectRecordId", true, "HEALTH_CONNECT_RECORD_ID");
        public final static Property RecordPackageName = new Property(1, String.class, "recordPackageName", false, "RECORD_PACKAGE_NAME");
        public final static Property RecordLastModifiedTime = new Property(2, Long.class, "recordLastModifiedTime", false, "RECORD_LAST_MODIFIED_TIME");
        public final static Property RecordDataType = new Property(3, String.class, "recordDataType", false, "RECORD_DATA_TYPE");
        public final static Property RecordJsonString = new Property(4, String.class, "recordJsonString", false, "RECORD_JSON_STRING");
        public final static Property DiaryId = new Property(5, Long.class, "diaryId", false, "DIARY_ID");
        public final static Property DefaultExerciseId = new Property(6, Long.class, "defaultExerciseId", false, "DEFAULT_EXERCISE_ID");
        public final static Property CustomExerciseId = new Property(7, Long.class, "customExerciseId", false, "CUSTOM_EXERCISE_ID");
        public final static Property DiaryRecordId = new Property(8, Long.class, "diaryRecordId", false, "DIARY_RECORD_ID");
        /**
         * Declared as primitive boolean, so the entity cannot hold null here and the column is NOT
         * NULL; it is stored as INTEGER 1 or 0.
         */
        public final static Property IsNeedUpload = new Property(9, boolean.class, "isNeedUpload", false, "IS_NEED_UPLOAD");
        public final static Property IsRecordDeleted = new Property(10, boolean.class, "isRecordDeleted", false, "IS_RECORD_DELETED");
        public final static Property UserId = new Property(11, Long.class, "userId", false, "USER_ID");
    }


    /**
     * The config carries the table metadata and statements for this DAO; both arguments are passed
     * straight to the base class.
     */
    public HealthConnectMappingRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key and the two flag columns are NOT NULL; every other column may hold NULL,
        // matching the Long and String wrapper types used for those fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_CONNECT_MAPPING_RECORD\" (" + //
                "\"HEALTH_CONNECT_RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: healthConnectRecordId
                "\"RECORD_PACKAGE_NAME\" TEXT," + // 1: recordPackageName
                "\"RECORD_LAST_MODIFIED_TIME\" INTEGER," + // 2: recordLastModifiedTime
                "\"RECORD_DATA_TYPE\" TEXT," + // 3: recordDataType
                "\"RECORD_JSON_STRING\" TEXT," + // 4: recordJsonString
                "\"DIARY_ID\" INTEGER," + // 5: diaryId
                "\"DEFAULT_EXERCISE_ID\" INTEGER," + // 6: defaultExerciseId
                "\"CUSTOM_EXERCISE_ID\" INTEGER," + // 7: customExerciseId
                "\"DIARY_RECORD_ID\" INTEGER," + // 8: diaryRecordId
                "\"IS_NEED_UPLOAD\" INTEGER NOT NULL ," + // 9: isNeedUpload
                "\"IS_RECORD_DELETED\" INTEGER NOT NULL ," + // 10: isRecordDeleted
                "\"USER_ID\" INTEGER);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, which succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_CONNECT_MAPPING_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthConnectMappingRecord entity) {
        // The statement is reused across entities, and a null field is simply not bound, so
        // without clearing it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // The key is bound without a null check, so an entity must have its record ID set before
        // it is written; the column is NOT NULL.
        stmt.bindString(1, entity.getHealthConnectRecordId());
 
        String recordPackageName = entity.getRecordPackageName();
        if (recordPackageName != null) {
            stmt.bindString(2, recordPackageName);
        }
 
        Long recordLastModifiedTime = entity.getRecordLastModifiedTime();
        if (recordLastModifiedTime != null) {
            stmt.bindLong(3, recordLastModifiedTime);
        }
 
        String recordDataType = entity.getRecordDataType();
        if (recordDataType != null) {
            stmt.bindString(4, recordDataType);
        }
 
        String recordJsonString = entity.getRecordJsonString();
        if (recordJsonString != null) {
            stmt.bindString(5, recordJsonString);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(6, diaryId);
        }
 
        Long defaultExerciseId = entity.getDefaultExerciseId();
        if (defaultExerciseId != null) {
            stmt.bindLong(7, defaultExerciseId);
        }
 
        Long customExerciseId = entity.getCustomExerciseId();
        if (customExerciseId != null) {
            stmt.bindLong(8, customExerciseId);
        }
 
        Long diaryRecordId = entity.getDiaryRecordId();
        if (diaryRecordId != null) {
            stmt.bindLong(9, diaryRecordId);
        }
        // Booleans are written as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(10, entity.isNeedUpload() ? 1L: 0L);
        stmt.bindLong(11, entity.isRecordDeleted() ? 1L: 0L);
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, used when the base class holds a raw
     * Android statement; both must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthConnectMappingRecord entity) {
        stmt.clearBindings();
 
        // SQLiteStatement.bindString throws IllegalArgumentException on null, so an entity without
        // a record ID fails here.
        stmt.bindString(1, entity.getHealthConnectRecordId());
 
        String recordPackageName = entity.getRecordPackageName();
        if (recordPackageName != null) {
            stmt.bindString(2, recordPackageName);
        }
 
        Long recordLastModifiedTime = entity.getRecordLastModifiedTime();
        if (recordLastModifiedTime != null) {
            stmt.bindLong(3, recordLastModifiedTime);
        }
 
        String recordDataType = entity.getRecordDataType();
        if (recordDataType != null) {
            stmt.bindString(4, recordDataType);
        }
 
        String recordJsonString = entity.getRecordJsonString();
        if (recordJsonString != null) {
            stmt.bindString(5, recordJsonString);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(6, diaryId);
        }
 
        Long defaultExerciseId = entity.getDefaultExerciseId();
        if (defaultExerciseId != null) {
            stmt.bindLong(7, defaultExerciseId);
        }
 
        Long customExerciseId = entity.getCustomExerciseId();
        if (customExerciseId != null) {
            stmt.bindLong(8, customExerciseId);
        }
 
        Long diaryRecordId = entity.getDiaryRecordId();
        if (diaryRecordId != null) {
            stmt.bindLong(9, diaryRecordId);
        }
        stmt.bindLong(10, entity.isNeedUpload() ? 1L: 0L);
        stmt.bindLong(11, entity.isRecordDeleted() ? 1L: 0L);
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(12, userId);
        }
    }

    @Override
    public boolean hasKey(HealthConnectMappingRecord entity) {
        // False both for a null entity and for one whose record ID is still null, since getKey
        // returns null in either case.
        return getKey(entity) != null;
    }

    @Override
    public String getKey(HealthConnectMappingRecord entity) {
        if(entity != null) {
            return entity.getHealthConnectRecordId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    @SuppressWarnings("Unchecked")
    public HealthConnectMappingRecord readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal, so the same code works when this table's columns
        // start partway through a wider row. Nullable columns are checked with isNull first so
        // that a NULL stays null instead of becoming a number.
        HealthConnectMappingRecord entity = new HealthConnectMappingRecord( //
            cursor.getString(offset + 0), // healthConnectRecordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recordPackageName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // recordLastModifiedTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recordDataType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recordJsonString
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // diaryId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // defaultExerciseId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // customExerciseId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // diaryRecordId
            cursor.getShort(offset + 9) != 0, // isNeedUpload
            cursor.getShort(offset + 10) != 0, // isRecordDeleted
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HealthConnectMappingRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // overload; the two must keep the same column order.
        entity.setHealthConnectRecordId(cursor.getString(offset + 0));
        entity.setRecordPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordLastModifiedTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRecordDataType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecordJsonString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiaryId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDefaultExerciseId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCustomExerciseId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDiaryRecordId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // The flag columns are NOT NULL, so there is no isNull check: a stored 1 gives true and 0
        // gives false.
        entity.setNeedUpload(cursor.getShort(offset + 9) != 0);
        entity.setRecordDeleted(cursor.getShort(offset + 10) != 0);
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(HealthConnectMappingRecord entity, long rowId) {
        // The key is the caller's text ID, not SQLite's rowid, so rowId is ignored and the entity
        // is left unchanged.
        return entity.getHealthConnectRecordId();
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, read at offset + 0 to match the
        // HealthConnectRecordId ordinal.
        return cursor.getString(offset + 0);
    }
        
}
