/*
 * Maps ProgramTaskRecord objects to rows of the PROGRAM_TASK_RECORD table and back, building on
 * greenDAO's AbstractDao, with 21 columns kept in one order across the Properties list,
 * createTable, both bindValues methods and both readEntity methods. Unlike a caller-supplied key,
 * id may be null: such an entity is inserted with a NULL _id, SQLite picks the value, and
 * updateKeyAfterInsert writes it back so later updates find the row. Four converter fields turn
 * the filter, goal, action entry and task record objects into TEXT on write and back on read. The
 * two booleans are stored as INTEGER 1 or 0 and read back as true for any nonzero value.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.program.model.data.CustomActionEntry;
import com.h2.program.model.data.TaskRecord;
import com.h2.program.model.entity.TaskFilterEntity;
import com.h2.program.model.entity.TaskGoalInfoEntity;
import com.h2.program.model.record.ProgramTaskRecord;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "PROGRAM_TASK_RECORD".
*/
public class ProgramTaskRecordDao extends AbstractDao<ProgramTaskRecord, Long> {

    /**
     * Same table name as the literal written into the createTable and dropTable SQL; renaming one
     * without the others splits the DAO from its table.
     */
    public static final String TABLENAME = "PROGRAM_TASK_RECORD";

    /**
     * Properties of entity ProgramTaskRecord, used for referencing column names.
     */
    public static class Properties {
        /**
         * Entries are numbered 0 to 20 in the same order as the columns in createTable and the
         * cursor offsets in readEntity; Id maps to _id, the row key.
         */
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g ProgramId = new g(1, Long.class, "programId", false, "PROGRAM_ID");
        public final static g TaskId = new g(2, Long.class, "taskId", false, "TASK_ID");
        public final static g TaskRecordId = new g(3, Long.class, "taskRecordId", false, "TASK_RECORD_ID");
        public final static g TaskType = new g(4, String.class, "taskType", false, "TASK_TYPE");
        public final static g Content = new g(5, String.class, "content", false, "CONTENT");
        public final static g DurationUnit = new g(6, String.class, "durationUnit", false, "DURATION_UNIT");
        public final static g StartDate = new g(7, String.class, "startDate", false, "START_DATE");
        public final static g EndDate = new g(8, String.class, "endDate", false, "END_DATE");
        public final static g DataType = new g(9, String.class, "dataType", false, "DATA_TYPE");
        /**
         * Filter, Goal, ActionEntry and TaskRecord are declared as String because their columns
         * hold converter text, not the entity objects.
         */
        public final static g Filter = new g(10, String.class, "filter", false, "FILTER");
        public final static g DataNeeded = new g(11, String.class, "dataNeeded", false, "DATA_NEEDED");
        public final static g TemplateType = new g(12, int.class, "templateType", false, "TEMPLATE_TYPE");
        public final static g Goal = new g(13, String.class, "goal", false, "GOAL");
        public final static g ThumbnailResId = new g(14, int.class, "thumbnailResId", false, "THUMBNAIL_RES_ID");
        public final static g Thumbnail = new g(15, String.class, "thumbnail", false, "THUMBNAIL");
        public final static g ActionUrl = new g(16, String.class, "actionUrl", false, "ACTION_URL");
        public final static g ActionEntry = new g(17, String.class, "actionEntry", false, "ACTION_ENTRY");
        /**
         * boolean properties sit in INTEGER columns as 1 or 0, set in bindValues and decoded in
         * readEntity.
         */
        public final static g IsVisibleOnCard = new g(18, boolean.class, "isVisibleOnCard", false, "IS_VISIBLE_ON_CARD");
        public final static g TaskRecord = new g(19, String.class, "taskRecord", false, "TASK_RECORD");
        public final static g IsNeedToUpload = new g(20, boolean.class, "isNeedToUpload", false, "IS_NEED_TO_UPLOAD");
    }

    /**
     * Each converter is paired with one column and is used for both writing and reading it in
     * every call of this DAO; text written by one converter is only read back by the same one.
     */
    private final ProgramTaskRecord.TaskFilterEntityConverter filterEntityConverter = new ProgramTaskRecord.TaskFilterEntityConverter();
    private final ProgramTaskRecord.TaskGoalInfoEntityConverter taskGoalInfoEntityConverter = new ProgramTaskRecord.TaskGoalInfoEntityConverter();
    private final ProgramTaskRecord.CustomActionEntryConverter customActionEntryConverter = new ProgramTaskRecord.CustomActionEntryConverter();
    private final ProgramTaskRecord.TaskRecordConverter taskRecordConverter = new ProgramTaskRecord.TaskRecordConverter();

