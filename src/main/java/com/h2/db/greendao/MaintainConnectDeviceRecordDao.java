/*
 * Persists MaintainConnectDeviceRecord entities in a thirteen-column SQLite table through
 * greenDAO's AbstractDao. Two fields are not stored as they are: the MeterBattery and the list of
 * SyncedDiariesResult.Insulin pass through converter objects held by this DAO instance. bindValues
 * turns them into TEXT when it fills a statement, and readEntity turns that TEXT back into objects
 * when it parses a row. The column order set in createTable is shared by both binders, both
 * readers and the Properties ordinals, so any schema change must touch all of them. The three NOT
 * NULL integer columns are always bound, and every other field is stored as NULL when it is null
 * on the entity.
 */
package com.h2.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h2.diary.data.model.SyncedDiariesResult;
import com.h2.sync.data.record.MaintainConnectDeviceRecord;

import h2.com.basemodule.sync.data.model.MeterBattery;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import session.DaoSession;

public class MaintainConnectDeviceRecordDao extends AbstractDao<MaintainConnectDeviceRecord, Long> {

    public static final String TABLENAME = "MAINTAIN_CONNECT_DEVICE_RECORD";

    /**
     * There is one converter instance per DAO, reused by every bind and read call. It only ever
     * receives non-null values, because each call site checks for null first.
     */
    private final MaintainConnectDeviceRecord.MeterBatteryConverter deviceBatteryConverter = new MaintainConnectDeviceRecord.MeterBatteryConverter();
    /**
     * This converter turns the insulin result list into the TEXT held in LAST_SYNC_RESULT_LIST and
     * back again. An empty list is still converted, whereas a null list leaves the column NULL.
     */
    private final MaintainConnectDeviceRecord.InsulinResultListConverter lastSyncResultListConverter = new MaintainConnectDeviceRecord.InsulinResultListConverter();

    public MaintainConnectDeviceRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns 0 to 12 here are the positions readEntity reads at offset plus index, and each
        // is one less than its bind index. USER_METER_ID, INTERNAL_STATUS and ERROR_CODE are NOT
        // NULL, matching the int.class types in Properties and their unconditional binding.
        db.execSQL("CREATE TABLE " + constraint + "\"MAINTAIN_CONNECT_DEVICE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_METER_ID\" INTEGER NOT NULL ," + // 1: userMeterId
                "\"USER_METER_RECORD_ID\" INTEGER," + // 2: userMeterRecordId
                "\"INTERNAL_STATUS\" INTEGER NOT NULL ," + // 3: internalStatus
                "\"DEVICE_BATTERY\" TEXT," + // 4: deviceBattery
                "\"LAST_SYNC_DATE_TIME\" TEXT," + // 5: lastSyncDateTime
                "\"LAST_SYNC_RESULT_LIST\" TEXT," + // 6: lastSyncResultList
                "\"HARDWARE_VERSION\" TEXT," + // 7: hardwareVersion
                "\"HARDWARE_SERIAL_NUMBER\" TEXT," + // 8: hardwareSerialNumber
                "\"CONNECTION_STATUS\" TEXT," + // 9: connectionStatus
                "\"CONNECTED_DATE\" TEXT," + // 10: connectedDate
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 11: errorCode
                "\"ERROR_EVENT_DATE\" TEXT);"); // 12: errorEventDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAINTAIN_CONNECT_DEVICE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh stored rows through the bind and read
        // methods below.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaintainConnectDeviceRecord entity) {
        // Clearing first sets every parameter to NULL, so any field skipped below is stored as
        // NULL instead of keeping the previous entity's value on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER_METER_ID is column 1, so it binds at parameter 2, and it is bound with no null
        // check.
        stmt.bindLong(2, entity.getUserMeterId());

        Long userMeterRecordId = entity.getUserMeterRecordId();
        if (userMeterRecordId != null) {
            stmt.bindLong(3, userMeterRecordId);
        }
        stmt.bindLong(4, entity.getInternalStatus());

