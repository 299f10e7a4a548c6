/*
 * Runs a sync session with a Bluetooth blood-pressure meter over one GATT characteristic, using
 * frames that end in a byte-sum checksum. On connect it sends command 5 to request user info. The
 * reply yields device details, battery level and a stored user ID, and is followed by either a
 * command 6 handshake carrying a new "H2" ID or sendCommand(2). Command 0 carries the current date
 * and time and asks for records; each 7-byte record is decoded and forwarded until the reported
 * count or an already-known record is reached, and then command 4 powers the meter off. Every
 * write arms timeoutTask, which resends the last packet, and replies of at least five bytes cancel
 * it.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleMeterConnect;
import meter.protocol.MeterState.RecordStatus;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BpMeterProtocol extends BleMeterSession2 {
    /**
     * Holds the most recent frame so that timeoutTask can resend it unchanged.
     */
    byte[] lastPacket;

    public BpMeterProtocol(Context context, int pairId, String BleNameAddress) {
        super(context, pairId, BleNameAddress);
        userTagID = 0;
        userNo = 0;
        disconnecting = false;
        needPairAgain = false;
        // Receives connection data; msg.what is checked as a status code before msg.obj is treated
        // as a reply frame.
        handler17 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (failed) {
                    return;
                }
                if (handleStatusCode(msg.what)) {
                    return;
                }
                byte[] buf = (byte[]) msg.obj;
                if (buf == null || buf.length < 5) {
                    return;
                }
                // A reply has arrived, so the pending timeout is cancelled; the next writePacket
                // arms it again.
                handler.removeCallbacks(timeoutTask);
                // Index 4 is the command byte of the frame layout built by buildPacket.
                switch (buf[4]) {
                    case 0:
                        parseRecords(buf);
                        return;
                    case 5:
                        if (!parseUserInfo(buf)) {
                            // An invalid user-info reply re-arms timeoutTask after only 50 ms, so
                            // the last request is resent almost at once.
                            handler.postDelayed(timeoutTask, 50);
                            return;
                        } else if (needPairAgain) {
                            // The stored ID lacks the "H2" prefix: in syncMode a fresh ID is sent
                            // with command 6, otherwise the session reports code 0xa0 with a
                            // re-pair message.
                            if (syncMode)
                                sendPacket(BpMeterProtocol.this, buildPacket((byte) 0x6, generateHandshakeBytes()));
                            else {
                                logger.error("BLE", BpMeterProtocol.this.context.getString(StringResources.sdk_error_need_to_pair_again));
                                BpMeterProtocol.this.sendMessage(5, 0xa0, BpMeterProtocol.this.context.getString(StringResources.sdk_error_need_to_pair_again));
                            }
                        } else {
                            sendCommand(2);
                        }
                        return;
                    // Replies with command byte 0x81 continue with sendCommand(2) and, in
                    // syncMode, go straight to the record request with an 8 s timeout.
                    case (byte) 0x81:
                        sendCommand(2);
                        if (syncMode) {
                            timeout = 8000;
                            sendPacket(BpMeterProtocol.this, buildPacket((byte) 0, buildDateTimeBytes()));
                        }
                        return;
                }
            }
        };
        this.connection.setDataHandler(handler17);
        this.timeout = 5000;
        logger.info("Control", "BLE MS_BLE_MICROLIFE_A6 create, id=[" + pairId + "],DeviceAddr=[" + BleNameAddress + "]");
    }

    private BluetoothGattCharacteristic characteristic;
    byte userTagID;
    byte userNo;
    boolean disconnecting;
    boolean needPairAgain;
    /**
     * The order matters: lastPacket must be set before the timeout is armed. Resetting retryCount
     * to 3 gives each new command its own retry budget.
     */
    private void writePacket(byte[] buffer) {
        lastPacket = buffer;
        this.connection.sendCharacteristicCommand(characteristic, buffer);
        this.handler.postDelayed(this.timeoutTask, (long) this.timeout);

        this.retryCount = 3;
    }

    private byte[] buildDateTimeBytes() {
        Calendar c = new GregorianCalendar();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);

        // The year is sent as an offset from 2000 so that it fits in one byte, and the month is
        // shifted from Calendar's 0-based value to 1..12.
        byte[] datetime = new byte[]{(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) sec};
        // The seconds are written as 00 in this string, although the byte array carries the real
        // seconds.
        hardwareVersion =  String.format("%04d-%02d-%02d %02d:%02d:00", year, month, day, hour, minute);
        return datetime;
    }

    @Override
    public boolean acceptsStatus(int syncStatus) {
        // Only tags 1 and 2 are accepted; the change is reported with code 0xc3 (0xc0 | 3).
        if (syncStatus < 1 || syncStatus > 2) {
            return false;
        }
        this.userTagID = (byte) syncStatus;
        this.logger.info("Control", "setMeterUserTagID = " + ((int) this.userTagID));
        sendMessage(6, 0xc0 | 3, "Set UserTagID:" + ((int) this.userTagID));
        return true;
    }

    @Override
    protected void onConnected() {
        this.logger.info("BLE", "BLE MS_BLE_MICROLIFE_A6 startSyncMeter");
        // The characteristic must be resolved before the first write, because writePacket and
        // every resend use it.
        characteristic = connection.findCharacteristicInService(BleMeterConnect.METER_SERVICE, BleMeterConnect.METER_CHARACTERISTIC);
        // With no payload this is the 6-byte frame 4d ff 00 02 05 followed by the checksum.
        writePacket(buildPacket((byte)5, null));
    }

    @Override
    public void onSyncComplete() {
        this.logger.info("BLE", "MS_BLE_MICROLIFE_A6 syncRecordData");
        this.logger.info("BLE", "lastRecordDataTime:" + this.dataCache);
        try {
            // Blocks the calling thread for one second before the records are requested.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        timeout = 8000;
        writePacket(buildPacket((byte)0, buildDateTimeBytes()));
    }

    // Sum of all bytes except the last one, which holds the checksum itself.
    public byte checksum(byte[] s) {
        int sum = 0;
        // The bytes are signed, and the sum is wrapped to one byte. For example, 4d ff 00 02 05
        // gives 77 - 1 + 0 + 2 + 5 = 83, which is 0x53. An empty or one-byte array gives 0.
        for (int n = 0; n < s.length - 1; n++) {
            sum += s[n];
        }
        return (byte) (sum & 0xff);
    }


    /**
     * Fires when no reply arrives within timeout ms after a write.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (BpMeterProtocol.this.failed) {
                return;
            }
            BpMeterProtocol.this.handler.removeCallbacks(BpMeterProtocol.this.timeoutTask);
            // During powerOff a timeout is taken as the end of the session, not as a reason to
            // retry.
            if (disconnecting) {
                sendCommand(4);
            } else {
                // Post-decrement: starting from 3, resends happen at 3, 2 and 1, so the fourth
                // timeout reports a sync failure with code 0xa0.
                if (retryCount-- > 0) {
                    logger.error("BLE", "TimeOut:" + retryCount);
                    connection.sendCharacteristicCommand(getCharacteristic(BpMeterProtocol.this), lastPacket);
                    BpMeterProtocol.this.handler.postDelayed(BpMeterProtocol.this.timeoutTask, (long) BpMeterProtocol.this.timeout);

                    sendCommandWithParam(6, 0xc0);
                } else {
                    sendMessage(5, 0xa0, context.getString(StringResources.sdk_sync_fail));
                }
            }
        }
    };

    /**
     * Returns true when the status was consumed. Status 0xfc while disconnecting finishes the
     * session, and every other status goes to handleErrorCode.
     */
    boolean handleStatusCode(int status) {
        if (status==0xfc && disconnecting){
            logger.info("BLE", "disconnect finish");
            sendCommand(4);
            return true;
        }
        return handleErrorCode(status);
    }


    // Frame: 0x4d 0xff, 16-bit length, command, payload, checksum.
    public byte[] buildPacket(byte command, byte[] data) {
        // len counts the command byte, the payload and the checksum; the frame adds four bytes for
        // the 0x4d 0xff header and the length. For example, a 6-byte date payload gives len 8 and
        // a 12-byte frame with the checksum at index 11.
        int len;
        if (data != null) {
            len = data.length + 2;
        } else {
            len = 0 + 2;
        }
        byte[] packet = new byte[len + 4];
        packet[0] = 0x4d;
        packet[1] = (byte)0xff;
        packet[2] = (byte) ((len >> 8) & 0xff);
        packet[3] = (byte) (len & 0xff);
        packet[4] = command;

        if (data != null)
            System.arraycopy(data, 0, packet, 5, data.length);
        // The checksum is computed last, after every other byte is in place; checksum() skips the
        // final slot it is written into.
        packet[len + 3] = checksum(packet);
        return packet;
    }

    // Builds a new user ID "H2" followed by nine random digits.
    public byte[] generateHandshakeBytes() {
        byte[] buff = new byte[12];
        byte[] r;
        // Draws random doubles until the decimal string has at least 11 characters, so that nine
        // characters can be copied after the first two.
        for (r = Double.toString(Math.random()).getBytes(); r.length < 11; r = Double.toString(Math.random()).getBytes()) ;
        buff[0] = 0x48;
        buff[1] = 0x32;
        // The 12th byte stays zero, and deviceName takes only the first 11 characters, the same
        // length that parseUserInfo reads back as the user ID.
        buff[11] = 0;
        System.arraycopy(r, 2, buff, 2, 9);
        deviceName = new String(buff).substring(0, 11);
        return buff;
    }

    public int batteryPercent(int i) {
        int[] maps = new int[]{60, 54, 48};

        // Raw value above 60 gives 100, 55..60 gives 70, 49..54 gives 50, and 48 or below gives
        // 29. For example, 50 fails the first two tests and the third, so it returns 50.
        return (i > maps[0] ? 100 : i <= maps[0] && i > maps[1] ? 70 : (i > maps[1] || i <= maps[2]) ? 29 : 50);
    }

    public void powerOff() {
        this.logger.info("BLE", "meter off");
        // The disconnecting flag makes both timeoutTask and status 0xfc end the session through
        // sendCommand(4).
        this.disconnecting = true;
        timeout = 1000;
        writePacket(buildPacket((byte) 4, null));
    }

    void parseRecords(byte[] buffer) {
        byte[] startDate = Arrays.copyOfRange(buffer, 5, 12);
        // Buffer byte 7 holds the number of records to read; 0 means there is nothing to download,
        // so the meter is switched off at once.
        recordIndex = startDate[2] & 0xFF;

        if (recordIndex == 0) {
            powerOff();
            return;
        }
        // Records are 7 bytes each, starting at offset 33.
        for (int offset = 33; offset < (buffer.length - 1); offset += 7) {
            byte[] record = Arrays.copyOfRange(buffer, offset, offset + 7);
            StepResult stepResult = parseRecord(record);
            switch (stepResult) {
                case error:
                    this.handler.postDelayed(this.timeoutTask, (long) 50);
                    break;
                case success:
                    recordCount++;
                    // recordCount accumulates across reply packets, so the download ends once
                    // recordIndex records have been forwarded in total.
                    if (recordCount >= recordIndex) {
                        powerOff();
                        return;
                    }
                    break;
                case end:
                    powerOff();
                    return;
            }
        }
    }

    boolean parseUserInfo(byte[] buffer) {
        // Fields are read up to index 27, so a shorter reply cannot be parsed.
        if (buffer.length < 28) {
            logger.info("BLE", "packet too short");
            return false;
        }
        byte csum = checksum(buffer);
        if (csum != buffer[buffer.length - 1]) {
            logger.info("BLE", "checksum fail");
            return false;
        }

        int bodyType = buffer[1];
        if (bodyType == 0x31) {
            productCode = "3G BMP";
        } else {
            productCode = String.format("0x%02x", bodyType & 0xFF);
        }
        userNo = buffer[5];
        // Bytes 6..16 hold an 11-character user ID; only the "H2" prefix written by
        // generateHandshakeBytes counts as paired.
        String userID = new String(Arrays.copyOfRange(buffer, 6, 17)).trim();
        if (!userID.startsWith("H2")) {
            needPairAgain = true;
        } else {
            needPairAgain = false;
            deviceName = userID;
        }

        byte userAge = buffer[17];
        String fwVersion = new String(Arrays.copyOfRange(buffer, 18, 21));
        byte year = buffer[21];
        byte month = buffer[22];
        byte day = buffer[23];

        // The result is fwVersion, then "20-", then two-digit year, month and day; for example
        // "abc" with 1, 2, 3 gives "abc20-010203".
        serialNumber = String.format("%s20-%02d%02d%02d", fwVersion, year & 0xFF, month & 0xFF, day & 0xFF);

        byte maxUserNo = buffer[24];
        int maxMemoryNo = buffer[25] & 0xFF;
        int option = buffer[26] & 0xFF;
        int battery = buffer[27] & 0xFF;

        // resultCode stores the mapped battery level, and isPaired is set only in the lowest band
        // (29).
        resultCode = batteryPercent(battery);
        if (resultCode < 30) {
            isPaired = true;
        }
        String status = ",UserNo=" + userNo + ",UserID=" + userID + ",UserAge=" + userAge + ",ver=" + serialNumber
                + ",MaxUser=" + maxUserNo + ",MaxMemory=" + maxMemoryNo + ",Option="
                + Integer.toHexString(option) + ",Battery=" + battery + ",BatteryValue=" + resultCode;
        logger.info("BLE", status);
        sendMessage(6, 195, status);
        // Called only for its side effect of updating hardwareVersion; the returned bytes are
        // discarded.
        buildDateTimeBytes();
        return true;
    }

    StepResult parseRecord(byte[] bytes) {
        String readtimeStr;
        // Date and time are packed into the low 6 bits of bytes 3..6; the month is split over the top bits of bytes 3 and 4.
        int year = bytes[6] & 0x3F;

        // The top two bits of byte 4 become month bits 3..2 and the top two bits of byte 3 become
        // bits 1..0. For example, byte 3 = 0x85 gives day 5 with low bits 2, and byte 4 = 0x4E
        // gives hour 14 with high bits 4, so the month is 6.
        int month = ((bytes[4] & 0xc0) >> 4) | ((bytes[3] & 0xC0) >> 6);
        int day = bytes[3] & 0x3F;
        int hour = bytes[4] & 0x3F;
        // The minute takes the low six bits of byte 5.
        int minute = bytes[5] & 0x3F;

        // The year is a two-digit offset printed after "20", and the seconds are always 00.
        readtimeStr = String.format("20%02d-%02d-%02d %02d:%02d:00", year, month, day, hour, minute);

        // The top two bits of byte 6 are flags, which is why the year masks them off with 0x3F.
        int irregularPulse = (bytes[6] & 0x80) >> 7;
        int errorDetection = (bytes[6] & 0x40) >> 6;

        float sbp = bytes[0] & 0xFF;
        float bpd = bytes[1] & 0xFF;
        int assPulse = bytes[2] & 0xFF;

        boolean abnormal = false;
        // A record is marked abnormal only when both flags are set.
        if (irregularPulse == 1 && errorDetection == 1) {
            abnormal = true;
        }

        RecordStatus state = checkRecordState("bp", readtimeStr);
        if (state == RecordStatus.NewRecord) {
            sendBloodPressure(readtimeStr, sbp, bpd, assPulse, 0, 0, abnormal ? 1 : 0);
            return StepResult.success;
        } else if (state == RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + readtimeStr);
            sendMessage(6, 197, readtimeStr);
            return StepResult.success;
        } else if (state == RecordStatus.OldRecord) {
            // An already-known record returns end, which stops the whole download and powers the
            // meter off; other states, including OverSystemTime, keep the loop going.
            return StepResult.end;
        }
        return StepResult.success;
    }


    /**
     * Static accessors through which the anonymous handler and timeoutTask reach private members.
     */
    static BluetoothGattCharacteristic getCharacteristic(BpMeterProtocol act) {
        return act.characteristic;
    }

    static void sendPacket( final BpMeterProtocol act, byte[] buff){
        act.writePacket(buff);
    }
    static byte[] getDateTimeBytes(BpMeterProtocol act){
        return act.buildDateTimeBytes();
    }
    protected Handler handler17;
}
