/*
 * Defines the Room table row for one prescription: its server ID, the start, expiration and
 * next-refill dates kept as strings, and the clinic name. It also holds optional QR-code and NHI
 * record IDs, a flag for syncing its medicines into reminders, and two lists, photos and the
 * medicines it contains. The nested converters store each list as JSON text through one shared
 * Gson instance and turn it back into a list on read. Unlike the medicine record's converters, a
 * null or empty cell here reads back as a new empty list rather than null.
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
import java.util.List;

import app.files3.GsonFactory;

/**
 * ID alone must be unique, so each server prescription maps to one row. Because id is a primitive
 * defaulting to 0, only one row can hold 0 at a time.
 */
@Entity(tableName = "PRESCRIPTION_RECORD", indices = {
        @Index(name = "IDX_PRESCRIPTION_RECORD_ID", value = "ID", unique = true)
})
public class PrescriptionRecord {

    // Shared with both converters through getGson(), and built once when the class initialises.
    private static final Gson gson = new GsonFactory().buildGson();

    @ColumnInfo(name = "PHOTOS")
    @TypeConverters(PhotoConverter.class)
    private List<PrescriptionPictureRecord> photos = new ArrayList<>();   // 處方箋照片

    @ColumnInfo(name = "MEDICINE_LIST")
    @TypeConverters(MedicineConverter.class)
    private List<MedicineInPrescriptionRecord> medicineList = new ArrayList<>();   //處方箋藥品

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long recordId;

    @ColumnInfo(name = "ID")
    private long id;

    @ColumnInfo(name = "IS_SYNC_TO_REMINDER")
    private boolean isSyncToReminder; // 是否同步藥品設定

    @ColumnInfo(name = "START_DATE")
    private String startDate; // 處方箋開始日期

    @ColumnInfo(name = "EXPIRATION_DATE")
    private String expirationDate; // 處方箋到期日期

    @ColumnInfo(name = "NEXT_REFILL_DATE")
    private String nextRefillDate; // 下次領藥日期

    @ColumnInfo(name = "CLINIC_NAME")
    private String clinicName; // 就醫單位

    // Boxed Integers, so a prescription may lack either link, and null is stored as SQL NULL.
    @ColumnInfo(name = "USER_PRESCRIPTION_QR_CODE_ID")
    private Integer userPrescriptionQrCodeId;

    @ColumnInfo(name = "NHI_RECORD_ID")
    private Integer nhiRecordId;

    // Assigns every column and passes null lists straight through. The converters later store a
    // null list as the empty string.
    public PrescriptionRecord(Long recordId, long id, boolean isSyncToReminder, String startDate,
                              String expirationDate, String nextRefillDate, String clinicName,
                              Integer userPrescriptionQrCodeId, Integer nhiRecordId,
                              List<PrescriptionPictureRecord> photos, List<MedicineInPrescriptionRecord> medicineList) {
        this.recordId = recordId;
        this.id = id;
        this.isSyncToReminder = isSyncToReminder;
        this.startDate = startDate;
        this.expirationDate = expirationDate;
        this.nextRefillDate = nextRefillDate;
        this.clinicName = clinicName;
        this.userPrescriptionQrCodeId = userPrescriptionQrCodeId;
        this.nhiRecordId = nhiRecordId;
        this.photos = photos;
        this.medicineList = medicineList;
    }

    public PrescriptionRecord() {

    }

    static Gson getGson() {
        return gson;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public long getId() {
        return id;
    }

    public boolean getIsSyncToReminder() {
        return isSyncToReminder;
    }

    public List<MedicineInPrescriptionRecord> getMedicineList() {
        return medicineList;
    }

    public String getNextRefillDate() {
        return nextRefillDate;
    }

    public Integer getNhiRecordId() {
        return nhiRecordId;
    }

    public List<PrescriptionPictureRecord> getPhotos() {
        return photos;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getUserPrescriptionQrCodeId() {
        return userPrescriptionQrCodeId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsSyncToReminder(boolean isSyncToReminder) {
        this.isSyncToReminder = isSyncToReminder;
    }

    public void setMedicineList(List<MedicineInPrescriptionRecord> medicineList) {
        this.medicineList = medicineList;
    }

    public void setNextRefillDate(String nextRefillDate) {
        this.nextRefillDate = nextRefillDate;
    }

    public void setNhiRecordId(Integer nhiRecordId) {
        this.nhiRecordId = nhiRecordId;
    }

    public void setPhotos(List<PrescriptionPictureRecord> photos) {
        this.photos = photos;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserPrescriptionQrCodeId(Integer userPrescriptionQrCodeId) {
        this.userPrescriptionQrCodeId = userPrescriptionQrCodeId;
    }

    public static class MedicineConverter {

        @TypeConverter
        public static String convertToDatabaseValue(List<MedicineInPrescriptionRecord> medicine) {
            // A null list is written as "", and the reader below maps "" back to an empty list, so
            // a null list comes back as [] after a round trip.
            return (medicine == null) ? "" : getGson().toJson(medicine);
        }

        @TypeConverter
        public static List<MedicineInPrescriptionRecord> convertToEntityProperty(String string) {
            // The isEmpty() check matters because Gson would parse "" to null. Without it, rows
            // saved from a null list would read back as null instead of an empty list.
            if (string == null || string.isEmpty()) {
                return new ArrayList<>();
            }
            // The TypeToken keeps the element type through erasure, so Gson builds
            // MedicineInPrescriptionRecord objects rather than generic maps. Malformed JSON is not
            // caught, and its exception reaches the caller.
            Type reminderType = new TypeToken<List<MedicineInPrescriptionRecord>>() {
            }.getType();
            return getGson().fromJson(string, reminderType);
        }

    }

    public static class PhotoConverter {

        @TypeConverter
        public static String convertToDatabaseValue(List<PrescriptionPictureRecord> photos) {
            return (photos == null) ? "" : getGson().toJson(photos);
        }

        @TypeConverter
        public static List<PrescriptionPictureRecord> convertToEntityProperty(String string) {
            // Same rule as the medicine list: null or "" yields a fresh mutable ArrayList the
            // caller can add to.
            if (string == null || string.isEmpty()) {
                return new ArrayList<>();
            }
            Type valueType = new TypeToken<List<PrescriptionPictureRecord>>() {
            }.getType();
            return getGson().fromJson(string, valueType);
        }

    }

}
