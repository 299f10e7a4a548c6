/*
 * Syncs a meter over a USB OTG cable. startSync connects through the manager, and on success
 * startCableSync binds the cable, reads the firmware version and serial number through register
 * reads, broadcasts a start command, then calls readRecords, which is empty here and protected so
 * a subclass can override it. Meter commands are framed by buildFrame with an XOR checksum,
 * written in 8-byte chunks from register 64, triggered through register 32 and polled on register
 * 0x21. requestData collects a single short reply, while pingPongExchange streams a longer one
 * from two alternating 16-slot banks. Every result or record leaves as a broadcast intent on one
 * action, guarded by the permission MeterState supplies.
 */
package meter.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.res.StringResources;
import units.UnitConverter;
import app.usbotg.UsbI2cBridge;
import app.usbotg.UsbOtgManager;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Meter sync over a USB OTG cable.
 */
public class CableMeterSync {
    protected HexUtil log = new HexUtil();

    Context context;
    int deviceType;
    protected int retryCount;
    // Kept by each driver's record loop: the index of the record being read and the meter's record total.
    protected int lastError;
    protected int syncFlags;

    /**
     * Owns the USB connection; its reader becomes cable in startCableSync, and release disconnects
     * it and sets it to null.
     */
    protected UsbOtgManager connector;
    /**
     * Stays null until startCableSync sees connectSuccess; the helpers that check it only log when
     * it is null.
     */
    protected UsbI2cBridge cable = null;

    protected Handler uiHandler = new Handler();
    protected Handler handler = new Handler();

    /**
     * Set from connect() in startSync, or to connectSuccess by handleMessage2 case 224;
     * startCableSync does anything only when it equals connectSuccess.
     */
    public MeterState.ConnectResult syncState;

    protected int retryLimit = 3;

    protected String productName = "";
    protected String manufacturerName = "";
    protected String modelName = "";
    protected String deviceAddress = "";
    /**
     * Stays -1 until a driver sets it; getResult reports it together with complete.
     */
    protected int resultCode = -1;
    protected boolean complete = false;

    protected String firmwareVersion = "";
    protected String serialNumber = "";
    /**
     * Both are compared as strings in checkRecordState; a null recordTime means no earlier record
     * is known.
     */
    public String recordTime = null;
    public String systemTime = null;
    public int blockSize;

    public CableMeterSync(Context context, int deviceType) {
        this.context = context;
        this.deviceType = deviceType;
        blockSize = 8;
        connector = new UsbOtgManager(context);
    }


    /**
     * Returns a copy of the bytes before the first occurrence of value, for example
     * {0x41,0x42,0,0x43} with 0 gives {0x41,0x42}; with no match the whole array is copied, and an
     * empty array gives an empty one.
     */
    private byte[] truncateAtByte(byte[] data, byte value) {
        int i = 0;
        while (i < data.length && data[i] != value) {
            i += 1;
        }
        return Arrays.copyOfRange(data, 0, i);
    }

    public String getModelName() {
        return modelName;
    }

    public String getProductName() {
        return productName;
    }

