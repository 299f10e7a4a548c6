/*
 * Holds one log record (type, time, sequence, value, category, index, plus a mutable note and
 * enabled and synced flags) and lets Android pass it between components as a Parcelable.
 * writeToParcel and the CREATOR's readFromParcel must handle the same nine fields in the same
 * order. Nullable enums travel as their ordinal or -1, and booleans travel as 1 or 0.
 */
package com.evvezo.h2synclib.NFC.meter.novonordisk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class LogEntry
        implements Parcelable {
    public final int index;
    public final int sequence;
    public final float value;
    public final Date date;
    public final LogEntryType entryType;
    public final LogEntryCategory category;
    public String note;
    public boolean enabled;
    public boolean synced;
    /**
     * Rebuilds an entry by reading fields in exactly the order writeToParcel wrote them. Changing
     * one side without the other shifts every later field.
     */
    public static final Creator<LogEntry> CREATOR = new Creator<LogEntry>() {
        @Override
        public LogEntry createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public LogEntry[] newArray(int size) {
            return createArray(size);
        }

        public LogEntry readFromParcel(Parcel source) {
            int entryTypeOrdinal = source.readInt();
            LogEntry.LogEntryType entryType = null;
            // A written -1 marks a null type, and any non-negative value indexes values().
            // Reordering the enum constants therefore changes what existing parcels decode to.
            if (entryTypeOrdinal >= 0) {
                entryType = LogEntry.LogEntryType.values()[entryTypeOrdinal];
            }
            Date date = new Date(source.readLong());
            int sequence = source.readInt();
            float value = source.readFloat();
            int categoryOrdinal = source.readInt();
            LogEntryCategory category = null;
            if (categoryOrdinal >= 0) {
                category = LogEntryCategory.values()[categoryOrdinal];
            }
            int index = source.readInt();
            // Only a stored 1 reads as true; any other int gives false.
            boolean enabled = source.readInt() == 1;
            boolean synced = source.readInt() == 1;
            String note = source.readString();

            // The constructor resets enabled, synced and note to their defaults, so the parcelled
            // values are applied after it returns.
            LogEntry entry = new LogEntry(entryType, date, sequence, value, category, index);
            entry.enabled = enabled;
            entry.synced = synced;
            entry.note = note;
            return entry;
        }

        public LogEntry[] createArray(int i) {
            return new LogEntry[i];
        }
    };

    /**
     * Starts enabled, unsynced and with an empty note, the same defaults the full constructor
     * sets.
     */
    public LogEntry() {
        this.entryType = null;
        this.date = null;
        this.sequence = 0;
        this.value = 0.0f;
        this.category = null;
        this.index = 0;
        this.enabled = true;
        this.synced = false;
        this.note = "";
    }

    public LogEntry(LogEntryType entryType, Date date, int sequence, float value, LogEntryCategory category, int index) {
        this.entryType = entryType;
        this.date = date;
        this.sequence = sequence;
        this.value = value;
        this.category = category;
        this.index = index;

        this.enabled = true;
        this.synced = false;

        this.note = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.entryType != null ? this.entryType.ordinal() : -1);
        // Stored as epoch milliseconds; date must be non-null here because getTime() is called on
        // it directly.
        dest.writeLong(this.date.getTime());
        dest.writeInt(this.sequence);
        dest.writeFloat(this.value);
        dest.writeInt(this.category != null ? this.category.ordinal() : -1);
        dest.writeInt(this.index);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeInt(this.synced ? 1 : 0);
        dest.writeString(this.note);
    }

    public static enum LogEntryType {
        PENDATA,
        GLUCOSE,
        INJECTION;
    }
}
