/*
 * Holds one prescription with sync flag, date strings, clinic name, nullable external ids,
 * attached photos and the medicines it lists. Two nested converters store the photo and medicine
 * lists as JSON strings through a Gson built from GsonFactory. Reading an empty stored medicine
 * value yields an empty list, but an empty stored photo value yields null. The record itself keeps
 * the list objects it is given without copying them.
 */
package com.h2.medication.data.db;

import android.text.TextUtils;

import app.files3.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.medication.data.model.MedicineInPrescription;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrescriptionRecord {

    private Long recordId;
    /**
     * Primitive, so it reads 0 until set, unlike the nullable recordId.
     */
    private long id;
    private boolean isSyncToReminder;
    /**
     * Dates are kept as plain strings; nothing here parses or checks their format.
     */
    private String startDate;
    private String expirationDate;
    private String nextRefillDate;
    private String clinicName;
    /**
     * Boxed Integer so an absent value can be null; the no-arg constructor leaves both ids null.
     */
    private Integer userPrescriptionQrCodeId;
    private Integer nhiRecordId;

    /**
     * Both lists start empty for the no-arg constructor; the full constructor replaces them with
     * the given objects, which may be null.
     */
    private List<DiaryPhoto> photos = new ArrayList<>();

    private List<MedicineInPrescription> medicineList = new ArrayList<>();

    /**
     * Stores every argument as given, including list references, so later changes by the caller
     * show up in this record.
     */
    public PrescriptionRecord(Long recordId,
                              long id,
                              boolean isSyncToReminder,
                              String startDate,
                              String expirationDate,
                              String nextRefillDate,
                              String clinicName,
                              Integer userPrescriptionQrCodeId,
                              Integer nhiRecordId,
                              List<DiaryPhoto> photos,
                              List<MedicineInPrescription> medicineList
    ) {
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

    /**
     * Returns the stored list itself, so adding or removing medicines through it changes this
     * record.
     */
    public List<MedicineInPrescription> getMedicineList() {
        return medicineList;
    }

    public String getNextRefillDate() {
        return nextRefillDate;
    }

    public Integer getNhiRecordId() {
        return nhiRecordId;
    }

    public List<DiaryPhoto> getPhotos() {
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

    public void setMedicineList(List<MedicineInPrescription> medicineList) {
        this.medicineList = medicineList;
    }

    public void setNextRefillDate(String nextRefillDate) {
        this.nextRefillDate = nextRefillDate;
    }

    public void setNhiRecordId(Integer nhiRecordId) {
        this.nhiRecordId = nhiRecordId;
    }

    public void setPhotos(List<DiaryPhoto> photos) {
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

    /**
     * Has the same logic as the photo converter on medicines: null list to "", and "" back to null
     * through Gson's empty-input handling.
     */
    public static class PhotoConverter {
        private final Gson gson;

        public PhotoConverter() {
            GsonFactory provider = new GsonFactory();
            this.gson = provider.buildGson();
        }

        public String convertToDatabaseValue(List<DiaryPhoto> diaryPhotos) {
            return diaryPhotos == null ? "" : gson.toJson(diaryPhotos);
        }

        public List<DiaryPhoto> convertToEntityProperty(String data) {
            if (data == null) {
                return null;
            }
            // The TypeToken keeps the element type so Gson returns DiaryPhoto objects.
            Type dataListType = new TypeToken<List<DiaryPhoto>>() {
            }.getType();
            return gson.fromJson(data, dataListType);
        }
    }

    public static class MedicineConverter {
        private final Gson gson;

        public MedicineConverter() {
            GsonFactory provider = new GsonFactory();
            this.gson = provider.buildGson();
        }

        /**
         * A null medicine list is written as "", an empty one as "[]".
         */
        public String convertToDatabaseValue(List<MedicineInPrescription> medicineList) {
            return medicineList == null ? "" : gson.toJson(medicineList);
        }

        public List<MedicineInPrescription> convertToEntityProperty(String data) {
            // TextUtils.isEmpty is true for null and for "", so both read back as a new empty
            // list; a null list written as "" therefore returns as an empty list, not null as with
            // photos.
            if (TextUtils.isEmpty(data)) {
                return new ArrayList<>();
            }
            Type dataListType = new TypeToken<List<MedicineInPrescription>>() {
            }.getType();
            return gson.fromJson(data, dataListType);
        }
    }
}
