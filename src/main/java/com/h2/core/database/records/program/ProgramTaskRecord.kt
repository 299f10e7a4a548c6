/*
 * Maps one row of PROGRAM_TASK_RECORD to a Room entity. Plain columns hold scalars, and the four
 * nested record columns go through the nested converters. Each converter writes its record as JSON
 * text and reads it back with the single Gson kept in the companion object, so the stored JSON
 * shape depends on how GsonFactory configures that instance. A null record and an empty or NULL
 * column mean the same thing, giving the round trip null -> "" -> null.
 */
package com.h2.core.database.records.program

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.annotation.DrawableRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.files3.GsonFactory

// Nullable nested records are stored as JSON strings; an empty string stands for null.
@Entity(tableName = "PROGRAM_TASK_RECORD")
@TypeConverters(
    ProgramTaskRecord.TaskResultRecordConverter::class,
    ProgramTaskRecord.TaskFilterRecordConverter::class,
    ProgramTaskRecord.TaskGoalRecordConverter::class,
    ProgramTaskRecord.CustomActionEntryRecordConverter::class
)
data class ProgramTaskRecord(
    @ColumnInfo(name = "_id") @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "PROGRAM_ID") val programId: Long,
    @ColumnInfo(name = "TASK_ID") val taskId: Long,
    @ColumnInfo(name = "TASK_RECORD_ID") val taskRecordId: Long,
    @ColumnInfo(name = "TASK_TYPE") val taskType: String,
    @ColumnInfo(name = "CONTENT") val content: String? = null,
    @ColumnInfo(name = "DURATION_UNIT") val durationUnit: String,
    @ColumnInfo(name = "START_DATE") val startDate: String,
    @ColumnInfo(name = "END_DATE") val endDate: String,
    @ColumnInfo(name = "DATA_TYPE") val dataType: String? = null,
    @ColumnInfo(name = "FILTER") val filter: TaskFilterRecord? = null,
    @ColumnInfo(name = "DATA_NEEDED") val dataNeeded: String? = null,
    @ColumnInfo(name = "TEMPLATE_TYPE") val templateType: Int,
    @ColumnInfo(name = "GOAL") val goal: TaskGoalRecord? = null,
    @ColumnInfo(name = "THUMBNAIL_RES_ID") @DrawableRes val thumbnailResId: Int,
    @ColumnInfo(name = "THUMBNAIL") val thumbnail: String,
    @ColumnInfo(name = "ACTION_URL") val actionUrl: String? = null,
    @ColumnInfo(name = "ACTION_ENTRY") val actionEntry: CustomActionEntryRecord? = null,
    @ColumnInfo(name = "IS_VISIBLE_ON_CARD") val isVisibleOnCard: Boolean,
    @ColumnInfo(name = "TASK_RECORD") val taskRecord: TaskResultRecord? = null,
    @ColumnInfo(name = "IS_NEED_TO_UPLOAD") val isNeedToUpload: Boolean = true
) {

    class TaskResultRecordConverter {

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: TaskResultRecord?): String {
            // Writing null produces an empty string rather than SQL NULL, so a saved row holds
            // text in this column, for example "" when there is no result.
            return if (entityProperty == null) {
                ""
            } else {
                gson.toJson(entityProperty)
            }
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): TaskResultRecord? {
            // isNullOrEmpty accepts both the "" written above and a SQL NULL in the column, and
            // either one reads back as null.
            return if (databaseValue.isNullOrEmpty()) {
                null
            } else {
                // The anonymous TypeToken subclass captures TaskResultRecord as the target type;
                // malformed JSON makes Gson throw, so a corrupt column fails the read instead of
                // yielding null.
                gson.fromJson<TaskResultRecord>(databaseValue, object : TypeToken<TaskResultRecord>() {}.type)
            }
        }
    }

    // Applies the same empty-string-for-null mapping to the FILTER column.
    class TaskFilterRecordConverter {

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: TaskFilterRecord?): String {
            return if (entityProperty == null) {
                ""
            } else {
                gson.toJson(entityProperty)
            }
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): TaskFilterRecord? {
            return if (databaseValue.isNullOrEmpty()) {
                null
            } else {
                gson.fromJson<TaskFilterRecord>(databaseValue, object : TypeToken<TaskFilterRecord>() {}.type)
            }
        }
    }

    // Applies the same empty-string-for-null mapping to the GOAL column.
    class TaskGoalRecordConverter {

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: TaskGoalRecord?): String {
            return if (entityProperty == null) {
                ""
            } else {
                gson.toJson(entityProperty)
            }
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): TaskGoalRecord? {
            return if (databaseValue.isNullOrEmpty()) {
                null
            } else {
                gson.fromJson<TaskGoalRecord>(databaseValue, object : TypeToken<TaskGoalRecord>() {}.type)
            }
        }
    }

    // Applies the same empty-string-for-null mapping to the ACTION_ENTRY column.
    class CustomActionEntryRecordConverter {

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: CustomActionEntryRecord?): String {
            return if (entityProperty == null) {
                ""
            } else {
                gson.toJson(entityProperty)
            }
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): CustomActionEntryRecord? {
            return if (databaseValue.isNullOrEmpty()) {
                null
            } else {
                gson.fromJson<CustomActionEntryRecord>(databaseValue, object : TypeToken<CustomActionEntryRecord>() {}.type)
            }
        }
    }

    companion object {
        /**
         * lazy builds the Gson on the first conversion made by any of the four converters and
         * reuses it afterwards. Its default synchronized mode ensures that concurrent database
         * threads all receive the same instance.
         */
        private val gson: Gson by lazy { GsonFactory().buildGson() }
    }
}
