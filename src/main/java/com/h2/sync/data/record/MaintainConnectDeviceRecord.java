/*
 * Holds a storable copy of a MaintainConnectDevice, turning its Date values into strings through
 * DateFormatter. Nullable numeric values become primitive ints, which default to 0 when the source
 * value is absent. The two nested converters translate the battery object and the insulin result
 * list to and from JSON text. Both use the single Gson instance reached through getGson(), so the
 * stored text for these two fields is Gson output in both directions.
 */
package com.h2.sync.data.record;

import app.files3.GsonFactory;

import dateutil.DateFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.diary.data.model.SyncedDiariesResult;
import com.h2.sync.data.model.MaintainConnectDevice;

import h2.com.basemodule.sync.data.model.MeterBattery;

import java.util.List;

public class MaintainConnectDeviceRecord {

    /**
     * Built once when the class loads and shared by both converters and any other caller of
     * getGson().
     */
    private static final Gson gson = new GsonFactory().buildGson();

    /**
     * Round-trips a MeterBattery through JSON text. A null battery is written as the empty string,
     * and both null and the empty string read back as null, so null survives a save and load.
     */
    public static class MeterBatteryConverter {

        // Untyped entry points delegating to the typed overloads
        public Object convertToDatabaseValue(Object value) {
            // The cast throws ClassCastException if the value is anything other than a
            // MeterBattery or null.
            return convertToDatabaseValue((MeterBattery) value);
        }

        public Object convertToEntityProperty(Object value) {
            return convertToEntityProperty((String) value);
        }

        public MeterBattery convertToEntityProperty(String value) {
            // The anonymous TypeToken subclass captures MeterBattery as the target type for Gson.
            return value == null || value.isEmpty() ? null : getGson().fromJson(value, new TypeToken<MeterBattery>(){}.getType());
        }

        public String convertToDatabaseValue(MeterBattery value) {
            return null == value ? "" : getGson().toJson(value);
        }
    }

    /**
     * Round-trips the insulin result list through JSON text. A null list is written as the empty
     * string.
     */
    public static class InsulinResultListConverter {

        // Untyped entry points delegating to the typed overloads
        public Object convertToDatabaseValue(Object value) {
            // The cast is to the raw List, so the element type is not checked here.
            return convertToDatabaseValue((List) value);
        }

        public Object convertToEntityProperty(Object value) {
            return convertToEntityProperty((String) value);
        }

        public List<SyncedDiariesResult.Insulin> convertToEntityProperty(String value) {
            // Only null is tested before parsing. The empty string that convertToDatabaseValue
            // writes for a null list is handed to Gson as it is. The TypeToken keeps the generic
            // element type, so the elements come back as SyncedDiariesResult.Insulin objects.
            return null == value ? null : getGson().fromJson(value, new TypeToken<List<SyncedDiariesResult.Insulin>>(){}.getType());
        }

        public String convertToDatabaseValue(List<SyncedDiariesResult.Insulin> value) {
            return null == value ? "" : getGson().toJson(value);
        }
    }

    /**
     * Null until a value is assigned through setId or the full constructor. The model-copying
     * constructor never sets it.
     */
    private Long id;

    private int userMeterId;

    private Long userMeterRecordId;

    /**
     * 0 when the source status was null, because the constructor skips assignment in that case.
     */
    private int internalStatus;

    private MeterBattery deviceBattery;

    /**
     * Holds DateFormatter.formatDateTime output rather than a Date, and null when the source had
     * no date.
     */
    private String lastSyncDateTime;

    private List<SyncedDiariesResult.Insulin> lastSyncResultList;

    private String hardwareVersion;

    private String hardwareSerialNumber;

    private String connectionStatus;

    private String connectedDate;

    /**
     * 0 when the source error code was null.
     */
    private int errorCode;

    private String errorEventDate;

