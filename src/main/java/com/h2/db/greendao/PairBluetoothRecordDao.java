/*
 * Maps PairBluetoothRecord objects to rows of a seventeen-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The bindValues
 * overloads write an entity into a prepared statement for an insert or update, and the readEntity
 * overloads build or refresh an entity from a cursor row. Only the id and the text columns may
 * hold NULL. The int, long and boolean fields are declared NOT NULL and are always bound, with
 * booleans stored as 1 or 0. After an insert, updateKeyAfterInsert writes the new row id back to
 * the entity.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.sync.data.record.PairBluetoothRecord;

import org.greenrobot.greendao.database.DatabaseStatement;

public class PairBluetoothRecordDao extends org.greenrobot.greendao.AbstractDao<PairBluetoothRecord, Long> {

    /**
     * Same name as the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PAIR_BLUETOOTH_RECORD";

    /**
     * Properties of entity PairBluetoothRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column position shared by createTable and the readEntity cursor
         * offsets, and one less than the bindValues slot. Properties typed int, long or boolean
         * are the columns createTable declares NOT NULL.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property UserMeterId = new org.greenrobot.greendao.Property(1, int.class, "userMeterId", false, "USER_METER_ID");
        public final static org.greenrobot.greendao.Property ReferNumber = new org.greenrobot.greendao.Property(2, long.class, "referNumber", false, "REFER_NUMBER");
        public final static org.greenrobot.greendao.Property SerialNumber = new org.greenrobot.greendao.Property(3, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(4, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property SoftwareVersion = new org.greenrobot.greendao.Property(5, String.class, "softwareVersion", false, "SOFTWARE_VERSION");
        public final static org.greenrobot.greendao.Property Model = new org.greenrobot.greendao.Property(6, String.class, "model", false, "MODEL");
        public final static org.greenrobot.greendao.Property LastDateTime = new org.greenrobot.greendao.Property(7, String.class, "lastDateTime", false, "LAST_DATE_TIME");
        public final static org.greenrobot.greendao.Property LastIndexOfRecord = new org.greenrobot.greendao.Property(8, String.class, "lastIndexOfRecord", false, "LAST_INDEX_OF_RECORD");
        public final static org.greenrobot.greendao.Property MacAddress = new org.greenrobot.greendao.Property(9, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static org.greenrobot.greendao.Property UserTagId = new org.greenrobot.greendao.Property(10, int.class, "userTagId", false, "USER_TAG_ID");
        /**
         * boolean.class properties live in INTEGER columns holding 1 for true and 0 for false.
         */
        public final static org.greenrobot.greendao.Property IsAutoSync = new org.greenrobot.greendao.Property(11, boolean.class, "isAutoSync", false, "IS_AUTO_SYNC");
        public final static org.greenrobot.greendao.Property DataTypesOfSettings = new org.greenrobot.greendao.Property(12, String.class, "dataTypesOfSettings", false, "DATA_TYPES_OF_SETTINGS");
        public final static org.greenrobot.greendao.Property SyncMethod = new org.greenrobot.greendao.Property(13, String.class, "syncMethod", false, "SYNC_METHOD");
        public final static org.greenrobot.greendao.Property H2ProductId = new org.greenrobot.greendao.Property(14, int.class, "h2ProductId", false, "H2_PRODUCT_ID");
        public final static org.greenrobot.greendao.Property InsulinId = new org.greenrobot.greendao.Property(15, long.class, "insulinId", false, "INSULIN_ID");
        public final static org.greenrobot.greendao.Property IsSyncedToServer = new org.greenrobot.greendao.Property(16, boolean.class, "isSyncedToServer", false, "IS_SYNCED_TO_SERVER");
    }


    public PairBluetoothRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table is a no-op rather than an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields carry NOT NULL because bindValues always supplies a
        // value for them; the nullable columns are the id and the text fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PAIR_BLUETOOTH_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_METER_ID\" INTEGER NOT NULL ," + // 1: userMeterId
                "\"REFER_NUMBER\" INTEGER NOT NULL ," + // 2: referNumber
                "\"SERIAL_NUMBER\" TEXT," + // 3: serialNumber
                "\"NAME\" TEXT," + // 4: name
                "\"SOFTWARE_VERSION\" TEXT," + // 5: softwareVersion
                "\"MODEL\" TEXT," + // 6: model
                "\"LAST_DATE_TIME\" TEXT," + // 7: lastDateTime
                "\"LAST_INDEX_OF_RECORD\" TEXT," + // 8: lastIndexOfRecord
                "\"MAC_ADDRESS\" TEXT," + // 9: macAddress
                "\"USER_TAG_ID\" INTEGER NOT NULL ," + // 10: userTagId
                "\"IS_AUTO_SYNC\" INTEGER NOT NULL ," + // 11: isAutoSync
                "\"DATA_TYPES_OF_SETTINGS\" TEXT," + // 12: dataTypesOfSettings
                "\"SYNC_METHOD\" TEXT," + // 13: syncMethod
                "\"H2_PRODUCT_ID\" INTEGER NOT NULL ," + // 14: h2ProductId
                "\"INSULIN_ID\" INTEGER NOT NULL ," + // 15: insulinId
                "\"IS_SYNCED_TO_SERVER\" INTEGER NOT NULL );"); // 16: isSyncedToServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAIR_BLUETOOTH_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PairBluetoothRecord entity) {
        // Clearing first means a null field skipped below is written as SQL NULL, instead of
        // keeping a value bound for an earlier entity on this reused statement.
        stmt.clearBindings();
 
        // A null id stays unbound, letting the AUTOINCREMENT primary key choose the next id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userMeterId and referNumber are primitives, so they are bound with no null check; the
        // slot is the property ordinal plus one, 2 and 3 here.
        stmt.bindLong(2, entity.getUserMeterId());
        stmt.bindLong(3, entity.getReferNumber());
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(4, serialNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String softwareVersion = entity.getSoftwareVersion();
        if (softwareVersion != null) {
            stmt.bindString(6, softwareVersion);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        String lastDateTime = entity.getLastDateTime();
        if (lastDateTime != null) {
            stmt.bindString(8, lastDateTime);
        }
 
        String lastIndexOfRecord = entity.getLastIndexOfRecord();
        if (lastIndexOfRecord != null) {
            stmt.bindString(9, lastIndexOfRecord);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(10, macAddress);
        }
        stmt.bindLong(11, entity.getUserTagId());
        // The flag is stored as 1L or 0L, which readEntity turns back into true for any nonzero
        // value.
        stmt.bindLong(12, entity.getIsAutoSync() ? 1L : 0L);
 
        String dataTypesOfSettings = entity.getDataTypesOfSettings();
        if (dataTypesOfSettings != null) {
            stmt.bindString(13, dataTypesOfSettings);
        }
 
        String syncMethod = entity.getSyncMethod();
        if (syncMethod != null) {
            stmt.bindString(14, syncMethod);
        }
        // Slots 15 to 17 take h2ProductId, insulinId and the isSyncedToServer flag, the last three
        // columns; all are primitive and always bound.
        stmt.bindLong(15, entity.getH2ProductId());
        stmt.bindLong(16, entity.getInsulinId());
        stmt.bindLong(17, entity.getIsSyncedToServer() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PairBluetoothRecord entity) {
        // Same column-to-slot mapping as the DatabaseStatement overload, for a plain Android
        // SQLiteStatement; a schema change must update both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserMeterId());
        stmt.bindLong(3, entity.getReferNumber());
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(4, serialNumber);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String softwareVersion = entity.getSoftwareVersion();
        if (softwareVersion != null) {
            stmt.bindString(6, softwareVersion);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        String lastDateTime = entity.getLastDateTime();
        if (lastDateTime != null) {
            stmt.bindString(8, lastDateTime);
        }
 
        String lastIndexOfRecord = entity.getLastIndexOfRecord();
        if (lastIndexOfRecord != null) {
            stmt.bindString(9, lastIndexOfRecord);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(10, macAddress);
        }
        stmt.bindLong(11, entity.getUserTagId());
        stmt.bindLong(12, entity.getIsAutoSync() ? 1L : 0L);
 
        String dataTypesOfSettings = entity.getDataTypesOfSettings();
        if (dataTypesOfSettings != null) {
            stmt.bindString(13, dataTypesOfSettings);
        }
 
        String syncMethod = entity.getSyncMethod();
        if (syncMethod != null) {
            stmt.bindString(14, syncMethod);
        }
        stmt.bindLong(15, entity.getH2ProductId());
        stmt.bindLong(16, entity.getInsulinId());
        stmt.bindLong(17, entity.getIsSyncedToServer() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, found at offset, which can be nonzero when
        // the cursor also carries columns of other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PairBluetoothRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order in createTable. Id and text columns
        // are checked for NULL, primitive columns are read directly because the schema makes them
        // NOT NULL, and the two flags become true for any nonzero stored value.
        PairBluetoothRecord entity = new PairBluetoothRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userMeterId
            cursor.getLong(offset + 2), // referNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serialNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // softwareVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // model
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastDateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastIndexOfRecord
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // macAddress
            cursor.getInt(offset + 10), // userTagId
            cursor.getShort(offset + 11) != 0, // isAutoSync
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dataTypesOfSettings
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // syncMethod
            cursor.getInt(offset + 14), // h2ProductId
            cursor.getLong(offset + 15), // insulinId
            cursor.getShort(offset + 16) != 0 // isSyncedToServer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PairBluetoothRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Primitive columns are read without an isNull check, relying on the NOT NULL schema to
        // guarantee a value.
        entity.setUserMeterId(cursor.getInt(offset + 1));
        entity.setReferNumber(cursor.getLong(offset + 2));
        entity.setSerialNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoftwareVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastDateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastIndexOfRecord(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMacAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserTagId(cursor.getInt(offset + 10));
        // Decodes the stored 1 or 0 back into a boolean; any nonzero value counts as true.
        entity.setIsAutoSync(cursor.getShort(offset + 11) != 0);
        entity.setDataTypesOfSettings(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSyncMethod(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setH2ProductId(cursor.getInt(offset + 14));
        entity.setInsulinId(cursor.getLong(offset + 15));
        entity.setIsSyncedToServer(cursor.getShort(offset + 16) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PairBluetoothRecord entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted without an id carries it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(PairBluetoothRecord entity) {
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(PairBluetoothRecord entity) {
        // A null entity gives a null key, which makes hasKey return false instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat rows of this type as updatable.
        return true;
    }
    
}
