/*
 * Keeps a flattened, string-based copy of a UserMeter, and turns its maps into JSON text with one
 * shared Gson instance. lastDateTime stores a key-to-formatted-date map, and lastIndexOfRecord
 * stores a key-to-integer map. getLastDateTimeByHashMap and getLastIndexByHashMap parse that text
 * back into maps. setLastMeasurementData rewrites both map fields together, and setNewData merges
 * fresh UserMeter values into an existing record while leaving its identifying fields untouched.
 */
package com.h2.sync.data.record;

import app.files3.GsonFactory;

import dateutil.DateFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.sync.data.model.UserMeter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import converter.SyncMethodConverter;

public class UserMeterRecord {

    /**
     * One Gson instance, built when the class loads, serialises and parses every JSON-valued field
     * so that writing and reading use the same settings.
     */
    private static final Gson gson = new GsonFactory().buildGson();

    private Long id;

    private int userMeterId;

    private long referNumber;

    private String serialNumber;

    private String name;

    private String softwareVersion;

    private String firmwareVersion;

    private String model;

    /**
     * JSON object text whose values are DateFormatter.formatStoredDateTime strings, not Date
     * objects.
     */
    private String lastDateTime;

    /**
     * JSON text of a key-to-integer map, read back by getLastIndexByHashMap.
     */
    private String lastIndexOfRecord;

    private String macAddress;

    private int userTagId;

    private boolean isAutoSync;

    /**
     * JSON text of the meter's data-type settings, produced by Gson.
     */
    private String dataTypesOfSettings;

    /**
     * Stored form produced by SyncMethodConverter.Companion.toValue from the model's sync method.
     */
    private String syncMethod;

    private int h2ProductId;

    private String h2ProductSerialNumber;

    private long insulinId;

    private long insulinInjectorId;

    private boolean isSyncedToServer;

    /**
     * Copies a UserMeter and leaves id null. The last-date map must not be null, because
     * setLastDateTimeFromHashMap iterates over it. The index map and the settings go straight to
     * Gson, which writes a null value as the text null.
     */
    public UserMeterRecord(UserMeter userMeter) {
        userMeterId = userMeter.getUserMeterId();
        referNumber = userMeter.getReferNumber();
        serialNumber = userMeter.getSerialNumber();
        name = userMeter.getName();
        softwareVersion = userMeter.getSoftwareVersion();
        firmwareVersion = userMeter.getFirmwareVersion();
        model = userMeter.getModel();
        setLastDateTimeFromHashMap(userMeter.getLastDateTime());
        lastIndexOfRecord = gson.toJson(userMeter.getLastIndexOfRecord());
        macAddress = userMeter.getMacAddress();
        userTagId = userMeter.getUserTagId();
        isAutoSync = userMeter.isAutoSync();
        dataTypesOfSettings = gson.toJson(userMeter.getDataTypesOfSettings());
        syncMethod = SyncMethodConverter.Companion.toValue(userMeter.getSyncMethod());
        h2ProductId = userMeter.getH2ProductId();
        h2ProductSerialNumber = userMeter.getH2ProductSerialNumber();
        insulinId = userMeter.getInsulinId();
        insulinInjectorId = userMeter.getInsulinInjectorId();
        isSyncedToServer = userMeter.isSyncedToServer();
    }

    public UserMeterRecord(Long id, int userMeterId, long referNumber, String serialNumber, String name, String softwareVersion, String firmwareVersion, String model, String lastDateTime, String lastIndexOfRecord, String macAddress, int userTagId, boolean isAutoSync, String dataTypesOfSettings, String syncMethod, int h2ProductId, String h2ProductSerialNumber, long insulinId, long insulinInjectorId, boolean isSyncedToServer) {
        this.id = id;
        this.userMeterId = userMeterId;
        this.referNumber = referNumber;
        this.serialNumber = serialNumber;
        this.name = name;
        this.softwareVersion = softwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.model = model;
        this.lastDateTime = lastDateTime;
        this.lastIndexOfRecord = lastIndexOfRecord;
        this.macAddress = macAddress;
        this.userTagId = userTagId;
        this.isAutoSync = isAutoSync;
        this.dataTypesOfSettings = dataTypesOfSettings;
        this.syncMethod = syncMethod;
        this.h2ProductId = h2ProductId;
        this.h2ProductSerialNumber = h2ProductSerialNumber;
        this.insulinId = insulinId;
        this.insulinInjectorId = insulinInjectorId;
        this.isSyncedToServer = isSyncedToServer;
    }

