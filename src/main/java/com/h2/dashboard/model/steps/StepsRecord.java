/*
 * Maps one daily-style step count to a row of the Room table STEPS_RECORD, storing the count and
 * its Date alongside a generated id.
 */
package com.h2.dashboard.model.steps;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.Date;

import wh.DateConverter;

@Entity(tableName = "STEPS_RECORD")
public class StepsRecord {

    /**
     * Boxed Long, so null means unset and Room generates the id on insert. An explicit id is
     * stored as given.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "VALUE")
    private int value;

    /**
     * Room cannot store Date directly, so DateConverter translates it to and from the column value
     * on each read and write.
     */
    @TypeConverters({DateConverter.class})
    @ColumnInfo(name = "DATE")
    private Date date;

    public StepsRecord(Long id, int value, Date date) {
        this.id = id;
        this.value = value;
        this.date = date;
    }

    public StepsRecord() {
    }

    public Date getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