    public String getLabel() {
        return "";
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    /**
     * False when str is shorter than end, and also for an empty range, because "+" needs one
     * character; "1A2G" gives true for (0,3) and false for (0,4).
     */
    boolean hexMatch(String str, int start, int end) {
        String regex = "[0-9A-Fa-f]+";
        if (str.length() < end)
            return false;
        return str.substring(start, end).matches(regex);
    }

    boolean digitMatch(String str, int start, int end) {
        String regex = "(\\d+)";
        if (str.length() < end)
            return false;
        return str.substring(start, end).matches(regex);
    }

    /**
     * Writes one command byte to register 35, reads a 16-byte reply from registers 64 and 72, cuts
     * it at the first zero byte and keeps it as firmwareVersion. The command write goes through
     * connector.reader, which startCableSync has just copied into cable. It returns false when
     * cable is null, the command write fails or the second read fails.
     */
    protected boolean readFirmwareVersion() throws InterruptedException {
        boolean writeSuccess;
        byte[] cmd = new byte[1];
        byte[] temp = new byte[8];
        byte[] data = new byte[2 * temp.length];

        if (cable == null) {
            log.info("OTG", "Device is not initialed ");
        } else {
            log.info("Control", "CableFw:");
            // read version
            cmd[0] = -106;
            writeSuccess = connector.reader.writeRegister(35, 1, cmd);
            if (!writeSuccess) {
                return false;
            }
            cable.readRegister(64, 8, temp);
            System.arraycopy(temp, 0, data, 0, temp.length);

            // read remain
            writeSuccess = cable.readRegister(72, 8, temp);
            System.arraycopy(temp, 0, data, temp.length, temp.length);

            // find version string length
            byte[] dst = truncateAtByte(data, (byte) 0);
            // Only the second read's result decides success here.
            if (writeSuccess) {
                firmwareVersion = new String(dst);
                log.info("Control", firmwareVersion); // get version
                return true;
            }

        }
        return false;

    }

    /**
     * Same command-and-read pattern as readFirmwareVersion, using a different command byte.
     * serialNumber is left unchanged when the second read fails, and set to empty when byte 6 is
     * 0xFF.
     */
    protected void readSerialNumber() throws InterruptedException {
        byte[] cmd = new byte[1];
        byte[] temp = new byte[8];
        byte[] data = new byte[2 * temp.length];

        if (cable == null) {
            log.info("OTG", "Device is not initialed ");
        } else {
            log.info("Control", "CableSN=");
            cmd[0] = -107;
            cable.writeRegister(35, 1, cmd);
            cable.readRegister(64, 8, temp);
            System.arraycopy(temp, 0, data, 0, temp.length);

            // if remain 8 bytes
            boolean success = cable.readRegister(72, 8, temp);
            System.arraycopy(temp, 0, data, temp.length, temp.length);
            if (success) {
                // Builds two chars from bytes 0-1, bytes 2 and 3 as two-digit decimals, chars from
                // bytes 4-5, then a six-digit number; month 3 and year 21 give "0321" in the
                // middle.
                if (data[6] != (byte) -1) {
                    int month = data[2] & 0xFF;
                    int year = data[3] & 0xFF;
                    // Byte 6 is the low byte, 7 the middle and 8 the high byte; 0x39, 0x30, 0x00
                    // give 0x3039 = 12345, printed as "012345".
                    int serial = ((data[7] & 0xFF) << 8) | (data[6] & 0xFF) | ((data[8] & 0xFF) << 16);
                    serialNumber = "" + (char) data[0] + (char) data[1] +
                            String.format("%02d", month) + String.format("%02d", year) + (char) data[4] + (char) data[5] +
                            String.format("%06d", serial);
                    log.info("Control", serialNumber);
                } else {
                    serialNumber = "";
                    log.info("Control", "Null");
                }
            }

        }
    }

    /**
     * Runs right after the start broadcast in startCableSync, on the same thread.
     */
    protected void readRecords() throws InterruptedException {
    }

    public void parseRecords() {
    }

    /**
     * Makes a signed byte unsigned, for example (byte) -1 gives 255.
     */
    int toUnsigned(byte b) {
        return b & 0xFF;
    }

    enum Outcome {
        success,
        error,
        end
    }

    /**
     * Needs systemTime to be set. The values are compared as strings, so ordering matches time
     * only when both sides share one fixed-width, most-significant-first format. The order
     * matters: anything later than systemTime is OverSystemTime before recordTime is checked. With
     * recordTime "0105", a dateTime of "0105" or "0104" is OldRecord and "0106" is NewRecord.
     */
    MeterState.RecordStatus checkRecordState(String dateTime) {
        if (systemTime.compareTo(dateTime) < 0) {
            return MeterState.RecordStatus.OverSystemTime;
        } else if (recordTime == null) {
            return MeterState.RecordStatus.NewRecord;
        } else if (recordTime.compareTo(dateTime) >= 0) {
            return MeterState.RecordStatus.OldRecord;
        } else {
            return MeterState.RecordStatus.NewRecord;
        }
    }

    /**
     * Returns true only for 164 and 224. An InterruptedException from the sync is printed and
     * swallowed, so 224 still counts as handled.
     */
    boolean handleMessage2(int msgType) {
        boolean handled = true;
        switch (msgType) {
            case 164:
                broadcastMessage(5, 164,
                        context.getString(StringResources.sdk_sync_fail));
                break;
            case 224:
                syncState = MeterState.ConnectResult.connectSuccess;
                try {
                    startCableSync();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Sends a command byte, then the low bytes of param[0] and param[1] to register 36, then two
     * more command bytes, stopping at the first failed write. The last write's result is not
     * checked, so the log line follows it either way. param needs at least two entries.
     */
    protected void initUart(char[] param) throws InterruptedException {
        byte[] cmd = new byte[1];
        byte[] data = new byte[2];
        if (cable == null) {
            log.info("OTG", "Device is not initialed ");
        } else {
            cmd[0] = -110;
            if (!cable.writeRegister(35, 1, cmd))
                return;
            data[0] = (byte) param[0];
            data[1] = (byte) param[1];
            if (!cable.writeRegister(36, 2, data))
                return;

            cmd[0] = -109;
            if (!cable.writeRegister(35, 1, cmd))
                return;
            cmd[0] = -111;
            cable.writeRegister(35, 1, cmd);
            log.info("Control", "InitUARTCnf[" + Integer.toHexString(data[0] & 0xFF) + "][" + Integer.toHexString(data[1] & 0xFF) + "],");
        }
    }

    /**
     * The low byte of serviceId goes to bits 8-15, the low nibble of methodId is added into bits
     * 12-15 and its high nibble goes to bits 0-3; serviceId 0x01 and methodId 0x23 give 0x0100 +
     * 0x3000 + 0x02 = 0x3102.
     */
    int packCommand(int serviceId, int methodId) {
        int method = methodId & 0xFF;
        return (serviceId << 8 & 0xFF00) + (method << 12 & 0xFF00) + (method >> 4 & 0xFF);
    }

    /**
     * All broadcast helpers share one action, the MeterState permission and SYNCMODE 0, and differ
     * only in their extras.
     */
    protected void broadcastCommand(int command) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", 0);
        intent.putExtra("SYNCMODE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    protected void broadcastCommandParam(int command, int param) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", param);
        intent.putExtra("SYNCMODE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    /**
     * Used here with command 5 for sync failures and command 6 with param 195 for trigger and
     * buffer diagnostics.
     */
    protected void broadcastMessage(int command, int param, String message) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", param);
        intent.putExtra("MSG_STRING", message);
        intent.putExtra("SYNCMODE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    /**
     * The value sent and logged is the one after UnitConverter.convert, while the Unit extra still
     * carries the unit argument as given; Meal and RECORD_TYPE are 0.
     */
    protected void broadcastRecord(int command, String date, float value, int unit) {
        value = UnitConverter.convert(value, unit);
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", 0);
        intent.putExtra("DateTime", date);
        intent.putExtra("Value", value);
        intent.putExtra("Unit", unit);
        intent.putExtra("Meal", 0);
        intent.putExtra("SYNCMODE", 0);
        intent.putExtra("RECORD_TYPE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
        log.info("Record", "R[" + date + "][" + value + "]unit[" + unit + "]");
    }

    /**
     * Same as broadcastRecord, but carries the caller's meal code.
     */
    protected void broadcastRecordWithMeal(int command, String date, float value, int unit, int meal) {
        value = UnitConverter.convert(value, unit);
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", 0);
        intent.putExtra("DateTime", date);
        intent.putExtra("Value", value);
        intent.putExtra("Unit", unit);
        intent.putExtra("Meal", meal);
        intent.putExtra("SYNCMODE", 0);
        intent.putExtra("RECORD_TYPE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
        log.info("Record", "R[" + date + "][" + value + "]unit[" + unit + "]meal[" + meal + "]");
    }


    /**
     * Layout: command code big-endian in bytes 0-1, payloadLen+6 in byte 2, 0 in byte 3, seq in
     * byte 4, 1 in byte 5 when strictRange, then the low byte of each payload char, then the XOR
     * of every byte before it. Command 0x0102 with payload {0x05} and seq 0 gives 01 02 07 00 00
     * 00 05 01. Byte 2 wraps once payloadLen exceeds 249, and payloadLen must not exceed
     * payload.length.
     */
    protected byte[] buildFrame(int commandCode, char[] payload, int payloadLen, byte seq, boolean strictRange) {
        int headerLen = 6;
        int totalLen = payloadLen + headerLen + 1;
        byte[] packet = new byte[totalLen];
        packet[0] = (byte) ((commandCode >> 8) & 0xff);
        packet[1] = (byte) ((commandCode) & 0xff);
        packet[2] = (byte) (payloadLen + headerLen);
        packet[4] = seq;
        if (strictRange) {
            packet[5] = 1;
        }

        String logLine = "Send (Lens=" + totalLen + ")->[ ";
        for (int i = 0; i < (headerLen + payloadLen); i++) {
            if (i >= headerLen) {
                packet[i] = (byte) payload[i - headerLen];
            }
            // The checksum slot starts at 0 from array creation, so the XOR builds up over the
            // header and payload bytes.
            int checksumIndex = payloadLen + headerLen;
            packet[checksumIndex] ^= packet[i];
            logLine = logLine + "0x" + Integer.toHexString(packet[i] & 0xFF) + ",";
        }
        logLine = logLine + "0x" + Integer.toHexString(packet[payloadLen + headerLen] & 0xFF) + " ]";
        log.info("OTG", logLine);
        return packet;
    }

    /**
     * Writes len bytes to register 56, and only logs when the cable is not set.
     */
    protected void writeBytes(byte[] bytes, int len) throws InterruptedException {
        if (cable == null) {
            log.info("OTG", "Device is not initialed ");
        } else {
            cable.writeRegister(56, len, bytes);
        }
    }

    /**
     * Does nothing unless syncState is connectSuccess. The firmware read also serves as the cable
     * check: if it fails, a command 5 with param 160 reports the cable as not connected and no
     * records are read.
     */
    public void startCableSync() throws InterruptedException {
        if (syncState == MeterState.ConnectResult.connectSuccess) {
            log.info("OTG", "StartSyncCable connectSuccess");
            cable = connector.reader;
            if (readFirmwareVersion()) {
                readSerialNumber();
                broadcastCommand(1);
                readRecords();
            } else {
                broadcastMessage(5, 160,
                        context.getString(StringResources.sdk_cable_not_connected_text));
            }
        }

    }

    /**
     * Afterwards startSync cannot run again on this object, because connector is null.
     */
    public void release() {
        stopped = true;
        cable = null;
        connector.disconnect();
        connector = null;
    }

    boolean stopped = false;

    /**
     * Connects and runs the whole cable sync in the same call. It returns the connect result, not
     * the outcome of reading records.
     */
    public MeterState.ConnectResult startSync() {
        syncState = connector.connect();

        try {
            startCableSync();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return syncState;
    }

    /**
     * Uses sequence byte 0.
     */
    protected byte[] requestData(int commandCode, char[] params) throws InterruptedException {
        return requestData(commandCode, params, (byte) 0);
    }

    /**
     * timeoutCount counts trigger waits that ran out, and maxReadCount keeps the largest number of
     * polls seen before a trigger flag appeared.
     */
    int errorCount = 0;
    int timeoutCount = 0;
    int maxReadCount = 0;

    /**
     * Writes the frame in 8-byte chunks to register 64 plus the byte offset, then triggers by
     * writing 1 to register 32 and polls register 0x21 for 1. The length comes from byte 2 of a
     * 4-byte read at 0x90, and the reply is read from register 160 on. It returns null when a
     * chunk write fails or every trigger attempt times out.
     */
    protected byte[] requestData(int commandCode, char[] params, byte seq) throws InterruptedException {
        int triggerCount, responseLen, sleepCount;

        byte[] value = new byte[8];
        byte[] frame = buildFrame(commandCode, params, params.length, seq, false);
        int sentIndex = 0;
        int sendLen = 8;
        while (sentIndex < frame.length) {
            // An 11-byte frame is sent as 8 bytes to 64 and 3 bytes to 72; only sendLen bytes of
            // value are written, so stale bytes past them do not matter.
            if ((sentIndex + 8) > frame.length) sendLen = (frame.length - sentIndex);
            else sendLen = 8;
            System.arraycopy(frame, sentIndex, value, 0, sendLen);
            if (!cable.writeRegister(64 + sentIndex, sendLen, value))
                return null;
            sentIndex += 8;
        }

        // trigger
        for (triggerCount = 0; triggerCount < triggerRetries; triggerCount++) {
            value[0] = 1;
            cable.writeRegister(32, 1, value);

            // check TriggerStatus
            sleepCount = 0;
            while (sleepCount < pollLimit) {
                cable.readRegister(0x21, 1, value);
                if (value[0] == 1) {
                    if (maxReadCount < sleepCount)
                        maxReadCount = sleepCount;
                    break;
                } else {
                    //sleep to wait next poll value
                    Thread.sleep(1);
                    sleepCount++;
                }
            }
            log.info("OTG", "Read[" + Integer.toHexString(0x21) + "]=[" + value[0] + "],COUNT[" + sleepCount + "]");
            if (value[0] == 1) break;

            broadcastMessage(6, 195,
                    "TriggerMeterCmd timeout:" + pollLimit);
            log.error("OTG", "TriggerMeterCmd timeout:" + pollLimit);
            timeoutCount++;
            if (triggerCount == (triggerRetries - 1)) {
                return null;
            }
        }

        cable.readRegister(0x90, 4, value);
        responseLen = toUnsigned(value[2]);

        byte[] response = new byte[responseLen];
        int pollCount;
        // Reply registers advance by one per 8-byte block, unlike the write side; a 20-byte reply
        // reads 160 and 161 in full, then 4 bytes from 162.
        for (pollCount = 0; pollCount < responseLen / 8; pollCount++) {
            cable.readRegister(160 + pollCount, 8, value);
            System.arraycopy(value, 0, response, pollCount * 8, 8);
        }

        if (responseLen % 8 > 0) {
            cable.readRegister(160 + pollCount, 8, value);
            System.arraycopy(value, 0, response, pollCount * 8, responseLen % 8);
        }

        return response;

    }

    /**
     * Sends the frame with byte 5 set, then gathers a reply streamed through two 16-slot banks. In
     * flag register 0x21, bit 0 marks the bank at 160, bit 1 the bank at 176 and bit 2 the end.
     * Bytes of initialBuffer come first and count as already read. It returns null on a failed
     * chunk write, on a trigger timeout, or when a continuation finds neither bank flagged.
     */
    protected byte[] pingPongExchange(int commandCode, char[] params, byte[] initialBuffer) throws InterruptedException {
        int triggerCount, sleepCount = 0, messageLen, pollCount;
        byte[] value = new byte[8];
        overflowReported = false;

        ByteArrayOutputStream messageStream = new ByteArrayOutputStream(1024);
        int savedOffset = 0;
        if (initialBuffer != null) {
            savedOffset = initialBuffer.length;
            log.info("OTG", "PingPong lastLen= " + savedOffset);
            messageStream.write(initialBuffer, 0, savedOffset);
        }
        messageLen = 0;

        byte[] frame = buildFrame(commandCode, params, params.length, (byte) 0, true);
        int someVariable = 8;
        int sentIndex = 0;
        int sendLen = someVariable;
        while (sentIndex < frame.length) {
            if (sentIndex + someVariable > frame.length)
                sendLen = (frame.length - sentIndex);
            else
                sendLen = someVariable;
            System.arraycopy(frame, sentIndex, value, 0, sendLen);
            if (!cable.writeRegister(64 + sentIndex, sendLen, value))
                return null;
            sentIndex = sentIndex + someVariable;
        }

        // trigger
        byte flag = 0;
        // Unlike requestData these polls do not sleep, and success here also reads the message
        // length.
        for (triggerCount = 0; triggerCount < triggerRetries; triggerCount++) {
            value[0] = 1;
            cable.writeRegister(32, 1, value);

            // check TriggerStatus
            sleepCount = 0;
            while (sleepCount < pollLimit) {
                cable.readRegister(0x21, 1, value);
                flag = value[0];
                if ((flag & 1) == 1) {
                    if (maxReadCount < sleepCount)
                        maxReadCount = sleepCount;
                    break;
                }
                sleepCount++;
            }
            log.info("OTG", "Read[" + Integer.toHexString(0x21) + "]=[" + value[0] + "],COUNT[" + sleepCount + "]");
            if ((flag & 1) == 1) {
                //read success by trigger
                cable.readRegister(0x90, 8, value);
                // Length is little-endian in bytes 6-7 of register 0x90; 0x2C and 0x01 give 0x012C
                // = 300.
                messageLen = (toUnsigned(value[7]) << 8) | toUnsigned(value[6]);
                break;
            }
            broadcastMessage(6, 195,
                    "TriggerMeterCmd timeout:" + pollLimit);
            log.error("OTG", "TriggerMeterCmd timeout:" + pollLimit);
            timeoutCount++;
            if (triggerCount == (triggerRetries - 1)) {
                return null;
            }
        }

        // When continuing, it waits up to 100 rounds until the length is at least 128 past what is
        // already held or the end flag is set. Each round reads and discards slot 15 of the
        // flagged bank, then polls for either bank flag.
        if (savedOffset > 0) {
            int maxWaitCount;
            for (maxWaitCount = 0; maxWaitCount < 100; maxWaitCount++) {
                cable.readRegister(0x90, 8, value);

                messageLen = (toUnsigned(value[7]) << 8) | toUnsigned(value[6]);

                if ((messageLen >= (savedOffset + 128)) || ((flag & 0x4) == 0x4)) {
                    break;
                }
                if ((flag & 0x1) == 0x1) {
                    cable.readRegister(0xa0 + 15, 8, value);
                } else if ((flag & 0x2) == 0x2) {
                    cable.readRegister(0xb0 + 15, 8, value);
                } else {
                    log.error("OTG", "continue last buffer overflow data error [" + maxWaitCount + "]");
                    return null;
                }

                for (sleepCount = 0; sleepCount < pollLimit; sleepCount++) {
                    cable.readRegister(0x21, 1, value);
                    flag = value[0];

                    if (((value[0] & 0x1) == 0x1)
                            || ((value[0] & 0x2) == 0x2)) {
                        break;
                    }
                }
                log.info("OTG", "Read[" + Integer.toHexString(0x21) + "]=[" + value[0] + "],COUNT[" + sleepCount + "]");
            }
        }

        // read buffer
        for (sleepCount = 2; sleepCount < 500; sleepCount++) {
            // The overflow is reported once per call, and from then on each round reads only slot
            // 15 of the bank.
            if (!overflowReported && (messageLen - savedOffset >= 256)) { // over flow lost 256
                log.error("OTG", "Ping-pong buf overflow:[" + messageLen + "][" + savedOffset + "]");
                broadcastMessage(6, 195,
                        "Ping-pong buf overflow:[" + messageLen + "][" + savedOffset + "]");
                overflowReported = true;
            }
            if ((flag & 0x1) == 0x1)
                pollCount = 160;
            else
                pollCount = 0 + 176;
            // Slots are appended as whole 8-byte blocks, so the output can exceed messageLen by up
            // to 7 bytes; with messageLen 40 and nothing held, slots 0 to 4 are read.
            for (int j = 0; j < 16; j++) {
                if (overflowReported) {
                    cable.readRegister(pollCount + 15, 8, value);
                    break;
                } else {
                    cable.readRegister(pollCount + j, 8, value);
                }

                // A slot whose bytes 1-7 are all 0xFF is reported and read once more, and the
                // second read is kept whatever it holds.
                if ((value[1] == (byte) 0xff) && (value[2] == (byte) 0xff) && (value[3] == (byte) 0xff) && (value[4] == (byte) 0xff) &&
                        (value[5] == (byte) 0xff) && (value[6] == (byte) 0xff) && (value[7] == (byte) 0xff)) {
                    broadcastMessage(6, 195,
                            "----- get 7 byte 0xff---- " + sleepCount + " -- " + j + " -- " + 0); // loss
                    log.error("OTG", "----- get 7 byte 0xff---- " + sleepCount + " -- " + j + " -- " + 0);
                    cable.readRegister(pollCount + j, 8, value);
                }

                messageStream.write(value, 0, 8);
                savedOffset += 8;
                if (savedOffset >= messageLen)
                    break;
            }

            if ((flag & 0x4) == 0x4) {
                break;
            } else {
                for (pollCount = 0; pollCount < pollLimit; pollCount++) {
                    cable.readRegister(0x21, 1, value);
                    flag = value[0];
                    if ((flag & 0x1) == 0x1) {
                        break;
                    }
                    if ((flag & 0x2) == 0x2) {
                        break;
                    }
                }
                if (pollCount < pollLimit && maxReadCount < pollCount) {
                    maxReadCount = pollCount;
                }
                log.info("OTG", "Read[" + Integer.toHexString(0x21) + "]=[" + value[0] + "],COUNT[" + pollCount + "]");
            }

            // The length is refreshed every round, because the cable can raise it while streaming.
            cable.readRegister(0x90, 8, value);
            messageLen = (toUnsigned(value[7]) << 8) | toUnsigned(value[6]);
        }

        byte[] msg = messageStream.toByteArray();
        log.info("OTG", "PingPongBuf MsgLen=" + msg.length);
        return msg;
    }


    /**
     * Number of trigger attempts in both exchange methods before they give up.
     */
    int triggerRetries = 3;

    /**
     * Number of polls of register 0x21 per wait.
     */
    int pollLimit = 200;

    boolean overflowReported = false;

    protected void switchOff() throws InterruptedException {
        byte[] cmd = new byte[1];
        if (cable == null) {
            log.info("OTG", "Device is not initialed ");
        } else {
            log.info("Control", "SW Off");
            cmd[0] = -110;
            cable.writeRegister(35, 1, cmd);
        }
    }

    int maxBufferSize = 1400;

    int cableFlag;

    int recordIndex = 0;

    int recordCount = 0;

    /**
     * Starts at 0xFFFF and handles the first len bytes from index 0: swap the two bytes, XOR in
     * the data byte, then fold it back in with three shift-and-XOR steps. len 0 returns 0xFFFF.
     */
    int crc16(byte[] buf, int len) {
        int temp_crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            temp_crc = ((temp_crc << 8) | (temp_crc >>> 8));
            temp_crc = temp_crc & 0xFFFF;
            temp_crc = (temp_crc ^ ((int) (buf[i]) & 0xFF));
            temp_crc = (temp_crc ^ (((temp_crc) & 0xFF) >> 4));
            temp_crc = (temp_crc ^ ((temp_crc << 12) & 0xFFFF));
            // & binds tighter than ^, so the shifted term is masked to 16 bits before the XOR.
            temp_crc = (temp_crc ^ (((temp_crc) & 0xFF) << 5) & 0xFFFF);
        }
        return temp_crc & 0xFFFF;
    }

    /**
     * Uses only the low byte of each char, as the byte version does.
     */
    int crc16(char[] buf, int len) {
        return crc16(buf, 0, len);
    }

    /**
     * itr is the start index and len the end index, not a count; crc16(buf, 2, 5) covers indices
     * 2, 3 and 4.
     */
    int crc16(char[] buf, int itr, int len) {
        int temp_crc = 0xFFFF;
        for (int i = itr; i < len; i++) {
            temp_crc = ((temp_crc << 8) | (temp_crc >>> 8));
            temp_crc = temp_crc & 0xFFFF;
            temp_crc = (temp_crc ^ ((int) (buf[i]) & 0xFF));
            temp_crc = (temp_crc ^ (((temp_crc) & 0xFF) >> 4));
            temp_crc = (temp_crc ^ ((temp_crc << 12) & 0xFFFF));
            temp_crc = (temp_crc ^ (((temp_crc) & 0xFF) << 5) & 0xFFFF);
        }
        return temp_crc & 0xFFFF;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Wraps resultCode, which is -1 until set, and the complete flag in a new entry on each call.
     */
    public MeterState.BatteryEntry getResult() {
        return new MeterState.BatteryEntry(resultCode, complete);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    // Whether value[start, end) holds only hex digits / decimal digits (false when value is shorter).
    boolean isHexRange(String value, int start, int end) {
        return value.length() >= end && value.substring(start, end).matches("[0-9A-Fa-f]+");
    }

    boolean isDecimalRange(String value, int start, int end) {
        return value.length() >= end && value.substring(start, end).matches("(\\d+)");
    }
}
