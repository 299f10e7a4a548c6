package com.h2.dashboard.model.cgm.record

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One stored CGM reading (CGMENTRY_RECORD): its time in seconds, its value, where it came from and
 * the server's created-at text and record id.
 */
@Entity(
    tableName = "CGMENTRY_RECORD",
    indices = [Index(value = ["TIMESTAMP", "SOURCE"], name = "IDX_CGMENTRY_RECORD_TIMESTAMP_SOURCE")]
)
class CGMEntryRecord() {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long? = null

    @ColumnInfo(name = "TIMESTAMP")
    var timestamp: Long = 0

    @ColumnInfo(name = "VALUE")
    var value: Float = 0f

    @ColumnInfo(name = "CGM_ENTRY_RECORD_CREATED_AT")
    var cgmEntryRecordCreatedAt: Long = 0

    @ColumnInfo(name = "SOURCE")
    var source: String? = null

    @ColumnInfo(name = "CGM_ENTRY_RECORD_CREATED_AT_STRING")
    var cgmEntryRecordCreatedAtString: String? = null

    @ColumnInfo(name = "CGM_ENTRY_RECORD_ID")
    var cgmEntryRecordId: Long? = null
}
