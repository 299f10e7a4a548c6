/*
 * Maps CableDevice objects to rows of the CABLE table for greenDAO's AbstractDao. createTable
 * defines seven columns, bindValues writes an entity into an insert or update statement, and the
 * two readEntity forms build or refill an entity from a cursor row. Column order is shared by all
 * of them and by CableDao$Properties, so a column that is added or moved has to change in each
 * method together. Booleans are stored as integers 1 and 0.
 */
package com.dalverex.h2.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CABLE".
*/
public class CableDao extends AbstractDao<CableDevice, Long> {

    public static final String TABLENAME = "CABLE";

    public CableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing table in place instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERIAL_NUMBER' TEXT," + // 1: serial_number
                "'FIRMWARE' TEXT," + // 2: firmware
                "'MAC_ADDRESS' TEXT," + // 3: mac_address
                "'IS_SELECT' INTEGER," + // 4: isSelect
                "'NAME' TEXT," + // 5: name
                "'IS_BLE' INTEGER);"); // 6: isBle
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CableDevice entity) {
        // Statements are reused, so earlier bindings are cleared first; a null field then stays
        // unbound and is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, one above the column ordinal: id binds at 1 and isBle binds
            // at 7.
            stmt.bindLong(1, id);
        }
 
        String serial_number = entity.getSerial_number();
        if (serial_number != null) {
            stmt.bindString(2, serial_number);
        }
 
        String firmware = entity.getFirmware();
        if (firmware != null) {
            stmt.bindString(3, firmware);
        }
 
        String mac_address = entity.getMac_address();
        if (mac_address != null) {
            stmt.bindString(4, mac_address);
        }
 
        Boolean isSelect = entity.getIsSelect();
        if (isSelect != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(5, isSelect ? 1l: 0l);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        Boolean isBle = entity.getIsBle();
        if (isBle != null) {
            stmt.bindLong(7, isBle ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CableDevice entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so the entity carries its key after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected Long getKey(CableDevice entity) {
        // A null entity gives a null key rather than an exception.
        return entity!= null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected CableDevice readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code can read
        // rows from joins; each SQL NULL becomes null.
        CableDevice entity = new CableDevice( //
            !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null, // id
            !cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null, // serial_number
            !cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null, // firmware
            !cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null, // mac_address
            !cursor.isNull(offset + 4) ? cursor.getShort(offset + 4) != 0 : null, // isSelect
            !cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null, // name
            !cursor.isNull(offset + 6) ? cursor.getShort(offset + 6) != 0 : null // isBle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, CableDevice entity, int offset) {
        // Same mapping as the constructor form, but it overwrites the fields of an existing entity
        // in place.
        entity.setId(!cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null);
        entity.setSerial_number(!cursor.isNull(offset + 1) ? cursor.getString(offset + 1) : null);
        entity.setFirmware(!cursor.isNull(offset + 2) ? cursor.getString(offset + 2) : null);
        entity.setMac_address(!cursor.isNull(offset + 3) ? cursor.getString(offset + 3) : null);
        entity.setIsSelect(!cursor.isNull(offset + 4) ? cursor.getShort(offset + 4) != 0 : null);
        entity.setName(!cursor.isNull(offset + 5) ? cursor.getString(offset + 5) : null);
        entity.setIsBle(!cursor.isNull(offset + 6) ? cursor.getShort(offset + 6) != 0 : null);
     }
    
    /** @inheritdoc */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is at column offset + 0; a NULL id reads as null.
        return !cursor.isNull(offset + 0) ? cursor.getLong(offset + 0) : null;
    }    
}
