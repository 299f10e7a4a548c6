/*
 * Holds one medicine entry with its name, serving, type, unit, reminder, photos, per-upload-type
 * flags and status flags. Nested converter classes each turn one non-primitive field into a stored
 * string through convertToDatabaseValue and back through convertToEntityProperty. The JSON
 * converters build their own Gson from GsonFactory, while the enum and unit converters go through
 * each type's string value. Values written by one converter must be read back by the same
 * converter type.
 */
package com.h2.medication.data.db;

import app.files3.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.medication.data.annotation.MedicineUnitType;
import com.h2.medication.data.enums.CustomMedicineCategory;
import com.h2.medication.data.enums.MedicineType;
import com.h2.medication.data.enums.MedicineUploadType;
import com.h2.medication.data.model.Reminder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineRecord {

    /**
     * Nullable Long, separate from the primitive id, which is 0 until set.
     */
    private Long recordId;
    private long id;
    /**
     * Defaults apply to the no-arg constructor: empty name, unit "units", a fresh Reminder, empty
     * photo list and upload map, manual and active true, priming false, empty customUnit and
     * category OTHERS; serving and type stay null.
     */
    private String name = "";
    private boolean isNeedUpdateToServer = false;
    private boolean isPreference = false;
    private Float serving = null;
    private MedicineType type;
    private String unit = "units";
    private Reminder reminder = new Reminder();

    private List<DiaryPhoto> photos = new ArrayList<>();

    private Map<MedicineUploadType, Boolean> medicineUploadTypes = new HashMap<>();

    private boolean isManually = true;

    private boolean isPriming = false;

    private boolean isActive = true;

    private String customUnit = "";

    private CustomMedicineCategory customMedicineCategory = CustomMedicineCategory.OTHERS;

    public MedicineRecord() {
    }

    /**
     * Stores the given list, map and reminder objects themselves, not copies, so later changes
     * made by the caller show up in this record.
     */
    public MedicineRecord(Long recordId, long id, String name, boolean isNeedUpdateToServer, boolean isPreference,
                          Float serving, MedicineType type, String unit, Reminder reminder, List<DiaryPhoto> photos,
                          Map<MedicineUploadType, Boolean> medicineUploadTypes, boolean isManually, boolean isPriming,
                          boolean isActive, String customUnit, CustomMedicineCategory customMedicineCategory) {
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

    public Long getRecordId() {
        return recordId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsNeedUpdateToServer() {
        return isNeedUpdateToServer;
    }

    public boolean getIsPreference() {
        return isPreference;
    }

    public Float getServing() {
        return serving;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public MedicineType getType() {
        return type;
    }

    public @MedicineUnitType.Type String getUnit() {
        return unit;
    }

    public Reminder getReminder() {
        return reminder;
    }

    /**
     * Returns the stored list itself; changes made through it change this record.
     */
    public List<DiaryPhoto> getPhotos() {
        return photos;
    }

    /**
     * Returns the stored map itself, so changes through it are seen by this record.
     */
    public Map<MedicineUploadType, Boolean> getMedicineUploadTypes() {
        return medicineUploadTypes;
    }

    public boolean getIsManually() {
        return isManually;
    }

    public boolean getIsPriming() {
        return isPriming;
    }

    public String getCustomUnit() {
        return customUnit;
    }

    public CustomMedicineCategory getCustomMedicineCategory() {
        return customMedicineCategory;
    }

    public void setCustomMedicineCategory(CustomMedicineCategory customMedicineCategory) {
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

    public void setMedicineUploadTypes(Map<MedicineUploadType, Boolean> medicineUploadTypes) {
        this.medicineUploadTypes = medicineUploadTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotos(List<DiaryPhoto> photos) {
        this.photos = photos;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

    public void setServing(Float serving) {
        this.serving = serving;
    }

    public void setType(MedicineType type) {
        this.type = type;
    }

    public void setUnit(@MedicineUnitType.Type String unit) {
        this.unit = unit;
    }

    /**
     * Each instance builds one Gson through GsonFactory and reuses it for both directions.
     */
    public static class ReminderConverter {
        private final Gson gson;

        public ReminderConverter() {
            GsonFactory provider = new GsonFactory();
            this.gson = provider.buildGson();
        }

        /**
         * A null reminder is written as the empty string.
         */
        public String convertToDatabaseValue(Reminder reminder) {
            return reminder == null ? "" : gson.toJson(reminder);
        }

        /**
         * Only null short-circuits here; an empty string goes to Gson, whose fromJson returns null
         * for empty input, so a null reminder written as "" reads back as null.
         */
        public Reminder convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            return gson.fromJson(data, Reminder.class);
        }
    }

    public static class PhotoConverter {
        private final Gson gson;

        public PhotoConverter() {
            GsonFactory provider = new GsonFactory();
            this.gson = provider.buildGson();
        }

        /**
         * A null list becomes "", and an empty list becomes "[]", so the two stay distinct in
         * storage.
         */
        public String convertToDatabaseValue(List<DiaryPhoto> diaryPhotos) {
            return diaryPhotos == null ? "" : gson.toJson(diaryPhotos);
        }

        public List<DiaryPhoto> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            // The TypeToken keeps the generic element type, so Gson builds DiaryPhoto objects
            // rather than untyped maps.
            Type dataListType = new TypeToken<List<DiaryPhoto>>() {
            }.getType();
            return gson.fromJson(data, dataListType);
        }
    }

    /**
     * Stores the upload-type flag map as JSON, with null written as "" and read back as null
     * through Gson's empty-input handling.
     */
    public static class MedicineUploadTypeConverter {

        private final Gson gson;

        public MedicineUploadTypeConverter() {
            GsonFactory provider = new GsonFactory();
            this.gson = provider.buildGson();
        }

        public String convertToDatabaseValue(Map<MedicineUploadType, Boolean> medicineUpload) {
            return medicineUpload == null ? "" : gson.toJson(medicineUpload);
        }

        public Map<MedicineUploadType, Boolean> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            // The TypeToken tells Gson the key and value types, so the map comes back keyed by
            // MedicineUploadType with Boolean values.
            Type dataListType = new TypeToken<Map<MedicineUploadType, Boolean>>() {
            }.getType();
            return gson.fromJson(data, dataListType);
        }
    }

    public static class MedicineTypeConverter {

        /**
         * getValue is called without a null check, so type must be set before writing; a null type
         * throws NullPointerException.
         */
        public String convertToDatabaseValue(MedicineType medicineType) {
            return medicineType.getValue();
        }

        public MedicineType convertToEntityProperty(String value) {
            // The stored string goes through the enum's fromValue lookup; only a null string skips
            // it.
            return value == null ? null : MedicineType.Companion.fromValue(value);
        }
    }

    public static class MedicineUnitTypeConverter {

        /**
         * Writes the unit string unchanged.
         */
        public String convertToDatabaseValue(@MedicineUnitType.Type String medicineUnitType) {
            return medicineUnitType;
        }

        public @MedicineUnitType.Type String convertToEntityProperty(String value) {
            // Passes the stored string through MedicineUnitType.Companion.toType; only a null
            // string skips that call.
            return value == null ? null : MedicineUnitType.Companion.toType(value);
        }
    }

    public static class CustomMedicineCategoryConverter {

        /**
         * Like the medicine type, the category must be non-null here or getValue throws
         * NullPointerException.
         */
        public String convertToDatabaseValue(CustomMedicineCategory customMedicineCategory) {
            return customMedicineCategory.getValue();
        }

        public CustomMedicineCategory convertToEntityProperty(String value) {
            return value == null ? null : CustomMedicineCategory.Companion.fromValue(value);
        }
    }
}