        MeterBattery deviceBattery = entity.getDeviceBattery();
        if (deviceBattery != null) {
            // The DEVICE_BATTERY column holds the converter's string output, so any query on
            // Properties.DeviceBattery compares against that string form, not against a
            // MeterBattery.
            stmt.bindString(5, deviceBatteryConverter.convertToDatabaseValue(deviceBattery));
        }

        String lastSyncDateTime = entity.getLastSyncDateTime();
        if (lastSyncDateTime != null) {
            stmt.bindString(6, lastSyncDateTime);
        }

        List<SyncedDiariesResult.Insulin> lastSyncResultList = entity.getLastSyncResultList();
        if (lastSyncResultList != null) {
            // The list is stored as one TEXT value in column 6, at parameter 7. Queries through
            // Properties.LastSyncResultList see only that text.
            stmt.bindString(7, lastSyncResultListConverter.convertToDatabaseValue(lastSyncResultList));
        }

        String hardwareVersion = entity.getHardwareVersion();
        if (hardwareVersion != null) {
            stmt.bindString(8, hardwareVersion);
        }

        String hardwareSerialNumber = entity.getHardwareSerialNumber();
        if (hardwareSerialNumber != null) {
            stmt.bindString(9, hardwareSerialNumber);
        }

        String connectionStatus = entity.getConnectionStatus();
        if (connectionStatus != null) {
            stmt.bindString(10, connectionStatus);
        }

        String connectedDate = entity.getConnectedDate();
        if (connectedDate != null) {
            stmt.bindString(11, connectedDate);
        }
        // ERROR_CODE is column 11, bound at parameter 12, and it is always written because the
        // column is NOT NULL.
        stmt.bindLong(12, entity.getErrorCode());

