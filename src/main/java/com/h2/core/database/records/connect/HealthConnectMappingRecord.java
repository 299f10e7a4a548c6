/*
 * Defines a Room table row that links one Health Connect record, keyed by its string ID, to a
 * diary entry in this app. The row also keeps the record's source package, last-modified time,
 * data type and a JSON copy of its content. Each row carries the diary and diary-record IDs it
 * maps to, optional default or custom exercise IDs, the owning user ID, and two flags for pending
 * upload and deletion. The class holds state only, and Room fills and reads it through the
 * constructors, getters and setters.
 */
package com.h2.core.database.records.connect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The composite index leads with DIARY_RECORD_ID, so SQLite can use it for lookups on
 * DIARY_RECORD_ID alone or on both columns. The separate DIARY_ID index covers lookups by diary
 * without a diary-record ID. None of the indices is unique, so several Health Connect records may
 * map to the same diary record.
 */
@Entity(tableName = "HEALTH_CONNECT_MAPPING_RECORD", indices = {
    @Index(name = "IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_RECORD_ID_DIARY_ID", value = {
        "DIARY_RECORD_ID", "DIARY_ID"
                                                                           }),
    @Index(name = "IDX_HEALTH_CONNECT_MAPPING_RECORD_DIARY_ID", value = "DIARY_ID"),
    @Index(name = "IDX_HEALTH_CONNECT_MAPPING_RECORD_USER_ID", value = "USER_ID")
})
public class HealthConnectMappingRecord {

  // The Health Connect record ID is the sole primary key, so there is one row per Health Connect
  // record. It must be non-null, and storing a second row with the same ID conflicts with the
  // first.
  @NonNull
  @PrimaryKey
  @ColumnInfo(name = "HEALTH_CONNECT_RECORD_ID")
  private String healthConnectRecordId;

  @ColumnInfo(name = "RECORD_PACKAGE_NAME")
  private String recordPackageName;

  @ColumnInfo(name = "RECORD_LAST_MODIFIED_TIME")
  private Long recordLastModifiedTime;

  @ColumnInfo(name = "RECORD_DATA_TYPE")
  private String recordDataType;

  @ColumnInfo(name = "RECORD_JSON_STRING")
  private String recordJsonString;

  @ColumnInfo(name = "DIARY_ID")
  private Long diaryId;

  // Nullable, as is CUSTOM_EXERCISE_ID below, so a row may carry either, both or neither exercise
  // ID. Nothing in the class enforces a choice between them.
  @Nullable
  @ColumnInfo(name = "DEFAULT_EXERCISE_ID")
  private Long defaultExerciseId;

  @Nullable
  @ColumnInfo(name = "CUSTOM_EXERCISE_ID")
  private Long customExerciseId;

  @ColumnInfo(name = "DIARY_RECORD_ID")
  private Long diaryRecordId;

  // Stored as a primitive, so rows built with the no-arg constructor start with both flags false
  // rather than null.
  @ColumnInfo(name = "IS_NEED_UPLOAD")
  private boolean isNeedUpload;

  @ColumnInfo(name = "IS_RECORD_DELETED")
  private boolean isRecordDeleted;

  @ColumnInfo(name = "USER_ID")
  private Long userId;

  // Assigns every column in one step, whereas the no-arg constructor leaves each field at its Java
  // default until a setter runs.
  public HealthConnectMappingRecord(@NonNull String healthConnectRecordId,
                                    String recordPackageName, Long recordLastModifiedTime,
                                    String recordDataType, String recordJsonString, Long diaryId,
                                    @Nullable Long defaultExerciseId,
                                    @Nullable Long customExerciseId,
                                    Long diaryRecordId, boolean isNeedUpload,
                                    boolean isRecordDeleted, Long userId) {
    this.healthConnectRecordId = healthConnectRecordId;
    this.recordPackageName = recordPackageName;
    this.recordLastModifiedTime = recordLastModifiedTime;
    this.recordDataType = recordDataType;
    this.recordJsonString = recordJsonString;
    this.diaryId = diaryId;
    this.defaultExerciseId = defaultExerciseId;
    this.customExerciseId = customExerciseId;
    this.diaryRecordId = diaryRecordId;
    this.isNeedUpload = isNeedUpload;
    this.isRecordDeleted = isRecordDeleted;
    this.userId = userId;
  }

  public HealthConnectMappingRecord() {
  }

  @Nullable
  public Long getCustomExerciseId() {
    return customExerciseId;
  }

  @Nullable
  public Long getDefaultExerciseId() {
    return defaultExerciseId;
  }

  public Long getDiaryId() {
    return diaryId;
  }

  public Long getDiaryRecordId() {
    return diaryRecordId;
  }

  @NonNull
  public String getHealthConnectRecordId() {
    return healthConnectRecordId;
  }

  public boolean getIsNeedUpload() {
    return isNeedUpload;
  }

  public boolean getIsRecordDeleted() {
    return isRecordDeleted;
  }

  public String getRecordDataType() {
    return recordDataType;
  }

  public String getRecordJsonString() {
    return recordJsonString;
  }

  public Long getRecordLastModifiedTime() {
    return recordLastModifiedTime;
  }

  public String getRecordPackageName() {
    return recordPackageName;
  }

  public Long getUserId() {
    return userId;
  }

  public void setCustomExerciseId(@Nullable Long customExerciseTypeId) {
    this.customExerciseId = customExerciseTypeId;
  }

  public void setDefaultExerciseId(@Nullable Long defaultExerciseId) {
    this.defaultExerciseId = defaultExerciseId;
  }

  public void setDiaryId(Long diaryId) {
    this.diaryId = diaryId;
  }

  public void setDiaryRecordId(Long diaryRecordId) {
    this.diaryRecordId = diaryRecordId;
  }

  public void setHealthConnectRecordId(@NonNull String healthConnectRecordId) {
    this.healthConnectRecordId = healthConnectRecordId;
  }

  public void setIsNeedUpload(boolean isNeedUpload) {
    this.isNeedUpload = isNeedUpload;
  }

  public void setIsRecordDeleted(boolean isRecordDeleted) {
    this.isRecordDeleted = isRecordDeleted;
  }

  public void setRecordDataType(String recordDataType) {
    this.recordDataType = recordDataType;
  }

  public void setRecordJsonString(String recordJsonString) {
    this.recordJsonString = recordJsonString;
  }

  public void setRecordLastModifiedTime(Long recordLastModifiedTime) {
    this.recordLastModifiedTime = recordLastModifiedTime;
  }

  public void setRecordPackageName(String recordPackageName) {
    this.recordPackageName = recordPackageName;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }
}
