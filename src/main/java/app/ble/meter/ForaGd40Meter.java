/*
 * Runs a meter session as a chain of request and reply steps, where each outgoing 8-byte frame is
 * checksummed, sent with a timeout armed, and answered by a reply that the handler parses before
 * it sends the next frame. After connecting, the start command's status replies lead to an
 * identity read, a timestamp read, a two-part read into timeBytes and a read of the total record
 * count. onSyncComplete then fetches each record in two halves into infoBytes, hands it to
 * processRecord and ends with a power-off frame. The fields stage, retryCount, pendingCount and
 * timeoutTask are shared by every step, so the replies must arrive in the order the sends expect.
 */
package app.ble.meter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.util.Arrays;

/**
 * Meter session that talks in 8-byte frames: requests carry 81 in byte 0 and -93 in byte 6, while
 * replies must carry -91 in byte 6, and both end with a checksum byte.
 */
public class ForaGd40Meter extends BleMeterSession2 {

    /**
     * Empty payload sent on tag 0 after a status-5 reply.
     */
    char[] idleCommand = {};
    protected Handler messageHandler;
    /**
     * Selects which half of a two-reply read is expected: 0 for the first half, 1 for the second.
     */
    int stage;
    /**
     * Resends after a timeout while retries remain, otherwise reports the sync failure.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) {
                return;
            }
            handler.removeCallbacks(timeoutTask);
            // Each send resets retryCount to 3, so the count goes 3, 2, 1, 0 and there are three
            // resends before the fourth expiry reports failure.
            if (retryCount-- > 0) {
                logger.e("", "TimeOut:" + retryCount);
                connection.sendPendingCommand();
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 0xc0);
            } else {
                // Failures that happen after the 0x24 reply has been accepted, which clears
                // active, report a sync failure instead of not-ready.
                sendMessage(5, 0xa0, context.getString(active ? StringResources.sdk_meter_not_ready : StringResources.sdk_sync_fail));
            }
        }
    };
    /**
     * Collects two 4-byte halves: bytes 4 to 7 from the 0x27 reply and bytes 0 to 3 from the 0x28
     * reply.
     */
    byte[] timeBytes = new byte[8];
    /**
     * Holds one record: bytes 0 to 3 come from the 0x25 reply and bytes 4 to 7 from the 0x26
     * reply, the layout decodeTimestamp and processRecord read.
     */
    byte[] infoBytes = new byte[8];

