/*
 * Runs a meter sync over the audio link as a chain of request and reply frames. startSync arms
 * timeoutTask, which sends the start packet. Each frame that patternWriter decodes reaches the
 * Handler, which picks a branch by the low nibble of byte 0, checks the reply, stores what it
 * carries and sends the next request. After a request, armTimeout restores the retry level to 7
 * and posts timeoutTask; the Handler cancels that task on each reply. The info chain asks for
 * commands 34, 36, 35, 39, 40 and 43 in turn, and startRecording reads records by index with 37
 * and 38, ending with command 80; phase, counter, errorCount and the byte buffers carry state
 * between these steps.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;

public class MsForaGd40aMeter extends MeterSyncController {
    protected Handler handler;
    /**
     * Selects which half of a two-frame exchange the next reply of command 12 or 2 completes: 0
     * expects the first frame (39 or 37), 1 the second (40 or 38); it is set back to 0 before each
     * pair starts.
     */
    int phase;
    /**
     * Zero-length payload sent in reply to status 5, so sendPacket passes length 0.
     */
    char[] emptyPayload = {};
    /**
     * Filled in two steps: reply 39 fills bytes 4 to 7 and reply 40 fills bytes 0 to 3, so all 8
     * are set only after the phase 1 reply of command 12.
     */
    byte[] timeBytes = new byte[8];
    /**
     * Holds one record: reply 37 fills bytes 0 to 3, the packed date read by parseDateTime, and
     * reply 38 fills bytes 4 to 7, the value and type read by processRecord.
     */
    byte[] recordBuffer = new byte[8];
    /**
     * Wires the reply Handler into patternWriter, so each decoded frame arrives as a Message whose
     * obj is the frame bytes and whose what is first passed to handleRecordFailure.
     */
    public MsForaGd40aMeter(Context context, int id) {
        super(context, id);
        // The no-argument Handler constructor binds to the looper of the thread that builds this
        // object, so handleMessage runs on that thread.
        this.handler = new Handler() {
            @Override // android.os.Handler
            public void handleMessage(Message message) {
                char[] payload;
                super.handleMessage(message);
                byte[] data = (byte[]) message.obj;
                // A stopped sync drops late frames without sending anything or rearming the
                // timeout.
                if (MsForaGd40aMeter.this.stopped) {
                    return;
                }
                // When handleRecordFailure returns true the frame is consumed there, and the
                // pending timeout is left posted.
                if (!MsForaGd40aMeter.this.handleRecordFailure(message.what)) {
                    // Cancels the timeout armed for the request this frame answers; each path
                    // below then rearms it, reposts it, or leaves none posted.
                    MsForaGd40aMeter.this.delayHandler.removeCallbacks(MsForaGd40aMeter.this.timeoutTask);
                    // A 7-byte frame whose last byte is 7 is not a reply: the full timeout is
                    // reposted without resetting the retry level, and the frame is ignored.
                    if (data.length == 7 && data[6] == 7) {
                        MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, MsForaGd40aMeter.this.timeoutMs);
                        return;
                    }
                    // Each request is sent with combineBytes(n, meterId), and its reply is checked
                    // in case n; for example, 36 is sent with 11 and checked in case 11.
                    int command = data[0] & 15;
                    switch (command) {
                        case 0:
                            // A nonzero byte 1 marks a framed reply; zero marks a status packet
                            // whose code sits in byte 7.
                            if (data[1] != 0) {
                                // The sync acknowledgement (command 34) clears enabled, so a later
                                // timeout reports sync failure rather than meter not ready;
                                // command 36 is requested next.
                                if (MsForaGd40aMeter.this.isSyncAck(data)) {
                                    MsForaGd40aMeter.this.enabled = false;
                                    MsForaGd40aMeter.this.counter = MsForaGd40aMeter.this.combineBytes(11, MsForaGd40aMeter.this.meterId);
                                    MsForaGd40aMeter.this.sendFrame(MsForaGd40aMeter.this.counter, MsForaGd40aMeter.this.buildCommand((byte) 36), '\b');
                                    MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                    return;
                                }
                                // A bad or mismatched frame fires timeoutTask after 50 ms instead
                                // of timeoutMs, which spends one retry without restoring level.
                                MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, 50L);
                                return;
                            }
                            byte status = data[7];
                            switch (status) {
                                case 2:
                                    // No timeout is armed after this command.
                                    MsForaGd40aMeter.this.sendCommand(4);
                                    return;
                                case 3:
                                    // Status 3 ends auto-detection, shortens the timeout to 1500
                                    // ms and opens the info chain with command 34, answered in
                                    // case 0.
                                    MsForaGd40aMeter.this.autoDetecting = false;
                                    MsForaGd40aMeter.this.sendCommand(1);
                                    MsForaGd40aMeter.this.timeoutMs = 1500;
                                    MsForaGd40aMeter.this.counter = MsForaGd40aMeter.this.combineBytes(0, MsForaGd40aMeter.this.meterId);
                                    MsForaGd40aMeter.this.sendFrame(MsForaGd40aMeter.this.counter, MsForaGd40aMeter.this.buildCommand((byte) 34), '\b');
                                    MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                    return;
                                default:
                                    switch (status) {
                                        case 5:
                                            // Stores what readSerialNumber and readBattery return
                                            // into firmwareVersion and recordCount as named, then
                                            // answers with the empty payload.
                                            MsForaGd40aMeter.this.firmwareVersion = MsForaGd40aMeter.this.readSerialNumber(data);
                                            MsForaGd40aMeter.this.recordCount = MsForaGd40aMeter.this.readBattery(data);
                                            MsForaGd40aMeter.this.sendPacket(0, MsForaGd40aMeter.this.emptyPayload);
                                            MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                            return;
                                        case 6:
                                            MsForaGd40aMeter.this.deviceAddress = MsForaGd40aMeter.this.readFirmwareVersion(data);
                                            // Clearing ready stops timeoutTask from sending
                                            // SYNC_START again; counter goes to 0 and the timeout
                                            // to 1400 ms before READY_ACK is sent.
                                            MsForaGd40aMeter.this.ready = false;
                                            MsForaGd40aMeter.this.timeoutMs = 1400;
                                            MsForaGd40aMeter.this.counter = 0;
                                            MsForaGd40aMeter.this.sendPacket(0, MeterState.READY_ACK);
                                            MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                            return;
                                        default:
                                            return;
                                    }
                            }
                        case 1:
                            // Reply 43 carries the record total into resendCount; on success,
                            // sendCommand(2) goes out without a timeout being armed.
                            if (MsForaGd40aMeter.this.parseTotalNum(data)) {
                                MsForaGd40aMeter.this.sendCommand(2);
                                return;
                            } else {
                                MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, 50L);
                                return;
                            }
                        case 2:
                            // Record replies leave the switch and reach the phase-driven code
                            // after it.
                            break;
                        default:
                            switch (command) {
                                case 9:
                                    // Answers the meter-off command 80, which is sent with
                                    // combineBytes(9, ...), by sending POWER_OFF.
                                    MsForaGd40aMeter.this.logger.log("Audio", "switch off");
                                    MsForaGd40aMeter.this.sendPacket(0, MeterState.POWER_OFF);
                                    MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                    return;
                                case 11:
                                    // Reply 36 stores softwareVersion, then command 35 is
                                    // requested and answered in case 14.
                                    if (MsForaGd40aMeter.this.parseDeviceId(data)) {
                                        MsForaGd40aMeter.this.counter = MsForaGd40aMeter.this.combineBytes(14, MsForaGd40aMeter.this.meterId);
                                        MsForaGd40aMeter.this.sendFrame(MsForaGd40aMeter.this.counter, MsForaGd40aMeter.this.buildCommand((byte) 35), '\b');
                                        MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                        return;
                                    }
                                    MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, 50L);
                                    return;
                                case 12:
                                    // Command 12 carries two replies in turn: phase 0 expects 39
                                    // and phase 1 expects 40; case 14 sets phase to 0 before 39 is
                                    // requested.
                                    if (MsForaGd40aMeter.this.phase == 0) {
                                        if (MsForaGd40aMeter.this.storeRecordTimeLow(data)) {
                                            MsForaGd40aMeter.this.phase = 1;
                                            MsForaGd40aMeter.this.counter = MsForaGd40aMeter.this.combineBytes(12, MsForaGd40aMeter.this.meterId);
                                            MsForaGd40aMeter.this.sendFrame(MsForaGd40aMeter.this.counter, MsForaGd40aMeter.this.buildCommand((byte) 40), '\b');
                                            MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                            return;
                                        }
                                        MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, 50L);
                                        return;
                                    } else if (MsForaGd40aMeter.this.parseTimeRecord(data)) {
                                        // Once both time halves are stored, command 43 asks for
                                        // the record total, answered in case 1.
                                        MsForaGd40aMeter.this.counter = MsForaGd40aMeter.this.combineBytes(1, MsForaGd40aMeter.this.meterId);
                                        MsForaGd40aMeter.this.sendFrame(MsForaGd40aMeter.this.counter, MsForaGd40aMeter.this.buildCommand((byte) 43), '\b');
                                        MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                        return;
                                    } else {
                                        MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, 50L);
                                        return;
                                    }
                                case 13:
                                default:
                                    return;
                                case 14:
                                    // Reply 35 stores hardwareVersion from its date bytes and
                                    // resets phase, so the next case 12 reply is read as 39.
                                    if (MsForaGd40aMeter.this.handleDateFrame(data)) {
                                        MsForaGd40aMeter.this.phase = 0;
                                        MsForaGd40aMeter.this.counter = MsForaGd40aMeter.this.combineBytes(12, MsForaGd40aMeter.this.meterId);
                                        MsForaGd40aMeter.this.sendFrame(MsForaGd40aMeter.this.counter, MsForaGd40aMeter.this.buildCommand((byte) 39), '\b');
                                        MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                                        return;
                                    }
                                    MsForaGd40aMeter.this.delayHandler.postDelayed(MsForaGd40aMeter.this.timeoutTask, 50L);
                                    return;
                            }
                    }
                    // Reads the record at index errorCount: phase 0 stores bytes 0 to 3 from reply
                    // 37 and asks for the second half with 38 at the same index; phase 1 stores
                    // bytes 4 to 7 and hands the full record to handleRecordResult, which sends
                    // the next request itself.
                    if (phase == 0) {
                        if (storeRecordLow(data)) {
                            phase = 1;
                            counter = combineBytes(2, meterId);
                            // payload is assigned only on this path; every other path returns
                            // before sendFrame.
                            payload = buildIndexedCommand((byte) 38, errorCount);
                        } else {
                            delayHandler.postDelayed(timeoutTask, 50L);
                            return;
                        }
                    } else if (storeRecordHigh(data)) {
                        handleRecordResult(recordBuffer);
                        return;
                    } else {
                        delayHandler.postDelayed(timeoutTask, 50L);
                        return;
                    }
                    sendFrame(counter, payload, '\b');
                    MsForaGd40aMeter.resetTimeout(MsForaGd40aMeter.this);
                }
            }
        };
        patternWriter.setHandler(this.handler);
        this.logger.log("Audio", "Audio MS_FORA_GD40a create, id=[" + id + "]");
    }

    /**
     * Static entry used by the anonymous Handler; it only forwards to armTimeout.
     */
    static void resetTimeout(MsForaGd40aMeter meter) {
        meter.armTimeout();
    }

    /**
     * Called after each request that expects a reply: the retry budget goes back to 7 so each new
     * step gets full retries, and packetWriter.pending is marked before timeoutTask is posted
     * after timeoutMs.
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
 /* Timeout task */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The first expiry after startSync finds ready set and sends SYNC_START with a fresh
            // budget; a later expiry means a reply was missing or rejected.
            if (stopped) return;
            // ready handshake pending — start sync
            if (ready) {
                ready = false;
                counter = 0;
                sendPacket(0, MeterState.SYNC_START);
                armTimeout();
                return;
            }
            // Post-decrement: from 7 this allows 7 resends, logged as 6 down to 0; on the 8th
            // expiry level drops to -1 and the failure branch runs.
            if (level-- > 0) {
                // retries left: report and wait again
                packetWriter.pending = true;
                logger.logError("Audio", "TimeOut:" + level);
                // Reposted before sendCommandWithParam, so the next expiry is already scheduled
                // when the resend goes out.
                delayHandler.postDelayed(timeoutTask, timeoutMs);
                sendCommandWithParam(6, 192);
                return;
            }
            // retries exhausted
            if (autoDetecting) {
                // While auto-detecting, each exhausted budget tries the next pattern and restarts
                // from SYNC_START; when detectNextPattern returns false, the pattern is cleared
                // and message 165 is sent.
                if (detectNextPattern()) {
                    counter = 0;
                    sendPacket(0, MeterState.SYNC_START);
                    armTimeout();
                } else {
                    clearPattern();
                    sendMessage(5, 165, context.getString(StringResources.sdk_auto_detect_not_support));
                }
            } else if (enabled) {
                sendMessage(5, 160, context.getString(StringResources.sdk_meter_not_ready));
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };
    @Override // app.audio.MeterSyncController
    protected void startSync() {
        this.logger.log("Audio", "MS_FORA_GD40a startSyncMeter");
        this.timeoutMs = 2500;
        this.ready = true;
        this.delayHandler.postDelayed(this.timeoutTask, 2500L);
    }
    @Override // app.audio.MeterSyncController
    public void startRecording() {
        this.logger.log("Audio", "MS_FORA_GD40a syncRecordData");
        this.logger.log("Audio", "lastRecordDataTime:" + this.recordStartTime);
        if (this.resendCount == 0) {
            this.logger.log("Audio", "meter off");
            this.counter = combineBytes(9, this.meterId);
            sendFrame(this.counter, buildCommand((byte) 80), '\b');
            armTimeout();
            return;
        }
        this.errorCount = 0;
        this.phase = 0;
        this.counter = combineBytes(2, this.meterId);
        sendFrame(this.counter, buildIndexedCommand((byte) 37, this.errorCount), '\b');
        armTimeout();
    }
    /**
     * Accepts only an 8-byte frame whose byte 1 is the expected command, byte 6 is -91 and byte 7
     * equals the low 8 bits of the sum of bytes 0 to 6. For example, {81, 43, 44, 1, 0, 0, -91}
     * sums to 78, so byte 7 must be 78; summing signed bytes gives the same low 8 bits as summing
     * unsigned ones.
     */
    public boolean checkFrame(byte[] frame, byte command) {
        if (frame == null) {
            return false;
        }
        if (frame.length == 8 && frame[1] == command && frame[6] == -91) {
            int sum = 0;
            for (int k = 0; k < 7; k++) {
                sum += frame[k];
            }
            if (frame[7] == ((byte) (sum & 255))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Passes the whole payload length; every caller here passes an 8-char frame from encodeFrame
     * and the code '\b'.
     */
    public void sendFrame(int i, char[] payload, char c) {
        this.packetWriter.sendCommandWithCode(i, payload, payload.length, c);
    }
    /**
     * errorCount serves as the index of the record just read. Success moves to the next index
     * while it stays below resendCount: with resendCount 3, indexes 0, 1 and 2 are read, and the
     * third success sends meter off. end stops reading early with meter off.
     */
    void handleRecordResult(byte[] record) {
        switch (processRecord(record)) {
            case success:
                int nextIndex = this.errorCount + 1;
                this.errorCount = nextIndex;
                if (nextIndex < this.resendCount) {
                    this.phase = 0;
                    this.counter = combineBytes(2, this.meterId);
                    sendFrame(this.counter, buildIndexedCommand((byte) 37, this.errorCount), '\b');
                    armTimeout();
                    break;
                }
                this.logger.log("Audio", "meter off");
                this.counter = combineBytes(9, this.meterId);
                sendFrame(this.counter, buildCommand((byte) 80), '\b');
                armTimeout();
                break;
            case error:
                this.delayHandler.postDelayed(this.timeoutTask, 50L);
                break;
            case end:
                this.logger.log("Audio", "meter off");
                this.counter = combineBytes(9, this.meterId);
                sendFrame(this.counter, buildCommand((byte) 80), '\b');
                armTimeout();
                break;
            default:
                break;
        }
    }
    /**
     * Builds an 8-byte request with 81 in byte 0, the command in byte 1, zeros in bytes 2 to 5 and
     * -93 in byte 6; encodeFrame adds the checksum, e.g. command 36 gives 81 + 36 - 93 = 24.
     */
    public char[] buildCommand(byte command) {
        byte[] frame = new byte[8];
        frame[0] = 81;
        frame[1] = command;
        frame[6] = -93;
        return encodeFrame(frame);
    }
    /**
     * Computes byte 7 as the low 8 bits of the sum of bytes 0 to 6, writes it back into frame too,
     * and copies all 8 bytes to chars. The byte-to-char cast sign-extends, so -93 becomes 0xFFA3
     * in the payload.
     */
    public char[] encodeFrame(byte[] frame) {
        char[] payload = new char[8];
        int index = 0;
        int sum = 0;
        for (int k = 0; k < 7; k++) {
            sum += frame[k];
            payload[k] = (char) frame[k];
        }
        byte checksum = (byte) (sum & 255);
        frame[7] = checksum;
        payload[7] = (char) checksum;
        // Logs the frame bytes in hex; masking with 255 makes negative bytes print as two hex
        // digits.
        String text = "(" + frame.length + "";
        while (index < frame.length - 1) {
            text = text + "" + Integer.toHexString(frame[index] & 255) + ", ";
            index++;
        }
        String line = text + "" + Integer.toHexString(frame[frame.length - 1] & 255) + " ]";
        this.logger.log("Audio", line);
        return payload;
    }
    /**
     * Same layout as buildCommand, with the record index little-endian in bytes 2 and 3; only its
     * low 16 bits are sent, e.g. index 300 gives 44 and 1.
     */
    public char[] buildIndexedCommand(byte command, int index) {
        byte[] frame = new byte[8];
        frame[0] = 81;
        frame[1] = command;
        frame[2] = (byte) (index & 255);
        frame[3] = (byte) ((index >> 8) & 255);
        frame[6] = -93;
        return encodeFrame(frame);
    }
    /**
     * Unpacks 4 bytes. Byte 0 bits 0-4 hold the day and bits 5-7 the low month bits; byte 1 bit 0
     * is month bit 3 and bits 1-7 the two-digit year, prefixed with 20. Byte 2 bits 0-5 hold the
     * minute and byte 3 bits 0-4 the hour; seconds are always 00.
     */
    String parseDateTime(byte[] date) {
        int dateHigh = date[1];
        int dateLow = date[0];
        int hour = date[3] & 31;
        int minute = date[2] & 63;
        // Adding 100 and keeping characters 1 and 2 pads to two digits, e.g. 7 becomes "107", then
        // "07"; % 100 keeps the sum at three digits.
        String year = Integer.toString(100 + (((dateHigh >> 1) & 127) % 100));
        StringBuilder sb = new StringBuilder();
        sb.append("20");
        sb.append(year.substring(1, 3));
        sb.append("-");
        // Example: low byte 79 gives day 15 and month bits 2; if bit 0 of the high byte is set, it
        // adds 8, giving month 10.
        String month = Integer.toString(100 + (((dateLow >> 5) & 7) | (((dateHigh << 3) & 8) % 100)));
        sb.append(month.substring(1, 3));
        sb.append("-");
        sb.append(Integer.toString(100 + ((dateLow & 31) % 100)).substring(1, 3));
        sb.append(" ");
        sb.append(Integer.toString(100 + (hour % 100)).substring(1, 3));
        sb.append(":");
        sb.append(Integer.toString(100 + (minute % 100)).substring(1, 3));
        sb.append(":");
        sb.append("00");
        return sb.toString();
    }
    boolean handleDateFrame(byte[] data) {
        // Replies carry their 8-byte frame from offset 6 of the received data; bytes 2 to 5 of
        // reply 35 are the packed date.
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 35)) {
            return false;
        }
        this.hardwareVersion = parseDateTime(Arrays.copyOfRange(frame, 2, 6));
        return true;
    }
    boolean isSyncAck(byte[] data) {
        return checkFrame(Arrays.copyOfRange(data, 6, data.length), (byte) 34);
    }
    boolean parseTimeRecord(byte[] data) {
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 40)) {
            return false;
        }
        // Fills timeBytes 0 to 3; bytes 4 to 7 came from the earlier reply 39 via
        // storeRecordTimeLow.
        System.arraycopy(frame, 2, this.timeBytes, 0, 4);
        this.modelName = String.format("", Byte.valueOf(this.timeBytes[3]), Byte.valueOf(this.timeBytes[2]), Byte.valueOf(this.timeBytes[1]), Byte.valueOf(this.timeBytes[0]), Byte.valueOf(this.timeBytes[7]), Byte.valueOf(this.timeBytes[6]), Byte.valueOf(this.timeBytes[5]), Byte.valueOf(this.timeBytes[4]));
        return true;
    }
    boolean storeRecordTimeLow(byte[] data) {
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 39)) {
            return false;
        }
        System.arraycopy(frame, 2, this.timeBytes, 4, 4);
        return true;
    }
    boolean parseDeviceId(byte[] data) {
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 36)) {
            return false;
        }
        // Little-endian 16-bit value written in hex; masking the shifted high byte with 65280
        // drops sign extension, e.g. bytes 52 and 18 give 0x1234, written "1234".
        this.softwareVersion = Integer.toHexString((frame[2] & 255) | ((frame[3] << 8) & 65280));
        return true;
    }
    /**
     * Bytes 0 to 3 hold the date, byte 4 plus the low 6 bits of byte 5 form a 14-bit value, and
     * the top 2 bits of byte 5 give the type; e.g. bytes 120 and 65 give value 376 and type 1.
     */
    Outcome processRecord(byte[] record) {
        String time = parseDateTime(record);
        byte high = record[5];
        float value = (record[4] & 255) | ((high & 63) << 8);
        // The & 3 removes sign extension: byte -64 shifts to -1 and masks to 3.
        int type = (high >> 6) & 3;
        // Type 3 records are logged and skipped but still count as success, so reading moves on to
        // the next index.
        if (type == 3) {
            this.logger.log("Audio", "Record Data is CONTROL SOLUTION ");
            sendCommandWithParam(6, 196);
            return Outcome.success;
        }
        int mealType = 1;
        if (type != 1) {
            mealType = 2;
            if (type != 2) {
                mealType = 0;
            }
        }
        // Only NewRecord is forwarded; OverSystemTime is reported and skipped; any other state
        // returns end, which stops the read with meter off.
        MeterState.RecordStatus status = getRecordState(time);
        if (status == MeterState.RecordStatus.NewRecord) {
            sendMealRecord(32, time, value, 0, mealType);
            return Outcome.success;
        }
        if (status == MeterState.RecordStatus.OverSystemTime) {
            this.logger.log("Audio", "RecordTimeOver:" + time);
            sendMessage(6, 197, time);
            return Outcome.success;
        }
        return Outcome.end;
    }
    boolean parseTotalNum(byte[] data) {
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 43)) {
            return false;
        }
        // Little-endian record total, e.g. bytes 44 and 1 give 300; startRecording treats 0 as no
        // records.
        this.resendCount = (frame[2] & 255) | ((frame[3] << 8) & 65280);
        this.logger.log("Audio", "RecordTotalNum  --------" + this.resendCount);
        sendMessage(6, 195, "TotalNum = " + this.resendCount);
        return true;
    }
    boolean storeRecordLow(byte[] data) {
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 37)) {
            return false;
        }
        System.arraycopy(frame, 2, this.recordBuffer, 0, 4);
        return true;
    }
    boolean storeRecordHigh(byte[] data) {
        byte[] frame = Arrays.copyOfRange(data, 6, data.length);
        if (!checkFrame(frame, (byte) 38)) {
            return false;
        }
        System.arraycopy(frame, 2, this.recordBuffer, 4, 4);
        return true;
    }
    @Override // app.audio.MeterSyncController
    public void sendPacket(int i, char[] payload) {
        this.packetWriter.sendCommand(i, payload, payload.length);
    }
}
