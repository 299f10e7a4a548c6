/*
 * Reads a meter's identity and stored records over a cable by writing command frames into device
 * registers and polling for replies. readRecords schedules syncRecordTask, which runs
 * startSyncMeter: it opens the UART, retries the meter-info request until parseMeterInfo accepts
 * an 'H' frame, then requests records until one new record is held in pendingRecord. parseRecords
 * then broadcasts that buffered record and schedules nextRecordTask, which repeats readRecordStep
 * until handleRecordFrame returns false. Both parsers split each text frame with findDelimiters
 * and check it with verifyChecksum, and both share scanOffset as their start index.
 */
package meter.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BayerContourSyncTask extends CableMeterSync {
    /**
     * Sent once through initUart at the start of startSyncMeter.
     */
    char[] startCommand = new char[]{0x20, 0x03};
    /**
     * requestFrame uses triggerCommand on the first and last retry round and on every meter-info
     * request; continueCommand covers the rounds in between.
     */
    char[] triggerCommand = new char[]{0x06};
    char[] continueCommand = new char[]{0x15};
    protected Handler syncHandler;
    /**
     * Start index for both findDelimiters and verifyChecksum; verifyChecksum begins summing one
     * byte after it.
     */
    int scanOffset = 0;
    /**
     * Holds the first new record found during startSyncMeter so parseRecords can broadcast it
     * later; once pending is set, handleRecordFrame broadcasts later records directly.
     */
    RecordBuffer pendingRecord = new RecordBuffer();

    public BayerContourSyncTask(Context ctx, int roleId) {
        super(ctx, roleId);
        log.info("Control", "OTG MS_BayerContour create, id=[" + roleId + "]");
        // Messages are ignored after stop; otherwise their id goes to handleMessage2. The handler
        // is installed on connector so its messages arrive here.
        syncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (stopped) {
                    return;
                }

                handleMessage2(msg.what);
            }
        };
        connector.handler = syncHandler;
        blockSize = 8;
        // pollLimit bounds the status polls per round and triggerRetries the number of rounds in
        // requestFrame.
        pollLimit = 200;
        triggerRetries = 5;
    }

    // Writes the command in 8-byte blocks, triggers the meter, polls until it answers
    // and then reads the reply whose length is reported in the status block.
    private byte[] requestFrame(int flag, ReadCommand type) throws InterruptedException {
        // Returns null when a register write fails or every round times out; otherwise returns the
        // payload sized by the status block.
        int metaLimit = 8;
        byte[] command;
        byte[] result = null;

        byte[] buffer = new byte[8];

        for (int round = 0; round < triggerRetries; round++) {
            if (round == 0 || round == (triggerRetries - 1) || type == ReadCommand.GetSerialNumberDateTime) {
                command = buildFrame(flag, triggerCommand, triggerCommand.length, (byte) 0x0, false);
            } else {
                command = buildFrame(flag, continueCommand, continueCommand.length, (byte) 0x0, false);
            }

            // The command is copied into the register window at 0x40 at its own offset. For an
            // 11-byte command the first pass writes 8 bytes at 0x40, then step is clamped to 11
            // and the second pass writes the remaining 3 bytes at 0x48.
            int copyPos = 0;
            int step = 8;
            while (copyPos < command.length) {
                if (step > command.length) {
                    step = command.length;
                }

                int chunk = step - copyPos;
                if (chunk >= metaLimit) {
                    chunk = 8;
                }

                System.arraycopy(command, copyPos, buffer, 0, chunk);

                if(!cable.writeRegister( 0x40 + copyPos, chunk, buffer)){
                    return null;
                }

                copyPos += metaLimit;
                step += metaLimit;
            }

            // Writing 1 to register 0x20 starts the exchange; register 0x21 is then polled until
            // it reads back 1.
            buffer[0] = 0x1;
            cable.writeRegister( 0x20, 0x1, buffer);
            int responseLength = 0;
            while (responseLength < pollLimit) {
                cable.readRegister(0x21, 0x1, buffer);
                if (buffer[0] != 0x1) {
                    // The delay per poll depends on whether a last record time is known and on the
                    // request type, so one round waits at most pollLimit times that delay.
                    if (recordTime != null) {
                        Thread.sleep(10);
                    } else {
                        if (type == ReadCommand.GetSerialNumberDateTime) {
                            Thread.sleep(6);
                        } else {
                            Thread.sleep(1);
                        }
                    }
                    ++responseLength;
                } else {
                    // maxReadCount keeps the largest number of polls that any successful round
                    // needed, and it is reported in the final summary.
                    if (maxReadCount < responseLength) {
                        maxReadCount = responseLength;
                    }
                    break;
                }
            }

            log.info("", "Read[" + Integer.toHexString(0x21) + "]=[" + buffer[0] + "],COUNT[" + responseLength + "]");

            if (buffer[0] == 0x1) {
                break;
            }

            // A round that never reads 1 is counted in timeoutCount; after the last round the
            // method gives up with null.
            broadcastMessage(6, 195, "TriggerMeterCmd timeout:" + pollLimit);
            log.e("", "TriggerMeterCmd timeout:" + pollLimit);
            timeoutCount++;
            if (round == triggerRetries - 1) {
                return result;
            }
        }

        // Byte 2 of the four status bytes gives the reply length, read as unsigned, so 0 to 255.
        cable.readRegister(0x90, 0x4, buffer);
        int payloadLength = buffer[2] & 0xFF;
        byte[] payload = new byte[payloadLength];

        // The reply is read in 8-byte blocks from consecutive registers starting at 0xa0. A
        // 20-byte reply reads 0xa0 and 0xa1 whole and copies only 4 bytes from 0xa2.
        for (int i = 0; i < payloadLength / 8; i++) {
            cable.readRegister( i + 0xa0, 8, buffer);
            System.arraycopy(buffer, 0, payload, i * 8, 8);
        }

        int remainder = payloadLength % 8;
        if (remainder > 0) {
            cable.readRegister( (payloadLength / 8) + 0xa0, 8, buffer);
            System.arraycopy(buffer, 0, payload, (payloadLength / 8) * 8, remainder);
        }

        return payload;
    }

    /**
     * Runs the whole handshake on the handler after a short delay rather than on the caller's
     * thread.
     */
    @Override
    protected void readRecords() {
        handler.postDelayed(syncRecordTask, 5);
    }

    /**
     * Sends packSerialNumber(null) and releases the buffered record unless its time is old or past
     * the system time. It then resets lastError and starts the per-record read loop with command
     * 2.
     */
    @Override
    public void parseRecords() {
        log.info("", "MS_BayerContour syncRecordData");
        log.info("", "lastRecordDataTime:" + recordTime);
        try {
            writeBytes(packSerialNumber(null), 6);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (pendingRecord.pending) {
            MeterState.RecordStatus status = checkRecordState(pendingRecord.dateTime);
            if (status != MeterState.RecordStatus.OverSystemTime && status != MeterState.RecordStatus.OldRecord) {
                broadcastRecordWithMeal(32, pendingRecord.dateTime, pendingRecord.value, pendingRecord.unit, pendingRecord.rateType);
            }
        }

        lastError = 0;
        cableFlag = packCommand(2, deviceType);
        handler.postDelayed(nextRecordTask, 1);
    }

    // Positions of the '|', '^' and CR separators in the frame.
    int[] findDelimiters(byte[] frame) {
        // Starts with room for 48 positions and doubles the array when it is full; the final byte
        // of the frame is never examined. Returns null when no separator is found.
        int[] markerIndices = new int[48];
        int count = 0;
        int pos = scanOffset;

        while (pos < frame.length - 1) {
            byte marker = frame[pos];
            if (marker == 0x7C || marker == 0x5E || marker == 0x0D) {
                if (count == markerIndices.length) {
                    markerIndices = Arrays.copyOf(markerIndices, count * 2);
                }
                markerIndices[count++] = pos;
            }
            ++pos;
        }

        return count > 0 ? Arrays.copyOfRange(markerIndices, 0, count) : null;
    }

    protected byte[] packSerialNumber(String serialNumber) {
        // Each output byte joins the low nibbles of two characters, so "12" becomes 0x12.
        // Characters 4, 7, 10 and 13 are skipped, and a string shorter than 16 characters throws
        // on indexing; a null string returns the array unfilled.
        byte[] packedSerial = new byte[6];
        if (serialNumber != null) {
            char[] digits = serialNumber.toCharArray();
            packedSerial[0] = (byte) ((digits[0] & 0xF) << 4 | digits[1] & 0xF);
            packedSerial[1] = (byte) ((digits[2] & 0xF) << 4 | digits[3] & 0xF);
            packedSerial[2] = (byte) ((digits[5] & 0xF) << 4 | digits[6] & 0xF);
            packedSerial[3] = (byte) ((digits[8] & 0xF) << 4 | digits[9] & 0xF);
            packedSerial[4] = (byte) ((digits[11] & 0xF) << 4 | digits[12] & 0xF);
            packedSerial[5] = (byte) ((digits[14] & 0xF) << 4 | digits[15] & 0xF);
        }

        return packedSerial;
    }

    String formatDateTime(String raw) {
        // Turns a stamp of the form yyyyMMddHHmm into "yyyy-MM-dd HH:mm:00"; everything after the
        // tenth character becomes the minutes, and input under 10 characters yields null.
        if (raw == null || raw.length() < 10) {
            return null;
        }
        String date = raw.substring(0, 4) + "-" + raw.substring(4, 6) + "-" + raw.substring(6, 8);
        String time = raw.substring(8, 10) + ":" + raw.substring(10, raw.length()) + ":00";
        return date + " " + time;
    }

    /**
     * Accepts only a frame whose first separator is preceded by 'H' and whose checksum, ending at
     * delimiter 0x17, matches.
     */
    boolean parseMeterInfo(byte[] frame) {
        if (frame == null) {
            return false;
        }

        String contentStr = null;
        int[] markerIndices = null;
        byte prevByte = 0;
        char startTag = 0;

        if (frame != null) {
            markerIndices = findDelimiters(frame);
            // With no separators startTag stays 0, so the tag check below rejects the frame before
            // markerIndices is read.
            if (markerIndices == null || markerIndices[0] <= 0)
                startTag = (char) prevByte;
            else {
                startTag = (char) frame[markerIndices[0] - 1];
            }
        }

        boolean checksumOK = verifyChecksum(frame, (byte) 0x17);
        if (!(checksumOK && (startTag == 'H'))) {
            return false;
        }

        try {
            contentStr = new String(frame, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Needs at least eight separators. productName comes from the field after the seventh
        // separator, and modelName from the field between the third-last and second-last
        // separators, formatted as a date-time; success depends on that date parsing.
        if (markerIndices.length > 7) {
            productName = contentStr.substring(markerIndices[6] + 1, markerIndices[7]);
            modelName = formatDateTime(contentStr.substring(markerIndices[markerIndices.length - 3] + 1, markerIndices[markerIndices.length - 2]));
            return modelName != null;
        }

        return false;
    }

    /**
     * Returns true to keep reading and false only for an 'L' frame whose checksum, ending at 0x3,
     * matches; every other case returns true, including rejected or skipped records.
     */
    boolean handleRecordFrame(byte[] frame) {
        String recordText = null;
        int[] markerIndices = null;
        // Null or separator-less frames keep this default tag, which falls through to the final
        // else and reports code 193.
        char startTag = 69;

        if (frame != null) {
            markerIndices = findDelimiters(frame);
            if (markerIndices != null && markerIndices[0] > 0) {
                startTag = (char) frame[markerIndices[0] - 1];
            }
        }

        log.info("Control", "RecordType : " + Character.toString(startTag));

        if (startTag == 'R') {
            // A record with a bad checksum is skipped without a broadcast by returning true.
            if (verifyChecksum(frame, (byte) 0x17)) {
                try {
                    recordText = new String(frame, "UTF-8");
                    log.info("SyncCable", recordText);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String recordDate = null;
                // The timestamp sits between the 15th and 16th separators, so fewer than 16
                // separators leave recordDate null and the record is reported with 193.
                if (markerIndices.length > 15) {
                    recordDate = formatDateTime(recordText.substring(markerIndices[14] + 1, markerIndices[15]));
                }

                if (recordDate == null) {
                    broadcastCommandParam(6, 193);
                    return true;
                }


                // Old records report 193 and over-time records report 197 with their time; neither
                // is stored or broadcast, but reading continues.
                MeterState.RecordStatus recordFlag = checkRecordState(recordDate);
                if (recordFlag == MeterState.RecordStatus.OldRecord) {
                    broadcastCommandParam(6, 193);
                    return true;
                }

                if (recordFlag == MeterState.RecordStatus.OverSystemTime) {
                    broadcastMessage(6, 197, recordDate);
                    return true;
                }

                if (markerIndices.length < 12) {
                    return true;
                }

                // Fields are counted from zero: unit follows separator 11, type separator 10,
                // value separator 5 and its flag separator 6. An empty unit field reports 196 and
                // drops the record.
                String unitSegment = recordText.substring(markerIndices[11] + 1, markerIndices[12]);
                String typeSegment = recordText.substring(markerIndices[10] + 1, markerIndices[11]);
                int mealType = 0;
                float recordValue = 0;
                int unitType = 0;
                if (unitSegment.equals("")) {
                    broadcastCommandParam(6, 196);
                    return true;
                }

                if (typeSegment.equals("")) {
                    mealType = 1;
                } else if (typeSegment.equals("")) {
                    mealType = 2;
                } else {
                    if (typeSegment.equals("")) {
                        broadcastMessage(6, 195, "Record Log");
                    }
                    mealType = 0;
                }

                String valueSegment = recordText.substring(markerIndices[5] + 1, markerIndices[6]);
                String flagSegment = recordText.substring(markerIndices[6] + 1, markerIndices[7]);

                // An empty flag field makes the value an integer with unit 0, otherwise a float
                // with unit 1; a non-numeric value throws NumberFormatException out of this
                // method.
                if (flagSegment.equals("")) {
                    recordValue = Integer.valueOf(valueSegment).intValue();
                    unitType = 0;
                } else {
                    recordValue = Float.valueOf(valueSegment);
                    unitType = 1;
                }

                // The first accepted record is held in pendingRecord, which ends the loop in
                // startSyncMeter; records after that are broadcast immediately.
                if (!pendingRecord.pending) {
                    pendingRecord.dateTime = recordDate;
                    pendingRecord.rateType = mealType;
                    pendingRecord.unit = unitType;
                    blockSize = unitType;
                    pendingRecord.value = recordValue;
                    pendingRecord.pending = true;
                } else {
                    broadcastRecordWithMeal(32, recordDate, recordValue, unitType, mealType);
                }
            } else {
                return true;
            }
        } else if (startTag == 'L') {
            if (verifyChecksum(frame, (byte) 0x3)) {
                return false;
            }
        } else {
            broadcastCommandParam(6, 193);
            return true;
        }

        return true;
    }

    /**
     * Opens the UART, then tries the meter-info request up to five times with a one-second pause
     * after each failure; the fifth failure broadcasts not-ready and stops.
     */
    protected void startSyncMeter() throws InterruptedException {
        log.info("Control", "OTG BayerContour startSyncMeter");
        initUart(startCommand);

        cableFlag = packCommand(12, deviceType);

        for (int i = 0; i < 5; i++) {
            byte[] frame = requestFrame(cableFlag, ReadCommand.GetSerialNumberDateTime);
            if (parseMeterInfo(frame)) {
                break;
            } else {
                Thread.sleep(1000);
            }

            if (i == 4) {
                broadcastMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
                return;
            }
        }

        // Record requests repeat until a record is buffered or handleRecordFrame returns false; a
        // null reply powers off and reports sync failure.
        cableFlag = packCommand(3, deviceType);

        byte[] frame = requestFrame(cableFlag, ReadCommand.GetRecord);
        if (frame == null) {
            switchOff();
            broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            return;
        }

        boolean recordStatus = handleRecordFrame(frame);
        while (recordStatus) {
            if (pendingRecord.pending) {
                break;
            } else {
                frame = requestFrame(cableFlag, ReadCommand.GetRecord);
                if (frame == null) {
                    switchOff();
                    broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                    return;
                }
                recordStatus = handleRecordFrame(frame);
            }
        }

        // Command 2 is broadcast whether the loop ended with a buffered record or on an end frame.
        broadcastCommand(2);
    }

    /**
     * lastError counts read steps from the reset in parseRecords. A true result schedules the next
     * step on the handler; false powers off and broadcasts the timeout summary and command 4.
     */
    public void readRecordStep() {
        lastError++;
        try {
            byte[] frame = requestFrame(cableFlag, ReadCommand.GetRecord);
            if (frame == null) {
                switchOff();
                broadcastMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                return;
            }

            if (handleRecordFrame(frame)) {
                handler.postDelayed(nextRecordTask, 1);
            } else {
                switchOff();
                broadcastMessage(6, 195, "TimeOut:" + errorCount + ",TriggerFailCount:" + timeoutCount + ",MaxTriggerResponse:" + maxReadCount);
                broadcastCommand(4);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes queued copies of itself before running, so a duplicate post cannot start the
     * handshake twice; does nothing once stopped.
     */
    final Runnable syncRecordTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(syncRecordTask);
            if (stopped) {
                return;
            }
            try {
                startSyncMeter();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same guard as syncRecordTask; each run performs one record read, and readRecordStep reposts
     * it to continue.
     */
    final Runnable nextRecordTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(nextRecordTask);
            if (stopped) {
                return;
            }
            readRecordStep();
        }
    };

    // Sums the bytes up to the delimiter and compares the low byte with the two hex digits after it.
    boolean verifyChecksum(byte[] frame, byte delimiter) {
        int runningTotal = 0;
        int expectedSum = 0;

        // The delimiter byte itself is included in the sum; bytes summing to 0x1A3 need the hex
        // digits A3 after it. If the delimiter never appears, the low byte is compared with 0.
        for (int idx = scanOffset + 1; idx < frame.length; idx++) {
            int current = frame[idx];
            runningTotal += (current & 0xFF);
            if (current == delimiter) {
                // Fewer than two bytes after the delimiter cannot hold the two checksum digits.
                if (idx + 2 >= frame.length) {
                    return false;
                }
                char[] hexChars = new char[]{(char) frame[idx + 1], (char) frame[idx + 2]};
                String hexString = new String(hexChars);
                if (!isHexRange(hexString, 0, 2)) {
                    return false;
                }
                expectedSum = Integer.parseInt(hexString, 16);
                break;
            }
        }

        return (runningTotal & 0xFF) == expectedSum;
    }

    /**
     * Its fields match the arguments passed to broadcastRecordWithMeal for the held record.
     */
    class RecordBuffer {
        boolean pending = false;
        String dateTime;
        float value;
        int unit;
        int rateType;
    }

    /**
     * GetSerialNumberDateTime always uses the trigger command and a 6 ms poll delay when no record
     * time is known; GetRecord uses 1 ms in that case.
     */
    enum ReadCommand {
        GetSerialNumberDateTime,
        GetRecord
    }
}