    /**
     * Copies the model field by field, leaving id null. Each boxed number is checked before it is
     * unboxed into an int, since unboxing a null would throw. Each Date is checked before it is
     * formatted.
     */
    public MaintainConnectDeviceRecord(MaintainConnectDevice maintainConnectDevice) {
        this.userMeterId = maintainConnectDevice.getUserMeterId();
        this.userMeterRecordId = maintainConnectDevice.getUserMeterRecordId();

        // For example, a model whose internal status is null leaves internalStatus at its default
        // of 0 instead of throwing NullPointerException.
        if (null != maintainConnectDevice.getInternalStatus()) {
            this.internalStatus = maintainConnectDevice.getInternalStatus();
        }

        this.deviceBattery = maintainConnectDevice.getDeviceBattery();

        if (null != maintainConnectDevice.getLastSyncDateTime()) {
            this.lastSyncDateTime = DateFormatter.formatDateTime(maintainConnectDevice.getLastSyncDateTime());
        }

        this.lastSyncResultList = maintainConnectDevice.getLastSyncResultList();
        this.hardwareVersion = maintainConnectDevice.getHardwareVersion();
        this.hardwareSerialNumber = maintainConnectDevice.getHardwareSerialNumber();
        this.connectionStatus = maintainConnectDevice.getConnectionStatus();

        // The connected date goes through formatDate, while the other two dates use
        // formatDateTime. The stored string therefore follows a different format from
        // lastSyncDateTime and errorEventDate.
        if (null != maintainConnectDevice.getConnectedDate()) {
            this.connectedDate = DateFormatter.formatDate(maintainConnectDevice.getConnectedDate());
        }

        if (null != maintainConnectDevice.getErrorCode()) {
            this.errorCode = maintainConnectDevice.getErrorCode();
        }

        if (null != maintainConnectDevice.getErrorEventDate()) {
            this.errorEventDate = DateFormatter.formatDateTime(maintainConnectDevice.getErrorEventDate());
        }
    }

    /**
     * Takes every value, including id, already in stored form. The date strings are assigned as
     * given, with no formatting.
     */
    public MaintainConnectDeviceRecord(Long id, int userMeterId, Long userMeterRecordId, int internalStatus, MeterBattery deviceBattery, String lastSyncDateTime, List<SyncedDiariesResult.Insulin> lastSyncResultList, String hardwareVersion, String hardwareSerialNumber, String connectionStatus, String connectedDate, int errorCode, String errorEventDate) {
        this.id = id;
        this.userMeterId = userMeterId;
        this.userMeterRecordId = userMeterRecordId;
        this.internalStatus = internalStatus;
        this.deviceBattery = deviceBattery;
        this.lastSyncDateTime = lastSyncDateTime;
        this.lastSyncResultList = lastSyncResultList;
        this.hardwareVersion = hardwareVersion;
        this.hardwareSerialNumber = hardwareSerialNumber;
        this.connectionStatus = connectionStatus;
        this.connectedDate = connectedDate;
        this.errorCode = errorCode;
        this.errorEventDate = errorEventDate;
    }

    public MaintainConnectDeviceRecord() {
    }

    /**
     * Package-private accessor through which the nested converters reach the shared Gson instance.
     */
    static Gson getGson() {
        return gson;
    }

    public String getConnectedDate() {
        return connectedDate;
    }

    public String getConnectionStatus() {
        return connectionStatus;
    }

    public MeterBattery getDeviceBattery() {
        return deviceBattery;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorEventDate() {
        return errorEventDate;
    }

    public String getHardwareSerialNumber() {
        return hardwareSerialNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public Long getId() {
        return id;
    }

    public int getInternalStatus() {
        return internalStatus;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public List<SyncedDiariesResult.Insulin> getLastSyncResultList() {
        return lastSyncResultList;
    }

    public int getUserMeterId() {
        return userMeterId;
    }

    public Long getUserMeterRecordId() {
        return userMeterRecordId;
    }

    public void setConnectedDate(String connectedDate) {
        this.connectedDate = connectedDate;
    }

    public void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public void setDeviceBattery(MeterBattery deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorEventDate(String errorEventDate) {
        this.errorEventDate = errorEventDate;
    }

    public void setHardwareSerialNumber(String hardwareSerialNumber) {
        this.hardwareSerialNumber = hardwareSerialNumber;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInternalStatus(int internalStatus) {
        this.internalStatus = internalStatus;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public void setLastSyncResultList(List<SyncedDiariesResult.Insulin> lastSyncResultList) {
        this.lastSyncResultList = lastSyncResultList;
    }

    public void setUserMeterId(int userMeterId) {
        this.userMeterId = userMeterId;
    }

    public void setUserMeterRecordId(Long userMeterRecordId) {
        this.userMeterRecordId = userMeterRecordId;
    }
}
