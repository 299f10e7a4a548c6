/*
 * Maps one program task, together with its completion record, onto a single Room table row, so
 * that three task kinds (custom, view content page and log diary data) share one set of columns.
 * Each kind has its own constructor that copies the task's fields, turns both ends of its date
 * range into strings with DateFormatter, and sets a fixed taskType tag. The goal, action entry,
 * filter and task record objects are stored as JSON text through four nested converter classes.
 * All four converters use the one Gson instance held by the outer class.
 */
package com.h2.program.model.record;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import app.files3.GsonFactory;

import dateformat.DateFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h2.program.model.data.CustomActionEntry;
import com.h2.program.model.data.Task;
import com.h2.program.model.data.TaskRecord;
import com.h2.program.model.entity.TaskFilterEntity;
import com.h2.program.model.entity.TaskGoalInfoEntity;

import java.lang.reflect.Type;

@Entity(tableName = "PROGRAM_TASK_RECORD")
public class ProgramTaskRecord {
    /**
     * Built once when the class loads and reached by the nested converters through getGson(), so
     * every JSON column is written and read with the same Gson settings.
     */
    private static final Gson gson = new GsonFactory().buildGson();
    /**
     * Left null by every task constructor, so Room generates the key on insert; after that the row
     * is addressed by this key, not by the task ids.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;
    @NonNull
    @ColumnInfo(name = "PROGRAM_ID")
    private Long programId;
    @NonNull
    @ColumnInfo(name = "TASK_ID")
    private Long taskId;
    @NonNull
    @ColumnInfo(name = "TASK_RECORD_ID")
    private Long taskRecordId;
    @NonNull
    @ColumnInfo(name = "TASK_TYPE")
    private String taskType;
    /**
     * May be null: each constructor copies the task content without checking it.
     */
    @ColumnInfo(name = "CONTENT")

    private String content;
    @NonNull
    @ColumnInfo(name = "DURATION_UNIT")
    private String durationUnit;
    @NonNull
    @ColumnInfo(name = "START_DATE")
    private String startDate;
    @NonNull
    @ColumnInfo(name = "END_DATE")
    private String endDate;
    @ColumnInfo(name = "IS_VISIBLE_ON_CARD")
    private boolean isVisibleOnCard;
    /**
     * Still set by all three task constructors (custom, view content page and log diary data), so
     * the column keeps getting written even though the field is deprecated.
     */
    @NonNull
    @ColumnInfo(name = "THUMBNAIL_RES_ID")
    @Deprecated
    private int thumbnailResId;
    /**
     * For log diary data rows this holds the data type value, the same string that goes into
     * dataType, not a separate thumbnail value.
     */
    @NonNull
    @ColumnInfo(name = "THUMBNAIL")
    private String thumbnail;
    @ColumnInfo(name = "ACTION_URL")
    private String actionUrl;
    @ColumnInfo(name = "ACTION_ENTRY")
    @TypeConverters(CustomActionEntryConverter.class)
    private com.h2.program.model.data.CustomActionEntry actionEntry;
    @ColumnInfo(name = "GOAL")
    @TypeConverters(TaskGoalInfoEntityConverter.class)
    private TaskGoalInfoEntity goal;
    /**
     * Custom tasks get 2 when they carry a goal and 1 when they don't. View content page tasks
     * always get 1. Log diary data tasks copy the value from the task.
     */
    @ColumnInfo(name = "TEMPLATE_TYPE")
    private int templateType;
    @ColumnInfo(name = "TASK_RECORD")
    @TypeConverters(TaskRecordConverter.class)
    private TaskRecord taskRecord;
    @ColumnInfo(name = "DATA_TYPE")
    private String dataType;
    @ColumnInfo(name = "FILTER")
    @TypeConverters(TaskFilterEntityConverter.class)
    private TaskFilterEntity filter;
    @ColumnInfo(name = "DATA_NEEDED")
    private String dataNeeded;
    /**
     * Defaults to true, so rows built by the three task constructors start out marked for upload;
     * only the full constructor or the setter can clear it.
     */
    @ColumnInfo(name = "IS_NEED_TO_UPLOAD")
    private boolean isNeedToUpload = true;

