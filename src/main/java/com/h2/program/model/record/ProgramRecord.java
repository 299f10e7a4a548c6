/*
 * Room entity that caches one Program as a row of PROGRAM_RECORD, keyed by the program's own id
 * rather than a generated one. Dates are turned into strings with DateFormatter, and the duration
 * unit and status are stored as their string forms. The map from date key to MissionIds lists is
 * packed into one text column as JSON by the nested TaskIdsByDateConverter, which uses a single
 * shared Gson. A record is first built from a Program plus a task map supplied separately, and
 * update() later rewrites it in place. On update, a null date or an empty task map keeps the
 * previously stored value instead of clearing it.
 */
package com.h2.program.model.record;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import app.files3.GsonFactory;

import datetime.DateFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.program.model.annotation.ProgramStatusType;
import com.h2.program.model.data.MissionIds;
import com.h2.program.model.data.Program;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

@Entity(tableName = "PROGRAM_RECORD")
public class ProgramRecord {
    /**
     * The program id is written to the "_id" column, which serves as the primary key.
     */
    static final String COLUMN_PROGRAM_ID = "_id";
    static final String COLUMN_CREATED_AT = "CREATED_AT";
    static final String COLUMN_DISPLAY_NAME = "DISPLAY_NAME";
    static final String COLUMN_DURATION_UNIT = "DURATION_UNIT";
    static final String COLUMN_STATUS = "STATUS";
    static final String COLUMN_UPDATED_AT = "UPDATED_AT";
    static final String COLUMN_DURATION_QUANTITY = "DURATION_QUANTITY";
    static final String COLUMN_END_MESSAGE = "END_MESSAGE";
    static final String COLUMN_END_MESSAGE_READ_AT = "END_MESSAGE_READ_AT";
    static final String COLUMN_ANDROID_VERSION = "ANDROID_VERSION";
    static final String COLUMN_TASK_IDS_BY_DATE = "TASK_IDS_BY_DATE";
    static final String COLUMN_CLINIC_ID = "CLINIC_ID";
    /**
     * Built once when the class loads and shared by every converter instance through getGson().
     */
    private static final Gson gson = new GsonFactory().buildGson();

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = COLUMN_PROGRAM_ID)
    private Long programId;

    @NonNull
    @ColumnInfo(name = COLUMN_CREATED_AT)
    private String createdAt;

    @ColumnInfo(name = COLUMN_DISPLAY_NAME)
    private String displayName;

    @NonNull
    @ColumnInfo(name = COLUMN_DURATION_UNIT)
    private String durationUnit;

    @ColumnInfo(name = COLUMN_STATUS)
    private String status;

    @ColumnInfo(name = COLUMN_UPDATED_AT)
    private String updatedAt;

    /**
     * A primitive, so it defaults to 0 when never set.
     */
    @ColumnInfo(name = COLUMN_DURATION_QUANTITY)
    private int durationQuantity;

    @ColumnInfo(name = COLUMN_END_MESSAGE)
    private String endMessage;

    @ColumnInfo(name = COLUMN_END_MESSAGE_READ_AT)
    private String endMessageReadAt;

    @ColumnInfo(name = COLUMN_ANDROID_VERSION)
    private String androidVersion;

    /**
     * Declaring the converter on this field alone applies it only to this column.
     */
    @ColumnInfo(name = COLUMN_TASK_IDS_BY_DATE)
    @TypeConverters({TaskIdsByDateConverter.class})
    private Map<String, List<MissionIds>> taskIdsByDate;

    @ColumnInfo(name = COLUMN_CLINIC_ID)
    private Long clinicId;

    public ProgramRecord() {
    }

    /**
     * Nullable dates are formatted only when present, so a Program with no update time leaves
     * updatedAt null. The program's lowest supported app version goes into androidVersion. The
     * task map is stored as given, and a null map is written as an empty string by the converter.
     * The duration unit is dereferenced, so a null one throws NullPointerException.
     */
    public ProgramRecord(@NonNull Program program,
                         Map<String, List<MissionIds>> taskIdsByDate) {
        this.programId = program.getProgramId();
        this.createdAt = DateFormatter.format(program.getCreatedAt());
        this.displayName = program.getDisplayName();
        this.durationUnit = program.getDurationUnit().getValue();
        this.status = ProgramStatusType.Companion.toString(program.getStatus());
        if (program.getUpdatedAt() != null)
            this.updatedAt = DateFormatter.format(program.getUpdatedAt());
        this.durationQuantity = program.getDurationQuantity();
        this.endMessage = program.getEndMessage();
        if (program.getEndMessageReadAt() != null)
            this.endMessageReadAt = DateFormatter.format(program.getEndMessageReadAt());
        this.androidVersion = program.getLowestSupportedAppVersion();
        this.taskIdsByDate = taskIdsByDate;
        this.clinicId = program.getClinicId();
    }

    /**
     * Sets every column as given, with no date formatting or enum conversion, so strings must
     * already be in their stored form.
     */
    public ProgramRecord(@NonNull Long programId, @NonNull String createdAt, String displayName,
                         @NonNull String durationUnit, String status, String updatedAt,
                         int durationQuantity, String endMessage, String endMessageReadAt,
                         String androidVersion, Map<String, List<MissionIds>> taskIdsByDate,
                         Long clinicId) {
        this.programId = programId;
        this.createdAt = createdAt;
        this.displayName = displayName;
        this.durationUnit = durationUnit;
        this.status = status;
        this.updatedAt = updatedAt;
        this.durationQuantity = durationQuantity;
        this.endMessage = endMessage;
        this.endMessageReadAt = endMessageReadAt;
        this.androidVersion = androidVersion;
        this.taskIdsByDate = taskIdsByDate;
        this.clinicId = clinicId;

    }

    /**
     * Static and package-private so the nested converter, which Room may instantiate by itself,
     * can reach the shared Gson.
     */
    static Gson getGson() {
        return gson;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public Long getClinicId() {
        return clinicId;
    }

    @NonNull
    public String getCreatedAt() {
        return createdAt;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDurationQuantity() {
        return durationQuantity;
    }

    @NonNull
    public String getDurationUnit() {
        return durationUnit;
    }

    public String getEndMessage() {
        return endMessage;
    }

    public String getEndMessageReadAt() {
        return endMessageReadAt;
    }

    @NonNull
    public Long getProgramId() {
        return programId;
    }

    public String getStatus() {
        return status;
    }

    public Map<String, List<MissionIds>> getTaskIdsByDate() {
        return taskIdsByDate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setClinicId(Long clinicId) {
        this.clinicId = clinicId;
    }

    public void setCreatedAt(@NonNull String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDurationQuantity(int durationQuantity) {
        this.durationQuantity = durationQuantity;
    }

    public void setDurationUnit(@NonNull String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public void setEndMessage(String endMessage) {
        this.endMessage = endMessage;
    }

    public void setEndMessageReadAt(String endMessageReadAt) {
        this.endMessageReadAt = endMessageReadAt;
    }

    public void setProgramId(@NonNull Long programId) {
        this.programId = programId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskIdsByDate(Map<String, List<MissionIds>> taskIdsByDate) {
        this.taskIdsByDate = taskIdsByDate;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Mirrors the constructor, but null dates leave the old strings in place. For example, if
     * updatedAt holds a stored value and the new program's updated time is null, the stored value
     * is kept rather than cleared. isEmpty() is called on the task map, so passing null throws
     * NullPointerException. The program id is overwritten too, so updating with a different
     * program changes this record's key.
     */
    public void update(@NonNull Program program,
                       Map<String, List<MissionIds>> taskIdsByDate) {
        this.programId = program.getProgramId();
        this.createdAt = DateFormatter.format(program.getCreatedAt());
        this.displayName = program.getDisplayName();
        this.durationUnit = program.getDurationUnit().getValue();
        this.status = ProgramStatusType.Companion.toString(program.getStatus());
        if (program.getUpdatedAt() != null)
            this.updatedAt = DateFormatter.format(program.getUpdatedAt());
        this.durationQuantity = program.getDurationQuantity();
        this.endMessage = program.getEndMessage();
        if (program.getEndMessageReadAt() != null)
            this.endMessageReadAt = DateFormatter.format(program.getEndMessageReadAt());
        this.androidVersion = program.getLowestSupportedAppVersion();
        // An empty map keeps the previously stored task ids
        if (!taskIdsByDate.isEmpty())
            this.taskIdsByDate = taskIdsByDate;
        this.clinicId = program.getClinicId();
    }

    /**
     * Lets Room persist the task map as a single JSON string column and rebuild it on read.
     */
    public static class TaskIdsByDateConverter {
        @TypeConverter
        public String convertToDatabaseValue(Map<String, List<MissionIds>> taskIdsByDate) {
            return (taskIdsByDate == null) ? "" : getGson().toJson((taskIdsByDate));
        }

        @TypeConverter
        public Map<String, List<MissionIds>> convertToEntityProperty(String taskIdsByDate) {
            // A NULL column yields a null map rather than an empty one.
            if (taskIdsByDate == null) {
                return null;
            } else {
                // An anonymous TypeToken subclass keeps the full generic type despite erasure.
                // This lets Gson build MissionIds objects inside the lists instead of generic
                // maps.
                Type listType = new TypeToken<Map<String, List<MissionIds>>>() {
                }.getType();
                return getGson().fromJson(taskIdsByDate, listType);
            }
        }
    }

}
