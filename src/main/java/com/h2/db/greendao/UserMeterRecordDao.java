/*
 * Maps UserMeterRecord objects to rows of the USER_METER_RECORD SQLite table for greenDAO.
 * createTable and dropTable manage the schema, the two bindValues methods write an entity's fields
 * into positional statement parameters, and the readEntity overloads and readKey turn cursor
 * columns back into fields. Every one of these relies on the same fixed column order, from _id at
 * position 0 to IS_SYNCED_TO_SERVER at 19, with bind parameters one higher than cursor positions.
 * Adding or moving a column means changing createTable, both binders, both readers and Properties
 * together. After an insert, updateKeyAfterInsert copies the generated row id back into the
 * entity.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.sync.data.record.UserMeterRecord;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

/**
 * The key type is the boxed Long because an entity has no id until it is first inserted;
 * bindValues, getKey and readKey all treat a null id as "not yet stored".
 */
public class UserMeterRecordDao extends AbstractDao<UserMeterRecord, Long> {

    /**
     * Must stay equal to the quoted table name written into the createTable and dropTable SQL,
     * since those strings do not use this constant.
     */
    public static final String TABLENAME = "USER_METER_RECORD";

    public UserMeterRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "USER_METER_RECORD" (...), so running it against a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns marked NOT NULL hold the entity's primitive and boolean fields, which bindValues
        // always binds; the TEXT columns may hold NULL because null strings are left unbound. Both
        // boolean columns store 0 or 1. Since _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite
        // assigns it whenever an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_METER_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_METER_ID\" INTEGER NOT NULL ," + // 1: userMeterId
                "\"REFER_NUMBER\" INTEGER NOT NULL ," + // 2: referNumber
                "\"SERIAL_NUMBER\" TEXT," + // 3: serialNumber
                "\"NAME\" TEXT," + // 4: name
                "\"SOFTWARE_VERSION\" TEXT," + // 5: softwareVersion
                "\"FIRMWARE_VERSION\" TEXT," + // 6: firmwareVersion
                "\"MODEL\" TEXT," + // 7: model
                "\"LAST_DATE_TIME\" TEXT," + // 8: lastDateTime
                "\"LAST_INDEX_OF_RECORD\" TEXT," + // 9: lastIndexOfRecord
                "\"MAC_ADDRESS\" TEXT," + // 10: macAddress
                "\"USER_TAG_ID\" INTEGER NOT NULL ," + // 11: userTagId
                "\"IS_AUTO_SYNC\" INTEGER NOT NULL ," + // 12: isAutoSync
                "\"DATA_TYPES_OF_SETTINGS\" TEXT," + // 13: dataTypesOfSettings
                "\"SYNC_METHOD\" TEXT," + // 14: syncMethod
                "\"H2_PRODUCT_ID\" INTEGER NOT NULL ," + // 15: h2ProductId
                "\"H2_PRODUCT_SERIAL_NUMBER\" TEXT," + // 16: h2ProductSerialNumber
                "\"INSULIN_ID\" INTEGER NOT NULL ," + // 17: insulinId
                "\"INSULIN_INJECTOR_ID\" INTEGER NOT NULL ," + // 18: insulinInjectorId
                "\"IS_SYNCED_TO_SERVER\" INTEGER NOT NULL );"); // 19: isSyncedToServer
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "USER_METER_RECORD", and execSQL throws if the
        // table is missing; pass true for a drop that tolerates its absence.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_METER_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Records of this table may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Binds the record's columns to an Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt,
            UserMeterRecord entity) {
        // A null field is skipped rather than bound to NULL, so without clearing first, a
        // statement bound again for another entity would keep that earlier entity's value in the
        // skipped slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound makes the parameter NULL, so on insert SQLite generates the key; a
        // non-null id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind parameters are 1-based while createTable positions start at 0, so the column at
        // position n is parameter n+1; USER_METER_ID, position 1, is parameter 2.
        stmt.bindLong(2, entity.getUserMeterId());
        stmt.bindLong(3, entity.getReferNumber());

        String serialNumber = entity.getSerialNumber();
        // Null strings stay unbound and are stored as NULL; readEntity turns NULL back into null
        // through its isNull checks, so a null survives the round trip.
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

        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(7, firmwareVersion);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(8, model);
        }

        String lastDateTime = entity.getLastDateTime();
        if (lastDateTime != null) {
            stmt.bindString(9, lastDateTime);
        }

        String lastIndexOfRecord = entity.getLastIndexOfRecord();
        if (lastIndexOfRecord != null) {
            stmt.bindString(10, lastIndexOfRecord);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(11, macAddress);
        }

        stmt.bindLong(12, entity.getUserTagId());
        // Booleans are stored as 1L or 0L. readEntity reads them back with getShort(...) != 0, so
        // any non-zero stored value comes back true.
        stmt.bindLong(13, entity.getIsAutoSync() ? 1L: 0L);

        String dataTypesOfSettings = entity.getDataTypesOfSettings();
        if (dataTypesOfSettings != null) {
            stmt.bindString(14, dataTypesOfSettings);
        }

        String syncMethod = entity.getSyncMethod();
        if (syncMethod != null) {
            stmt.bindString(15, syncMethod);
        }

        stmt.bindLong(16, entity.getH2ProductId());

        String h2ProductSerialNumber = entity.getH2ProductSerialNumber();
        if (h2ProductSerialNumber != null) {
            stmt.bindString(17, h2ProductSerialNumber);
        }

        stmt.bindLong(18, entity.getInsulinId());
        stmt.bindLong(19, entity.getInsulinInjectorId());
        stmt.bindLong(20, entity.getIsSyncedToServer() ? 1L: 0L);
    }

    /**
     * Binds the record's columns to a greenDAO statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMeterRecord entity) {
        // Writes the same twenty parameters in the same order as the SQLiteStatement overload,
        // only through greenDAO's DatabaseStatement type; a change to one overload must be
        // repeated in the other or rows will differ by the statement type used.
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

        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(7, firmwareVersion);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(8, model);
        }

        String lastDateTime = entity.getLastDateTime();
        if (lastDateTime != null) {
            stmt.bindString(9, lastDateTime);
        }

        String lastIndexOfRecord = entity.getLastIndexOfRecord();
        if (lastIndexOfRecord != null) {
            stmt.bindString(10, lastIndexOfRecord);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(11, macAddress);
        }

        stmt.bindLong(12, entity.getUserTagId());
        stmt.bindLong(13, entity.getIsAutoSync() ? 1L: 0L);

        String dataTypesOfSettings = entity.getDataTypesOfSettings();
        if (dataTypesOfSettings != null) {
            stmt.bindString(14, dataTypesOfSettings);
        }

        String syncMethod = entity.getSyncMethod();
        if (syncMethod != null) {
            stmt.bindString(15, syncMethod);
        }

        stmt.bindLong(16, entity.getH2ProductId());

        String h2ProductSerialNumber = entity.getH2ProductSerialNumber();
        if (h2ProductSerialNumber != null) {
            stmt.bindString(17, h2ProductSerialNumber);
        }

        stmt.bindLong(18, entity.getInsulinId());
        stmt.bindLong(19, entity.getInsulinInjectorId());
        stmt.bindLong(20, entity.getIsSyncedToServer() ? 1L: 0L);
    }

    /**
     * Returns the record's primary key, or null for no record.
     */
    @Override
    public boolean hasKey(UserMeterRecord entity) {
        // True only when getKey returns a non-null id, so both a null entity and an entity that
        // was never inserted give false.
        return getKey(entity) != null;
    }

    /**
     * Returns the entity's id, or null when the entity itself is null or its id has not been set
     * yet.
     */
    @Override
    public Long getKey(UserMeterRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Creates a record from the cursor's columns starting at the offset.
     */
    @Override
    public UserMeterRecord readEntity(Cursor cursor, int offset) {
        // Column offset+k holds createTable position k, so a nonzero offset reads this record from
        // a wider row. Nullable columns check isNull first so NULL becomes null instead of a
        // number or empty value; NOT NULL columns are read directly. The argument order must match
        // the UserMeterRecord constructor exactly, since several adjacent arguments share a type
        // and a swap would still compile.
        UserMeterRecord entity = new UserMeterRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userMeterId
                cursor.getLong(offset + 2), // referNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serialNumber
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // softwareVersion
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firmwareVersion
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // model
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastDateTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastIndexOfRecord
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // macAddress
                cursor.getInt(offset + 11), // userTagId
                cursor.getShort(offset + 12) != 0, // isAutoSync
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dataTypesOfSettings
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // syncMethod
                cursor.getInt(offset + 15), // h2ProductId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // h2ProductSerialNumber
                cursor.getLong(offset + 17), // insulinId
                cursor.getLong(offset + 18), // insulinInjectorId
                cursor.getShort(offset + 19) != 0 // isSyncedToServer
        );
        return entity;
    }

    /**
     * Fills an existing record from the cursor's columns starting at the offset.
     */
    @Override
    public void readEntity(Cursor cursor, UserMeterRecord entity, int offset) {
        // Uses the same column mapping as the constructor form but refreshes an existing object
        // through its setters; every field is overwritten, so a NULL _id sets the id back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserMeterId(cursor.getInt(offset + 1));
        entity.setReferNumber(cursor.getLong(offset + 2));
        entity.setSerialNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoftwareVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirmwareVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastDateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastIndexOfRecord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMacAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserTagId(cursor.getInt(offset + 11));
        entity.setIsAutoSync(cursor.getShort(offset + 12) != 0);
        entity.setDataTypesOfSettings(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSyncMethod(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setH2ProductId(cursor.getInt(offset + 15));
        entity.setH2ProductSerialNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setInsulinId(cursor.getLong(offset + 17));
        entity.setInsulinInjectorId(cursor.getLong(offset + 18));
        entity.setIsSyncedToServer(cursor.getShort(offset + 19) != 0);
    }

    /**
     * Reads the primary key from the cursor at the offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the column at offset+0, which gives a row's key without building the whole
        // entity; a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Stores the row id assigned on insert as the record's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserMeterRecord entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite's rowId for the new row is the same
        // value as _id. Storing it here makes hasKey return true for this entity afterwards, and
        // the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity UserMeterRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each entry's first argument and last string match a column position and name in
         * createTable, running from 0 with _id to 19 with IS_SYNCED_TO_SERVER, and only id passes
         * true. Keep these entries in step with createTable and the readers whenever a column is
         * added, removed or reordered.
         */
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g userMeterId = new g(1, int.class, "userMeterId", false, "USER_METER_ID");
        /**
         * The class given for each entry follows the Java type the readers use: referNumber,
         * insulinId and insulinInjectorId use long, while userMeterId, userTagId and h2ProductId
         * use int.
         */
        public final static g referNumber = new g(2, long.class, "referNumber", false, "REFER_NUMBER");
        public final static g serialNumber = new g(3, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static g name = new g(4, String.class, "name", false, "NAME");
        public final static g softwareVersion = new g(5, String.class, "softwareVersion", false, "SOFTWARE_VERSION");
        public final static g firmwareVersion = new g(6, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static g model = new g(7, String.class, "model", false, "MODEL");
        public final static g lastDateTime = new g(8, String.class, "lastDateTime", false, "LAST_DATE_TIME");
        public final static g lastIndexOfRecord = new g(9, String.class, "lastIndexOfRecord", false, "LAST_INDEX_OF_RECORD");
        public final static g macAddress = new g(10, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static g userTagId = new g(11, int.class, "userTagId", false, "USER_TAG_ID");
        /**
         * Declared with boolean.class although the column holds the integers 0 or 1, matching the
         * 1L/0L binding in bindValues and the != 0 test in readEntity.
         */
        public final static g isAutoSync = new g(12, boolean.class, "isAutoSync", false, "IS_AUTO_SYNC");
        public final static g dataTypesOfSettings = new g(13, String.class, "dataTypesOfSettings", false, "DATA_TYPES_OF_SETTINGS");
        public final static g syncMethod = new g(14, String.class, "syncMethod", false, "SYNC_METHOD");
        public final static g h2ProductId = new g(15, int.class, "h2ProductId", false, "H2_PRODUCT_ID");
        public final static g h2ProductSerialNumber = new g(16, String.class, "h2ProductSerialNumber", false, "H2_PRODUCT_SERIAL_NUMBER");
        public final static g insulinId = new g(17, long.class, "insulinId", false, "INSULIN_ID");
        public final static g insulinInjectorId = new g(18, long.class, "insulinInjectorId", false, "INSULIN_INJECTOR_ID");
        /**
         * Like isAutoSync, this boolean is stored in a NOT NULL INTEGER column, so it always reads
         * back as true or false and never as null.
         */
        public final static g isSyncedToServer = new g(19, boolean.class, "isSyncedToServer", false, "IS_SYNCED_TO_SERVER");
    }

}