        String errorEventDate = entity.getErrorEventDate();
        if (errorEventDate != null) {
            // The last column, ERROR_EVENT_DATE, is column 12 and binds at parameter 13, so the
            // statement has thirteen parameters in all.
            stmt.bindString(13, errorEventDate);
        }
    }

    /**
     * This overload binds exactly as the SQLiteStatement overload does, for greenDAO's Database
     * wrapper, so any change to one must be made in the other too.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MaintainConnectDeviceRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserMeterId());

        Long userMeterRecordId = entity.getUserMeterRecordId();
        if (userMeterRecordId != null) {
            stmt.bindLong(3, userMeterRecordId);
        }
        stmt.bindLong(4, entity.getInternalStatus());

        MeterBattery deviceBattery = entity.getDeviceBattery();
        if (deviceBattery != null) {
            stmt.bindString(5, deviceBatteryConverter.convertToDatabaseValue(deviceBattery));
        }

        String lastSyncDateTime = entity.getLastSyncDateTime();
        if (lastSyncDateTime != null) {
            stmt.bindString(6, lastSyncDateTime);
        }

        List<SyncedDiariesResult.Insulin> lastSyncResultList = entity.getLastSyncResultList();
        if (lastSyncResultList != null) {
            stmt.bindString(7, lastSyncResultListConverter.convertToDatabaseValue(lastSyncResultList));
        }

        String hardwareVersion = entity.getHardwareVersion();
        if (hardwareVersion != null) {
            stmt.bindString(8, hardwareVersion);
        }

        String hardwareSerialNumber = entity.getHardwareSerialNumber();
        if (hardwareSerialNumber != null) {
            stmt.bindString(9, hardwareSerialNumber);
        }

        String connectionStatus = entity.getConnectionStatus();
        if (connectionStatus != null) {
            stmt.bindString(10, connectionStatus);
        }

        String connectedDate = entity.getConnectedDate();
        if (connectedDate != null) {
            stmt.bindString(11, connectedDate);
        }
        stmt.bindLong(12, entity.getErrorCode());

        String errorEventDate = entity.getErrorEventDate();
        if (errorEventDate != null) {
            stmt.bindString(13, errorEventDate);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(MaintainConnectDeviceRecord entity, long rowId) {
        // Writing the row id back onto the entity makes hasKey true afterwards and lets later
        // updates or deletes find the row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(MaintainConnectDeviceRecord entity) {
        // A null entity also gives false, because getKey returns null for it.
        return getKey(entity) != null;
    }

    @Override
    public Long getKey(MaintainConnectDeviceRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public MaintainConnectDeviceRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order starting at offset. With offset 0, errorEventDate comes
        // from index 12. A NULL DEVICE_BATTERY or LAST_SYNC_RESULT_LIST yields null without
        // calling the converter, so converters never see null strings.
        MaintainConnectDeviceRecord entity = new MaintainConnectDeviceRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userMeterId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userMeterRecordId
                cursor.getInt(offset + 3), // internalStatus
                cursor.isNull(offset + 4) ? null : deviceBatteryConverter.convertToEntityProperty(cursor.getString(offset + 4)), // deviceBattery
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastSyncDateTime
                cursor.isNull(offset + 6) ? null : lastSyncResultListConverter.convertToEntityProperty(cursor.getString(offset + 6)), // lastSyncResultList
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hardwareVersion
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hardwareSerialNumber
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // connectionStatus
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // connectedDate
                cursor.getInt(offset + 11), // errorCode
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // errorEventDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaintainConnectDeviceRecord entity, int offset) {
        // This fills an existing instance in place. A NULL column resets the matching field to
        // null rather than leaving its previous value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserMeterId(cursor.getInt(offset + 1));
        entity.setUserMeterRecordId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setInternalStatus(cursor.getInt(offset + 3));
        // The converter runs only when the column is non-NULL. A NULL column sets deviceBattery to
        // null directly.
        entity.setDeviceBattery(cursor.isNull(offset + 4) ? null : deviceBatteryConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLastSyncDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastSyncResultList(cursor.isNull(offset + 6) ? null : lastSyncResultListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setHardwareVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHardwareSerialNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConnectionStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConnectedDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setErrorCode(cursor.getInt(offset + 11));
        entity.setErrorEventDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at offset plus 0 is read, so the key can be found without parsing
        // the rest of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /* Property */
    public static class Properties {

        /**
         * Ordinals equal the column indexes in createTable. DeviceBattery and LastSyncResultList
         * are typed String.class because a property describes the stored TEXT column, not the
         * converted entity field.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserMeterId = new Property(1, int.class, "userMeterId", false, "USER_METER_ID");
        public static final Property UserMeterRecordId = new Property(2, Long.class, "userMeterRecordId", false, "USER_METER_RECORD_ID");
        public static final Property InternalStatus = new Property(3, int.class, "internalStatus", false, "INTERNAL_STATUS");
        public static final Property DeviceBattery = new Property(4, String.class, "deviceBattery", false, "DEVICE_BATTERY");
        public static final Property LastSyncDateTime = new Property(5, String.class, "lastSyncDateTime", false, "LAST_SYNC_DATE_TIME");
        public static final Property LastSyncResultList = new Property(6, String.class, "lastSyncResultList", false, "LAST_SYNC_RESULT_LIST");
        public static final Property HardwareVersion = new Property(7, String.class, "hardwareVersion", false, "HARDWARE_VERSION");
        public static final Property HardwareSerialNumber = new Property(8, String.class, "hardwareSerialNumber", false, "HARDWARE_SERIAL_NUMBER");
        public static final Property ConnectionStatus = new Property(9, String.class, "connectionStatus", false, "CONNECTION_STATUS");
        public static final Property ConnectedDate = new Property(10, String.class, "connectedDate", false, "CONNECTED_DATE");
        public static final Property ErrorCode = new Property(11, int.class, "errorCode", false, "ERROR_CODE");
        public static final Property ErrorEventDate = new Property(12, String.class, "errorEventDate", false, "ERROR_EVENT_DATE");
    }

}
