/*
 * Drives a sync exchange with a glucose-style meter over an audio link: it sends framed packets,
 * waits for replies on a Handler, and parses text records whose fields are split by '|', '^' and
 * CR. Replies arrive in the constructor's Handler, which picks the next packet by the low four
 * bits of the first byte and by the byte at offset 7. After each packet it re-arms timeoutTask
 * through scheduleTimeout, and that task resends or gives up. Records are checked with
 * verifyChecksum and located with findDelimiters. The first record of a session is held in
 * recordData and emitted from startRecording, while later ones go straight to sendMealRecord.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ContourMeter extends MeterSyncController {

    char[] emptyPayload = {};
    char[] ackPayload = {0x06};
    char[] pollPayload = {0x15};

    protected Handler handler;

    boolean awaitingRecord = false;
    /**
     * Runs after each silent interval. When ready is true, it starts a fresh sync by sending the
     * start payload. Otherwise it retries while level counts down from 7, so there are seven
     * retries before level reaches 0. After that it tries the next auto-detect pattern, or it
     * reports a failure message.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (!ready) {
                // Post-decrement: with level 7 this branch runs for 7, 6, … 1, and the eighth
                // firing falls through with level left at -1.
                if (level-- > 0) {
                    if (pending) {
                        // pending is set by the handler when a short seven-byte reply arrives, so
                        // only then is the poll payload resent before the command.
                        sendPacket(counter, pollPayload);
                    }
                    packetWriter.pending = true;
                    logger.error("Audio", "TimeOut:" + level);
                    delayHandler.postDelayed(this, timeoutMs);
                    sendCommandWithParam(6, 192);
                } else if (autoDetecting) {
                    if (detectNextPattern()) {
                        // A new pattern restarts the exchange from counter 0 with the start
                        // payload, as startSync's first timeout does.
                        counter = 0;
                        sendPacket(0, MeterState.syncStartPayload);
                        scheduleTimeoutOf(ContourMeter.this);
                    } else {
                        clearPattern();
                        sendMessage(5, 165, context.getString(StringResources.sdk_auto_detect_not_support));
                    }
                } else {
                    sendMessage(5, 160, context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
                }
            } else {
                ready = false;
                counter = 0;
                sendPacket(0, MeterState.syncStartPayload);
                scheduleTimeoutOf(ContourMeter.this);
            }
        }
    };

    static void scheduleTimeoutOf(ContourMeter meter) {
        meter.scheduleTimeout();
    }

    /**
     * Resets the retry budget for one packet: level back to 7 and pending cleared. Any earlier
     * post of timeoutTask is not removed here; the handler removes it before calling this.
     */
    private void scheduleTimeout() {
        if (stopped) {
            return;
        }
        packetWriter.pending = true;
        pending = false;
        level = 7;
        delayHandler.postDelayed(timeoutTask, timeoutMs);
    }

    SyncRecord recordData = new SyncRecord();

    /**
     * Buffers one parsed reading. ready marks that a record is held, and startRecording sends it
     * later.
     */
    class SyncRecord {
        String recordTime;
        int valueType;
        int mode;
        float value;
        boolean ready = false;
    }

    public ContourMeter(Context context, int pattern) {
        super(context, pattern);
        // Each reply is a byte array in msg.obj. A reply stops the pending timeout, and every
        // branch that sends a packet re-arms it, so exactly one timeout is outstanding per
        // exchange.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] data = (byte[]) msg.obj;
                if (stopped) {
                    return;
                }
                if (handleRecordFailure(msg.what)) {
                    return;
                }
                delayHandler.removeCallbacks(timeoutTask);
                // A seven-byte frame ending in 7 is treated as a keep-alive. The timeout restarts
                // and pending makes the next timeout resend the poll payload.
                if (data.length == 7 && data[6] == 7) {
                    delayHandler.postDelayed(timeoutTask, timeoutMs);
                    pending = true;
                    return;
                }
                // The low nibble of byte 0 selects the frame kind. Frames of kind 0 are sub-typed
                // by byte 7, so a kind-0 reply shorter than eight bytes would throw here.
                switch (data[0] & 15) {
                    case 0:
                        switch (data[7]) {
                            case 2:
                                sendCommand(4);
                                return;
                            case 3:
                                // awaitingRecord is set only by startRecording. Before that, this
                                // reply ends auto-detection and lengthens the timeout to 5000 ms.
                                if (!awaitingRecord) {
                                    autoDetecting = false;
                                    sendCommand(1);
                                    timeoutMs = 5000;
                                    counter = combineBytes(12, meterId);
                                    sendPacket(counter, ackPayload);
                                    scheduleTimeoutOf(ContourMeter.this);
                                    return;
                                }
                                counter = combineBytes(2, meterId);
                                sendPacket(counter, ackPayload);
                                scheduleTimeoutOf(ContourMeter.this);
                                return;
                            case 5:
                                firmwareVersion = readSerialNumber(data);
                                recordCount = readBattery(data);
                                sendPacket(0, emptyPayload);
                                scheduleTimeoutOf(ContourMeter.this);
                                return;
                            // Stores the value and drops the timeout to 1400 ms. ready is cleared
                            // so that the next timeout retries instead of restarting, and then the
                            // header payload is requested.
                            case 6:
                                deviceAddress = readFirmwareVersion(data);
                                ready = false;
                                timeoutMs = 1400;
                                counter = 0;
                                sendPacket(counter, MeterState.headerPayload);
                                scheduleTimeoutOf(ContourMeter.this);
                                return;
                            default:
                                return;
                        }
                    case 2:
                        // parseRecord returns false only for a checksum-valid 'L' record, which is
                        // taken as the end of the log, so the meter is told to switch off.
                        if (!parseRecord(data)) {
                            logger.info("Audio", "switch off");
                            sendPacket(0, MeterState.switchOffPayload);
                            scheduleTimeoutOf(ContourMeter.this);
                            return;
                        } else {
                            counter = combineBytes(2, meterId);
                            sendPacket(counter, ackPayload);
                            scheduleTimeoutOf(ContourMeter.this);
                            return;
                        }
                    case 3:
                        if (parseRecord(data)) {
                            // When parseRecord has filled recordData, the exchange is handed to
                            // command 2 instead of acknowledging further frames of this kind.
                            if (recordData.ready) {
                                sendCommand(2);
                                return;
                            } else {
                                counter = combineBytes(3, meterId);
                                sendPacket(counter, ackPayload);
                                scheduleTimeoutOf(ContourMeter.this);
                                return;
                            }
                        }
                        sendCommand(2);
                        return;
                    case 6:
                        sendCommandWithParam(6, 193);
                        counter = combineBytes(2, meterId);
                        sendPacket(counter, ackPayload);
                        scheduleTimeoutOf(ContourMeter.this);
                        return;
                    case 12:
                        logger.info("Audio", "get H2Def.METHOD_SN ");
                        // On a bad header the packet is not resent. pending is cleared and the
                        // timeout reposted, so the timeout path retries without the poll.
                        if (!parseMeterInfo(data)) {
                            pending = false;
                            delayHandler.postDelayed(timeoutTask, timeoutMs);
                            return;
                        }
                        enabled = false;
                        counter = combineBytes(3, meterId);
                        sendPacket(counter, ackPayload);
                        scheduleTimeoutOf(ContourMeter.this);
                        return;
                    default:
                        return;
                }
            }
        };
        patternWriter.setHandler(this.handler);
        logger.info("Audio", "Audio MS_BayerContour create, id=[" + pattern + "]");
        // Retry limit kept by the base controller. parseRecord later overwrites it with the
        // record's value type.
        this.maxRetries = 8;
    }

    @Override
    protected void startSync() {
        logger.info("Audio", "MS_BayerContour startSyncMeter");
        // Setting ready makes the first timeoutTask run send the start payload after 2500 ms
        // instead of counting a retry.
        timeoutMs = 2500;
        ready = true;
        delayHandler.postDelayed(this.timeoutTask, 2500);
    }

    @Override
    public void startRecording() {
        logger.info("Audio", "MS_BayerContour syncRecordData");
        this.errorCount = 0;
        logger.info("Audio", "lastRecordDataTime:" + this.recordStartTime);
        // With a stored start time, a serial-filled empty payload opens record transfer and
        // awaitingRecord changes how the kind-0/sub-type-3 reply is answered. Without one, it
        // acknowledges with counter from combineBytes(2, meterId).
        if (this.recordStartTime != null) {
            sendPacket(0, fillSerialNumber(emptyPayload));
            awaitingRecord = true;
            timeoutMs = 5000;
            scheduleTimeout();
        } else {
            counter = combineBytes(2, meterId);
            sendPacket(counter, ackPayload);
            scheduleTimeout();
        }
        // A record buffered by parseRecord is emitted only when getRecordState rates it neither
        // beyond system time nor old.
        if (recordData.ready) {
            MeterState.RecordStatus status = getRecordState(recordData.recordTime);
            if (status != ((MeterState.RecordStatus) null).OverSystemTime && status != ((MeterState.RecordStatus) null).OldRecord) {
                sendMealRecord(32, recordData.recordTime, recordData.value, recordData.valueType, recordData.mode);
            }
        }
    }

    /**
     * Expects at least ten characters as yyyyMMddHH followed by minutes and appends zero seconds.
     * For example, "201501021230" becomes "2015-01-02 12:30:00". Shorter input throws from
     * substring.
     */
    String formatTime(String raw) {
        StringBuffer buf = new StringBuffer();
        buf.append(raw.substring(0, 4));
        buf.append("-");
        buf.append(raw.substring(4, 6));
        buf.append("-");
        buf.append(raw.substring(6, 8));
        StringBuffer timeBuf = new StringBuffer();
        timeBuf.append(raw.substring(8, 10));
        timeBuf.append(":");
        timeBuf.append(raw.substring(10, raw.length()));
        timeBuf.append(":");
        timeBuf.append("00");
        return buf.append(" ").append(timeBuf.toString()).toString();
    }

    // Positions of the '|', '^' and CR separators from offset 6 on; null when there are none.
    int[] findDelimiters(byte[] data) {
        // Starts with room for 48 positions and doubles when full. The loop stops before the last
        // byte, so a separator there is not recorded.
        int[] positions = new int[48];
        int count = 0;
        for (int i = 6; i < data.length - 1; i++) {
            byte b = data[i];
            if (b == 124 || b == 94 || b == 13) {
                if (count == positions.length) {
                    positions = Arrays.copyOf(positions, positions.length * 2);
                }
                positions[count++] = i;
            }
        }
        if (count > 0) {
            positions = Arrays.copyOfRange(positions, 0, count);
        } else {
            positions = null;
        }
        return positions;
    }

    boolean parseMeterInfo(byte[] data) {
        char recordType;
        int[] delimiters = findDelimiters(data);
        // The byte just before the first separator is the record type letter. A separator at
        // offset 0 cannot occur, since scanning starts at 6.
        if (delimiters != null && delimiters[0] > 0) {
            recordType = (char) data[delimiters[0] - 1];
        } else {
            recordType = 0;
        }
        // Only a checksum-valid 'H' header with more than eight separators sets modelName from
        // field 6–7 and hardwareVersion from the third-to-last field, formatted as a time.
        if (verifyChecksum(data, (byte) 23) && recordType == 'H') {
            String decoded = null;
            try {
                decoded = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (delimiters.length > 7) {
                this.modelName = decoded.substring(delimiters[6] + 1, delimiters[7]);
                this.hardwareVersion = formatTime(decoded.substring(delimiters[delimiters.length - 3] + 1, delimiters[delimiters.length - 2]));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only for a checksum-valid 'L' record. Every other outcome, including errors
     * and stored or sent readings, returns true, so the caller keeps acknowledging. A missing type
     * letter defaults to 'E' and takes the final error branch.
     */
    boolean parseRecord(byte[] data) {
        char recordType;
        int[] delimiters = findDelimiters(data);
        if (delimiters != null && delimiters[0] > 0) {
            recordType = (char) data[delimiters[0] - 1];
        } else {
            recordType = 'E';
        }
        logger.info("Audio", "RecordType : " + Character.toString(recordType));
        if (recordType == 'R') {
            // A bad checksum on an 'R' record is ignored and the caller simply acknowledges it.
            if (!verifyChecksum(data, (byte) 23)) {
                return true;
            }
            String decoded = null;
            try {
                decoded = new String(data, "UTF-8");
                Log.w("SyncCable", decoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String timeStr = null;
            // The timestamp is taken between separators 14 and 15. Fewer than sixteen separators
            // leave timeStr null and send the 193 error.
            if (delimiters.length > 15) {
                timeStr = formatTime(decoded.substring(delimiters[14] + 1, delimiters[15]));
            }
            if (timeStr == null) {
                sendCommandWithParam(6, 193);
                return true;
            }
            if (getRecordState(timeStr) == ((MeterState.RecordStatus) null).OverSystemTime) {
                logger.info("Audio", "RecordTimeOver:" + timeStr);
                sendMessage(6, 197, timeStr);
                return true;
            } else if (delimiters.length < 12) {
                return true;
            } else {
                String sampledVal = decoded.substring(delimiters[11] + 1, delimiters[12]);
                String unit = decoded.substring(delimiters[10] + 1, delimiters[11]);
                if (sampledVal.equals("")) {
                    sendCommandWithParam(6, 196);
                    return true;
                }
                int meal = 0;
                if (unit.equals("")) {
                    meal = 1;
                } else if (unit.equals("")) {
                    meal = 2;
                } else if (unit.equals("")) {
                    sendMessage(6, 195, "Record Log");
                }
                float value = 0.0f;
                int type = 0;
                // An empty type field parses the value as an integer (type 0). Otherwise it is
                // parsed as a float (type 1). Non-numeric text throws NumberFormatException out of
                // the handler.
                String valueStr = decoded.substring(delimiters[5] + 1, delimiters[6]);
                String valueType = decoded.substring(delimiters[6] + 1, delimiters[7]);
                if (valueType.equals("")) {
                    value = (float) Integer.valueOf(valueStr).intValue();
                } else {
                    value = Float.valueOf(valueStr).floatValue();
                    type = 1;
                }
                // The first reading is kept for startRecording to report. Any reading after it is
                // sent immediately.
                if (!recordData.ready) {
                    recordData.recordTime = timeStr;
                    recordData.mode = meal;
                    recordData.valueType = type;
                    maxRetries = recordData.valueType;
                    recordData.value = value;
                    recordData.ready = true;
                } else {
                    sendMealRecord(32, timeStr, value, type, meal);
                }
                return true;
            }
        } else if (recordType == 'L') {
            // An 'L' record uses byte 3 as its checksum tag instead of 23.
            if (!verifyChecksum(data, (byte) 3)) {
                return true;
            }
            return false;
        } else {
            sendCommandWithParam(6, 193);
            return true;
        }
    }

    // Sums the bytes from offset 7 up to the first tag; the two hex digits after the tag hold the expected sum.
    boolean verifyChecksum(byte[] data, byte checksumTag) {
        int sum = 0;
        int expected = 0;
        for (int i = 7; i < data.length; i++) {
            // The tag byte itself is added before it is matched, so it counts in the sum. For
            // example, bytes 0x41 then tag 0x17 sum to 0x58, which matches the digits "58".
            sum += data[i] & 255;
            if (data[i] == checksumTag) {
                if (i + 2 >= data.length) {
                    return false;
                }
                char[] chars = {(char) data[i + 1], (char) data[i + 2]};
                String hexStr = new String(chars);
                if (!isHexRange(hexStr, 0, 2)) {
                    return false;
                }
                expected = Integer.parseInt(hexStr, 16);
                break;
            }
        }
        // If no tag is found, expected stays 0, so the check passes only when the low byte of the
        // sum is 0.
        return (sum & 255) == expected;
    }
}
