package com.h2.core.database.records.connect

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A connected wearable or partner app (WEARABLE_RECORD): its name, whether it is connected (null
 * when unknown) and its category.
 */
@Entity(tableName = "WEARABLE_RECORD")
data class WearableRecord(
    @ColumnInfo(name = "NAME")
    var name: String? = null,

    @ColumnInfo(name = "IS_CONNECTED")
    var isConnected: Boolean? = null,

    @ColumnInfo(name = "CATEGORY")
    var category: String? = null,
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long? = null
}