    public UserMeterRecord() {
    }

    /**
     * Formats each Date with formatStoredDateTime under the same key, then serialises the whole
     * map as one JSON object. For example, a map with two keys gives a JSON object with those two
     * keys and two formatted strings, and an empty map gives {}. A null map throws at entrySet.
     */
    private void setLastDateTimeFromHashMap(HashMap<String, Date> lastDateTimeHashMap) {
        HashMap<String, String> tempHashMap = new HashMap<>();
        for (Map.Entry<String, Date> entry : lastDateTimeHashMap.entrySet()) {
            tempHashMap.put(entry.getKey(), DateFormatter.formatStoredDateTime(entry.getValue()));
        }
        lastDateTime = gson.toJson(tempHashMap);
    }

    public String getDataTypesOfSettings() {
        return dataTypesOfSettings;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getH2ProductId() {
        return h2ProductId;
    }

    public String getH2ProductSerialNumber() {
        return h2ProductSerialNumber;
    }

    public Long getId() {
        return id;
    }

    public long getInsulinId() {
        return insulinId;
    }

    public long getInsulinInjectorId() {
        return insulinInjectorId;
    }

    public boolean getIsAutoSync() {
        return isAutoSync;
    }

    public boolean getIsSyncedToServer() {
        return isSyncedToServer;
    }

    public String getLastDateTime() {
        return lastDateTime;
    }

    /**
     * Reverses setLastDateTimeFromHashMap by parsing the JSON into a map of strings and then each
     * string with parseStoredDateTime. A fresh map is built on every call. lastDateTime must hold
     * a JSON object: text that parses to null, such as the literal null, makes the loop throw.
     */
    public HashMap<String, Date> getLastDateTimeByHashMap() {
        HashMap<String, Date> result = new HashMap<>();
        HashMap<String, String> hashMap = gson.fromJson(this.lastDateTime, new TypeToken<HashMap<String, String>>(){}.getType());
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            Date date = DateFormatter.parseStoredDateTime(entry.getValue());
            result.put(entry.getKey(), date);
        }
        return result;
    }

    /**
     * Parses the stored index JSON each time it is called. The text null gives back a null map.
     */
    public HashMap<String, Integer> getLastIndexByHashMap() {
        return gson.fromJson(this.lastIndexOfRecord, new TypeToken<HashMap<String, Integer>>(){}.getType());
    }

