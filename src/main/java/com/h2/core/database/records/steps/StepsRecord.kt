/*
 * Room entity for the STEPS_RECORD table, storing an integer step VALUE against an optional DATE.
 * The id is generated by Room when it is left null.
 */
package com.h2.core.database.records.steps

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converters.NullableDateConverter
import java.util.Date

/**
 * The DATE index is not unique, so several rows may share a date, and it serves queries that
 * filter or sort on that column.
 */
@Entity(
    tableName = "STEPS_RECORD",
    indices = [
        Index(value = ["DATE"], name = "IDX_STEPS_RECORD_DATE")
    ]
)
/**
 * The converter lets Room store the nullable Date field, which it cannot persist directly.
 */
@TypeConverters(NullableDateConverter::class)
data class StepsRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,

    @ColumnInfo(name = "VALUE")
    val value: Int,

    @ColumnInfo(name = "DATE")
    val date: Date?,
)
