/*
 * Defines a Room table row for a meter, holding its identifiers, battery state, last sync time and
 * per-insulin results, hardware details, connection status and latest error. The two nested value
 * types have no column type of their own, so the converters registered on the entity store them as
 * JSON text. Room calls those converters when it writes or reads the DEVICE_BATTERY and
 * LAST_SYNC_RESULT_LIST columns. Each converter builds its own Gson from GsonFactory.
 */
package com.h2.core.database.records.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.google.gson.reflect.TypeToken
import app.files3.GsonFactory
import java.lang.reflect.Type

@Entity(
  tableName = "MAINTAIN_CONNECT_DEVICE_RECORD",
)
/**
 * Without these class-level registrations Room could not map the MeterBattery and
 * List<InsulinResult> properties to columns.
 */
@TypeConverters(
  MaintainConnectDeviceRecord.MeterBatteryConverter::class,
  MaintainConnectDeviceRecord.InsulinResultListConverter::class
)
/**
 * Inserting with id left null lets Room autogenerate the _id key.
 */
data class MaintainConnectDeviceRecord(
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "_id")
  val id: Long? = null,

  @ColumnInfo(name = "USER_METER_ID")
  val userMeterId: Int = 0,

  @ColumnInfo(name = "USER_METER_RECORD_ID")
  val userMeterRecordId: Long? = null,

  @ColumnInfo(name = "INTERNAL_STATUS")
  val internalStatus: Int = 0,

  @ColumnInfo(name = "DEVICE_BATTERY")
  val deviceBattery: MeterBattery? = null,

  @ColumnInfo(name = "LAST_SYNC_DATE_TIME")
  val lastSyncDateTime: String? = null,

  @ColumnInfo(name = "LAST_SYNC_RESULT_LIST")
  val lastSyncResultList: List<InsulinResult>? = null,

  @ColumnInfo(name = "HARDWARE_VERSION")
  val hardwareVersion: String? = null,

  @ColumnInfo(name = "HARDWARE_SERIAL_NUMBER")
  val hardwareSerialNumber: String? = null,

  @ColumnInfo(name = "CONNECTION_STATUS")
  val connectionStatus: String? = null,

  @ColumnInfo(name = "CONNECTED_DATE")
  val connectedDate: String? = null,

  @ColumnInfo(name = "ERROR_CODE")
  val errorCode: Int = 0,

  @ColumnInfo(name = "ERROR_EVENT_DATE")
  val errorEventDate: String? = null,
) {
  data class MeterBattery(
    val value: Int = 0,
    val isLowBattery: Boolean = false,
    val isBatteryCharging: Boolean = false
  )

  data class InsulinResult(
    val id: Long = -1,
    val name: String = "",
    val count: Int = 0,
    val primingCount: Int = 0,
    val withoutDosageCount: Int = 0
  )

  class MeterBatteryConverter {
    private val gson = GsonFactory().buildGson()

    @TypeConverter
    fun convertToDatabaseValue(entityProperty: MeterBattery?): String {
      // A null battery is written as an empty string rather than SQL NULL, and the read side turns
      // empty text back into null.
      return if (entityProperty == null) {
        ""
      } else {
        gson.toJson(entityProperty)
      }
    }

    @TypeConverter
    fun convertToEntityProperty(databaseValue: String?): MeterBattery? {
      return if (databaseValue == null || databaseValue.isEmpty()) {
        null
      } else {
        // The TypeToken tells Gson which type to build from the stored JSON.
        val entityDataType: Type = object : TypeToken<MeterBattery?>() {}.type
        gson.fromJson(databaseValue, entityDataType)
      }
    }
  }

  class InsulinResultListConverter {
    private val gson = GsonFactory().buildGson()

    @TypeConverter
    fun convertToDatabaseValue(entityProperty: List<InsulinResult>?): String {
      return if (entityProperty == null) {
        ""
      } else {
        gson.toJson(entityProperty)
      }
    }

    @TypeConverter
    fun convertToEntityProperty(databaseValue: String?): List<InsulinResult> {
      // Both NULL and empty text read back as an empty list, so a list saved as null returns as
      // emptyList(), not null.
      return if (databaseValue == null || databaseValue.isEmpty()) {
        emptyList()
      } else {
        val entityDataType: Type = object : TypeToken<List<InsulinResult>?>() {}.type
        // The elvis also covers Gson yielding null, as it does for the JSON literal null.
        gson.fromJson(databaseValue, entityDataType) ?: emptyList()
      }
    }
  }
}
