/*
 * Persists DalvoTorReportRecord entities in a nine-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues overloads copy
 * entity fields into insert and update statements, and the two readEntity methods rebuild entities
 * from cursor rows. Every path follows one fixed column order, id first and created timestamp
 * last, and the Properties ordinals use the same order. Adding or moving a column therefore means
 * changing the CREATE statement, both binders, both readers and Properties together. Nullable
 * fields are stored as NULL and come back as null, while the rating and the survey flag are always
 * written.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.food.model.record.DalvoTorReportRecord;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

/**
 * Maps DalvoTorReportRecord rows to and from MEAL_ANALYSIS_REPORT_RECORD, keyed by a Long row
 * id.
 */
public class DalvoTorReportRecordDao extends AbstractDao<DalvoTorReportRecord, Long> {

    /**
     * This matches the quoted table name written out in createTable and dropTable, so renaming the
     * table needs all three changed.
     */
    public static final String TABLENAME = "MEAL_ANALYSIS_REPORT_RECORD";

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order sets the cursor indexes used by readEntity and the Properties
        // ordinals. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a fresh row
        // id whenever NULL is inserted for it.
        db.execSQL("CREATE TABLE " + constraint + "\"MEAL_ANALYSIS_REPORT_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEAL_ANALYSIS_ID\" INTEGER," + // 1: meal analysis id (nullable)
                "\"MEAL_RATING\" INTEGER NOT NULL ," + // 2: meal rating
                "\"OVERALL_FEEDBACK\" TEXT," + // 3: overall feedback (nullable)
                "\"DETAILED_FEEDBACK\" TEXT," + // 4: detailed feedback (nullable)
                "\"IS_SURVEY_COMPLETED\" INTEGER NOT NULL ," + // 5: is survey completed
                "\"DIARY_RECORD_ID\" INTEGER," + // 6: diary record id
                "\"DIARY_ID\" INTEGER," + // 7: diary id
                "\"CREATED_AT_UTC_MILLIS\" INTEGER);"); // 8: created timestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEAL_ANALYSIS_REPORT_RECORD\"";
        db.execSQL(sql);
    }

    public DalvoTorReportRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    /**
     * Returning true lets greenDAO update and refresh existing rows of this entity, using the bind
     * and read methods below.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DalvoTorReportRecord entity) {
        // Clearing first resets every parameter to NULL. A skipped nullable field is then stored
        // as NULL instead of keeping the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next id, which
        // updateKeyAfterInsert then copies back onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The dalvoTorId field is written to the MEAL_ANALYSIS_ID column, column 1, at parameter
        // 2.
        Long dalvoTorId = entity.getDalvoTorId();
        if (dalvoTorId != null) {
            stmt.bindLong(2, dalvoTorId);
        }
        // Bind indexes are 1-based, one above the 0-based column index: MEAL_RATING is column 2
        // and parameter 3.
        stmt.bindLong(3, entity.getMealRating());

        String overallFeedback = entity.getOverallFeedback();
        if (overallFeedback != null) {
            stmt.bindString(4, overallFeedback);
        }

        String detailedFeedback = entity.getDetailedFeedback();
        if (detailedFeedback != null) {
            stmt.bindString(5, detailedFeedback);
        }
        // The boolean is stored as 1 or 0 in an INTEGER NOT NULL column, and readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(6, entity.getIsSurveyCompleted() ? 1L : 0L);

        Long diaryRecordId = entity.getDiaryRecordId();
        if (diaryRecordId != null) {
            stmt.bindLong(7, diaryRecordId);
        }

        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(8, diaryId);
        }

        Long createdAtUtcMillis = entity.getCreatedAtUtcMillis();
        if (createdAtUtcMillis != null) {
            stmt.bindLong(9, createdAtUtcMillis);
        }
    }

    /**
     * This overload binds exactly as the SQLiteStatement overload does, for greenDAO's Database
     * wrapper, so the two must be kept in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DalvoTorReportRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long dalvoTorId = entity.getDalvoTorId();
        if (dalvoTorId != null) {
            stmt.bindLong(2, dalvoTorId);
        }
        stmt.bindLong(3, entity.getMealRating());

        String overallFeedback = entity.getOverallFeedback();
        if (overallFeedback != null) {
            stmt.bindString(4, overallFeedback);
        }

        String detailedFeedback = entity.getDetailedFeedback();
        if (detailedFeedback != null) {
            stmt.bindString(5, detailedFeedback);
        }
        stmt.bindLong(6, entity.getIsSurveyCompleted() ? 1L : 0L);

        Long diaryRecordId = entity.getDiaryRecordId();
        if (diaryRecordId != null) {
            stmt.bindLong(7, diaryRecordId);
        }

        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(8, diaryId);
        }

        Long createdAtUtcMillis = entity.getCreatedAtUtcMillis();
        if (createdAtUtcMillis != null) {
            stmt.bindLong(9, createdAtUtcMillis);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DalvoTorReportRecord entity, long rowId) {
        // Writing the SQLite row id back means hasKey returns true afterwards and the entity can
        // be updated or deleted by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(DalvoTorReportRecord entity) {
        // A null entity also yields false, because getKey returns null for it.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(DalvoTorReportRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public DalvoTorReportRecord readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's first column, so the row can follow
        // other columns in a joined query. For example, with offset 9 the created timestamp is
        // read from index 17.
        DalvoTorReportRecord entity = new DalvoTorReportRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // meal analysis id
                cursor.getInt(offset + 2), // meal rating
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // overall feedback
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailed feedback
                cursor.getShort(offset + 5) != 0, // is survey completed
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // diary record id
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // diary id
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // created timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DalvoTorReportRecord entity, int offset) {
        // This fills an existing instance instead of allocating a new one. A NULL column resets
        // the matching field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDalvoTorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMealRating(cursor.getInt(offset + 2));
        entity.setOverallFeedback(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailedFeedback(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSurveyCompleted(cursor.getShort(offset + 5) != 0);
        entity.setDiaryRecordId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDiaryId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreatedAtUtcMillis(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column, at position 0 relative to offset, is read here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /* Property */
    public static class Properties {

        /**
         * Each ordinal equals the column's index in createTable, and the last argument is the
         * column name. Only Id carries the true flag that marks the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DalvoTorId = new Property(1, Long.class, "dalvoTorId", false, "MEAL_ANALYSIS_ID");
        public static final Property MealRating = new Property(2, int.class, "mealRating", false, "MEAL_RATING");
        public static final Property OverallFeedback = new Property(3, String.class, "overallFeedback", false, "OVERALL_FEEDBACK");
        public static final Property DetailedFeedback = new Property(4, String.class, "detailedFeedback", false, "DETAILED_FEEDBACK");
        public static final Property IsSurveyCompleted = new Property(5, boolean.class, "isSurveyCompleted", false, "IS_SURVEY_COMPLETED");
        public static final Property DiaryRecordId = new Property(6, Long.class, "diaryRecordId", false, "DIARY_RECORD_ID");
        public static final Property DiaryId = new Property(7, Long.class, "diaryId", false, "DIARY_ID");
        public static final Property CreatedAtUtcMillis = new Property(8, Long.class, "createdAtUtcMillis", false, "CREATED_AT_UTC_MILLIS");
    }

}
