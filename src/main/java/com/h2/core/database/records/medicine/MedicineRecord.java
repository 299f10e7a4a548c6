/*
 * Defines the Room table row for one medicine the user tracks: its name, type, dose per use,
 * units, category, status flags and a server-side ID. It also holds three structured values that
 * SQLite cannot store directly: a reminder setting, a photo list and a map of upload targets. The
 * nested converter classes turn those three values into JSON text for storage and back when rows
 * are read, all through one shared Gson instance. Field initialisers give a row built with the
 * no-arg constructor usable defaults, while the full constructor overwrites every column with the
 * caller's values, nulls included.
 */
package com.h2.core.database.records.medicine;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.files3.GsonFactory;

/**
 * ID and TYPE together must be unique, so one server ID may appear under several types but only
 * once per type. For example, rows (5, "x") and (5, "y") can coexist, while a second (5, "x")
 * fails. Since id defaults to 0, at most one row per type can hold 0 at a time.
 */
@Entity(tableName = "MEDICINE_RECORD", indices = {
        @Index(name = "IDX_MEDICINE_RECORD_ID_TYPE", value = {"ID", "TYPE"}, unique = true)
})
public class MedicineRecord {

    // Shared by all three converters through getGson(), and built once when the class initialises.
    // Gson instances are thread-safe, so this one static instance can serve every read and write.
    private static final Gson gson = new GsonFactory().buildGson();

    @ColumnInfo(name = "NAME")
    private String name = "";   // 藥品名稱

    @ColumnInfo(name = "IS_NEED_UPDATE_TO_SERVER")
    private boolean isNeedUpdateToServer = false; // 是否需更新至 Server

    @ColumnInfo(name = "IS_PREFERENCE")
    private boolean isPreference = false; // 是否選取置標籤

    @ColumnInfo(name = "SERVING")
    private Float serving = null; // 單次使用量

    @ColumnInfo(name = "TYPE")
    private String type = ""; // 藥物類型

    // Unlike most string columns here, UNIT and CUSTOM_MEDICINE_CATEGORY start non-empty, with
    // "units" and "others", while CUSTOM_UNIT starts as an empty string.
    @ColumnInfo(name = "UNIT")
    private String unit = "units"; // 單位

    @ColumnInfo(name = "REMINDER")
    @TypeConverters(ReminderConverter.class)
    private MedicineReminderRecord reminder = new MedicineReminderRecord(); // 提示設定

    @ColumnInfo(name = "PHOTOS")
    @TypeConverters(PhotoConverter.class)
    private List<MedicinePictureRecord> photos = new ArrayList<>();

    @ColumnInfo(name = "MEDICINE_UPLOAD_TYPES")
    @TypeConverters(MedicineUploadTypeConverter.class)
    private Map<String, Boolean> medicineUploadTypes = new HashMap<>(); // 上傳至哪一區塊 <區塊, true/false>

    @ColumnInfo(name = "IS_MANUALLY")
    private boolean isManually = true;  // 是否為手動設定

    @ColumnInfo(name = "IS_PRIMING")
    private boolean isPriming = false;  // 是否為重點標籤

    @ColumnInfo(name = "IS_ACTIVE")
    private boolean isActive = true;    // 是否在服藥中

    @ColumnInfo(name = "CUSTOM_UNIT")
    private String customUnit = ""; // 單位

    @ColumnInfo(name = "CUSTOM_MEDICINE_CATEGORY")
    private String customMedicineCategory = "others";   // 藥品類別

    // Local row key. Leaving it null on insert lets SQLite assign the next value, while the
    // separate ID column holds the server's key.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long recordId;

    @ColumnInfo(name = "ID")
    private long id; // 同步至 Server 的 ID

    public MedicineRecord() {

    }

    public MedicineRecord(Long recordId, long id, String name, boolean isNeedUpdateToServer,
                          boolean isPreference, Float serving, String type, String unit,
                          MedicineReminderRecord reminder, List<MedicinePictureRecord> photos,
                          Map<String, Boolean> medicineUploadTypes, boolean isManually,
                          boolean isPriming, boolean isActive, String customUnit,
                          String customMedicineCategory) {
        this.recordId = recordId;
        this.id = id;
        this.name = name;
        this.isNeedUpdateToServer = isNeedUpdateToServer;
        this.isPreference = isPreference;
        this.serving = serving;
        this.type = type;
        this.unit = unit;
        this.reminder = reminder;
        this.photos = photos;
        this.medicineUploadTypes = medicineUploadTypes;
        this.isManually = isManually;
        this.isPriming = isPriming;
        this.isActive = isActive;
        this.customUnit = customUnit;
        this.customMedicineCategory = customMedicineCategory;
    }