    public ProgramTaskRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign _id when it is bound as NULL and keeps it from reusing
        // ids of deleted rows. The NOT NULL columns are those bound below without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_TASK_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROGRAM_ID\" INTEGER NOT NULL ," + // 1: programId
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: taskId
                "\"TASK_RECORD_ID\" INTEGER NOT NULL ," + // 3: taskRecordId
                "\"TASK_TYPE\" TEXT NOT NULL ," + // 4: taskType
                "\"CONTENT\" TEXT," + // 5: content
                "\"DURATION_UNIT\" TEXT NOT NULL ," + // 6: durationUnit
                "\"START_DATE\" TEXT NOT NULL ," + // 7: startDate
                "\"END_DATE\" TEXT NOT NULL ," + // 8: endDate
                "\"DATA_TYPE\" TEXT," + // 9: dataType
                "\"FILTER\" TEXT," + // 10: filter
                "\"DATA_NEEDED\" TEXT," + // 11: dataNeeded
                "\"TEMPLATE_TYPE\" INTEGER NOT NULL ," + // 12: templateType
                "\"GOAL\" TEXT," + // 13: goal
                "\"THUMBNAIL_RES_ID\" INTEGER NOT NULL ," + // 14: thumbnailResId
                "\"THUMBNAIL\" TEXT NOT NULL ," + // 15: thumbnail
                "\"ACTION_URL\" TEXT," + // 16: actionUrl
                "\"ACTION_ENTRY\" TEXT," + // 17: actionEntry
                "\"IS_VISIBLE_ON_CARD\" INTEGER NOT NULL ," + // 18: isVisibleOnCard
                "\"TASK_RECORD\" TEXT," + // 19: taskRecord
                "\"IS_NEED_TO_UPLOAD\" INTEGER NOT NULL );"); // 20: isNeedToUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS "PROGRAM_TASK_RECORD"; with false,
        // dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_TASK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramTaskRecord entity) {
        // Cleared parameters read as NULL, so any nullable field skipped below is stored as NULL
        // rather than keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite assign a new _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // programId, taskId and taskRecordId are bound unconditionally, matching their NOT NULL
        // columns; each parameter index is the column position plus one, so programId, column 1,
        // binds at index 2.
        stmt.bindLong(2, entity.getProgramId());
        stmt.bindLong(3, entity.getTaskId());
        stmt.bindLong(4, entity.getTaskRecordId());
        // Android's bindString rejects null with IllegalArgumentException, so taskType,
        // durationUnit, startDate, endDate and thumbnail must be set before saving.
        stmt.bindString(5, entity.getTaskType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindString(7, entity.getDurationUnit());
        stmt.bindString(8, entity.getStartDate());
        stmt.bindString(9, entity.getEndDate());
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(10, dataType);
        }
 
        // The filter object is converted to text only when present; a null filter stays NULL in
        // column 10.
        TaskFilterEntity filter = entity.getFilter();
        if (filter != null) {
            stmt.bindString(11, filterEntityConverter.convertToDatabaseValue(filter));
        }
 
        String dataNeeded = entity.getDataNeeded();
        if (dataNeeded != null) {
            stmt.bindString(12, dataNeeded);
        }
        // templateType is an int widened to long and always bound, since its column is NOT NULL.
        stmt.bindLong(13, entity.getTemplateType());
 
        // The goal goes through its own converter into column 13, or stays NULL when absent.
        TaskGoalInfoEntity goal = entity.getGoal();
        if (goal != null) {
            stmt.bindString(14, taskGoalInfoEntityConverter.convertToDatabaseValue(goal));
        }
        // The resource id int is always bound, followed by the thumbnail string, both for NOT NULL
        // columns.
        stmt.bindLong(15, entity.getThumbnailResId());
        stmt.bindString(16, entity.getThumbnail());
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(17, actionUrl);
        }
 
        CustomActionEntry actionEntry = entity.getActionEntry();
        if (actionEntry != null) {
            // The action entry object is stored as converter text in column 17, or left NULL when
            // absent.
            stmt.bindString(18, this.customActionEntryConverter.convertToDatabaseValue(actionEntry));
        }
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(19, entity.getIsVisibleOnCard() ? 1L: 0L);
 
        TaskRecord taskRecord = entity.getTaskRecord();
        if (taskRecord != null) {
            // The task record object is stored as converter text in column 19, or left NULL when
            // absent.
            stmt.bindString(20, taskRecordConverter.convertToDatabaseValue(taskRecord));
        }
        // Stored as 1 or 0 like isVisibleOnCard, always bound for its NOT NULL column.
        stmt.bindLong(21, entity.getIsNeedToUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramTaskRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProgramId());
        stmt.bindLong(3, entity.getTaskId());
        stmt.bindLong(4, entity.getTaskRecordId());
        stmt.bindString(5, entity.getTaskType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindString(7, entity.getDurationUnit());
        stmt.bindString(8, entity.getStartDate());
        stmt.bindString(9, entity.getEndDate());
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(10, dataType);
        }
 
        TaskFilterEntity filter = entity.getFilter();
        if (filter != null) {
            stmt.bindString(11, filterEntityConverter.convertToDatabaseValue(filter));
        }
 
        String dataNeeded = entity.getDataNeeded();
        if (dataNeeded != null) {
            stmt.bindString(12, dataNeeded);
        }
        stmt.bindLong(13, entity.getTemplateType());
 
        TaskGoalInfoEntity goal = entity.getGoal();
        if (goal != null) {
            stmt.bindString(14, taskGoalInfoEntityConverter.convertToDatabaseValue(goal));
        }
        stmt.bindLong(15, entity.getThumbnailResId());
        stmt.bindString(16, entity.getThumbnail());
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(17, actionUrl);
        }
 
        CustomActionEntry actionEntry = entity.getActionEntry();
        if (actionEntry != null) {
            stmt.bindString(18, this.customActionEntryConverter.convertToDatabaseValue(actionEntry));
        }
        stmt.bindLong(19, entity.getIsVisibleOnCard() ? 1L: 0L);
 
        TaskRecord taskRecord = entity.getTaskRecord();
        if (taskRecord != null) {
            stmt.bindString(20, taskRecordConverter.convertToDatabaseValue(taskRecord));
        }
        stmt.bindLong(21, entity.getIsNeedToUpload() ? 1L: 0L);
    }

    @Override
    public boolean hasKey(ProgramTaskRecord entity) {
        // False for an entity whose id is still null, such as one never inserted, and for a null
        // entity.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(ProgramTaskRecord entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public ProgramTaskRecord readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ProgramTaskRecord constructor order. With offset 0, taskType
        // comes from column 4 and thumbnail from column 15. The isNull check on id keeps a NULL
        // key as null instead of 0, and each converter runs only on non-NULL text. Booleans read
        // as getShort != 0, so a stored 1 gives true and 0 gives false.
        ProgramTaskRecord entity = new ProgramTaskRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // programId
            cursor.getLong(offset + 2), // taskId
            cursor.getLong(offset + 3), // taskRecordId
            cursor.getString(offset + 4), // taskType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getString(offset + 6), // durationUnit
            cursor.getString(offset + 7), // startDate
            cursor.getString(offset + 8), // endDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dataType
            cursor.isNull(offset + 10) ? null : filterEntityConverter.convertToEntityProperty(cursor.getString(offset + 10)), // filter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dataNeeded
            cursor.getInt(offset + 12), // templateType
            cursor.isNull(offset + 13) ? null : taskGoalInfoEntityConverter.convertToEntityProperty(cursor.getString(offset + 13)), // goal
            cursor.getInt(offset + 14), // thumbnailResId
            cursor.getString(offset + 15), // thumbnail
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // actionUrl
            cursor.isNull(offset + 17) ? null : customActionEntryConverter.convertToEntityProperty(cursor.getString(offset + 17)), // actionEntry
            cursor.getShort(offset + 18) != 0, // isVisibleOnCard
            cursor.isNull(offset + 19) ? null : taskRecordConverter.convertToEntityProperty(cursor.getString(offset + 19)), // taskRecord
            cursor.getShort(offset + 20) != 0 // isNeedToUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProgramTaskRecord entity, int offset) {
        // Refills an existing entity from the row instead of allocating one, with the same
        // offsets, null checks and conversions as the constructor form; a column change must be
        // made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramId(cursor.getLong(offset + 1));
        entity.setTaskId(cursor.getLong(offset + 2));
        entity.setTaskRecordId(cursor.getLong(offset + 3));
        entity.setTaskType(cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDurationUnit(cursor.getString(offset + 6));
        entity.setStartDate(cursor.getString(offset + 7));
        entity.setEndDate(cursor.getString(offset + 8));
        entity.setDataType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL column sets filter to null without calling the converter, as in the constructor
        // form.
        entity.setFilter(cursor.isNull(offset + 10) ? null : filterEntityConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setDataNeeded(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTemplateType(cursor.getInt(offset + 12));
        entity.setGoal(cursor.isNull(offset + 13) ? null : taskGoalInfoEntityConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setThumbnailResId(cursor.getInt(offset + 14));
        entity.setThumbnail(cursor.getString(offset + 15));
        entity.setActionUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setActionEntry(cursor.isNull(offset + 17) ? null : customActionEntryConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        // Any nonzero stored value turns into true; 0 gives false.
        entity.setIsVisibleOnCard(cursor.getShort(offset + 18) != 0);
        entity.setTaskRecord(cursor.isNull(offset + 19) ? null : taskRecordConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setIsNeedToUpload(cursor.getShort(offset + 20) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProgramTaskRecord entity, long rowId) {
        // The rowId returned by the insert, the _id SQLite assigned, becomes the entity's id, so
        // hasKey turns true and later updates target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL first column comes back as null rather than 0, matching how readEntity reads id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

}
