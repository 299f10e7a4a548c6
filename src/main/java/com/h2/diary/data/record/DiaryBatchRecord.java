/*
 * Room entity for one synced batch of diary entries, flattened from a DiaryBatch: nested meter and
 * product objects are stored as JSON text through a shared Gson, and the sync time is kept both as
 * a date column and as a formatted string. The list of diary records is attached in memory only
 * and is never written by Room.
 */
package com.h2.diary.data.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.h2.diary.data.annotation.DiaryBatchExtraCategory;
import com.h2.diary.data.model.DiaryBatch;

import java.util.Date;
import java.util.List;

import app.datetime.DateFormatsKt;

import app.files3.GsonFactory;

import app.converters.NullableDateConverter;

/**
 * Indexes BATCH_UUID so queries filtering on it avoid a full table scan.
 */
@Entity(
        tableName = "DIARY_BATCH_RECORD",
        indices = {
                @Index(value = {"BATCH_UUID"}, name = "IDX_DIARY_BATCH_RECORD_BATCH_UUID")
        }
)
public class DiaryBatchRecord {

    // One Gson instance built once and shared by every record for the JSON columns.
    private static final Gson gson = new GsonFactory().buildGson();

    @ColumnInfo(name = "BATCH_UUID")
    private String batchUUID;

    @ColumnInfo(name = "DIFF_TIME_OF_METER")
    private Long diffTimeOfMeter;

    @ColumnInfo(name = "EXTRA_CATEGORY")
    private String extraCategory;

    @ColumnInfo(name = "H2_PRODUCT")
    private String h2Product;

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "SYNC_TIME")
    @TypeConverters(NullableDateConverter.class)
    private Date syncTime;

    @ColumnInfo(name = "SYNC_TIME_TEXT")
    private String syncTimeText;

    @ColumnInfo(name = "USER_METER")
    private String userMeter;

    // Excluded from the table; stays null after Room loads a row until a caller fills it through
    // setDiaryRecords.
    @Ignore
    private List<DiaryRecord> diaryRecords;

    // Builds a new unsaved row, so id stays null for Room to generate.
    public DiaryBatchRecord(DiaryBatch diaryBatch) {
        batchUUID = diaryBatch.getBatchUUID();

        syncTime = diaryBatch.getSyncTime();
        // Formats the sync time to seconds with the local formatter, then appends a fixed +0000
        // suffix to the text.
        syncTimeText = DateFormatsKt.formatIsoSecondsLocal(diaryBatch.getSyncTime()) + "+0000";
        // Stores the category as its string form via the annotation's companion helper.
        extraCategory = DiaryBatchExtraCategory.Companion.toString(diaryBatch.getExtraCategory());
        // Left null when the batch has no meter, so the column holds SQL NULL rather than the JSON
        // text for null.
        if (diaryBatch.getUserMeter() != null) {
            userMeter = gson.toJson(diaryBatch.getUserMeter());
        }
        // Same null handling as the meter.
        if (diaryBatch.getH2Product() != null) {
            h2Product = gson.toJson(diaryBatch.getH2Product());
        }
        diffTimeOfMeter = diaryBatch.getDiffTimeOfMeter();
    }

    // Parameter order differs from the field order: id, batchUUID, syncTime, syncTimeText,
    // extraCategory, userMeter, h2Product, diffTimeOfMeter.
    public DiaryBatchRecord(Long id, String batchUUID, Date syncTime, String syncTimeText, String extraCategory, String userMeter, String h2Product, Long diffTimeOfMeter) {
        this.id = id;
        this.batchUUID = batchUUID;
        this.syncTime = syncTime;
        this.syncTimeText = syncTimeText;
        this.extraCategory = extraCategory;
        this.userMeter = userMeter;
        this.h2Product = h2Product;
        this.diffTimeOfMeter = diffTimeOfMeter;
    }

    public DiaryBatchRecord() {}

    public String getBatchUUID() {
        return batchUUID;
    }

    public List<DiaryRecord> getDiaryRecords() {
        return diaryRecords;
    }

    public Long getDiffTimeOfMeter() {
        return diffTimeOfMeter;
    }

    public String getExtraCategory() {
        return extraCategory;
    }

    public String getH2Product() {
        return h2Product;
    }

    public Long getId() {
        return id;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public String getSyncTimeText() {
        return syncTimeText;
    }

    public String getUserMeter() {
        return userMeter;
    }

    public void setBatchUUID(String batchUUID) {
        this.batchUUID = batchUUID;
    }

    public void setDiaryRecords(List<DiaryRecord> diaryRecords) {
        this.diaryRecords = diaryRecords;
    }

    public void setDiffTimeOfMeter(Long diffTimeOfMeter) {
        this.diffTimeOfMeter = diffTimeOfMeter;
    }

    public void setExtraCategory(String extraCategory) {
        this.extraCategory = extraCategory;
    }

    public void setH2Product(String h2Product) {
        this.h2Product = h2Product;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }

    public void setSyncTimeText(String syncTimeText) {
        this.syncTimeText = syncTimeText;
    }

    public void setUserMeter(String userMeter) {
        this.userMeter = userMeter;
    }
}
