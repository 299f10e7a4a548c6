/*
 * Room entity holding one day's time-in-range counts in five bands, from very high to very low,
 * along with two float target range bounds. The date is kept as a formatted string, and the band
 * counts are filled as a group from a TimeInRange value while the bounds are set one by one.
 */
package com.h2.dashboard.model.cgm.record;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.h2.dashboard.model.cgm.TimeInRange;

import java.util.Date;

import app.datetime.DateFormatsKt;

@Entity(tableName = "DATE_WITH_DATA_RECORD")
public class DateWithDataRecord {

    /**
     * Boxed so it stays null until Room assigns the generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;

    /**
     * Stored as text from the shared date formatter, not as a timestamp.
     */
    @ColumnInfo(name = "DATE")
    private String date;

    /**
     * VERY_HIGH and the other four bands are plain ints, so a record built without setTimeInRange
     * reads as zero in every band, not as missing.
     */
    @ColumnInfo(name = "VERY_HIGH")
    private int veryHigh;

    @ColumnInfo(name = "HIGH")
    private int high;

    @ColumnInfo(name = "TARGET_RANGE")
    private int targetRange;

    @ColumnInfo(name = "LOW")
    private int low;

    @ColumnInfo(name = "VERY_LOW")
    private int veryLow;

    @ColumnInfo(name = "TARGET_RANGE_HIGH")
    private float targetRangeHigh;

    @ColumnInfo(name = "TARGET_RANGE_LOW")
    private float targetRangeLow;

    /**
     * Only the date is set; counts and bounds stay zero until setTimeInRange and the bound setters
     * are called.
     */
    public DateWithDataRecord(Date date) {
        this.date = DateFormatsKt.formatDate(date);
    }

    /**
     * Leaves every field at its Java default: null id and date, zero counts and bounds.
     */
    public DateWithDataRecord() {}

    /**
     * Takes every column in declaration order, id first.
     */
    public DateWithDataRecord(Long id, String date, int veryHigh, int high, int targetRange, int low, int veryLow, float targetRangeHigh, float targetRangeLow) {
        this.id = id;
        this.date = date;
        this.veryHigh = veryHigh;
        this.high = high;
        this.targetRange = targetRange;
        this.low = low;
        this.veryLow = veryLow;
        this.targetRangeHigh = targetRangeHigh;
        this.targetRangeLow = targetRangeLow;
    }

    public String getDate() {
        return date;
    }

    public int getHigh() {
        return high;
    }

    public Long getId() {
        return id;
    }

    public int getLow() {
        return low;
    }

    public int getTargetRange() {
        return targetRange;
    }

    public float getTargetRangeHigh() {
        return targetRangeHigh;
    }

    public float getTargetRangeLow() {
        return targetRangeLow;
    }

    public int getVeryHigh() {
        return veryHigh;
    }

    public int getVeryLow() {
        return veryLow;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setTargetRange(int targetRange) {
        this.targetRange = targetRange;
    }

    public void setTargetRangeHigh(float targetRangeHigh) {
        this.targetRangeHigh = targetRangeHigh;
    }

    public void setTargetRangeLow(float targetRangeLow) {
        this.targetRangeLow = targetRangeLow;
    }

    /**
     * Copies only the five band counts; the target bounds and date are left as they were, so they
     * must be set separately.
     */
    public void setTimeInRange(TimeInRange timeInRange) {
        this.veryHigh =  timeInRange.getVeryHigh();
        this.high = timeInRange.getHigh();
        this.targetRange = timeInRange.getTargetRange();
        this.low = timeInRange.getLow();
        this.veryLow = timeInRange.getVeryLow();
    }

    public void setVeryHigh(int veryHigh) {
        this.veryHigh = veryHigh;
    }

    public void setVeryLow(int veryLow) {
        this.veryLow = veryLow;
    }

    /**
     * Lists every column except id, one per line.
     */
    @Override
    public String toString() {
        return "date: " + date + "\n" +
                "veryHigh: " + veryHigh + "\n" +
                "high: " + high + "\n" +
                "targetRange: " + targetRange + "\n" +
                "low: " + low + "\n" +
                "veryLow: " + veryLow + "\n" +
                "targetRangeHigh: " + targetRangeHigh + "\n" +
                "targetRangeLow: " + targetRangeLow;
    }
}
