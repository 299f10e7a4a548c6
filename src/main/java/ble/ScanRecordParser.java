package ble;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The parts of a BLE advertisement (its AD structures: length, type, data) that BleMeterConnect
 * filters scanned meters by: the advertised service UUIDs, the 16-bit UUID of its service data
 * (metaUuid, as four hex digits) and the text of its manufacturer data after the company id
 * (serialText).
 */
public class ScanRecordParser {
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    public final List<UUID> serviceUuids = new ArrayList<>();
    public String metaUuid = null;
    public String serialText = "";

    public static ScanRecordParser parse(byte[] record) {
        ScanRecordParser parsed = new ScanRecordParser();
        if (record == null) return parsed;
        int i = 0;
        while (i < record.length) {
            int length = record[i] & 0xFF;
            if (length == 0 || i + length >= record.length) break;
            int type = record[i + 1] & 0xFF;
            int start = i + 2;
            int end = i + 1 + length;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int p = start; p + 2 <= end; p += 2)
                        parsed.serviceUuids.add(fromShort(((record[p + 1] & 0xFF) << 8) | (record[p] & 0xFF)));
                    break;
                case 0x04:
                case 0x05:
                    for (int p = start; p + 4 <= end; p += 4)
                        parsed.serviceUuids.add(fromShort(((record[p + 3] & 0xFF) << 24) | ((record[p + 2] & 0xFF) << 16)
                                | ((record[p + 1] & 0xFF) << 8) | (record[p] & 0xFF)));
                    break;
                case 0x06:
                case 0x07:
                    for (int p = start; p + 16 <= end; p += 16) {
                        long lsb = 0, msb = 0;
                        for (int k = 7; k >= 0; k--) lsb = (lsb << 8) | (record[p + k] & 0xFF);
                        for (int k = 15; k >= 8; k--) msb = (msb << 8) | (record[p + k] & 0xFF);
                        parsed.serviceUuids.add(new UUID(msb, lsb));
                    }
                    break;
                case 0x16:
                    if (end - start >= 2)
                        parsed.metaUuid = String.format(Locale.US, "%04x",
                                ((record[start + 1] & 0xFF) << 8) | (record[start] & 0xFF));
                    break;
                case 0xFF:
                    if (end - start > 2)
                        parsed.serialText = new String(record, start + 2, end - start - 2, StandardCharsets.US_ASCII);
                    break;
                default:
                    break;
            }
            i = end;
        }
        return parsed;
    }

    private static UUID fromShort(int assignedNumber) {
        return UUID.fromString(String.format(Locale.US, "%08x", assignedNumber) + BASE_UUID_TAIL);
    }
}
