/*
 * Maps DiaryBatch objects to the twelve-column DIARY_BATCH table for greenDAO's AbstractDao.
 * createTable defines the columns, bindValues fills an insert or update statement from an entity,
 * and updateKeyAfterInsert stores the new row id. readKey and the two readEntity forms turn a
 * cursor row back into a key or an entity. All of them rely on one column order, also listed in
 * DiaryBatchDao$Properties, so a column change has to be made in each place.
 */
package com.dalverex.h2.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DIARY_BATCH".
 */
public class DiaryBatchDao extends AbstractDao<DiaryBatch, Long> {

    public static final String TABLENAME = "DIARY_BATCH";

    public DiaryBatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so a repeated call keeps the existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DIARY_BATCH' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PRODUCT_SN' TEXT," + // 1: productSN
                "'SYNC_TIME' TEXT," + // 2: syncTime
                "'UNIT' TEXT," + // 3: unit
                "'METER_REFER_NUMBER' INTEGER," + // 4: meterReferNumber
                "'METER_SERIAL_NUMBER' TEXT," + // 5: meterSerialNumber
                "'METER_MODEL' TEXT," + // 6: meterModel
                "'METER_LAST_DATE_TIME' TEXT," + // 7: meterLastDateTime
                "'TZ_OFFSET' INTEGER," + // 8: tzOffset
                "'METER_DIFF_TIME' INTEGER," + // 9: meterDiffTime
                "'IS_COMMITED' INTEGER," + // 10: isCommited
                "'FIRMWARE' TEXT);"); // 11: firmware
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiaryBatch entity) {
        // A reused statement keeps its old bindings, so they are cleared first; any null field
        // below is then skipped and goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the column ordinal plus one; for example, firmware at ordinal 11
            // binds at 12.
            stmt.bindLong(1, id);
        }
 
        String productSN = entity.getProductSN();
        if (productSN != null) {
            stmt.bindString(2, productSN);
        }
 
        String syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindString(3, syncTime);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(4, unit);
        }
 
        Integer meterReferNumber = entity.getMeterReferNumber();
        if (meterReferNumber != null) {
            // The Integer is widened to long for bindLong; readEntity reads it back with getInt.
            stmt.bindLong(5, meterReferNumber);
        }
 
        String meterSerialNumber = entity.getMeterSerialNumber();
        if (meterSerialNumber != null) {
            stmt.bindString(6, meterSerialNumber);
        }
 
        String meterModel = entity.getMeterModel();
        if (meterModel != null) {
            stmt.bindString(7, meterModel);
        }
 
        String meterLastDateTime = entity.getMeterLastDateTime();
        if (meterLastDateTime != null) {
            stmt.bindString(8, meterLastDateTime);
        }
 
        Long tzOffset = entity.getTzOffset();
        if (tzOffset != null) {
            stmt.bindLong(9, tzOffset);
        }
 
        Long meterDiffTime = entity.getMeterDiffTime();
        if (meterDiffTime != null) {
            stmt.bindLong(10, meterDiffTime);
        }
 
        Boolean isCommited = entity.getIsCommited();
        if (isCommited != null) {
            // true becomes 1 and false becomes 0; reading treats any nonzero value as true.
            stmt.bindLong(11, isCommited ? 1l: 0l);
        }
 
        String firmware = entity.getFirmware();
        if (firmware != null) {
            stmt.bindString(12, firmware);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DiaryBatch entity, long rowId) {
        // Writes SQLite's new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiaryBatch entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; SQL NULL gives null.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }    
    
    /** @inheritdoc */
    @Override
    public DiaryBatch readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so rows of a join can be
        // read; columns are taken in table order, from offset + 0 to offset + 11.
        DiaryBatch entity = new DiaryBatch( //
            !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
            !cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null, // productSN
            !cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null, // syncTime
            !cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null, // unit
            !cursor.isNull(offset + 4) ? cursor.getInt(offset + 4) : null, // meterReferNumber
            !cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null, // meterSerialNumber
            !cursor.isNull(offset + 6) ? cursor.getString(offset + 6) : null, // meterModel
            !cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null, // meterLastDateTime
            !cursor.isNull(offset + 8) ? cursor.getLong(offset + 8) : null, // tzOffset
            !cursor.isNull(offset + 9) ? cursor.getLong(offset + 9) : null, // meterDiffTime
            !cursor.isNull(offset + 10) ? cursor.getShort(offset + 10) != 0 : null, // isCommited
            !cursor.isNull(offset + 11) ? cursor.getString(offset + 11) : null // firmware
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiaryBatch entity, int offset) {
        // In-place form: it overwrites every field of an existing entity, and a NULL column sets
        // that field to null.
        entity.setId(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setProductSN(!cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null);
        entity.setSyncTime(!cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null);
        entity.setUnit(!cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null);
        entity.setMeterReferNumber(!cursor.isNull(offset + 4) ? cursor.getInt(offset + 4) : null);
        entity.setMeterSerialNumber(!cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null);
        entity.setMeterModel(!cursor.isNull(offset + 6) ? cursor.getString(offset + 6) : null);
        entity.setMeterLastDateTime(!cursor.isNull(offset + 7) ? cursor.getString(offset + 7) : null);
        entity.setTzOffset(!cursor.isNull(offset + 8) ? cursor.getLong(offset + 8) : null);
        entity.setMeterDiffTime(!cursor.isNull(offset + 9) ? cursor.getLong(offset + 9) : null);
        entity.setIsCommited(!cursor.isNull(offset + 10) ? cursor.getShort(offset + 10) != 0 : null);
        entity.setFirmware(!cursor.isNull(offset + 11) ? cursor.getString(offset + 11) : null);
     }
}
