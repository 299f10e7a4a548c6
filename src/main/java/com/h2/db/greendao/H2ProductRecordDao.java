/*
 * Stores records holding a product id, serial number, firmware, MAC address, name and two flags in
 * the H2_PRODUCT_RECORD table through greenDAO's AbstractDao. The key is a nullable Long. A record
 * written with a null id gets a key chosen by SQLite, and updateKeyAfterInsert copies that key
 * back onto the object. bindValues, readEntity, createTable and Properties all share one column
 * order.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.sync.data.record.H2ProductRecord;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import daosession.DaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "H2_PRODUCT_RECORD".
 */
public class H2ProductRecordDao extends AbstractDao<H2ProductRecord, Long> {

    public static final String TABLENAME = "H2_PRODUCT_RECORD";

    /**
     * Properties of entity H2ProductRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * id is declared Long rather than long, so it can be null; getKey and readKey pass that
         * null through.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * productId is a NOT NULL integer column, and the two boolean properties are stored as
         * INTEGER 1 or 0.
         */
        public final static Property productId = new Property(1, int.class, "productId", false, "PRODUCT_ID");
        public final static Property serialNumber = new Property(2, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property firmware = new Property(3, String.class, "firmware", false, "FIRMWARE");
        public final static Property macAddress = new Property(4, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property isBluetooth = new Property(6, boolean.class, "isBluetooth", false, "IS_BLUETOOTH");
        public final static Property isSelected = new Property(7, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public H2ProductRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When _id is written as NULL, AUTOINCREMENT makes SQLite pick a key larger than any used
        // before in this table, so keys of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"H2_PRODUCT_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: productId
                "\"SERIAL_NUMBER\" TEXT," + // 2: serialNumber
                "\"FIRMWARE\" TEXT," + // 3: firmware
                "\"MAC_ADDRESS\" TEXT," + // 4: macAddress
                "\"NAME\" TEXT," + // 5: name
                "\"IS_BLUETOOTH\" INTEGER NOT NULL ," + // 6: isBluetooth
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 7: isSelected
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"H2_PRODUCT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, H2ProductRecord entity) {
        // Clearing first leaves every unbound parameter NULL, which is how a null id reaches the
        // insert.
        stmt.clearBindings();

        // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns the
        // key. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // productId, isBluetooth and isSelected are always bound because their columns are NOT
        // NULL.
        stmt.bindLong(2, entity.getProductId());

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(3, serialNumber);
        }

        String firmware = entity.getFirmware();
        if (firmware != null) {
            stmt.bindString(4, firmware);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(5, macAddress);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getIsBluetooth() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, H2ProductRecord entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement. Any column change
        // must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(3, serialNumber);
        }

        String firmware = entity.getFirmware();
        if (firmware != null) {
            stmt.bindString(4, firmware);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(5, macAddress);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getIsBluetooth() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public boolean hasKey(H2ProductRecord entity) {
        // False when the record's id is null, and also for a null record.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(H2ProductRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public H2ProductRecord readEntity(Cursor cursor, int offset) {
        // Column offset + 0 is checked with isNull, so a NULL key reads as null rather than a
        // number. The two flags read as true for any non-zero stored value.
        H2ProductRecord entity = new H2ProductRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serialNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firmware
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // macAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getShort(offset + 6) != 0, // isBluetooth
            cursor.getShort(offset + 7) != 0 // isSelected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, H2ProductRecord entity, int offset) {
        // Updates an existing record in place, using the same column layout as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.getInt(offset + 1));
        entity.setSerialNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirmware(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMacAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsBluetooth(cursor.getShort(offset + 6) != 0);
        entity.setIsSelected(cursor.getShort(offset + 7) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, matching the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(H2ProductRecord entity, long rowId) {
        // Copies the assigned rowid onto the record. Because "_id" is an INTEGER PRIMARY KEY, the
        // rowid and the key are the same value: if SQLite assigns rowid 12, getId() afterwards
        // returns 12.
        entity.setId(rowId);
        return rowId;
    }
}
