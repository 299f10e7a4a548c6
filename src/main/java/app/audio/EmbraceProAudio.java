/*
 * Runs a meter sync over an audio link as a chain of replies and timeouts. messageHandler reads
 * each incoming packet, picks a branch from the low nibble of its first byte, sends the next
 * request, and arms timeoutTask. timeoutTask resends while a retry budget lasts, then reports
 * failure or tries the next auto-detect pattern. Outgoing frames come from buildFrame and incoming
 * frames are checked by isValidFrame with the same layout. After startSync, the first timeout
 * sends SYNC_ON, and later replies walk through model info, the record total, one request per
 * record index, and finally SWITCH_OFF.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class EmbraceProAudio extends MeterSyncController {

    /**
     * Zero-length payload, sent after the mode-0 command 0x5 reply.
     */
    char[] emptyData = {};

    /**
     * First byte of every frame; isValidFrame compares it as the signed byte -0x80.
     */
    final char FRAME_START = 0x80;

    final char MODE_OFF = 0;

    final char MODE_ON = 1;

    final char MODE_SYNC = 2;

    final char MODE_RECORD = 3;

    final char MODE_CONTROL = 4;


    int pendingCount = 0;


    public EmbraceProAudio(Context context, int soundId) {
        super(context, soundId);


        // Field initializers run before this body, so messageHandler already exists when it is
        // registered here.
        patternWriter.setHandler(messageHandler);
        logger.info("Audio", "Audio MS_EmbracePro create, id=[" + soundId + "]");
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that creates this object.
     */
    protected Handler messageHandler = new Handler() {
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
            // A reply arrived, so the pending timeout is cancelled before any branch re-arms it.
            delayHandler.removeCallbacks(timeoutTask);
            // A 7-byte packet whose byte 6 is 0x7 only restarts the timeout and does not advance
            // the sequence.
            if (data.length == 7 && data[6] == 0x7) {
                delayHandler.postDelayed(timeoutTask, timeoutMs);
                return;
            }

            int mode = data[0] & 0xf;

            switch (mode) {
                case MODE_OFF:
                    // In mode 0 the reply's command byte sits at offset 7.
                    char command = (char) data[7];
                    switch (command) {
                        case 0x3: {
                            autoDetecting = false;
                            sendCommand(1);
                            timeoutMs = 1500;
                            // Uses tag 0xC, the same value as the mode branch below that parses
                            // the serial-number reply.
                            counter = combineBytes(0xC, meterId);
                            sendFrame(counter, (char) 0x9, null, (char) 0xD);
                            resume(EmbraceProAudio.this);
                        }
                        break;
                        case 0x6: {
                            deviceAddress = readFirmwareVersion(data);
                            // Clearing ready makes the next timeout take the retry path instead of
                            // resending SYNC_ON.
                            ready = false;
                            timeoutMs = 1400;
                            counter = 0;
                            sendPacket(counter, MeterState.RECORD_ON);
                            resume(EmbraceProAudio.this);
                        }
                        break;
                        case 0x5: {
                            firmwareVersion = readSerialNumber(data);
                            recordCount = readBattery(data);
                            sendPacket(0, emptyData);
                            resume(EmbraceProAudio.this);
                        }
                        break;
                        case 0x2: {
                            sendCommand(4);
                        }
                        break;
                    }
                    break;
                case MODE_ON:
                    // On success the total is already stored in recordCount; a bad frame retries
                    // through timeoutTask after 50 ms.
                    if (parseRecordTotal(data)) {
                        sendCommand(2);
                    } else {
                        delayHandler.postDelayed(timeoutTask, 50);
                    }
                    break;
                case MODE_SYNC:
                    handleRecordResult(data);
                    break;
                case 0xC: {
                    if (parseSerialNumber(data)) {
                        if (modelName == "") {
                            sendSystemTime();
                            return;
                        }
                        // After this, a final timeout reports sync failure instead of
                        // meter-not-ready.
                        enabled = false;
                        counter = combineBytes(1, meterId);
                        sendFrame(counter, (char) 0x0, null, (char) 0x8);
                        resume(EmbraceProAudio.this);
                    } else {
                        delayHandler.postDelayed(timeoutTask, 50);
                    }
                }
                break;
            }
        }
    };

    /**
     * Starts a fresh retry budget of 7 and schedules timeoutTask after timeoutMs; every request
     * sent through resume or here relies on it.
     */
    private void armTimeout() {
        if (stopped) {
            return;
        }
        packetWriter.pending = true;
        pending = false;
        level = 7;
        delayHandler.postDelayed(timeoutTask, timeoutMs);
    }

    static void resume(EmbraceProAudio thiz) {
        thiz.armTimeout();
    }

    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (ready) {
                ready = false;
                counter = 0;
                sendPacket(counter, MeterState.SYNC_ON);
                resume(EmbraceProAudio.this);
                return;
            }
            // The check uses the value before the decrement: with level 7, expiries 1 to 7 retry
            // and the 8th reports failure.
            int currLeve = level--;
            if (currLeve > 0) {
                packetWriter.pending = true;
                logger.e("Audio", "TimeOut:" + level);
                delayHandler.postDelayed(timeoutTask, timeoutMs);
                // Each retry re-posts the timeout first, then resends command 0x6 with parameter
                // 0xC0.
                sendCommandWithParam(0x6, 0xC0);
            } else {
                if (autoDetecting) {
                    // During auto-detect, a spent budget moves to the next pattern and restarts
                    // with SYNC_ON; only when no pattern is left is failure 0xA5 reported.
                    if (detectNextPattern()) {
                        counter = 0;
                        sendPacket(counter, MeterState.SYNC_ON);
                        resume(EmbraceProAudio.this);
                    } else {
                        clearPattern();
                        String message = context.getString(StringResources.sdk_auto_detect_not_support);
                        sendMessage(0x5, 0xA5, message);
                    }
                } else {
                    String message = context.getString(enabled ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail);
                    sendMessage(0x5, 0xA0, message);
                }
            }
        }
    };

    @Override
    protected void startSync() {
        logger.info("Audio", "MS_EmbracePro startSyncMeter");
        timeoutMs = 2500;
        // ready makes the first timeout expiry, after 2500 ms, send SYNC_ON rather than count as a
        // failure.
        ready = true;
        delayHandler.postDelayed(timeoutTask, timeoutMs);
    }

    @Override
    public void startRecording() {
        logger.info("Audio", "MS_EmbracePro syncRecordData");
        logger.info("Audio", "lastRecordDataTime:" + recordStartTime);
        // With no records, the meter is switched off right away; otherwise record index 0 is
        // requested as the two bytes {0, 0}.
        if (this.recordCount == 0) {
            logger.info("Audio", "switch off");
            sendPacket(0, MeterState.SWITCH_OFF);
            armTimeout();
        } else {
            // errorCount serves as the index of the next record to request.
            errorCount = 0;
            char[] commandData = {0, 0};
            counter = combineBytes(2, meterId);
            sendFrame(counter, (char) 0x01, commandData, (char) 0x0E);
            armTimeout();
        }
    }

    /**
     * Accepts a frame of at least 6 bytes starting with 0x80 whose last two bytes are the 8-bit
     * complements of the even-position and odd-position XOR parities, as buildFrame writes them.
     */
    public boolean isValidFrame(byte[] data) {
        if (data == null || data.length < 6) {
            return false;
        }
        if (data[0] != -0x80) {
            return false;
        }
        // Two XOR checksums: one over even positions, one over odd positions
        int parity1 = 0;
        int parity2 = 0;
        int len = data.length;
        parity1 = data[0] & 0xff;
        parity2 = data[1] & 0xff;
        // The last two bytes are the checksums themselves, so the loop stops before them.
        for (int i = 2; i < len - 2; i++)
        {
            int tmp = data[i] & 0xff;
            if (i % 2 == 0) {
                parity1 ^= tmp;
            } else {
                parity2 ^= tmp;
            }
        }
        int check1 = data[len - 2] & 0xff;
        int check2 = data[len - 1] & 0xff;
        if (check1 != (~parity1 & 0xff) || check2 != (~parity2 & 0xff)) {
            return false;
        }
        return true;
    }

    public void sendFrame(int counter, char command, char[] frameData, char pl) {
        char[] command_frame = buildFrame(command, frameData);
        packetWriter.sendCommandWithCode(counter, command_frame, command_frame.length, pl);
    }

    /**
     * Frame layout: 0x80, length, length complement, command, payload, then two parity bytes. The
     * length counts the command plus the payload, so a null payload gives length 1 and a 6-char
     * frame. Example with command 0x9 and no payload: 0x80, 0x01, 0xFE, 0x09; parity1 = 0x80^0xFE
     * = 0x7E and parity2 = 0x01^0x09 = 0x08; the low bytes of the complements are 0x81 and 0xF7.
     */
    public char[] buildFrame(char command, char[] frameData) {
        int len = 1;
        int size = 6;
        if (frameData != null) {
            len = frameData.length + 1;
            size += frameData.length;
        }
        char[] frame = new char[size];
        frame[0] = FRAME_START; //0x80
        frame[1] = (char) (len & 0x00ff);
        frame[2] = (char) (~len & 0x00ff);  //2
        frame[3] = command;  //3
        if (frameData != null) {
            System.arraycopy(frameData, 0, frame, 4, frameData.length);
        }
        int parity1 = frame[0];
        int parity2 = frame[1];
        for (int i = 2; i < size - 2; i++) {
            int temp = frame[i];
            if (i % 2 == 0) {
                parity1 = (parity1 ^ temp);
            } else {
                parity2 = (parity2 ^ temp);
            }
        }

        frame[size - 2] = (char) ~parity1;
        frame[size - 1] = (char) ~parity2;

        return frame;
    }


    /**
     * Outcome success moves to the next index, end switches the meter off, and error waits 50 ms
     * for timeoutTask to retry.
     */
    void handleRecordResult(byte[] data) {
        Outcome rs = parseRecord(data);
        switch (rs) {
            case success:
                errorCount++;
                if (errorCount < recordCount) {
                    // The next index is sent big-endian, for example index 258 becomes {0x01,
                    // 0x02}.
                    char[] commandData = {(char) ((errorCount >>> 8) & 0xff), (char) (errorCount & 0xff)};
                    counter = combineBytes(2, meterId);
                    sendFrame(counter, (char) 0x1, commandData, (char) 0xe);
                    armTimeout();
                    return;
                } else {
                    logger.info("Audio", "switch off");
                    sendPacket(0, MeterState.SWITCH_OFF);
                    armTimeout();
                    return;
                }
            case end:
                logger.info("Audio", "switch off");
                sendPacket(0, MeterState.SWITCH_OFF);
                armTimeout();
                break;
            case error:
                delayHandler.postDelayed(timeoutTask, 50);
                break;

        }
    }

    /**
     * Skips the 6-byte packet prefix, then takes the frame body between the 4-byte header and the
     * 2 checksum bytes.
     */
    boolean parseSerialNumber(byte[] data) {
        byte[] tmpData = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(tmpData)) {
            byte[] result = Arrays.copyOfRange(tmpData, 4, tmpData.length - 2);
            if (result.length >= 3 && result[0] == -1 && result[1] == -1 && result[2] == -1) {
                modelName = "";
                return true;
            }
            if (result.length < 7) {
                return false;
            }
            modelName = String.format("", result[0], result[1], result[2], result[3], result[4], result[5], result[6]);
            logger.info("Audio", "meter SN:" + modelName);
            return true;
        }
        return false;
    }

    Outcome parseRecord(byte[] data) {
        if (data.length != 20) {
            return Outcome.error;
        }
        logger.info("Audio", "parserRecord");
        byte[] tmpData = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(tmpData)) {
            byte[] result = Arrays.copyOfRange(tmpData, 6, data.length - 2);

            String pattern = new String();

            // The date is bit-packed: the top 7 bits of byte 0 are years after 2000, and its low
            // bit plus the top 3 bits of byte 1 form the month. The low 5 bits of byte 1 are the
            // day. Example: 0x30, 0xA5 gives 2024-05-05.
            String year = Integer.toString(((result[0] >> 1) & 0x7f) + 2000) + "-";
            pattern += year;
            // Adding 100 and taking characters 1–2 pads to two digits, for example 7 becomes "107"
            // and then "07".
            String month = Integer.toString(((result[0] & 0x01) << 3 | (result[1] & 0xE0) >> 5) + 100).substring(1, 3) + "-";
            pattern += month;
            String day = Integer.toString((result[1] & 0x1F) + 100).substring(1, 3) + " ";
            pattern += day;
            // The hour takes the low 2 bits of byte 4 and the top 2 bits of byte 5; the minute
            // takes the low 6 bits of byte 5, and seconds are always "00".
            String hour = Integer.toString(((result[4] & 0x03) << 2 | ((result[5] & 0xC0) >> 6)) + 100).substring(1, 3) + ":";
            pattern += hour;
            String minute = Integer.toString((result[5] & 0x3f) + 100).substring(1, 3) + ":";
            pattern += minute;
            String second = "00";
            pattern += second;

            // The top 2 bits of byte 4 set the record type: 1 maps to 2, 2 maps to 1, 0 stays 0,
            // and 3 marks a control-solution reading that is reported and skipped as a success.
            int unit = (result[4] >> 6) & 3;
            int type = 0;
            if (unit == 1) {
                type = 2;
            } else if (unit == 2) {
                type = 1;
            } else if (unit == 3) {
                logger.info("Control", "Record Data is CONTROL SOLUTION ");
                sendCommandWithParam(6, 0xC4);
                return Outcome.success;
            }
            // The value is 10 bits: the low 2 bits of byte 2 above all of byte 3.
            float value = ((result[2] & 0x03) << 8 | (result[3] & 0xff)) / 1.0f;

            MeterState.RecordStatus status = getRecordState(pattern);
            // Only a new record or one past system time continues the walk; any other status ends
            // it.
            if (status == MeterState.RecordStatus.NewRecord) {
                sendMealRecord(0x20, pattern, value, 0, type);
                logger.info("Audio", "isNewRecord");
                return Outcome.success;
            } else if (status == MeterState.RecordStatus.OverSystemTime) {
                logger.info("Audio", "RecordTimeOver:" + pattern);
                sendMessage(6, 0xC5, pattern);
                return Outcome.success;
            }
            logger.info("Audio", "end");
            return Outcome.end;
        } else {
            return Outcome.error;
        }
    }

    boolean parseRecordTotal(byte[] data) {
        byte[] tmpData = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(tmpData)) {
            // << binds tighter than &, so the mask removes sign extension from the shifted high
            // byte; for example 0x01, 0x2C gives 300.
            recordCount = (0xff00 & tmpData[4] << 8) | (tmpData[5] & 0xff);
            logger.info("Control", "RecordTotalNum  --------" + recordCount);
            sendMessage(6, 0xC3, "TotalNum = " + recordCount);
            return true;
        }

        // An invalid frame resets the total to 0, so startRecording would switch off immediately.
        recordCount = 0;
        logger.info("Control", "fail RecordTotalNum  --------");

        return false;
    }

    void sendSystemTime() {
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        // The year is sent as two big-endian bytes, for example 2024 becomes 0x07, 0xE8. The month
        // gets +1 because Calendar.MONTH counts from 0.
        char[] commandData = {(char) ((year >> 8) & 0xff), (char) (year & 0xff), (char) (calendar.get(Calendar.MONTH) + 1),
                (char) (calendar.get(Calendar.DAY_OF_MONTH)), (char) (calendar.get(Calendar.HOUR_OF_DAY)),
                (char) (calendar.get(Calendar.MINUTE)), (char) (calendar.get(Calendar.SECOND))};

        counter = combineBytes(0xC, meterId);
        sendFrame(counter, (char) 0x8, commandData, (char) 0xD);
        armTimeout();
    }

    @Override
    public void sendPacket(int packetId, char[] data) {
        packetWriter.sendCommand(packetId, data, data.length);
    }

}
