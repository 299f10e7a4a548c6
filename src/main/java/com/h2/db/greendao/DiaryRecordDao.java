/*
 * Maps DiaryRecord objects to rows of the DIARY_RECORD SQLite table and back for the greenDAO base
 * class. Properties fixes each column's ordinal, and createTable lays the columns out in that same
 * order. The two bindValues methods write an entity into a prepared statement at ordinal plus one,
 * and the two readEntity methods read a cursor row at offset plus ordinal, so all four must change
 * together. Seven list fields pass through converter objects held by this DAO and are stored as
 * TEXT. findByBatchUUID reuses one query that it builds on first use.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.diary.data.model.DiaryData;
import com.h2.diary.data.record.DiaryRecord;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DIARY_RECORD".
 */
public class DiaryRecordDao extends AbstractDao<DiaryRecord, Long> {

    /**
     * Table name used by every statement here; createTable and dropTable repeat it as a quoted
     * literal, so a rename must touch all three.
     */
    public static final String TABLENAME = "DIARY_RECORD";

    /**
     * Properties of entity DiaryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.<br/>
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, and it maps to the "_id" column. Each Property's ordinal equals
         * its column position in createTable and its cursor offset in readEntity, and is one less
         * than its bind index; for example, glucose is ordinal 15, bound at index 16 and read at
         * offset + 15.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mountingIdChangedInfoRecordId = new Property(1, Long.class, "mountingIdChangedInfoRecordId", false, "MOUNTING_ID_CHANGED_INFO_RECORD_ID");
        public final static Property diaryId = new Property(2, Long.class, "diaryId", false, "DIARY_ID");
        public final static Property batchUUID = new Property(3, String.class, "batchUUID", false, "BATCH_UUID");
        public final static Property batchPosition = new Property(4, int.class, "batchPosition", false, "BATCH_POSITION");
        /**
         * Date properties are stored as INTEGER epoch milliseconds through getTime() and rebuilt
         * with new Date(long).
         */
        public final static Property recordedAtWithTzOffset = new Property(5, Date.class, "recordedAtWithTzOffset", false, "RECORDED_AT_WITH_TZ_OFFSET");
        public final static Property recordedAtWithTzOffsetText = new Property(6, String.class, "recordedAtWithTzOffsetText", false, "RECORDED_AT_WITH_TZ_OFFSET_TEXT");
        public final static Property recordedAt = new Property(7, Date.class, "recordedAt", false, "RECORDED_AT");
        public final static Property recordedAtText = new Property(8, String.class, "recordedAtText", false, "RECORDED_AT_TEXT");
        public final static Property updatedAt = new Property(9, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property syncTime = new Property(10, String.class, "syncTime", false, "SYNC_TIME");
        public final static Property createdAt = new Property(11, String.class, "createdAt", false, "CREATED_AT");
        public final static Property tzoffset = new Property(12, Long.class, "tzoffset", false, "TZOFFSET");
        public final static Property state = new Property(13, String.class, "state", false, "STATE");
        public final static Property mealType = new Property(14, String.class, "mealType", false, "MEAL_TYPE");
        public final static Property glucose = new Property(15, float.class, "glucose", false, "GLUCOSE");
        public final static Property glucoseUnit = new Property(16, String.class, "glucoseUnit", false, "GLUCOSE_UNIT");
        public final static Property systolic = new Property(17, float.class, "systolic", false, "SYSTOLIC");
        public final static Property diastolic = new Property(18, float.class, "diastolic", false, "DIASTOLIC");
        public final static Property pulse = new Property(19, int.class, "pulse", false, "PULSE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0. They are read back as "value != 0", so
         * any nonzero stored value becomes true.
         */
        public final static Property afib = new Property(20, boolean.class, "afib", false, "AFIB");
        public final static Property ihb = new Property(21, boolean.class, "ihb", false, "IHB");
        public final static Property weight = new Property(22, float.class, "weight", false, "WEIGHT");
        public final static Property bodyFat = new Property(23, float.class, "bodyFat", false, "BODY_FAT");
        public final static Property latestWeight = new Property(24, float.class, "latestWeight", false, "LATEST_WEIGHT");
        public final static Property abdominalCircumference = new Property(25, float.class, "abdominalCircumference", false, "ABDOMINAL_CIRCUMFERENCE");
        public final static Property height = new Property(26, float.class, "height", false, "HEIGHT");
        public final static Property carbs = new Property(27, float.class, "carbs", false, "CARBS");
        public final static Property detail = new Property(28, String.class, "detail", false, "DETAIL");
        public final static Property feelings = new Property(29, String.class, "feelings", false, "FEELINGS");
        public final static Property synced = new Property(30, String.class, "synced", false, "SYNCED");
        public final static Property isHealthKit = new Property(31, boolean.class, "isHealthKit", false, "IS_HEALTH_KIT");
        /**
         * The seven list properties are declared as String because the column holds the
         * converter's TEXT form, not the list itself.
         */
        public final static Property diaryInsulinList = new Property(32, String.class, "diaryInsulinList", false, "DIARY_INSULIN_LIST");
        public final static Property diaryOralMedicineList = new Property(33, String.class, "diaryOralMedicineList", false, "DIARY_ORAL_MEDICINE_LIST");
        public final static Property diaryCustomMedicineList = new Property(34, String.class, "diaryCustomMedicineList", false, "DIARY_CUSTOM_MEDICINE_LIST");
        public final static Property diaryDefaultFoodList = new Property(35, String.class, "diaryDefaultFoodList", false, "DIARY_DEFAULT_FOOD_LIST");
        public final static Property diaryCustomFoodList = new Property(36, String.class, "diaryCustomFoodList", false, "DIARY_CUSTOM_FOOD_LIST");
        public final static Property diaryDefaultExerciseList = new Property(37, String.class, "diaryDefaultExerciseList", false, "DIARY_DEFAULT_EXERCISE_LIST");
        public final static Property diaryCustomExerciseList = new Property(38, String.class, "diaryCustomExerciseList", false, "DIARY_CUSTOM_EXERCISE_LIST");
        public final static Property batchState = new Property(39, String.class, "batchState", false, "BATCH_STATE");
        public final static Property batchRetryTime = new Property(40, String.class, "batchRetryTime", false, "BATCH_RETRY_TIME");
        public final static Property extra = new Property(41, String.class, "extra", false, "EXTRA");
    }

    /**
     * One converter instance per list column, shared by both bindValues methods and both
     * readEntity methods of this DAO. A null list is never passed to a converter, because the
     * column is left NULL instead.
     */
    private final DiaryRecord.DiaryInsulinListConverter insulinListConverter = new DiaryRecord.DiaryInsulinListConverter();
    private final DiaryRecord.DiaryOralMedicineListConverter oralMedicineListConverter = new DiaryRecord.DiaryOralMedicineListConverter();
    private final DiaryRecord.DiaryCustomMedicineListConverter customMedicineListConverter = new DiaryRecord.DiaryCustomMedicineListConverter();
    private final DiaryRecord.DiaryDefaultFoodListConverter defaultFoodListConverter = new DiaryRecord.DiaryDefaultFoodListConverter();
    private final DiaryRecord.DiaryCustomFoodListConverter customFoodListConverter = new DiaryRecord.DiaryCustomFoodListConverter();
    /**
     * Both exercise columns use the same converter class through separate instances, so the
     * default and custom exercise lists have the same TEXT format.
     */
    private final DiaryRecord.DiaryExerciseListConverter defaultExerciseListConverter = new DiaryRecord.DiaryExerciseListConverter();
    private final DiaryRecord.DiaryExerciseListConverter customExerciseListConverter = new DiaryRecord.DiaryExerciseListConverter();

    /**
     * Kept so attachEntity can hand the same session to every entity this DAO loads or inserts.
     */
    private DaoSession daoSession;

    /**
     * Built on the first findByBatchUUID call and reused afterwards. Reads and writes happen
     * inside synchronized(this), so concurrent first calls build it only once.
     */
    private Query<DiaryRecord> cachedQuery;

    /**
     * The base class receives the config and session; the session is also kept locally for
     * attachEntity.
     */
    public DiaryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ..." and
        // calling it when the table already exists is harmless; with false, SQLite fails on an
        // existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals. NOT NULL columns here are the ones
        // bindValues binds without a null check, and nullable ones are those it may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOUNTING_ID_CHANGED_INFO_RECORD_ID\" INTEGER," + // 1: mountingIdChangedInfoRecordId
                "\"DIARY_ID\" INTEGER," + // 2: diaryId
                "\"BATCH_UUID\" TEXT NOT NULL ," + // 3: batchUUID
                "\"BATCH_POSITION\" INTEGER NOT NULL ," + // 4: batchPosition
                "\"RECORDED_AT_WITH_TZ_OFFSET\" INTEGER NOT NULL ," + // 5: recordedAtWithTzOffset
                "\"RECORDED_AT_WITH_TZ_OFFSET_TEXT\" TEXT NOT NULL ," + // 6: recordedAtWithTzOffsetText
                "\"RECORDED_AT\" INTEGER NOT NULL ," + // 7: recordedAt
                "\"RECORDED_AT_TEXT\" TEXT NOT NULL ," + // 8: recordedAtText
                "\"UPDATED_AT\" TEXT NOT NULL ," + // 9: updatedAt
                "\"SYNC_TIME\" TEXT NOT NULL ," + // 10: syncTime
                "\"CREATED_AT\" TEXT NOT NULL ," + // 11: createdAt
                "\"TZOFFSET\" INTEGER NOT NULL ," + // 12: tzoffset
                "\"STATE\" TEXT NOT NULL ," + // 13: state
                "\"MEAL_TYPE\" TEXT," + // 14: mealType
                "\"GLUCOSE\" REAL NOT NULL ," + // 15: glucose
                "\"GLUCOSE_UNIT\" TEXT NOT NULL ," + // 16: glucoseUnit
                "\"SYSTOLIC\" REAL NOT NULL ," + // 17: systolic
                "\"DIASTOLIC\" REAL NOT NULL ," + // 18: diastolic
                "\"PULSE\" INTEGER NOT NULL ," + // 19: pulse
                "\"AFIB\" INTEGER NOT NULL ," + // 20: afib
                "\"IHB\" INTEGER NOT NULL ," + // 21: ihb
                "\"WEIGHT\" REAL NOT NULL ," + // 22: weight
                "\"BODY_FAT\" REAL NOT NULL ," + // 23: bodyFat
                "\"LATEST_WEIGHT\" REAL NOT NULL ," + // 24: latestWeight
                "\"ABDOMINAL_CIRCUMFERENCE\" REAL NOT NULL ," + // 25: abdominalCircumference
                "\"HEIGHT\" REAL NOT NULL ," + // 26: height
                "\"CARBS\" REAL NOT NULL ," + // 27: carbs
                "\"DETAIL\" TEXT," + // 28: detail
                "\"FEELINGS\" TEXT NOT NULL ," + // 29: feelings
                "\"SYNCED\" TEXT," + // 30: synced
                "\"IS_HEALTH_KIT\" INTEGER NOT NULL ," + // 31: isHealthKit
                "\"DIARY_INSULIN_LIST\" TEXT," + // 32: diaryInsulinList
                "\"DIARY_ORAL_MEDICINE_LIST\" TEXT," + // 33: diaryOralMedicineList
                "\"DIARY_CUSTOM_MEDICINE_LIST\" TEXT," + // 34: diaryCustomMedicineList
                "\"DIARY_DEFAULT_FOOD_LIST\" TEXT," + // 35: diaryDefaultFoodList
                "\"DIARY_CUSTOM_FOOD_LIST\" TEXT," + // 36: diaryCustomFoodList
                "\"DIARY_DEFAULT_EXERCISE_LIST\" TEXT," + // 37: diaryDefaultExerciseList
                "\"DIARY_CUSTOM_EXERCISE_LIST\" TEXT," + // 38: diaryCustomExerciseList
                "\"BATCH_STATE\" TEXT," + // 39: batchState
                "\"BATCH_RETRY_TIME\" TEXT," + // 40: batchRetryTime
                "\"EXTRA\" TEXT);"); // 41: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; with true, the
        // drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Returning true tells the base class that DiaryRecord entities may be written back in place
     * by update calls on this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Runs the cached batch UUID query with the given value, building it on first use.
     *
     * @param batchUUID batch UUID to query for
     * @return a DiaryRecord list
     */
    public List<DiaryRecord> findByBatchUUID(String batchUUID) {
        // Only the lazy build is synchronized. The shared query is then used through
        // forCurrentThread, so the lock is not held while the database is read.
        synchronized (this) {
            if (cachedQuery == null) {
                QueryBuilder<DiaryRecord> queryBuilder = queryBuilder();
                // eq(null) only creates the single positional placeholder; the actual value is
                // supplied per call by setParameter(0, ...).
                queryBuilder.where(Properties.batchUUID.eq(null));
                cachedQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance bound to the calling thread, so setting the
        // parameter here does not change a query another thread is running.
        Query<DiaryRecord> query = cachedQuery.forCurrentThread();
        // Index 0 is the one placeholder from the where clause. A null batchUUID gives "= NULL"
        // semantics in SQLite, which matches no rows.
        query.setParameter(0, batchUUID);
        return query.list();
    }

    /**
     * After the base class has registered the entity, it receives this DAO's session so it can
     * reach the session on its own.
     */
    @Override
    protected final void attachEntity(DiaryRecord entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Fills a reusable SQLiteStatement in the column order of createTable, using bind indices that
     * start at 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryRecord entity) {
        // The statement is reused across entities. Clearing first resets every parameter to NULL,
        // so a nullable field skipped below cannot keep the previous entity's value.
        stmt.clearBindings();

        // When id is null, parameter 1 stays NULL. SQLite then assigns a fresh row id to the
        // INTEGER PRIMARY KEY AUTOINCREMENT column, and updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long mountingIdChangedInfoRecordId = entity.getMountingIdChangedInfoRecordId();
        if (mountingIdChangedInfoRecordId != null) {
            stmt.bindLong(2, mountingIdChangedInfoRecordId);
        }

        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(3, diaryId);
        }
        // The fields bound from here on without a check map to NOT NULL columns and must be set.
        // The Android SQLiteStatement throws IllegalArgumentException when bindString gets null.
        stmt.bindString(4, entity.getBatchUUID());
        stmt.bindLong(5, entity.getBatchPosition());
        // Both Date fields must be non-null, because getTime() is called on them directly; they
        // are stored as epoch milliseconds.
        stmt.bindLong(6, entity.getRecordedAtWithTzOffset().getTime());
        stmt.bindString(7, entity.getRecordedAtWithTzOffsetText());
        stmt.bindLong(8, entity.getRecordedAt().getTime());
        stmt.bindString(9, entity.getRecordedAtText());
        stmt.bindString(10, entity.getUpdatedAt());
        stmt.bindString(11, entity.getSyncTime());
        stmt.bindString(12, entity.getCreatedAt());
        stmt.bindLong(13, entity.getTzoffset());
        stmt.bindString(14, entity.getState());

        String mealType = entity.getMealType();
        if (mealType != null) {
            stmt.bindString(15, mealType);
        }
        stmt.bindDouble(16, entity.getGlucose());
        stmt.bindString(17, entity.getGlucoseUnit());
        stmt.bindDouble(18, entity.getSystolic());
        stmt.bindDouble(19, entity.getDiastolic());
        stmt.bindLong(20, entity.getPulse());
        // The booleans afib, ihb and isHealthKit are written as 1L or 0L to match the INTEGER
        // columns.
        stmt.bindLong(21, entity.getAfib() ? 1L : 0L);
        stmt.bindLong(22, entity.getIhb() ? 1L : 0L);
        stmt.bindDouble(23, entity.getWeight());
        stmt.bindDouble(24, entity.getBodyFat());
        stmt.bindDouble(25, entity.getLatestWeight());
        stmt.bindDouble(26, entity.getAbdominalCircumference());
        stmt.bindDouble(27, entity.getHeight());
        stmt.bindDouble(28, entity.getCarbs());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(29, detail);
        }
        stmt.bindString(30, entity.getFeelings());

        String synced = entity.getSynced();
        if (synced != null) {
            stmt.bindString(31, synced);
        }
        stmt.bindLong(32, entity.getIsHealthKit() ? 1L : 0L);

        // Each list is turned into TEXT by its converter only when the list is non-null; a null
        // list leaves the column NULL. An empty list still goes through the converter.
        List<DiaryData.Insulin> diaryInsulinList = entity.getDiaryInsulinList();
        if (diaryInsulinList != null) {
            stmt.bindString(33, insulinListConverter.convertToDatabaseValue(diaryInsulinList));
        }

        List<DiaryData.OralMedicine> diaryOralMedicineList = entity.getDiaryOralMedicineList();
        if (diaryOralMedicineList != null) {
            stmt.bindString(34, oralMedicineListConverter.convertToDatabaseValue(diaryOralMedicineList));
        }

        List<DiaryData.CustomMedicine> diaryCustomMedicineList = entity.getDiaryCustomMedicineList();
        if (diaryCustomMedicineList != null) {
            stmt.bindString(35, customMedicineListConverter.convertToDatabaseValue(diaryCustomMedicineList));
        }

        List<DiaryData.DefaultFood> diaryDefaultFoodList = entity.getDiaryDefaultFoodList();
        if (diaryDefaultFoodList != null) {
            stmt.bindString(36, defaultFoodListConverter.convertToDatabaseValue(diaryDefaultFoodList));
        }

        List<DiaryData.CustomFood> diaryCustomFoodList = entity.getDiaryCustomFoodList();
        if (diaryCustomFoodList != null) {
            stmt.bindString(37, customFoodListConverter.convertToDatabaseValue(diaryCustomFoodList));
        }

        List<DiaryData.Exercise> diaryDefaultExerciseList = entity.getDiaryDefaultExerciseList();
        if (diaryDefaultExerciseList != null) {
            stmt.bindString(38, defaultExerciseListConverter.convertToDatabaseValue(diaryDefaultExerciseList));
        }

        List<DiaryData.Exercise> diaryCustomExerciseList = entity.getDiaryCustomExerciseList();
        if (diaryCustomExerciseList != null) {
            stmt.bindString(39, customExerciseListConverter.convertToDatabaseValue(diaryCustomExerciseList));
        }

        String batchState = entity.getBatchState();
        if (batchState != null) {
            stmt.bindString(40, batchState);
        }

        String batchRetryTime = entity.getBatchRetryTime();
        if (batchRetryTime != null) {
            stmt.bindString(41, batchRetryTime);
        }

        // extra is the last column, at bind index 42, which is ordinal 41 plus one.
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(42, extra);
        }
    }

    /**
     * Same binding as the SQLiteStatement variant, but on greenDAO's DatabaseStatement wrapper.
     * The two must be kept in step when a column is added, removed or reordered.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryRecord entity) {
        // Resets every parameter to NULL so that nullable fields skipped below do not carry values
        // over from the previous entity.
        stmt.clearBindings();

        // An unset id leaves parameter 1 NULL, so SQLite allocates the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long mountingIdChangedInfoRecordId = entity.getMountingIdChangedInfoRecordId();
        if (mountingIdChangedInfoRecordId != null) {
            stmt.bindLong(2, mountingIdChangedInfoRecordId);
        }

        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(3, diaryId);
        }
        // The fields bound from here on without a check correspond to NOT NULL columns, and the
        // caller must supply them.
        stmt.bindString(4, entity.getBatchUUID());
        stmt.bindLong(5, entity.getBatchPosition());
        // Both Date fields are dereferenced here, so a null Date ends the bind with a
        // NullPointerException.
        stmt.bindLong(6, entity.getRecordedAtWithTzOffset().getTime());
        stmt.bindString(7, entity.getRecordedAtWithTzOffsetText());
        stmt.bindLong(8, entity.getRecordedAt().getTime());
        stmt.bindString(9, entity.getRecordedAtText());
        stmt.bindString(10, entity.getUpdatedAt());
        stmt.bindString(11, entity.getSyncTime());
        stmt.bindString(12, entity.getCreatedAt());
        stmt.bindLong(13, entity.getTzoffset());
        stmt.bindString(14, entity.getState());

        String mealType = entity.getMealType();
        if (mealType != null) {
            stmt.bindString(15, mealType);
        }
        stmt.bindDouble(16, entity.getGlucose());
        stmt.bindString(17, entity.getGlucoseUnit());
        stmt.bindDouble(18, entity.getSystolic());
        stmt.bindDouble(19, entity.getDiastolic());
        stmt.bindLong(20, entity.getPulse());
        // The three boolean fields are stored as 1L or 0L.
        stmt.bindLong(21, entity.getAfib() ? 1L : 0L);
        stmt.bindLong(22, entity.getIhb() ? 1L : 0L);
        stmt.bindDouble(23, entity.getWeight());
        stmt.bindDouble(24, entity.getBodyFat());
        stmt.bindDouble(25, entity.getLatestWeight());
        stmt.bindDouble(26, entity.getAbdominalCircumference());
        stmt.bindDouble(27, entity.getHeight());
        stmt.bindDouble(28, entity.getCarbs());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(29, detail);
        }
        stmt.bindString(30, entity.getFeelings());

        String synced = entity.getSynced();
        if (synced != null) {
            stmt.bindString(31, synced);
        }
        stmt.bindLong(32, entity.getIsHealthKit() ? 1L : 0L);

        // The list fields are converted to TEXT only when present; a null list keeps the NULL that
        // clearBindings left.
        List<DiaryData.Insulin> diaryInsulinList = entity.getDiaryInsulinList();
        if (diaryInsulinList != null) {
            stmt.bindString(33, insulinListConverter.convertToDatabaseValue(diaryInsulinList));
        }

        List<DiaryData.OralMedicine> diaryOralMedicineList = entity.getDiaryOralMedicineList();
        if (diaryOralMedicineList != null) {
            stmt.bindString(34, oralMedicineListConverter.convertToDatabaseValue(diaryOralMedicineList));
        }

        List<DiaryData.CustomMedicine> diaryCustomMedicineList = entity.getDiaryCustomMedicineList();
        if (diaryCustomMedicineList != null) {
            stmt.bindString(35, customMedicineListConverter.convertToDatabaseValue(diaryCustomMedicineList));
        }

        List<DiaryData.DefaultFood> diaryDefaultFoodList = entity.getDiaryDefaultFoodList();
        if (diaryDefaultFoodList != null) {
            stmt.bindString(36, defaultFoodListConverter.convertToDatabaseValue(diaryDefaultFoodList));
        }

        List<DiaryData.CustomFood> diaryCustomFoodList = entity.getDiaryCustomFoodList();
        if (diaryCustomFoodList != null) {
            stmt.bindString(37, customFoodListConverter.convertToDatabaseValue(diaryCustomFoodList));
        }

        List<DiaryData.Exercise> diaryDefaultExerciseList = entity.getDiaryDefaultExerciseList();
        if (diaryDefaultExerciseList != null) {
            stmt.bindString(38, defaultExerciseListConverter.convertToDatabaseValue(diaryDefaultExerciseList));
        }

        List<DiaryData.Exercise> diaryCustomExerciseList = entity.getDiaryCustomExerciseList();
        if (diaryCustomExerciseList != null) {
            stmt.bindString(39, customExerciseListConverter.convertToDatabaseValue(diaryCustomExerciseList));
        }

        String batchState = entity.getBatchState();
        if (batchState != null) {
            stmt.bindString(40, batchState);
        }

        String batchRetryTime = entity.getBatchRetryTime();
        if (batchRetryTime != null) {
            stmt.bindString(41, batchRetryTime);
        }

        // extra is bound last, at index 42, for ordinal 41.
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(42, extra);
        }
    }

    /**
     * An entity counts as having a key only when its id is non-null. A null entity or a
     * not-yet-inserted record both return false.
     */
    @Override
    public boolean hasKey(DiaryRecord entity) {
        return getKey(entity) != null;
    }

    /**
     * The key is the id property itself; null is returned both for a null entity and for an entity
     * whose id is unset.
     */
    @Override
    public Long getKey(DiaryRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Builds a new DiaryRecord from the row that starts at column offset. The constructor
     * arguments must stay in Property ordinal order, because they are passed positionally.
     */
    @Override
    public DiaryRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so they come back as null rather than 0
        // or an empty value. Columns declared NOT NULL are read directly, relying on the schema.
        DiaryRecord entity = new DiaryRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mountingIdChangedInfoRecordId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // diaryId
                cursor.getString(offset + 3), // batchUUID
                cursor.getInt(offset + 4), // batchPosition
                new java.util.Date(cursor.getLong(offset + 5)), // recordedAtWithTzOffset
                cursor.getString(offset + 6), // recordedAtWithTzOffsetText
                new java.util.Date(cursor.getLong(offset + 7)), // recordedAt
                cursor.getString(offset + 8), // recordedAtText
                cursor.getString(offset + 9), // updatedAt
                cursor.getString(offset + 10), // syncTime
                cursor.getString(offset + 11), // createdAt
                cursor.getLong(offset + 12), // tzoffset
                cursor.getString(offset + 13), // state
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mealType
                cursor.getFloat(offset + 15), // glucose
                cursor.getString(offset + 16), // glucoseUnit
                cursor.getFloat(offset + 17), // systolic
                cursor.getFloat(offset + 18), // diastolic
                cursor.getInt(offset + 19), // pulse
                cursor.getShort(offset + 20) != 0, // afib
                cursor.getShort(offset + 21) != 0, // ihb
                cursor.getFloat(offset + 22), // weight
                cursor.getFloat(offset + 23), // bodyFat
                cursor.getFloat(offset + 24), // latestWeight
                cursor.getFloat(offset + 25), // abdominalCircumference
                cursor.getFloat(offset + 26), // height
                cursor.getFloat(offset + 27), // carbs
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // detail
                cursor.getString(offset + 29), // feelings
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // synced
                cursor.getShort(offset + 31) != 0, // isHealthKit
                cursor.isNull(offset + 32) ? null : insulinListConverter.convertToEntityProperty(cursor.getString(offset + 32)), // diaryInsulinList
                cursor.isNull(offset + 33) ? null : oralMedicineListConverter.convertToEntityProperty(cursor.getString(offset + 33)), // diaryOralMedicineList
                cursor.isNull(offset + 34) ? null : customMedicineListConverter.convertToEntityProperty(cursor.getString(offset + 34)), // diaryCustomMedicineList
                cursor.isNull(offset + 35) ? null : defaultFoodListConverter.convertToEntityProperty(cursor.getString(offset + 35)), // diaryDefaultFoodList
                cursor.isNull(offset + 36) ? null : customFoodListConverter.convertToEntityProperty(cursor.getString(offset + 36)), // diaryCustomFoodList
                cursor.isNull(offset + 37) ? null : defaultExerciseListConverter.convertToEntityProperty(cursor.getString(offset + 37)), // diaryDefaultExerciseList
                cursor.isNull(offset + 38) ? null : customExerciseListConverter.convertToEntityProperty(cursor.getString(offset + 38)), // diaryCustomExerciseList
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // batchState
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // batchRetryTime
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // extra
        );
        // The entity is returned unattached; attaching it to the session is left to the caller of
        // readEntity.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at the given offset, using the
     * same column order and null rules as the constructing variant.
     */
    @Override
    public void readEntity(Cursor cursor, DiaryRecord entity, int offset) {
        // A NULL id column is restored as a null id, not 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMountingIdChangedInfoRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDiaryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBatchUUID(cursor.getString(offset + 3));
        entity.setBatchPosition(cursor.getInt(offset + 4));
        entity.setRecordedAtWithTzOffset(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setRecordedAtWithTzOffsetText(cursor.getString(offset + 6));
        entity.setRecordedAt(new java.util.Date(cursor.getLong(offset + 7)));
        entity.setRecordedAtText(cursor.getString(offset + 8));
        entity.setUpdatedAt(cursor.getString(offset + 9));
        entity.setSyncTime(cursor.getString(offset + 10));
        entity.setCreatedAt(cursor.getString(offset + 11));
        entity.setTzoffset(cursor.getLong(offset + 12));
        entity.setState(cursor.getString(offset + 13));
        entity.setMealType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGlucose(cursor.getFloat(offset + 15));
        entity.setGlucoseUnit(cursor.getString(offset + 16));
        entity.setSystolic(cursor.getFloat(offset + 17));
        entity.setDiastolic(cursor.getFloat(offset + 18));
        entity.setPulse(cursor.getInt(offset + 19));
        // SQLite has no boolean type, so the 1 or 0 INTEGER value is read as a short and compared
        // with 0.
        entity.setAfib(cursor.getShort(offset + 20) != 0);
        entity.setIhb(cursor.getShort(offset + 21) != 0);
        entity.setWeight(cursor.getFloat(offset + 22));
        entity.setBodyFat(cursor.getFloat(offset + 23));
        entity.setLatestWeight(cursor.getFloat(offset + 24));
        entity.setAbdominalCircumference(cursor.getFloat(offset + 25));
        entity.setHeight(cursor.getFloat(offset + 26));
        entity.setCarbs(cursor.getFloat(offset + 27));
        entity.setDetail(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFeelings(cursor.getString(offset + 29));
        entity.setSynced(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsHealthKit(cursor.getShort(offset + 31) != 0);
        // Converters run only on non-NULL TEXT; a NULL column sets the list to null, not to an
        // empty list.
        entity.setDiaryInsulinList(cursor.isNull(offset + 32) ? null : insulinListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setDiaryOralMedicineList(cursor.isNull(offset + 33) ? null : oralMedicineListConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setDiaryCustomMedicineList(cursor.isNull(offset + 34) ? null : customMedicineListConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setDiaryDefaultFoodList(cursor.isNull(offset + 35) ? null : defaultFoodListConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setDiaryCustomFoodList(cursor.isNull(offset + 36) ? null : customFoodListConverter.convertToEntityProperty(cursor.getString(offset + 36)));
        entity.setDiaryDefaultExerciseList(cursor.isNull(offset + 37) ? null : defaultExerciseListConverter.convertToEntityProperty(cursor.getString(offset + 37)));
        entity.setDiaryCustomExerciseList(cursor.isNull(offset + 38) ? null : customExerciseListConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        entity.setBatchState(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setBatchRetryTime(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setExtra(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
    }

    /**
     * Called after an insert. The row id SQLite assigned becomes the entity's id and is also
     * returned as the key; for example, inserting into a table whose last row id is 41 gives the
     * entity id 41 + 1 = 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DiaryRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * The key is column offset + 0, the "_id" column. A NULL value yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