    /**
     * Package-private so the static nested converter classes can share the outer Gson without each
     * building its own.
     */
    static Gson getGson() {
        return gson;
    }

    /**
     * Takes a value for every column, including id and the upload flag, so a row can be rebuilt
     * exactly as stored; nothing is derived or defaulted here.
     */
    public ProgramTaskRecord(Long id, @NonNull Long programId, @NonNull Long taskId, @NonNull Long taskRecordId,
                             @NonNull String taskType, String content, @NonNull String durationUnit,
                             @NonNull String startDate, @NonNull String endDate, String dataType,
                             TaskFilterEntity filter, String dataNeeded, int templateType, TaskGoalInfoEntity goal,
                             int thumbnailResId, @NonNull String thumbnail, String actionUrl,
                             CustomActionEntry actionEntry, boolean isVisibleOnCard, TaskRecord taskRecord,
                             boolean isNeedToUpload) {
        this.id = id;
        this.programId = programId;
        this.taskId = taskId;
        this.taskRecordId = taskRecordId;
        this.taskType = taskType;
        this.content = content;
        this.durationUnit = durationUnit;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dataType = dataType;
        this.filter = filter;
        this.dataNeeded = dataNeeded;
        this.templateType = templateType;
        this.goal = goal;
        this.thumbnailResId = thumbnailResId;
        this.thumbnail = thumbnail;
        this.actionUrl = actionUrl;
        this.actionEntry = actionEntry;
        this.isVisibleOnCard = isVisibleOnCard;
        this.taskRecord = taskRecord;
        this.isNeedToUpload = isNeedToUpload;
    }

    public ProgramTaskRecord() {
    }

    /**
     * getRecord() is dereferenced to read the record id, so a custom task without a record throws
     * a NullPointerException here. The value of getDateRange().e() becomes startDate and the value
     * of f() becomes endDate.
     */
    public ProgramTaskRecord(@NonNull Long programId, Task.Custom customTask) {
        this.programId = programId;
        this.taskId = customTask.getTaskId();
        this.taskRecordId = customTask.getRecord().getRecordId();
        this.taskType = "custom";
        this.content = customTask.getTaskContent();
        this.durationUnit = customTask.getDurationUnit().getValue();
        this.startDate = DateFormatter.format(customTask.getDateRange().e());
        this.endDate = DateFormatter.format(customTask.getDateRange().f());
        this.isVisibleOnCard = customTask.isVisibleOnCard();
        this.thumbnailResId = customTask.getThumbnailResId();
        this.thumbnail = customTask.getThumbnail();
        this.actionUrl = customTask.getProtocolUrl();
        this.actionEntry = customTask.getActionEntry();
        // A goal both fills the goal column and selects template 2. Without a goal, goal stays
        // null and the template is 1. dataType, filter and dataNeeded are never set for custom
        // tasks.
        if (customTask.getGoal() != null) {
            this.goal = customTask.getGoal().toTaskGoalInfoEntity();
            this.templateType = 2;
        } else {
            this.templateType = 1;
        }
        this.taskRecord = customTask.getRecord();
    }

    /**
     * Template is fixed at 1, and actionUrl comes from the page's link URL. goal, filter,
     * dataNeeded and actionEntry stay null.
     */
    public ProgramTaskRecord(@NonNull Long programId, Task.ViewContentPage viewContentPage) {
        this.programId = programId;
        this.taskId = viewContentPage.getTaskId();
        this.taskRecordId = viewContentPage.getRecord().getRecordId();
        this.taskType = "view_content_page";
        this.content = viewContentPage.getTaskContent();
        this.durationUnit = viewContentPage.getDurationUnit().getValue();
        this.startDate = DateFormatter.format(viewContentPage.getDateRange().e());
        this.endDate = DateFormatter.format(viewContentPage.getDateRange().f());
        this.isVisibleOnCard = viewContentPage.isVisibleOnCard();
        this.templateType = 1;
        this.dataType = viewContentPage.getDataType().getValue();
        this.thumbnailResId = viewContentPage.getThumbnailResId();
        this.thumbnail = viewContentPage.getThumbnail();
        this.actionUrl = viewContentPage.getLinkUrl();
        this.taskRecord = viewContentPage.getRecord();
    }

