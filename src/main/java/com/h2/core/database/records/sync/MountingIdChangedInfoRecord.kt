/*
 * Room entity for the MOUNTING_ID_CHANGED_INFO_RECORD table, where each row pairs an integer
 * mounting id with nullable user meter record, insulin and insulin injector ids.
 */
package com.h2.core.database.records.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the _id primary key on insert.
 */
@Entity(tableName = "MOUNTING_ID_CHANGED_INFO_RECORD")
data class MountingIdChangedInfoRecord(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,

    @ColumnInfo(name = "USER_METER_RECORD_ID")
    val userMeterRecordId: Long?,

    @ColumnInfo(name = "MOUNTING_ID")
    val mountingId: Int,

    @ColumnInfo(name = "INSULIN_ID")
    val insulinId: Long?,

    @ColumnInfo(name = "INSULIN_INJECTOR_ID")
    val insulinInjectorId: Long?,
)