    public ForaGd40Meter(Context context, int id, String deviceAddress) {
        super(context, id, deviceAddress);

        // With no Looper argument, the Handler attaches to the Looper of the thread running the
        // constructor, so replies are processed on that thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (failed) {
                    return;
                }
                if (handleErrorCode(message.what)) {
                    return;
                }
                byte[] payload = (byte[]) message.obj;
                // While autoReconnect is true, from onConnected until the status-6 reply, a reply
                // leaves the armed timeout in place.
                if (!autoReconnect)
                    handler.removeCallbacks(timeoutTask);
                // The low nibble of byte 0 selects the step, and each send's first combineBytes
                // argument equals the case label that parses its reply, for example tag 0xC with
                // command 0x27 goes to case 12.
                switch (0xF & payload[0]) {
                    case 14:
                        // A valid 0x23 reply resets stage so that case 12 expects the 0x27 half
                        // first.
                        if (parseTimeReply(payload)) {
                            stage = 0;
                            pendingCount = combineBytes(0xC, meterId);
                            sendPacketWithParam(pendingCount, buildCommand((byte) 0x27), (byte) 0x8);
                            break;
                        } else {
                            // A reply that fails to parse arms the timeout after 50 ms, which
                            // resends the pending command while retries remain.
                            handler.postDelayed(timeoutTask, 50L);
                            break;
                        }
                    case 12:
                        // The two tag-0xC replies are told apart by stage: the 0x27 half comes
                        // first, then the 0x28 half completes timeBytes and asks for the total
                        // with 0x2b.
                        if (stage == 0) {
                            if (parseTimeHighReply(payload)) {
                                stage = 1;
                                pendingCount = combineBytes(0xC, meterId);
                                sendPacketWithParam(pendingCount, buildCommand((byte) 0x28), (byte) 0x8);
                            } else {
                                handler.postDelayed(timeoutTask, 50L);
                            }
                        } else if (parseSerialReply(payload)) {
                            pendingCount = combineBytes(1, meterId);
                            sendPacketWithParam(pendingCount, buildCommand((byte) 0x2b), (byte) 0x8);
                        } else {
                            handler.postDelayed(timeoutTask, 50L);
                        }
                        break;
                    case 11:
                        if (parseIdReply(payload)) {
                            // Clears active before the time request, which changes the failure
                            // text timeoutTask reports.
                            active = false;
                            pendingCount = combineBytes(0xE, meterId);
                            sendPacketWithParam(pendingCount, buildCommand((byte) 0x23), (byte) 0x8);
                        } else {
                            handler.postDelayed(timeoutTask, 50L);
                        }
                        break;
                    case 0: {
                        // A non-zero byte 1 marks a reply to the 0x22 request, and a zero byte 1
                        // marks a status reply whose byte 7 holds the code.
                        if (payload[1] != 0) {
                            // A reply that is not an ack is still accepted once retryCount drops
                            // below 2, which takes two expiries after the usual reset to 3.
                            if (isAckReply(payload) || retryCount < 2) {
                                pendingCount = combineBytes(0xB, meterId);
                                sendPacketWithParam(pendingCount, buildCommand((byte) 0x24), (byte) 0x8);
                            } else {
                                handler.postDelayed(timeoutTask, 50L);
                            }
                        } else {
                            switch (payload[0x7]) {
                                case 2:
                                    sendCommand(4);
                                    break;
                                case 3: {
                                    sendCommand(1);
                                    if (syncMode) {
                                        notifyPairSuccess();
                                    } else {
                                        // Comes after the send, so the send's reset to 3 is
                                        // overridden, and the 0x22 request gets a 1600 ms timeout
                                        // with ten resends.
                                        timeout = 1600;
                                        pendingCount = combineBytes(0, meterId);
                                        sendPacketWithParam(pendingCount, buildCommand((byte) 0x22), (byte) 0x8);
                                        retryCount = 10;
                                    }
                                    break;
                                }
                                case 10:
                                    sendCommand(1);
                                    break;
                                // The version and battery are read from the same status frame
                                // before the empty idle payload goes out on tag 0.
                                case 5:
                                    firmwareVersion = parseFirmware(payload);
                                    batteryStrength = parseBattery(payload);
                                    pendingCount = 0;
                                    sendPacket(pendingCount, idleCommand);
                                    break;
                                case 6:
                                    // Stops the automatic handling and cancels the pending timeout
                                    // explicitly, because autoReconnect was still true when this
                                    // reply arrived.
                                    autoReconnect = false;
                                    handler.removeCallbacks(timeoutTask);
                                    deviceId = parseFirmware(payload);
                                    pendingCount = 0;
                                    sendPacket(pendingCount, MeterState.cableInfoCommand);
                                    break;
                            }
                        }
                        break;
                    }
                    case 1:
                        // recordIndex is now the total count, and onSyncComplete and handleRecord
                        // compare against it.
                        if (parseTotalRecords(payload)) {
                            sendCommand(2);
                            if (syncMode) {
                                notifyPairSuccess();
                            }
                        } else {
                            handler.postDelayed(timeoutTask, 50L);
                        }
                        break;
                    case 2:
                        // Stage 0 expects the 0x25 half, then the same recordCount is sent with
                        // 0x26, and the completed infoBytes goes to handleRecord.
                        if (stage == 0) {
                            if (parseInfoLowReply(payload)) {
                                stage = 1;
                                pendingCount = combineBytes(2, meterId);
                                sendPacketWithParam(pendingCount, buildIndexedCommand((byte) 0x26, recordCount),
                                        (byte) 0x8);
                            } else {
                                handler.postDelayed(timeoutTask, 50L);
                            }
                        } else if (parseInfoHighReply(payload)) {
                            handleRecord(infoBytes);
                        } else {
                            handler.postDelayed(timeoutTask, 50L);
                        }
                        break;
                    case 9:
                        logger.info("", "switch off");
                        // Sends the off command on tag 0 in answer to the 0x50 request.
                        pendingCount = 0;
                        sendPacket(pendingCount, MeterState.offCommand);
                        break;

                }
            }
        };
        connection.setDataHandler(messageHandler);
        // Default timeout in milliseconds for every postDelayed of timeoutTask.
        timeout = 2500;
        logger.info("Control", (new StringBuilder()).append("").append(id).append("],DeviceAddr=[").append(
                deviceAddress).append("]").toString());
    }

    /**
     * value 0 sends as CableInfo and any other tag sends as MeterInfo. Each send arms timeoutTask
     * and resets retries to 3, so callers that need another budget must set retryCount after
     * calling.
     */
    private void sendPacket(int value, char[] data) {
        MeterState.InfoType type = value == 0 ? MeterState.InfoType.CableInfo : MeterState.InfoType.MeterInfo;
        byte[] packet = connection.buildCommand(value, data);
        connection.sendCommand(packet, 0, type);
        handler.postDelayed(timeoutTask, timeout);
        this.retryCount = 3;
    }

    /**
     * Same as sendPacket, but the frame is built with a length and a param byte, and every caller
     * passes 8.
     */
    private void sendPacketWithParam(int value, char[] data, byte param) {
        MeterState.InfoType type = value == 0 ? MeterState.InfoType.CableInfo : MeterState.InfoType.MeterInfo;
        byte[] packet = connection.buildCommandWithChecksum(value, data, data.length, param);
        connection.sendCommand(packet, 0, type);
        handler.postDelayed(timeoutTask, timeout);
        this.retryCount = 3;
    }

    @Override
    protected void onConnected() {
        logger.info("", "BLE MS_FORA_GD40a startSyncMeter");
        // Blocks the calling thread for 2 seconds before the start command. An interrupt is only
        // printed, and the start command still goes out.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        autoReconnect = true;
        sendPacket(0, MeterState.startCommand);
    }

    @Override
    public void onSyncComplete() {
        logger.info("", "MS_FORA_GD40a syncRecordData");
        logger.info("", (new StringBuilder()).append("lastRecordDataTime:").append(dataCache).toString());
        if (recordIndex == 0) {
            logger.info("", "meter off");
            sendPacketWithParam(pendingCount = combineBytes(9, meterId), buildCommand((byte) 0x50), (byte) 0x8);
        } else {
            recordCount = 0;
            stage = 0;
            sendPacketWithParam(pendingCount = combineBytes(2, meterId), buildIndexedCommand((byte) 0x25, recordCount),
                    (byte) 0x8);
        }
    }

    /**
     * Accepts only 8-byte frames whose byte 1 is the expected command, whose byte 6 is -91 (0xA5),
     * and whose byte 7 is the low 8 bits of the signed sum of bytes 0 to 6.
     */
    public boolean isValidFrame(byte[] data, byte expectedCmd) {
        if (data == null) {
            return false;
        }
        if (data.length == 8) {
            if (data[1] == expectedCmd) {
                if (data[6] == -91) {
                    int sum = 0;
                    for (int i = 0; i < 7; i++) {
                        sum += data[i];
                    }
                    // Masking the signed sum gives the same value as an unsigned sum modulo 256.
                    int check = sum & 0xff;
                    if (data[7] == (byte) check) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * success moves to the next index until recordCount reaches the total, error retries after 50
     * ms, and end powers the meter off at once.
     */
    void handleRecord(byte[] data) {
        switch (processRecord(data)) {
            case success:
                recordCount++;
                if (recordCount >= recordIndex) {
                    logger.info("", "meter off");
                    sendPacketWithParam(pendingCount = combineBytes(9, meterId), buildCommand((byte) 0x50), (byte) 0x8);
                } else {
                    stage = 0;
                    sendPacketWithParam(pendingCount = combineBytes(2, meterId), buildIndexedCommand((byte) 0x25, recordCount),
                            (byte) 0x8);
                }
                break;
            case error:
                handler.postDelayed(timeoutTask, 50L);
                break;
            case end:
                logger.info("", "meter off");
                sendPacketWithParam(pendingCount = combineBytes(9, meterId), buildCommand((byte) 0x50), (byte) 0x8);
                break;
        }
    }

    /**
     * Builds a request with only the command byte set between the fixed markers. For 0x27 the sum
     * is 81 + 39 - 93 = 27, so the checksum byte is 27.
     */
    public char[] buildCommand(byte command) {
        byte[] data = new byte[8];
        data[0] = 81;
        data[1] = command;
        data[6] = -93;
        return buildChecksummedPacket(data);
    }

    /**
     * Copies bytes 0 to 6, writes the checksum into both data[7] and the packet, and so changes
     * the caller's array.
     */
    public char[] buildChecksummedPacket(byte[] data) {
        char[] packet = new char[8];
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += data[i];
            // Casting a negative byte to char sign-extends it, so -93 becomes 0xFFA3 in the char
            // array.
            packet[i] = (char) data[i];
        }
        data[7] = (byte) (sum & 0xff);
        packet[7] = (char) data[7];
        return packet;
    }

    /**
     * Puts the low 16 bits of index little-endian in bytes 2 and 3, so index 300 gives 0x2C then
     * 0x01.
     */
    public char[] buildIndexedCommand(byte command, int index) {
        byte[] data = new byte[8];
        data[0] = 81;
        data[1] = command;
        data[2] = (byte) (index & 0xff);
        data[3] = (byte) ((index >> 8) & 0xff);
        data[6] = -93;
        return buildChecksummedPacket(data);
    }

    /**
     * Reads a packed 4-byte date. Year is bits 7 to 1 of data[1]. Month is bit 0 of data[1]
     * shifted left 3, OR bits 7 to 5 of data[0]. Day is the low 5 bits of data[0], minute the low
     * 6 bits of data[2], and hour the low 5 bits of data[3]. Seconds are always 00.
     */
    String decodeTimestamp(byte[] data) {
        int sub = data[1];
        int dayByte = data[0];
        int hour = 0x1f & data[3];
        int min = 0x3f & data[2];
        // Adding 100 and taking characters 1 to 2 zero-pads each field to two digits, so 7 becomes
        // "07", and a year field of 100 to 127 keeps only its last two digits.
        String result = "20" + Integer.toString(100 + ((sub >> 1) & 0x7f)).substring(1, 3) + "-";
        // With data[1] = 0x31 and data[0] = 0x6F, the month is 8 | 3 = 11 and the day is 15.
        result += Integer.toString(100 + (((sub << 3) & 0x8) | ((dayByte >> 5) & 7))).substring(1, 3) + "-";
        result += Integer.toString(100 + (0x1f & dayByte)).substring(1, 3) + " ";
        result += Integer.toString(100 + hour).substring(1, 3) + ":";
        result += Integer.toString(100 + min).substring(1, 3) + ":00";
        return result;
    }

    boolean parseTimeReply(byte[] data) {
        // Replies carry the 8-byte frame from offset 6, so a payload shorter than 14 bytes yields
        // an inner array that fails the length check.
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(inner, (byte) 0x23)) {
            byte[] timeData = Arrays.copyOfRange(inner, 2, 6);
            hardwareVersion = decodeTimestamp(timeData);
            return true;
        }
        return false;
    }

    boolean isAckReply(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(inner, (byte) 0x22)) {
            return true;
        }
        return false;
    }

    boolean parseSerialReply(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(inner, (byte) 0x28)) {
            // Relies on stage ordering: timeBytes bytes 4 to 7 were filled by the 0x27 reply just
            // before.
            System.arraycopy(inner, 2, timeBytes, 0, 4);
            deviceName = String.format("", new Object[]{
                    Byte.valueOf(timeBytes[3]), Byte.valueOf(timeBytes[2]), Byte.valueOf(timeBytes[1]),
                    Byte.valueOf(timeBytes[0]), Byte.valueOf(timeBytes[7]), Byte.valueOf(timeBytes[6]),
                    Byte.valueOf(timeBytes[5]), Byte.valueOf(timeBytes[4])});
            return true;
        }
        return false;
    }

    boolean parseTimeHighReply(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(inner, (byte) 0x27)) {
            System.arraycopy(inner, 2, timeBytes, 4, 4);
            return true;
        }
        return false;
    }

    /**
     * Reads a 16-bit little-endian value from frame bytes 2 and 3.
     */
    boolean parseIdReply(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (!isValidFrame(inner, (byte) 0x24)) {
            return false;
        } else {
            productCode = String.format("", new Object[]{
                    Integer.valueOf(0xff & inner[2] | ((inner[3] << 8) & 0xff00))});
            return true;
        }
    }

    StepResult processRecord(byte[] data) {
        String timestamp = decodeTimestamp(data);
        byte high = data[5];
        // The value is a 14-bit number: the low 6 bits of byte 5 are the high part and byte 4 is
        // the low part. Bytes 0x78 and 0x41 give 256 + 120 = 376, with source 1 taken from the top
        // bits.
        float value = (0x3f & high) << 8 | data[4] & 0xff;
        int source = 0;
        // Top two bits of byte 5: 1 and 2 set the source, 0 keeps 0, and 3 skips the record.
        switch (0x3 & (high >> 6)) {
            case 1:
                source = 1;
                break;
            case 3:
                logger.info("", "Record Data is CONTROL SOLUTION ");
                sendCommandWithParam(6, 0xc4);
                // Reports success so the record counter still advances past the skipped entry.
                return BleMeterSession2.StepResult.success;
            case 2:
                source = 2;
                break;
        }
        // Only new records are stored. A record later than the system time is reported and
        // skipped, and any other status ends the read with end.
        MeterState.RecordStatus status = checkRecordState("", timestamp);
        if (status == MeterState.RecordStatus.NewRecord) {
            sendGlucoseMeal(32, timestamp, value, 0, source);
            return BleMeterSession2.StepResult.success;
        }
        if (status == MeterState.RecordStatus.OverSystemTime) {
            logger.info("", (new StringBuilder()).append("RecordTimeOver:").append(timestamp).toString());
            sendMessage(6, 0xc5, timestamp);
            return BleMeterSession2.StepResult.success;
        } else {
            return BleMeterSession2.StepResult.end;
        }
    }

    boolean parseTotalRecords(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (!isValidFrame(inner, (byte) 0x2b)) {
            return false;
        } else {
            // Little-endian 16-bit total from frame bytes 2 and 3, so 0x2C and 0x01 give 300
            // records.
            recordIndex = 0xff & inner[2] | ((inner[3] << 8) & 0xff00);
            logger.info("", (new StringBuilder()).append("RecordTotalNum  --------").append(recordIndex).toString());
            sendMessage(6, 0xc3, (new StringBuilder()).append("TotalNum = ").append(recordIndex).toString());
            return true;
        }
    }

    boolean parseInfoLowReply(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(inner, (byte) 0x25)) {
            // Fills the first half of infoBytes, which holds the timestamp bytes decodeTimestamp
            // reads.
            System.arraycopy(inner, 2, infoBytes, 0, 4);
            return true;
        }
        return false;
    }

    boolean parseInfoHighReply(byte[] data) {
        byte[] inner = Arrays.copyOfRange(data, 6, data.length);
        if (isValidFrame(inner, (byte) 0x26)) {
            // Fills the value bytes 4 and 5 that processRecord reads, along with bytes 6 and 7.
            System.arraycopy(inner, 2, infoBytes, 4, 4);
            return true;
        }
        return false;
    }

}
