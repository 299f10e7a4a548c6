/*
 * Room entity for one stored meter, holding its identity strings, sync settings, linked H2
 * product, insulin and injector ids, and whether it has been synced to the server. Every column
 * has a default, so a record can be built with only the fields known. A null id lets Room assign
 * the _id key on insert.
 */
package com.h2.core.database.records.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Numeric columns default to 0, and insulinId and insulinInjectorId are non-null here, unlike the
 * nullable ids in MountingIdChangedInfoRecord.
 */
@Entity(tableName = "USER_METER_RECORD")
data class UserMeterRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,

    @ColumnInfo(name = "USER_METER_ID")
    val userMeterId: Int = 0,

    @ColumnInfo(name = "REFER_NUMBER")
    val referNumber: Long = 0,

    @ColumnInfo(name = "SERIAL_NUMBER")
    val serialNumber: String? = null,

    @ColumnInfo(name = "NAME")
    val name: String? = null,

    @ColumnInfo(name = "SOFTWARE_VERSION")
    val softwareVersion: String? = null,

    @ColumnInfo(name = "FIRMWARE_VERSION")
    val firmwareVersion: String? = null,

    @ColumnInfo(name = "MODEL")
    val model: String? = null,

    @ColumnInfo(name = "LAST_DATE_TIME")
    val lastDateTime: String? = null,

    @ColumnInfo(name = "LAST_INDEX_OF_RECORD")
    val lastIndexOfRecord: String? = null,

    @ColumnInfo(name = "MAC_ADDRESS")
    val macAddress: String? = null,

    @ColumnInfo(name = "USER_TAG_ID")
    val userTagId: Int = 0,

    @ColumnInfo(name = "IS_AUTO_SYNC")
    val isAutoSync: Boolean = false,

    @ColumnInfo(name = "DATA_TYPES_OF_SETTINGS")
    val dataTypesOfSettings: String? = null,

    @ColumnInfo(name = "SYNC_METHOD")
    val syncMethod: String? = null,

    @ColumnInfo(name = "H2_PRODUCT_ID")
    val h2ProductId: Int = 0,

    @ColumnInfo(name = "H2_PRODUCT_SERIAL_NUMBER")
    val h2ProductSerialNumber: String? = null,

    @ColumnInfo(name = "INSULIN_ID")
    val insulinId: Long = 0,

    @ColumnInfo(name = "INSULIN_INJECTOR_ID")
    val insulinInjectorId: Long = 0,

    @ColumnInfo(name = "IS_SYNCED_TO_SERVER")
    val isSyncedToServer: Boolean = false,
){
    // Only positive values pass, so the default referNumber of 0 returns false, as does any
    // negative value, while 1 returns true.
    fun isReferNumberValid() : Boolean = referNumber > 0L
}