    // Package-private so the nested converters, whose static methods Room calls, reach the single
    // Gson instance without building their own.
    static Gson getGson() {
        return gson;
    }

    public String getCustomMedicineCategory() {
        return customMedicineCategory;
    }

    public String getCustomUnit() {
        return customUnit;
    }

    public long getId() {
        return id;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsManually() {
        return isManually;
    }

    public boolean getIsNeedUpdateToServer() {
        return isNeedUpdateToServer;
    }

    public boolean getIsPreference() {
        return isPreference;
    }

    public boolean getIsPriming() {
        return isPriming;
    }

    public Map<String, Boolean> getMedicineUploadTypes() {
        return medicineUploadTypes;
    }

    public String getName() {
        return name;
    }

    public List<MedicinePictureRecord> getPhotos() {
        return photos;
    }

    public Long getRecordId() {
        return recordId;
    }

    public MedicineReminderRecord getReminder() {
        return reminder;
    }

    public Float getServing() {
        return serving;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setCustomMedicineCategory(String customMedicineCategory) {
        this.customMedicineCategory = customMedicineCategory;
    }

    public void setCustomUnit(String customUnit) {
        this.customUnit = customUnit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsManually(boolean isManually) {
        this.isManually = isManually;
    }

    public void setIsNeedUpdateToServer(boolean isNeedUpdateToServer) {
        this.isNeedUpdateToServer = isNeedUpdateToServer;
    }

    public void setIsPreference(boolean isPreference) {
        this.isPreference = isPreference;
    }

    public void setIsPriming(boolean isPriming) {
        this.isPriming = isPriming;
    }

    public void setMedicineUploadTypes(Map<String, Boolean> medicineUploadTypes) {
        this.medicineUploadTypes = medicineUploadTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<MedicinePictureRecord> photos) {
        this.photos = photos;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setReminder(MedicineReminderRecord reminder) {
        this.reminder = reminder;
    }

    public void setServing(Float serving) {
        this.serving = serving;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    // Stores the upload-target map as JSON, and it is the only converter in this class that
    // catches parse failures.
    public static class MedicineUploadTypeConverter {

        @TypeConverter
        public static String convertToDatabaseValue(Map<String, Boolean> medicineUploadType) {
            // A null map is written as the empty string, which Gson parses back to null, so null
            // survives the round trip. An empty map is written as "{}" and reads back as an empty
            // map.
            return (medicineUploadType == null) ? "" : getGson().toJson(medicineUploadType);
        }

        @TypeConverter
        public static Map<String, Boolean> convertToEntityProperty(String string) {
            if (string == null) {
                return null;
            }
            try {
                // The anonymous TypeToken subclass keeps the full Map<String, Boolean> type that
                // erasure would drop, so Gson knows both the key and value types when parsing.
                Type valueType = new TypeToken<Map<String, Boolean>>() {
                }.getType();
                return getGson().fromJson(string, valueType);
            } catch (Exception e) {
                return null;
            }
        }

    }

    public static class PhotoConverter {

        @TypeConverter
        public static String convertToDatabaseValue(List<MedicinePictureRecord> photos) {
            return (photos == null) ? "" : getGson().toJson(photos);
        }

        @TypeConverter
        public static List<MedicinePictureRecord> convertToEntityProperty(String string) {
            // Null stays null. Malformed JSON is not caught here, so Gson's exception propagates
            // to the Room query that reads the row.
            if (string == null) {
                return null;
            }
            Type valueType = new TypeToken<List<MedicinePictureRecord>>() {
            }.getType();
            return getGson().fromJson(string, valueType);
        }

    }

    public static class ReminderConverter {

        @TypeConverter
        public static String convertToDatabaseValue(MedicineReminderRecord reminder) {
            // Follows the same empty-string convention as the other converters: a null reminder is
            // stored as "" and reads back as null through Gson.
            return (reminder == null) ? "" : getGson().toJson(reminder);
        }

        @TypeConverter
        public static MedicineReminderRecord convertToEntityProperty(String string) {
            if (string == null) {
                return null;
            }
            // A concrete class needs no TypeToken. A malformed cell throws from Gson instead of
            // returning null.
            return getGson().fromJson(string, MedicineReminderRecord.class);
        }

    }

}
