/*
 * Runs a glucose meter sync session over an audio link as a state machine driven by replies.
 * startSync arms a timer, and its first expiry sends a wake-up. Each meter reply then reaches
 * replyHandler, which dispatches on the low nibble of the first byte and sends the next command:
 * handshake, device name, device time, then, after startRecording, the record total and one record
 * per index until the meter is powered off. A send usually re-arms timeoutTask, which retries up
 * to seven times, tries further audio patterns while auto-detecting, or reports failure. Frames
 * are checked either by an ASCII hex byte sum or by a little-endian CRC16 after 0x10 unescaping.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.res.StringResources;
import meter.protocol.MeterState;

public class OneTouchMiniSync extends MeterSyncController {
    /**
     * Millisecond epoch added to each record's seconds count; starts at zero and grows by the
     * epoch on every startSync call.
     */
    long timeBase;
    /**
     * Working command arrays; startSync assigns them the template references, so they share
     * storage with the template fields.
     */
    char[] cmdReadInfo;
    char[] cmdStartSync;
    char[] cmdReadTime;
    char[] cmdReadRecords;
    char[] recordRequest;
    char[] spareCmdBuf1;
    char[] spareCmdBuf2;
    char[] spareCmdBuf3;
    char[] spareCmdBuf4;
    char[] spareCmdBuf5;
    char[] spareCmdBuf6;
    char[] spareCmdBuf7;
    char[] cmdInfoTemplate;
    char[] cmdStartTemplate;
    char[] cmdTimeTemplate;
    char[] cmdRecordsTemplate;
    char[] recordRequestTemplate;
    /**
     * Sent instead of the record request when that request's byte 5 equals 0x10, carrying over its
     * bytes 4 and 5.
     */
    char[] ackBuffer;

    public OneTouchMiniSync(Context context, int id) {
        super(context, id);
        spareCmdBuf1 = new char[] {};
        spareCmdBuf2 = new char[] {};
        spareCmdBuf3 = new char[] {};
        spareCmdBuf4 = new char[] {};
        spareCmdBuf5 = new char[] {};
        spareCmdBuf6 = new char[] {};
        spareCmdBuf7 = new char[] {};
        cmdInfoTemplate = new char[] {};
        cmdStartTemplate = new char[] {};
        cmdTimeTemplate = new char[] {};
        cmdRecordsTemplate = new char[] {};
        recordRequestTemplate = new char[] {};
        ackBuffer = new char[] {};

        replyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Handling stops once the session is stopped or handleRecordFailure accepts the
                // message code.
                byte[] response = (byte[]) msg.obj;

                if (stopped) {
                    return;
                }

                if (handleRecordFailure(msg.what)) {
                    return;
                }

                // Any reply cancels the pending timeout; each branch below decides whether to
                // re-arm it.
                delayHandler.removeCallbacks(timeoutTask);
                // short acknowledgement frame: keep waiting for the real reply
                if ((response.length == 7) && (response[6] == 7)) {
                    // Posted directly rather than through rearmTimeout, so acknowledgements do not
                    // reset the retry level.
                    delayHandler.postDelayed(timeoutTask, timeoutMs);
                    return;
                }

                // The low nibble of byte 0 selects the stage: 0 handshake, 12 device name, 14
                // device time, 1 record total, 2 one record.
                switch (response[0] & 0xf) {
                    case 0:
                        switch (response[7]) {
                            case 3:
                                // Clearing autoDetecting means a later exhaustion of retries
                                // reports failure instead of trying another pattern.
                                autoDetecting = false;
                                sendCommand(1);
                                timeoutMs = 1600;
                                counter = combineBytes(12, meterId);
                                sendPacket(counter, cmdStartSync);
                                rearmTimeout(OneTouchMiniSync.this);
                                break;
                            case 5:
                                firmwareVersion = readSerialNumber(response);
                                recordCount = readBattery(response);
                                sendPacket(0, cmdReadInfo);
                                rearmTimeout(OneTouchMiniSync.this);
                                break;
                            case 6:
                                deviceAddress = readFirmwareVersion(response);
                                // ready goes false so the next expiry counts as a retry, not
                                // another wake-up; CONNECT then waits 1400 ms per try.
                                ready = false;
                                timeoutMs = 1400;
                                counter = 0;
                                sendPacket(counter, MeterState.CONNECT);
                                rearmTimeout(OneTouchMiniSync.this);
                                break;
                            case 2:
                                sendCommand(4);
                                break;
                        }
                        break;

                    case 1:
                        if (parseRecordTotal(response)) {
                            // errorCount is the index of the next record, written big-endian into
                            // bytes 4 and 5: index 300 gives byte 4 = 1 and byte 5 = 44.
                            recordRequest[5] = (char) (errorCount & 255);
                            recordRequest[4] = (char) ((errorCount >>> 8) & 255);
                            meterId = 58;
                            counter = combineBytes(2, meterId);
                            sendFramedCommand(counter, recordRequest);
                            rearmTimeout(OneTouchMiniSync.this);
                        } else {
                            // A bad total frame runs the timeout task after 50 ms, which spends
                            // one retry level.
                            delayHandler.postDelayed(timeoutTask, 50);
                            break;
                        }
                        break;

                    case 2:
                        switch (parseRecordEntry(response)) {
                            case end:
                                logger.info("Audio", "switch off");
                                sendPacket(0, MeterState.POWER_OFF);
                                rearmTimeout(OneTouchMiniSync.this);
                                break;
                            case success:
                                // Moves to the next index until it reaches the total from
                                // parseRecordTotal. With a total of 3, indices 0, 1 and 2 are
                                // fetched, then the meter is switched off.
                                errorCount += 1;
                                if (errorCount < resendCount) {
                                    recordRequest[5] = (char) (errorCount & 255);
                                    recordRequest[4] = (char) ((errorCount >>> 8) & 255);
                                    meterId = 58;
                                    counter = combineBytes(2, meterId);
                                    sendFramedCommand(counter, recordRequest);
                                    rearmTimeout(OneTouchMiniSync.this);
                                } else {
                                    logger.info("Audio", "switch off");
                                    sendPacket(0, MeterState.POWER_OFF);
                                    rearmTimeout(OneTouchMiniSync.this);
                                }
                                break;

                            case error:
                                delayHandler.postDelayed(timeoutTask, 50);
                                break;
                        }

                        break;
                    case 12:
                        if (parseDeviceName(response)) {
                            // Clearing enabled makes a later final failure report sdk_sync_fail
                            // instead of sdk_meter_not_ready.
                            enabled = false;
                            counter = combineBytes(14, meterId);
                            sendPacket(counter, cmdReadTime);
                            rearmTimeout(OneTouchMiniSync.this);
                        } else {
                            delayHandler.postDelayed(timeoutTask, 50);
                            break;
                        }
                        break;
                    case 14:
                        if (parseDeviceTime(response)) {
                            // A valid time frame hands over with sendCommand(2) and re-arms no
                            // timeout here.
                            sendCommand(2);
                        } else {
                            delayHandler.postDelayed(timeoutTask, 50);
                        }
                    break;
                }


            }
        };

        // Replies from the audio pattern writer are delivered to replyHandler.
        patternWriter.setHandler(replyHandler);
        logger.info("Audio", "Audio " + "MS_OneTouchMini create, id=[" + id + "]");
    }

    /**
     * Does nothing once stopped; otherwise it resets the retry budget to level 7 and posts
     * timeoutTask after timeoutMs.
     */
    private void startTimeoutCountdown() {
        if (stopped) {

            return ;
        }

        packetWriter.pending = true;
        pending = false;
        level = 7;
        delayHandler.postDelayed(timeoutTask, timeoutMs);
    }

    static void rearmTimeout(OneTouchMiniSync self) {
        self.startTimeoutCountdown();
    }

    @Override
    protected void startSync() {
        logger.info("Audio", "MS_OneTouchMini startSyncMeter");

        // These are reference assignments, so writing indices into recordRequest also changes
        // recordRequestTemplate.
        cmdReadInfo = cmdInfoTemplate;
        cmdStartSync = cmdStartTemplate;
        cmdReadTime = cmdTimeTemplate;
        cmdReadRecords = cmdRecordsTemplate;
        recordRequest = recordRequestTemplate;

        // meter timestamps count seconds from this GMT epoch
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        cal.set(Calendar.YEAR, 1999);
        // MONTH is zero-based, so 12 lies past the last month. The lenient calendar carries it
        // into the first month of the following year.
        cal.set(Calendar.MONTH, 12);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Added rather than assigned, so timeBase holds the epoch once for each startSync call on
        // this instance.
        timeBase += cal.getTimeInMillis();
        maxRetries = 0;
        timeoutMs = 2500;
        // With ready set, the first expiry 2500 ms later sends WAKE_UP instead of counting as a
        // retry.
        ready = true;

        delayHandler.postDelayed(timeoutTask, 2500);
    }

    @Override
    public void startRecording() {
        logger.info("Audio", "MS_OneTouchMini syncRecordData");
        logger.info("Audio", "lastRecordDataTime:" + this.recordStartTime);

        // errorCount serves as the next record index and resendCount as the total; both restart at
        // zero before the total is requested.
        errorCount = 0;
        resendCount = 0;
        counter = combineBytes(1, meterId);
        sendPacket(counter, cmdReadRecords);
        startTimeoutCountdown();
    }

    public boolean verifyChecksum(byte[] response) {
        // The last two bytes hold the CRC low byte first: 0x34 then 0x12 gives 0x1234, compared
        // with crc16Bytes over every earlier byte. Masking after the shift stops a negative high
        // byte from sign-extending.
        int crcCmd = (response[response.length - 1] << 8) & 0x0ff00;
        int crcReal = (response[response.length - 2] & 0x00ff);
        int crc = crcCmd + crcReal;
        int checksum = crc16Bytes(response, response.length - 2);
        if (crc == checksum) {
            return true;
        }
        return false;
    }

    public boolean isFrameValid(byte[] response, int offset) {
        // Needs at least offset + 9 bytes and a CR LF ending.
        if (response == null || response.length < offset + 9) {
            return false;
        }
        if (response[response.length - 1] != 0x0a || response[response.length - 2] != 0x0d) {
            return false;
        }
        String sum;
        // The four bytes before CR LF are ASCII hex of the sum of bytes from offset up to, but not
        // including, the seventh byte from the end. Non-hex text makes parseInt throw
        // NumberFormatException.
        byte[] sum_byte = Arrays.copyOfRange(response, response.length - 6, response.length - 2);
        byte[] check_byte = Arrays.copyOfRange(response, offset, response.length - 7);
        try {
            sum = new String(sum_byte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            sum = null;
        }
        int sum1 = Integer.parseInt(sum, 16);
        int sum2 = 0x00;
        for (int i = 0; i < check_byte.length; i++) {
            // Bytes are added as signed values, so any byte above 0x7f lowers the sum.
            sum2 += check_byte[i];
        }
        return sum1 == sum2;
    }


    public void sendFramedCommand(int cmd, char[] data) {
        char[] buf;
        buf = data;
        // The CRC comes from data before any swap, so ackBuffer is sent with the request's
        // checksum, low byte first, in its last two slots.
        int checksum = crc16Range(buf, 2, 6);
        if (data[5] == 0x10) {
            buf = ackBuffer;
            buf[4] = data[4];
            buf[5] = data[5];
        }
        buf[buf.length - 2] = (char) (checksum & 0xff);
        buf[buf.length - 1] = (char) ((checksum >>> 8) & 0xff);
        // 0x10 is the same byte that unescapeFrame treats as doubled in replies.
        packetWriter.sendCommandWithCode(cmd, buf, buf.length, '\u0010');
    }

    // collapses doubled 0x10 escape bytes
    byte[] unescapeFrame(byte[] data) {
        // Compacts in place, overwriting the input. The loop stops before the last byte, so that
        // byte is never copied: 10 10 02 05 becomes 10 02.
        int write = 0;
        for (int read = 0; read < data.length - 1; read += 1) {
            if (data[read] == 0x10 && data[read + 1] == 0x10) {
                read += 1;
            }
            data[write] = data[read];
            write += 1;
        }
        return Arrays.copyOf(data, write);
    }

    boolean parseDeviceTime(byte[] response) {
        if (isFrameValid(response, 6)) {
            // Text runs from index 15 to 8 bytes before the end: month at 0-1, day at 3-4,
            // two-digit year at 6-7 with "20" prefixed, clock at 11-18. Shorter text throws
            // StringIndexOutOfBoundsException.
            byte[] time_byte = Arrays.copyOfRange(response, 15, response.length - 8);
            String time;
            try {
                time = new String(time_byte, "UTF-8");
                String year = "20" + time.substring(6, 8);
                String month = time.substring(0, 2);
                String day = time.substring(3, 5);
                String data = time.substring(11, 19);
                hardwareVersion = year + "-" + month + "-" + day + " " + data;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    boolean parseDeviceName(byte[] response) {
        if (isFrameValid(response, 6)) {
            // The name text runs from index 9 to 8 bytes before the end.
            byte[] device_name_byte = Arrays.copyOfRange(response, 9, response.length - 8);
            try {
                modelName = new String(device_name_byte, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    boolean parseRecordTotal(byte[] response) {
        if (isFrameValid(response, 6)) {
            byte[] resend_byte = Arrays.copyOfRange(response, 9, response.length - 8);
            try {
                String resend = new String(resend_byte, "UTF-8");
                // Parsed as decimal; non-digit text throws NumberFormatException instead of
                // reaching the failure path below.
                resendCount = Integer.parseInt(resend, 10);
                logger.info("Audio", "RecordTotalNum  --------" + resendCount);
                sendMessage(6, 195, "TotalNum = " + resendCount);
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A failed frame leaves the total at zero.
        resendCount = 0;
        logger.info("Audio", "fail RecordTotalNum  --------");
        return false;
    }

    Outcome parseRecordEntry(byte[] response) {
        // 0x10 0x02 at bytes 6 and 7 marks a record frame. Everything from there is unescaped, and
        // the 8 bytes from offset 4 form the record, zero-padded if short.
        if (response[6] == 0x10 && response[7] == 0x02) {
            byte[] data = Arrays.copyOfRange(response, 6, response.length);
            byte[] record_byte = Arrays.copyOfRange(unescapeFrame(data), 4, 12);
            if (verifyChecksum(record_byte)) {
                float result = 0;
                long time_long = 0;
                int glucose_int = 0;

                // Bytes 2 to 5 are a little-endian count of seconds after timeBase: 3600 seconds
                // becomes 3,600,000 ms past it.
                time_long = ((record_byte[2] & 0x00ffL)
                        | ((record_byte[3] & 0x00ffL) << 8)
                        | ((record_byte[4] & 0x00ffL) << 16)
                        | ((record_byte[5]) & 0x00ffL) << 24) * 1000;
                time_long = time_long + timeBase;
                Calendar c = new GregorianCalendar();
                c.setTimeInMillis(time_long);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                String time_string = sdf.format(c.getTime());
                // Bytes 0 and 1 are little-endian and then halved: 0x2C, 0x01 gives 300, so a
                // stored value of 150.
                glucose_int = ((record_byte[1] & 0x00ff) << 8) | (record_byte[0] & 0x00ff);
                int glucose = glucose_int >> 1;
                result = glucose;
                // Every record state returns success, so the caller moves to the next index. Only
                // a NewRecord goes to sendRecord; one past system time is reported as message 197.
                MeterState.RecordStatus mStatus = getRecordState(time_string);
                if (mStatus == MeterState.RecordStatus.NewRecord) {
                    sendRecord(32, time_string, result, 0);
                    return Outcome.success;
                } else if (mStatus == MeterState.RecordStatus.OverSystemTime) {
                    logger.info("Audio", "RecordTimeOver:" + time_string);
                    sendMessage(6, 197, time_string);
                    return Outcome.success;
                } else {
                    return Outcome.success;
                }
            } else {
                return Outcome.error;
            }
        }
        return Outcome.error;
    }

    @Override
    public void sendPacket(int action, char[] data) {
        // Always sends the full array length.
        packetWriter.sendCommand(action, data, data.length);
    }

    protected Handler replyHandler;

    final Runnable timeoutTask = new Runnable() {
        public void run() {
            if (stopped) {
                return;
            }
            // After startSync, the first expiry wakes the meter and restarts the retry budget
            // instead of retrying.
            if (ready) {
                ready = false;
                counter = 0;
                sendPacket(counter, MeterState.WAKE_UP);
                rearmTimeout(OneTouchMiniSync.this);
            } else if (level-- > 0) {
                packetWriter.pending = true;
                logger.error("Audio", "TimeOut:" + level);
                delayHandler.postDelayed(timeoutTask, timeoutMs);
                sendCommandWithParam(6, 192);
            } else if (autoDetecting) {
                // With retries spent during auto-detection, the next audio pattern gets a fresh
                // wake-up. When no pattern is left, the pattern is cleared and message 165 reports
                // that auto-detection is not supported.
                if (detectNextPattern()) {
                    counter = 0;
                    sendPacket(counter, MeterState.WAKE_UP);
                    rearmTimeout(OneTouchMiniSync.this);
                } else {
                    clearPattern();
                    sendMessage(5, 165,
                            context.getString(StringResources.sdk_auto_detect_not_support));
                }
            } else {
                // Final failure: enabled true selects sdk_meter_not_ready, false selects
                // sdk_sync_fail. The device-name stage clears it.
                sendMessage(5, 160, enabled ? context.getString(StringResources.sdk_meter_not_ready)
                        : context.getString(StringResources.sdk_sync_fail));
            }
        }
    };
}
