/*
 * Room entity for the H2_PRODUCT_RECORD table, describing a device by product id, serial number,
 * firmware, MAC address, name, and Bluetooth and selected flags. Every field has a default, so a
 * record can be built with no arguments.
 */
package com.h2.core.database.records.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No column carries a unique constraint, so two rows may hold the same serial number or MAC
 * address. A null id makes Room generate the key on insert.
 */
@Entity(tableName = "H2_PRODUCT_RECORD")
data class H2ProductRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,

    @ColumnInfo(name = "PRODUCT_ID")
    val productId: Int = 0,

    @ColumnInfo(name = "SERIAL_NUMBER")
    val serialNumber: String? = null,

    @ColumnInfo(name = "FIRMWARE")
    val firmware: String? = null,

    @ColumnInfo(name = "MAC_ADDRESS")
    val macAddress: String? = null,

    @ColumnInfo(name = "NAME")
    val name: String? = null,

    @ColumnInfo(name = "IS_BLUETOOTH")
    val isBluetooth: Boolean = false,

    @ColumnInfo(name = "IS_SELECTED")
    val isSelected: Boolean = false
)