    public String getLastIndexOfRecord() {
        return lastIndexOfRecord;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public long getReferNumber() {
        return referNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSyncMethod() {
        return syncMethod;
    }

    public int getUserMeterId() {
        return userMeterId;
    }

    public int getUserTagId() {
        return userTagId;
    }

    /**
     * Valid only for positive numbers. A record whose referNumber was never set holds 0 and fails
     * the check.
     */
    public boolean isReferNumberValid() {
        return referNumber > 0;
    }

    public void setDataTypesOfSettings(String dataTypesOfSettings) {
        this.dataTypesOfSettings = dataTypesOfSettings;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setH2ProductId(int h2ProductId) {
        this.h2ProductId = h2ProductId;
    }

    public void setH2ProductSerialNumber(String h2ProductSerialNumber) {
        this.h2ProductSerialNumber = h2ProductSerialNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInsulinId(long insulinId) {
        this.insulinId = insulinId;
    }

    public void setInsulinInjectorId(long insulinInjectorId) {
        this.insulinInjectorId = insulinInjectorId;
    }

    public void setIsAutoSync(boolean autoSync) {
        isAutoSync = autoSync;
    }

    public void setIsSyncedToServer(boolean syncedToServer) {
        isSyncedToServer = syncedToServer;
    }

    public void setLastDateTime(String lastDateTime) {
        this.lastDateTime = lastDateTime;
    }

    public void setLastIndexOfRecord(String lastIndexOfRecord) {
        this.lastIndexOfRecord = lastIndexOfRecord;
    }

    /**
     * Rewrites both measurement fields in one call so that the date map and the index map are
     * always replaced together. The date map must not be null, for the same reason as in the
     * constructor.
     */
    public void setLastMeasurementData(HashMap<String, Date> lastDateTimeHashMap, HashMap<String, Integer> lastIndexHashMap) {
        setLastDateTimeFromHashMap(lastDateTimeHashMap);
        this.lastIndexOfRecord = gson.toJson(lastIndexHashMap);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Merges an updated model into this record. id, referNumber, serialNumber, model, the two
     * measurement fields, macAddress and userTagId are left as they are. userMeterId, h2ProductId,
     * insulinId and insulinInjectorId change only when the model reports them as existing, so a
     * model without them keeps the stored values. The remaining fields are always overwritten,
     * even with null.
     */
    public void setNewData(UserMeter userMeter) {
        if (userMeter.isIdExisted()) {
            this.userMeterId = userMeter.getUserMeterId();
        }
        this.name = userMeter.getName();
        this.softwareVersion = userMeter.getSoftwareVersion();
        this.firmwareVersion = userMeter.getFirmwareVersion();
        this.isAutoSync = userMeter.isAutoSync();
        this.dataTypesOfSettings = gson.toJson(userMeter.getDataTypesOfSettings());
        this.syncMethod = SyncMethodConverter.Companion.toValue(userMeter.getSyncMethod());

        if (userMeter.isProductIdExisted()) {
            this.h2ProductId = userMeter.getH2ProductId();
        }
        this.h2ProductSerialNumber = userMeter.getH2ProductSerialNumber();

        if (userMeter.isInsulinIdExisted()) {
            this.insulinId = userMeter.getInsulinId();
        }
        if (userMeter.isInsulinInjectorIdExisted()) {
            this.insulinInjectorId = userMeter.getInsulinInjectorId();
        }
        this.isSyncedToServer = userMeter.isSyncedToServer();
    }

    public void setReferNumber(long referNumber) {
        this.referNumber = referNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSyncMethod(String syncMethod) {
        this.syncMethod = syncMethod;
    }

    public void setUserMeterId(int userMeterId) {
        this.userMeterId = userMeterId;
    }

    public void setUserTagId(int userTagId) {
        this.userTagId = userTagId;
    }

    /**
     * Lists every field. The JSON-valued fields appear as their raw stored text.
     */
    @NotNull
    @Override
    public String toString() {
        return "UserMeterRecord{" +
                "id=" + id +
                ", userMeterId=" + userMeterId +
                ", referNumber=" + referNumber +
                ", serialNumber='" + serialNumber + '\'' +
                ", name='" + name + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", model='" + model + '\'' +
                ", lastDateTime='" + lastDateTime + '\'' +
                ", lastIndexOfRecord='" + lastIndexOfRecord + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", userTagId=" + userTagId +
                ", isAutoSync=" + isAutoSync +
                ", dataTypesOfSettings=" + dataTypesOfSettings +
                ", syncMethod=" + syncMethod +
                ", h2ProductId=" + h2ProductId +
                ", h2ProductSerialNumber=" + h2ProductSerialNumber +
                ", insulinId=" + insulinId +
                ", insulinInjectorId=" + insulinInjectorId +
                ", isSyncedToServer=" + isSyncedToServer +
                '}';
    }
}