    /**
     * Unlike the custom constructor, this one calls getGoal() without a null check, so a diary
     * task must carry a goal or construction fails. The thumbnail fields come from the data type
     * rather than from the task.
     */
    public ProgramTaskRecord(@NonNull Long programId, Task.LogDiaryData diaryData) {
        this.programId = programId;
        this.taskId = diaryData.getTaskId();
        this.taskRecordId = diaryData.getRecord().getRecordId();
        this.taskType = "log_diary_data";
        this.content = diaryData.getTaskContent();
        this.durationUnit = diaryData.getDurationUnit().getValue();
        this.startDate = DateFormatter.format(diaryData.getDateRange().e());
        this.endDate = DateFormatter.format(diaryData.getDateRange().f());
        this.isVisibleOnCard = diaryData.isVisibleOnCard();
        this.dataType = diaryData.getDataType().getValue();
        // The filter is optional, and a missing one leaves the FILTER column null.
        if (diaryData.getFilter() != null) {
            this.filter = diaryData.getFilter().toTaskFilterEntity();
        }
        this.dataNeeded = diaryData.getDataNeededType();
        this.templateType = diaryData.getTemplateType();
        this.goal = diaryData.getGoal().toTaskGoalInfoEntity();
        this.thumbnailResId = diaryData.getDataType().getThumbnailResId();
        this.thumbnail = diaryData.getDataType().getValue();
        // Both are null already in a new instance. Setting them here states that diary rows never
        // carry an action.
        this.actionUrl = null;
        this.actionEntry = null;
        this.taskRecord = diaryData.getRecord();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @NonNull
    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(@NonNull Long programId) {
        this.programId = programId;
    }

    @NonNull
    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(@NonNull Long taskId) {
        this.taskId = taskId;
    }

    @NonNull
    public Long getTaskRecordId() {
        return taskRecordId;
    }

    public void setTaskRecordId(@NonNull Long taskRecordId) {
        this.taskRecordId = taskRecordId;
    }

    @NonNull
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(@NonNull String taskType) {
        this.taskType = taskType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @NonNull
    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(@NonNull String durationUnit) {
        this.durationUnit = durationUnit;
    }

    @NonNull
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(@NonNull String startDate) {
        this.startDate = startDate;
    }

    @NonNull
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(@NonNull String endDate) {
        this.endDate = endDate;
    }

    public boolean getIsVisibleOnCard() {
        return isVisibleOnCard;
    }

    public void setIsVisibleOnCard(boolean visibleOnCard) {
        isVisibleOnCard = visibleOnCard;
    }

    @NonNull
    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public void setThumbnailResId(@NonNull int thumbnailResId) {
        this.thumbnailResId = thumbnailResId;
    }

    @NonNull
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(@NonNull String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public CustomActionEntry getActionEntry() {
        return actionEntry;
    }

    public void setActionEntry(CustomActionEntry actionEntry) {
        this.actionEntry = actionEntry;
    }

    public TaskGoalInfoEntity getGoal() {
        return goal;
    }

    public void setGoal(TaskGoalInfoEntity goal) {
        this.goal = goal;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public TaskRecord getTaskRecord() {
        return taskRecord;
    }

    public void setTaskRecord(TaskRecord TaskRecord) {
        this.taskRecord = TaskRecord;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public TaskFilterEntity getFilter() {
        return filter;
    }

    public void setFilter(TaskFilterEntity filter) {
        this.filter = filter;
    }

    public String getDataNeeded() {
        return dataNeeded;
    }

    public void setDataNeeded(String dataNeeded) {
        this.dataNeeded = dataNeeded;
    }

    public boolean getIsNeedToUpload() {
        return isNeedToUpload;
    }

    public void setIsNeedToUpload(boolean needToUpload) {
        isNeedToUpload = needToUpload;
    }

    /**
     * Serializes the goal column. The Object overloads only cast their argument and call the typed
     * overload, so an argument of the wrong type fails with a ClassCastException. On write, a null
     * value becomes an empty string, not SQL NULL. On read, only SQL NULL is mapped straight back
     * to null; any other text, including an empty string, goes to Gson.
     */
    public static class TaskGoalInfoEntityConverter {

        @TypeConverter
        public Object convertToDatabaseValue(Object o) {
            return convertToDatabaseValue((TaskGoalInfoEntity) o);
        }

        @TypeConverter
        public Object convertToEntityProperty(Object o) {
            return convertToEntityProperty((String) o);
        }

        @TypeConverter
        public String convertToDatabaseValue(TaskGoalInfoEntity taskGoalInfoEntity) {
            return taskGoalInfoEntity == null ? "" : getGson().toJson(taskGoalInfoEntity);
        }

        @TypeConverter
        public TaskGoalInfoEntity convertToEntityProperty(String json) {
            if (json == null) {
                return null;
            }
            // The anonymous TypeToken subclass records the target type for Gson. Because
            // TaskGoalInfoEntity takes no type parameters, this type is the same as the class
            // itself.
            Type type = new TypeToken<TaskGoalInfoEntity>() {
            }.getType();
            return getGson().fromJson(json, type);
        }
    }

    /**
     * Serializes the action entry column with the same pattern as the goal converter: null is
     * written as an empty string, SQL NULL is read back as null, and the Object overloads cast
     * before delegating.
     */
    public static class CustomActionEntryConverter {

        @TypeConverter
        public Object convertToDatabaseValue(Object o) {
            return convertToDatabaseValue((com.h2.program.model.data.CustomActionEntry) o);
        }

        @TypeConverter
        public Object convertToEntityProperty(Object o) {
            return convertToEntityProperty((String) o);
        }

        @TypeConverter
        public String convertToDatabaseValue(com.h2.program.model.data.CustomActionEntry actionEntry) {
            // Only custom tasks set an action entry, so view content page and diary rows store an
            // empty string in this column.
            return actionEntry == null ? "" : getGson().toJson(actionEntry);
        }

        @TypeConverter
        public com.h2.program.model.data.CustomActionEntry convertToEntityProperty(String json) {
            if (json == null) {
                return null;
            }
            Type type = new TypeToken<com.h2.program.model.data.CustomActionEntry>() {
            }.getType();
            return getGson().fromJson(json, type);
        }
    }

    /**
     * Serializes the filter column with the same write and read rules as the other converters.
     * Only log diary data rows that have a filter store JSON here.
     */
    public static class TaskFilterEntityConverter {

        @TypeConverter
        public Object convertToDatabaseValue(Object o) {
            return convertToDatabaseValue((TaskFilterEntity) o);
        }

        @TypeConverter
        public Object convertToEntityProperty(Object o) {
            return convertToEntityProperty((String) o);
        }

        @TypeConverter
        public String convertToDatabaseValue(TaskFilterEntity taskFilterEntity) {
            // When a diary task has no filter, the field is null and is written as an empty
            // string.
            return taskFilterEntity == null ? "" : getGson().toJson(taskFilterEntity);
        }

        @TypeConverter
        public TaskFilterEntity convertToEntityProperty(String json) {
            if (json == null) {
                return null;
            }
            Type type = new TypeToken<TaskFilterEntity>() {
            }.getType();
            return getGson().fromJson(json, type);

        }
    }

    /**
     * Serializes the nested task record. All three task constructors fill it from getRecord(), so
     * rows built that way store JSON for it. Only the full constructor or the setter can leave it
     * null.
     */
    public static class TaskRecordConverter {

        @TypeConverter
        public Object convertToDatabaseValue(Object o) {
            return convertToDatabaseValue((TaskRecord) o);
        }

        @TypeConverter
        public Object convertToEntityProperty(Object o) {
            return convertToEntityProperty((String) o);
        }

        @TypeConverter
        public String convertToDatabaseValue(TaskRecord TaskRecord) {
            // The parameter is named like its type, so inside this method TaskRecord refers to the
            // argument, not the class.
            return TaskRecord == null ? "" : getGson().toJson(TaskRecord);
        }

        @TypeConverter
        public TaskRecord convertToEntityProperty(String json) {
            if (json == null) {
                return null;
            }
            Type type = new TypeToken<TaskRecord>() {
            }.getType();
            // Gson rebuilds the record from its JSON fields. Because taskRecordId is a separate
            // column, a maintainer who changes one of the two must keep the other in step.
            return getGson().fromJson(json, type);
        }
    }

}
