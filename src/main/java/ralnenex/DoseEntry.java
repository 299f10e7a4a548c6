package ralnenex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import pensdk.ReadRecord;

/**
 * Implements the ReadRecord interface, with a constructor for creating from RalneNex byte entries.
 */

public class DoseEntry implements ReadRecord {

    public static final long serialVersionUID = 1L;
    private static final Set<StatusFlag> VALID_STATUSES =
            new HashSet<>(Collections.singleton(StatusFlag.VALID));
    static final ByteArray UNKNOWN_UNITS_BYTES = ByteArray.fromInts(0x00, 0x7F, 0xFF, 0xFF);

    private final int secondsSinceStart;
    private final float units;
    private final int penStatus;
    private final int statusReporter;
    private final Date clockStart;
    private Date doseTime;

    public DoseEntry(int secondsSinceInternalClockStart,
                     float units,
                     int penStatus,
                     int statusReporter,
                     Date doseTime,
                     Date clockStart) {
        this.secondsSinceStart = secondsSinceInternalClockStart;
        this.units = units;
        this.penStatus = penStatus;
        this.statusReporter = statusReporter;
        this.doseTime = doseTime;
        this.clockStart = clockStart;
    }


    @Override
    public float getUnits() {
        return units;
    }

    @Override
    public int getSecondsSinceStart() {
        return secondsSinceStart;
    }

    @Override
    public int getStatusReporter() {
        return statusReporter;
    }

    @Override
    public Set<FlagType> getReporterFlags() {
        return FlagType.fromReporter(statusReporter);
    }

    /**
     * True only when the status holds exactly one flag and that flag is marked valid.
     */
    boolean hasSingleValidFlag() {
        List<StatusFlag> flagsList = new ArrayList<>(getStatusFlags());
        return flagsList.size() == 1 && flagsList.get(0).valid;
    }

    /**
     * Check if a parsed DoseEntry indicates a error state.
     *
     * @return boolean true if either ST_RECOVERABLE_ERR or ST_CRC_CORRUPTED are present
     */
    boolean isError() {
        return StatusFlag.ST_RECOVERABLE_ERR.isSet(penStatus) ||
                StatusFlag.ST_CRC_CORRUPTED.isSet(penStatus);
    }

    /**
     * Parses a DoseEntry from a ByteArray, intended input is precisely the response from the
     * RalneNex.
     *
     * @param secondsZeroTime time at which the pen's internal clock started, so the seconds since
     * start can be turned into an absolute time
     * @param doseEntryBytes byte array of the pen's response
     * @return instance of the parsed DoseEntry with absolute Date time
     */
    public static DoseEntry parse(Date secondsZeroTime, ByteArray doseEntryBytes, Date clockStartTime) {
        // Expects 12 bytes: 4 of seconds, 4 of units, 2 of reporter and 2 of status. A shorter
        // array throws IllegalStateException from one of the reads.
        ByteReader byteReader = new ByteReader(doseEntryBytes);

        // On-pen uptime
        final int secondsSinceInternalClockStart = byteReader.readInt();

        // dose units with implicit decimal in the last two of the four bytes,
        // 0x00 0x7F 0xFF 0xFF marks unknown units
        final ByteArray unitBytes = byteReader.readBytes(4);
        // Only the last two unit bytes count, in tenths: 00 00 01 2C gives 300 / 10 = 30.0. The
        // unknown marker gives NaN instead.
        float units = UNKNOWN_UNITS_BYTES.equals(unitBytes) ? Float.NaN : unitBytes.tail(2).toInt() / 10f;

        // STATUS flag reporter
        final int statusReporter = byteReader.readShort();

        // STATUS
        final int penStatus = byteReader.readShort();

        // 1000L forces long arithmetic. An int product would overflow past about 24.8 days of
        // uptime. E.g. 86400 s adds 86,400,000 ms.
        Date doseTime = new Date(secondsZeroTime.getTime() + secondsSinceInternalClockStart * 1000L);

        return new DoseEntry(
                secondsSinceInternalClockStart, units, penStatus, statusReporter,
                doseTime, clockStartTime);
    }

    boolean matches(ReadRecord other) {
        if (other == null) {
            return false;
        }

        // Boxed Float.equals treats NaN as equal to NaN, unlike ==. This is how unknown units are
        // detected here, and it lets NaN units match below.
        if (StatusFlag.ST_RECOVERABLE_ERR.isSet(getPenStatus()) && Float.valueOf(this.getUnits()).equals(Float.NaN)) {
            // can only compare by timestamp relative to device uptime
            return other.getSecondsSinceStart() == this.getSecondsSinceStart();
        }

        return other.getSecondsSinceStart() == this.getSecondsSinceStart()
                && Float.valueOf(other.getUnits()).equals(Float.valueOf(this.getUnits()))
                && other.getPenStatus() == this.getPenStatus();
    }

    /**
     * Mutates in place and returns this. doseTime is part of equals and hashCode, so don't change
     * it while the entry sits in a hash-based collection.
     */
    DoseEntry updateDoseTime(Date dateTime) {
        this.doseTime = dateTime;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DoseEntry that = (DoseEntry) o;
        // clockStart is left out of equality and hashCode. Float.compare makes NaN units equal to
        // NaN.
        return secondsSinceStart == that.secondsSinceStart &&
                Float.compare(that.units, units) == 0 &&
                penStatus == that.penStatus &&
                statusReporter == that.statusReporter &&
                Objects.equals(doseTime, that.doseTime);
    }

    @Override
    public Date getDoseTime() {
        return doseTime;
    }

    @Override
    public Set<StatusFlag> getStatusFlags() {
        return StatusFlag.fromStatus(penStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(secondsSinceStart, doseTime, units, penStatus, statusReporter);
    }

    @Override
    public String toString() {
        return "\nDoseEntry{" +
                "\n secondsSinceInternalClockStart=" + secondsSinceStart +
                "\n units=" + units +
                "\n penStatus=" + penStatus +
                "\n statusReporter=" + statusReporter +
                "\n doseTime=" + doseTime +
                '}';
    }

    /**
     * Returns the original response status as received from RalneNex.
     *
     * @return original response status as received from RalneNex.
     */
    @Override
    public int getPenStatus() {
        return penStatus;
    }

}
