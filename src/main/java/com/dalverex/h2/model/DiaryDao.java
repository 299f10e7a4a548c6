/*
 * Maps DiaryEntry objects to rows of the DIARY table for the greenDAO base class, which calls the
 * methods here. createTable builds the schema, and bindValues fills an insert or update statement
 * from an entity. The two readEntity overloads and readKey turn cursor rows back into entities.
 * Column position is the shared contract: column i sits at bind index i+1 and at cursor offset +
 * i, matching DiaryDao$Properties. No column is declared NOT NULL, and null fields are left
 * unbound so SQLite stores NULL; after an insert, the row id is written back into the entity.
 */
package com.dalverex.h2.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.math.BigDecimal;
import java.util.Date;

/**
 * DAO for table DIARY.
*/
public class DiaryDao extends AbstractDao<DiaryEntry, Long> {

    /**
     * Public so callers can name the table. It must stay equal to the name used in createTable's
     * SQL.
     */
    public static final String TABLENAME = "DIARY";

    /**
     * Set once in the constructor and handed to every entity in attachEntity.
     */
    private DaoSession session;

    /**
     * The base class receives the config and session. The session is also kept locally so
     * attachEntity can pass it on.
     */
    public DiaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DIARY', so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used everywhere else. Dates and booleans are
        // INTEGER and float fields are REAL. _id as INTEGER PRIMARY KEY is SQLite's rowid alias,
        // so an unbound id gets a fresh value on insert.
        db.execSQL("CREATE TABLE " + constraint + "'DIARY' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATUS' TEXT," + // 1: status
                "'GLUCOSE_VALUE' REAL," + // 2: glucoseValue
                "'INSULIN' REAL," + // 3: insulin
                "'RECORDED_AT' INTEGER," + // 4: recordedAt
                "'DETAIL' TEXT," + // 5: detail
                "'UNIT' TEXT," + // 6: unit
                "'MEDICATION' INTEGER," + // 7: medication
                "'SPORT_DURATION' INTEGER," + // 8: sportDuration
                "'FOOD_ARRAY' TEXT," + // 9: foodArray
                "'FEELING_ARRAY' TEXT," + // 10: feelingArray
                "'SPORT_ARRAY' TEXT," + // 11: sportArray
                "'EMAIL' TEXT," + // 12: email
                "'BACKUP' INTEGER," + // 13: backup
                "'CARB' REAL," + // 14: carb
                "'INSULIN_TYPE' TEXT," + // 15: insulinType
                "'BATCH_ID' INTEGER," + // 16: batchId
                "'DIARY_ID' INTEGER," + // 17: diaryId
                "'IS_DIRTY' INTEGER," + // 18: isDirty
                "'TZ_OFFSET' INTEGER," + // 19: tzOffset
                "'IS_MANUAL' INTEGER," + // 20: is_manual
                "'STATE' TEXT," + // 21: state
                "'MEAL' TEXT," + // 22: meal
                "'INSULIN_LIST' TEXT," + // 23: insulinList
                "'ORAL_LIST' TEXT," + // 24: oralList
                "'CUSTOM_LIST' TEXT," + // 25: customList
                "'SYSTOLIC' REAL," + // 26: systolic
                "'DIASTOLIC' REAL," + // 27: diastolic
                "'PULSE' INTEGER," + // 28: pulse
                "'WEIGHT' REAL," + // 29: weight
                "'BODY_FAT' REAL," + // 30: bodyFat
                "'HEIGHT' REAL," + // 31: height
                "'IS_HEALTH_KIT' INTEGER," + // 32: is_health_kit
                "'LATEST_WEIGHT' REAL," + // 33: latestWeight
                "'CUSTOM_EXERCISE_ARRAY' TEXT," + // 34: customExerciseArray
                "'CUSTOM_FOOD_ARRAY' TEXT);"); // 35: customFoodArray
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiaryEntry entity) {
        // The statement may be reused for many rows, so earlier bindings must be cleared first.
        // Otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so an insert lets SQLite assign the key.
            stmt.bindLong(1, id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }
 
        Float glucoseValue = entity.getGlucoseValue();
        if (glucoseValue != null) {
            // Widens through the float's shortest decimal string rather than directly. Example:
            // 5.6f widened directly is 5.599999904632568, while String.valueOf gives "5.6" and
            // BigDecimal yields the double 5.6. The other Float columns below are widened
            // directly.
            stmt.bindDouble(3, new BigDecimal(String.valueOf(glucoseValue)).doubleValue());
        }
 
        Float insulin = entity.getInsulin();
        if (insulin != null) {
            stmt.bindDouble(4, insulin);
        }
 
        Date recordedAt = entity.getRecordedAt();
        if (recordedAt != null) {
            // Stored as epoch milliseconds. readEntity rebuilds the Date from that long.
            stmt.bindLong(5, recordedAt.getTime());
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(7, unit);
        }
 
        Boolean medication = entity.getMedication();
        if (medication != null) {
            // Booleans are written as 1 or 0. Both readers map any non-zero value back to true.
            stmt.bindLong(8, medication ? 1l: 0l);
        }
 
        Integer sportDuration = entity.getSportDuration();
        if (sportDuration != null) {
            stmt.bindLong(9, sportDuration);
        }
 
        String foodArray = entity.getFoodArray();
        if (foodArray != null) {
            stmt.bindString(10, foodArray);
        }
 
        String feelingArray = entity.getFeelingArray();
        if (feelingArray != null) {
            stmt.bindString(11, feelingArray);
        }
 
        String sportArray = entity.getSportArray();
        if (sportArray != null) {
            stmt.bindString(12, sportArray);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
 
        Byte backup = entity.getBackup();
        if (backup != null) {
            // The Byte is unboxed and sign-extended, so -1 is stored as -1, not 255.
            stmt.bindLong(14, backup);
        }
 
        Float carb = entity.getCarb();
        if (carb != null) {
            stmt.bindDouble(15, carb);
        }
 
        String insulinType = entity.getInsulinType();
        if (insulinType != null) {
            stmt.bindString(16, insulinType);
        }
 
        Long batchId = entity.getBatchId();
        if (batchId != null) {
            stmt.bindLong(17, batchId);
        }
 
        Long diaryId = entity.getDiaryId();
        if (diaryId != null) {
            stmt.bindLong(18, diaryId);
        }
 
        Integer isDirty = entity.getIsDirty();
        if (isDirty != null) {
            stmt.bindLong(19, isDirty);
        }
 
        Long tzOffset = entity.getTzOffset();
        if (tzOffset != null) {
            stmt.bindLong(20, tzOffset);
        }
 
        Boolean is_manual = entity.getIsManual();
        if (is_manual != null) {
            stmt.bindLong(21, is_manual ? 1l: 0l);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(22, state);
        }
 
        String meal = entity.getMeal();
        if (meal != null) {
            stmt.bindString(23, meal);
        }
 
        String insulinList = entity.getInsulinList();
        if (insulinList != null) {
            stmt.bindString(24, insulinList);
        }
 
        String oralList = entity.getOralList();
        if (oralList != null) {
            stmt.bindString(25, oralList);
        }
 
        String customList = entity.getCustomList();
        if (customList != null) {
            stmt.bindString(26, customList);
        }
 
        Float systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindDouble(27, systolic);
        }
 
        Float diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindDouble(28, diastolic);
        }
 
        Integer pulse = entity.getPulse();
        if (pulse != null) {
            stmt.bindLong(29, pulse);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(30, weight);
        }
 
        Float bodyFat = entity.getBodyFat();
        if (bodyFat != null) {
            stmt.bindDouble(31, bodyFat);
        }
 
        Float height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(32, height);
        }
 
        Boolean is_health_kit = entity.getIsHealthKit();
        if (is_health_kit != null) {
            stmt.bindLong(33, is_health_kit ? 1l: 0l);
        }
 
        Float latestWeight = entity.getLatestWeight();
        if (latestWeight != null) {
            stmt.bindDouble(34, latestWeight);
        }
 
        String customExerciseArray = entity.getCustomExerciseArray();
        if (customExerciseArray != null) {
            stmt.bindString(35, customExerciseArray);
        }
 
        String customFoodArray = entity.getCustomFoodArray();
        if (customFoodArray != null) {
            stmt.bindString(36, customFoodArray);
        }
    }

    /**
     * The base class calls this hook when an entity becomes attached to this DAO. The base
     * behaviour runs first, then the entity receives this DAO's session.
     */
    @Override
    protected void attachEntity(DiaryEntry entity) {
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, and offset is where that block starts
        // in the cursor. A NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiaryEntry readEntity(Cursor cursor, int offset) {
        // Column offset + i goes to the i-th constructor argument, so the argument order must
        // match the table's column order. SQL NULL becomes null, except for systolic, diastolic,
        // pulse, weight and bodyFat, which become -1; for example, a row with no pulse yields
        // pulse -1. Booleans are read as short: 1 gives true and 0 gives false. backup is narrowed
        // with (byte), so a stored 200 would read as -56.
        DiaryEntry entity = new DiaryEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // glucoseValue
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // insulin
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // recordedAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // medication
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sportDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // foodArray
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // feelingArray
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sportArray
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // email
            cursor.isNull(offset + 13) ? null : (byte) cursor.getShort(offset + 13), // backup
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // carb
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // insulinType
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // batchId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // diaryId
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // isDirty
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // tzOffset
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // is_manual
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // state
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // meal
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // insulinList
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // oralList
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // customList
            cursor.isNull(offset + 26) ? -1.0F : cursor.getFloat(offset + 26), // systolic, -1 when missing
            cursor.isNull(offset + 27) ? -1.0F : cursor.getFloat(offset + 27), // diastolic, -1 when missing
            cursor.isNull(offset + 28) ? -1 : cursor.getInt(offset + 28), // pulse, -1 when missing
            cursor.isNull(offset + 29) ? -1.0F : cursor.getFloat(offset + 29), // weight, -1 when missing
            cursor.isNull(offset + 30) ? -1.0F : cursor.getFloat(offset + 30), // bodyFat, -1 when missing
            cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31), // height
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // is_health_kit
            cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33), // latestWeight
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // customExerciseArray
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // customFoodArray
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiaryEntry entity, int offset) {
        // Refreshes an existing instance in place using the same offsets. Here, NULL in systolic
        // through bodyFat sets null rather than -1, so for those five fields a refreshed entity
        // can differ from a freshly constructed one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGlucoseValue(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setInsulin(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setRecordedAt(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMedication(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setSportDuration(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFoodArray(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFeelingArray(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSportArray(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBackup(cursor.isNull(offset + 13) ? null : (byte) cursor.getShort(offset + 13));
        entity.setCarb(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setInsulinType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBatchId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setDiaryId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setIsDirty(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTzOffset(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setIsManual(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setState(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMeal(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setInsulinList(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOralList(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCustomList(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSystolic(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setDiastolic(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setPulse(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setWeight(cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29));
        entity.setBodyFat(cursor.isNull(offset + 30) ? null : cursor.getFloat(offset + 30));
        entity.setHeight(cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31));
        entity.setIsHealthKit(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setLatestWeight(cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33));
        entity.setCustomExerciseArray(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCustomFoodArray(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DiaryEntry entity, long rowId) {
        // rowId is the new row's rowid, which in this table equals _id, so it becomes the entity's
        // key and is also returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiaryEntry entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true reports that entities can be modified in place. The base class checks
        // this before writing keys or row values back into existing instances.
        return true;
    }
    
}
