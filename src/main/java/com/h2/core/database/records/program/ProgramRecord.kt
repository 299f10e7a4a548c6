/*
 * Defines the Room entity for the PROGRAM_RECORD table, where each property maps to a named
 * column. Two nested converters turn the date-keyed mission ID map and the string list into JSON
 * text for storage, and back again when rows are read. Each converter holds its own Gson instance,
 * which is built lazily on first use.
 */
package com.h2.core.database.records.program

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import app.files3.GsonFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Program record stored in database
 */
@Entity(tableName = "PROGRAM_RECORD")
@TypeConverters(
    ProgramRecord.TaskIdsByDateConverter::class,
    ProgramRecord.StringListConverter::class
)
/**
 * When a column is not set, it gets a default here: durationQuantity becomes 1 and each nullable
 * column becomes null.
 */
data class ProgramRecord(

    @PrimaryKey
    @ColumnInfo(name = "_id")
    val programId: Long,

    @ColumnInfo(name = "CREATED_AT")
    val createdAt: String,

    @ColumnInfo(name = "DISPLAY_NAME")
    val displayName: String? = null,

    @ColumnInfo(name = "DURATION_UNIT")
    val durationUnit: String,

    @ColumnInfo(name = "STATUS")
    val status: String? = null,

    @ColumnInfo(name = "UPDATED_AT")
    val updatedAt: String? = null,

    @ColumnInfo(name = "DURATION_QUANTITY")
    val durationQuantity: Int = 1,

    @ColumnInfo(name = "END_MESSAGE")
    val endMessage: String? = null,

    @ColumnInfo(name = "END_MESSAGE_READ_AT")
    val endMessageReadAt: String? = null,

    @ColumnInfo(name = "ANDROID_VERSION")
    val androidVersion: String? = null,

    @ColumnInfo(name = "TASK_IDS_BY_DATE")
    val taskIdsByDate: Map<String, List<MissionIdsRecord>>? = null,

    @ColumnInfo(name = "CLINIC_ID")
    val clinicId: Long? = null,

    @ColumnInfo(name = "CUSTOM_FEATURES")
    val customFeatures: List<String>? = null

) {
    class TaskIdsByDateConverter {

        @TypeConverter
        fun convertToDatabaseValue(entityProperty: Map<String, List<MissionIdsRecord>>?): String? {
            // A null map is written as SQL NULL, but an empty map is written as the JSON text
            // "{}".
            if (null == entityProperty) {
                return null
            }
            return gson.toJson(entityProperty)
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): Map<String, List<MissionIdsRecord>>? {

            // An empty string is treated like NULL, so neither one reaches Gson.
            if (null == databaseValue || databaseValue.isEmpty()) {
                return null
            }

            // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds
            // MissionIdsRecord elements instead of untyped maps.
            val type = object : TypeToken<Map<String, List<MissionIdsRecord>>>() {

            }.type
            return gson.fromJson<Map<String, List<MissionIdsRecord>>>(databaseValue, type)
        }

        companion object {
            /**
             * The Gson instance is created on first conversion and then shared by every instance
             * of this converter.
             */
            private val gson: Gson by lazy {
                GsonFactory().buildGson()
            }
        }
    }

    class StringListConverter {
        @TypeConverter
        fun convertToDatabaseValue(entityProperty: List<String>?): String? {
            // An empty list is stored as null, so it reads back as null instead of as an empty
            // list.
            return if (entityProperty == null || entityProperty.isEmpty()) null else gson.toJson(
                entityProperty
            )
        }

        @TypeConverter
        fun convertToEntityProperty(databaseValue: String?): List<String>? {
            if (databaseValue == null || databaseValue.isEmpty()) {
                return null
            }
            val type = object : TypeToken<List<String>>() {}.type
            return gson.fromJson(databaseValue, type)
        }

        companion object {
            private val gson: Gson by lazy { GsonFactory().buildGson() }
        }
    }

}
