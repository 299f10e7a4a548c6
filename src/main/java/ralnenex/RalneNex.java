/*
 * Represents one pen identified by its 8 byte system id, which parse decodes into a numeric uid,
 * company code, product code and six character extension id. Instances are immutable: each with
 * method copies every field and replaces one or two, so reading configuration, dose log and last
 * dose builds a new pen step by step. Equality compares system id, configuration and dose log.
 */
package ralnenex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import pensdk.DeviceInfo;
import pensdk.Pen;
import pensdk.ReaderBatch;

public class RalneNex implements Pen {

    public static final long serialVersionUID = 3L;

    private final long uid;

    private final ByteArray systemId;

    private final int companyCode;

    private final int productCode;

    private final String extensionId;

    private final Date lastClockStart;

    private final DeviceInfo configuration;

    private final DoseLog doseLog;

    private final DoseEntry lastDose;

    /**
     * A freshly parsed pen has no clock start, configuration or last dose, but gets an empty dose
     * log with a null log time, so getDoseLog does not return null here.
     */
    private RalneNex(final long uid, final ByteArray systemId, final int companyCode, final int productCode, final String extensionId) {
        this(uid, systemId, companyCode, productCode, extensionId, null, null,
                new DoseLog(new ArrayList<>(), null), null);
    }
    private RalneNex(final long uid,
                    final ByteArray systemId,
                    final int companyCode,
                    final int productCode,
                    final String extensionId,
                    final Date lastClockStart,
                    final DeviceInfo configuration,
                    final DoseLog doseLog,
                    final DoseEntry lastDose) {
        this.uid = uid;
        this.systemId = systemId;
        this.companyCode = companyCode;
        this.productCode = productCode;
        this.extensionId = extensionId;
        this.lastClockStart = lastClockStart;
        this.configuration = configuration;
        this.doseLog = doseLog;
        this.lastDose = lastDose;
    }

    /**
     * Parses the 8 byte system id of a pen: the first 3 bytes hold the company code, the upper
     * 10 bits of bytes 3-4 the product code and the last 4 bytes the extension id, made of
     * 6 base32 characters of 5 bits each.
     *
     * @param systemIdByteArray system id of exactly 8 bytes
     * @return a pen with the parsed values
     */
    static RalneNex parse(ByteArray systemIdByteArray) {
        if (systemIdByteArray == null || systemIdByteArray.length() != 8) {
            throw new IllegalArgumentException("systemIdByteArray must have length 8");
        }
        // Bytes 0 to 2 read as a big endian number; for example, 00 14 65 gives 0x1465 = 5221, the
        // value isGenuine expects.
        int companyCode = systemIdByteArray.slice(0,3).toInt();
        final ByteArray secondByte = systemIdByteArray.slice(3,5);
        // Bytes 3 and 4 form a 16 bit value whose lowest 6 bits are dropped, leaving the top 10
        // bits; for example, 00 40 gives 64 >> 6 = 1.
        int medicationType = secondByte.toInt() >> 6;
        final ByteArray remaining = systemIdByteArray.tail(4);
        // The last 4 bytes share byte 4 with the previous slice. A set top bit makes the int
        // negative, but the sign-extended shifts below only change bits above the 30 that are
        // used.
        int sequenceNumberPlusExtensionId = remaining.toInt();
        final byte[] result = new byte[6];
        // Splits the lowest 30 bits into six 5 bit groups, with the least significant group stored
        // last; for example, a value of 33 gives groups 0,0,0,0,1,1.
        for (int i = 0; i < 6; i++) {
            // first element of the array holds the leftmost 5 bit group of sequenceNumberPlusExtensionId
            result[6-1-i] = (byte) ((sequenceNumberPlusExtensionId >> (5 * i)) & 0x1F);
        }
        // Each group is 0 to 31, so it indexes the base32 alphabet directly; the example above
        // becomes "AAAABB".
        String ralneNexExtensionId = ByteArray.wrap(result).toBase32();
        // The uid is all 8 bytes read as one big endian long, so it is negative when the first
        // byte is 0x80 or above.
        long actualSystemId = ByteBuffer.wrap(systemIdByteArray.toByteArray())
                .order(ByteOrder.BIG_ENDIAN)
                .getLong();

        return new RalneNex(
                actualSystemId, systemIdByteArray,
                companyCode, medicationType, ralneNexExtensionId);
    }

    public DoseEntry getLastDose() {
        return lastDose;
    }

    public String getExtensionId() {
        return extensionId;
    }

    public Date getLastClockStart() {
        return lastClockStart;
    }

    public DeviceInfo getConfiguration() {
        return configuration;
    }

    public String getExtensionCode() {
        return getExtensionId();
    }

    public boolean isGenuine() {
        return this.companyCode == 5221 && this.productCode == 1;
    }

    RalneNex withDoseLog(final DoseLog doseLog) {
        return new RalneNex(uid, systemId, companyCode, productCode, extensionId, lastClockStart, configuration, doseLog, lastDose);
    }

    RalneNex withLastDose(final DoseEntry dose) {
        return new RalneNex(uid, systemId, companyCode, productCode, extensionId, lastClockStart, configuration, doseLog, dose);
    }

    /**
     * Configuration and clock start are replaced together, since the clock start is derived from
     * that configuration's clock offset.
     */
    RalneNex withConfiguration(final DeviceInfo configuration, final Date lastClockStart) {
        return new RalneNex(uid, systemId, companyCode, productCode, extensionId, lastClockStart, configuration, doseLog, lastDose);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RalneNex that = (RalneNex) o;
        return Objects.equals(systemId, that.systemId) &&
                Objects.equals(configuration, that.configuration) &&
                Objects.equals(doseLog, that.doseLog);
    }

    @Override
    public int hashCode() {
        // Hashing on the system id alone stays consistent with equals, because equal pens always
        // share a system id.
        return Objects.hash(systemId);
    }

    @Override
    public String toString() {
        return "RalneNexNfc{" +
                "\n uid=" + this.uid +
                "\n systemIdByteArray=" + this.systemId +
                "\n companyCode=" + this.companyCode +
                "\n productCode=" + this.productCode +
                "\n extensionId='" + this.extensionId + '\'' +
                "\n lastInternalClockStart=" + this.lastClockStart +
                "\n ralneNexConfiguration=" + this.configuration +
                "\n doseLog=" + this.doseLog +
                '}';
    }

    @Override
    public ReaderBatch getDoseLog() {
        return this.doseLog;
    }

    @Override
    public long getUid(){
        return uid;
    }
}
