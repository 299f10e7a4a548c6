/*
 * Drives one Bluetooth LE meter session over a single command characteristic, with 7-byte frames
 * that start with 0x41, carry a command byte, and end with a byte-sum checksum. onConnected sends
 * the first command. Each reply arrives in messageHandler, which parses it and sends the next
 * command in a fixed chain: model name, version, serial number, unit, date-time, set date, set
 * time, finish, then the record total. Records are then fetched one index at a time until
 * recordIndex is passed, and an end command closes the sync. Every write stores the frame and arms
 * timeoutTask, which resends that frame up to three times before it reports failure.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.BleMeterConnect;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

/**
 * Relies on the base session for logger, connection, handler, timeout, retryCount, failed,
 * recordIndex, recordCount and the sendCommand and sendMessage callbacks.
 */
public class AllianceDsMeter extends BleMeterSession2 {

    /**
     * Runs once the link is up. commandCharacteristic is set here, so replies handled later depend
     * on this method having run first.
     */
    @Override
    protected void onConnected() {
        logger.info("BLE", "BLE MS_BLE_ALLIANCE_DS_A startSyncMeter");
        try {
            // Blocks the calling thread for 200 ms before the first write.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Each write arms its reply timeout with this value, so every command waits 3000 ms before
        // a resend.
        timeout = 3000;
        commandCharacteristic = connection.findCharacteristicInServices(BleMeterConnect.uuid0003);
        writeAndAwaitReply(commandCharacteristic, appendChecksum(startSyncCmd));
    }

    /**
     * Starts the record download. If the total is zero or less, it only sends the end command;
     * otherwise it requests record 1, and onRecordReply walks the rest.
     */
    @Override
    public void onSyncComplete() {
        timeout = 3000;
        logger.info("BLE", "MS_BLE_ALLIANCE_DS_A syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache);
        if (recordIndex <= 0) {
            writeAndAwaitReply(commandCharacteristic, appendChecksum(recordEndCmd));
            syncComplete = true;
        } else {
            recordCount = 1;
            recordRequestCmd[5] = (byte) (recordCount & 0xff); //低字节
            recordRequestCmd[4] = (byte) ((recordCount >> 8) & 0xff); //高字节
            writeAndAwaitReply(commandCharacteristic, appendChecksum(recordRequestCmd));
        }
    }

    /**
     * Returns the payload between the command byte and the checksum, or null when the frame is
     * empty, does not start with 0x41, or fails the checksum. For example, a 7-byte reply gives a
     * 4-byte payload taken from indices 2 to 5.
     */
    public byte[] unwrapFrame(byte[] raw) {
        if (raw == null || raw.length == 0) return null;
        if (raw[0] != 0x41) return null;
        int n = raw.length;
        byte chk = 0;
        // The checksum is the low 8 bits of the sum of every byte before the last, because the
        // byte addition wraps.
        for (int i = 0; i < n - 1; i++) chk += raw[i];
        if (chk != raw[n - 1]) return null;
        return Arrays.copyOfRange(raw, 2, raw.length - 1);
    }

    /**
     * Writes the checksum into the last slot of the array it is given and returns that same array,
     * so the shared command fields are changed in place. For startSyncCmd, 0x41 + 0xa1 = 0xe2 goes
     * into byte 6.
     */
    public byte[] appendChecksum(byte[] bytes) {
        byte chk = 0;
        int n = bytes.length;
        for (int i = 0; i < n - 1; i++) chk += bytes[i];
        bytes[n - 1] = chk;
        return bytes;
    }

    // Commands
    byte[] startSyncCmd = new byte[]{0x41, (byte) 0xa1, 0, 0, 0, 0, 0};
    byte[] modelNameCmd = new byte[]{0x41, (byte) 0xa2, 0, 0, 0, 0, 0};
    byte[] versionCmd = new byte[]{0x41, (byte) 0xa3, 0, 0, 0, 0, 0};
    byte[] serialNumberCmd = new byte[]{0x41, (byte) 0xa6, 0, 0, 0, 0, 0};
    byte[] unitCmd = new byte[]{0x41, (byte) 0xa7, 0, 0, 0, 0, 0};
    byte[] finishCmd = new byte[]{0x41, (byte) 0xa8, 0, 0, 0, 0, 0};
    /**
     * Bytes 4 and 5 hold the requested record number, high byte first; for example, record 258 is
     * stored as 0x01, 0x02.
     */
    byte[] recordRequestCmd = new byte[]{0x41, (byte) 0xa9, 0, 0, 0, 0, 0};
    byte[] recordEndCmd = new byte[]{0x41, (byte) 0xaf, 0, 0, 0, 0, 0};
    byte[] dateCmd = new byte[]{0x41, (byte) 0xb1, 0, 0, 0, 0, 0};
    byte[] timeCmd = new byte[]{0x41, (byte) 0xb2, 0, 0, 0, 0, 0};

    /**
     * Returns true when the message must not be parsed further. After the sync is complete, code
     * 0xfc ends the session as failed; every other code is left to handleErrorCode.
     */
    boolean checkDeviceStatus(int cmd) {
        if (syncComplete && cmd == 0xfc) {
            failed = true;
            logger.e("BLE", "Device crash disconnect");
            sendCommand(4);
            return true;
        }
        return handleErrorCode(cmd);
    }

    /**
     * Keeps the frame and characteristic so timeoutTask can resend them. It also arms the reply
     * timeout and restores three retries for this new command.
     */
    private void writeAndAwaitReply(BluetoothGattCharacteristic characteristic, byte[] cmd) {
        pendingCharacteristic = characteristic;
        pendingData = cmd;
        connection.sendCharacteristicCommand(characteristic, cmd);
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    /**
     * Fills today's date and time into the set-date and set-time frames just before they are sent.
     * The year is stored as its offset from 2000.
     */
    private void fillDateTime() {
        Calendar c = Calendar.getInstance();
        dateCmd[3] = (byte) (c.get(Calendar.YEAR) - 2000);
        dateCmd[4] = (byte) (c.get(Calendar.MONTH) + 1);
        dateCmd[5] = (byte) (c.get(Calendar.DAY_OF_MONTH));

        timeCmd[2] = (byte) c.get(Calendar.HOUR_OF_DAY);
        timeCmd[3] = (byte) c.get(Calendar.MINUTE);
        timeCmd[4] = (byte) c.get(Calendar.SECOND);
    }

    int pollDelay = 300;
    /**
     * Set once the end command is sent. From then on, a timeout or a 0xfc code closes the session
     * instead of retrying.
     */
    boolean syncComplete = false;
    /**
     * The last frame written, which timeoutTask sends again on a resend.
     */
    private BluetoothGattCharacteristic pendingCharacteristic;
    private byte[] pendingData;
    protected Handler messageHandler;
    private BluetoothGattCharacteristic commandCharacteristic;

    /**
     * Registers messageHandler with the connection, so every reply from the meter is routed
     * through the switch below.
     */
    public AllianceDsMeter(Context context, int meterId, String address) {
        super(context, meterId, address);
        messageHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Once the session has failed, all further messages are dropped.
                if (failed) return;
                if (checkDeviceStatus(msg.what)) return;
                Intent intent = (Intent) msg.obj;
                if (intent == null) return;
                byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
                // Replies shorter than 4 bytes are ignored without cancelling the timeout, so a
                // resend can still fire. The check also keeps data[2] and data[3] in range for the
                // cases below.
                if (data == null || data.length < 4) return;
                byte byte1 = data[1];
                // Cancels the pending reply timeout before dispatch. Each branch then either arms
                // a new one through a write or posts timeoutTask after 50 ms, which resends the
                // pending frame at once and uses up one retry.
                handler.removeCallbacks(timeoutTask);
                switch (byte1) {
                    // The reply tagged with command byte 0xa1 is stored as the model name, and the
                    // next request is 0xa2. Each following case repeats this parse-then-advance
                    // step.
                    case (byte) 0xa1:
                        if (parseModelName(data))
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(modelNameCmd));
                        else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case (byte) 0xa2:
                        if (parseVersion(data))
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(versionCmd));
                        else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case (byte) 0xa3:
                        if (parseSerialNumber(data))
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(serialNumberCmd));
                        else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case (byte) 0xa6:
                        if (parseUnit(data))
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(unitCmd));
                        else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    // A valid date-time reply leads to writing the phone's current date. The
                    // set-time command follows only after the meter answers 0xb1 with the expected
                    // two bytes.
                    case (byte) 0xa7:
                        if (parseDateTime(data)) {
                            fillDateTime();
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(dateCmd));
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case (byte) 0xa8:
                        //记录总数
                        if (parseRecordTotal(data)) {
                            sendCommand(2);
                            if (syncMode) {
                            }
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    // The reply to set-time must carry the fixed pair in bytes 2 and 3; if it
                    // does, the finish command is sent, and its 0xa8 reply holds the record total.
                    case (byte) 0xb2:
                        if (data[2] == 0x4f && data[3] == 0x4b) {
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(finishCmd));
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    case (byte) 0xb1:
                        if (data[2] == 0x4f && data[3] == 0x4b) {
                            writeAndAwaitReply(commandCharacteristic, appendChecksum(timeCmd));
                        } else {
                            handler.postDelayed(timeoutTask, 50);
                        }
                        break;
                    // Record replies go to onRecordReply, which decides whether to fetch another
                    // record or end the sync.
                    case (byte) 0xa9:
                        //history record
                        onRecordReply(data);
                        break;
                    // The reply to the end command closes the session; nothing new is written, so
                    // no timeout is armed.
                    case (byte) 0xaf:
                        sendCommand(4);
                    default:
                        break;
                }
            }
        };
        // Registers the handler last, after it has been fully built.
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BLE_ALLIANCE_DS_A create, id=[" + meterId + "],DeviceAddr=[" + address + "]");
    }

    /**
     * Moves the record download forward: a stored or out-of-range record moves to the next index,
     * an older record ends the download, and a bad frame triggers a resend.
     */
    void onRecordReply(byte[] data) {
        switch (parseRecord(data)) {
            case success:
                recordCount += 1;
                // With recordIndex 3, records 1, 2 and 3 are requested; once recordCount reaches
                // 4, the end command is sent.
                if (recordCount <= recordIndex) {
                    int reqIndex = recordCount;
                    recordRequestCmd[5] = (byte) (reqIndex & 0xff); //低字节
                    recordRequestCmd[4] = (byte) ((reqIndex >> 8) & 0xff); //高字节
                    writeAndAwaitReply(commandCharacteristic, appendChecksum(recordRequestCmd));
                } else {
                    writeAndAwaitReply(commandCharacteristic, appendChecksum(recordEndCmd));
                    syncComplete = true;
                }
                break;
            // parseRecord returns end when the record is neither new nor past the system time, so
            // the remaining indices are skipped.
            case end:
                writeAndAwaitReply(commandCharacteristic, appendChecksum(recordEndCmd));
                syncComplete = true;
                break;
            case error:
                handler.postDelayed(timeoutTask, 50);
                break;
        }
    }

    /**
     * Fires when no usable reply came in time, and also 50 ms after a bad frame.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) return;
            handler.removeCallbacks(timeoutTask);
            // After the end command there is nothing left to retry, so a missing reply still
            // closes the session, marked as failed.
            if (syncComplete) {
                failed = true;
                sendCommand(4);
                return;
            }
            // Starting from 3, this allows three resends (the log shows 2, 1, 0); the fourth
            // timeout reports the sync failure.
            if (retryCount-- > 0) {
                logger.e("BLE", "TimeOut:" + retryCount);
                connection.sendCharacteristicCommand(pendingCharacteristic, pendingData);
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 192);
            } else {
                // No timeout is armed again here, so the session waits with no further writes.
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * The payload, decoded as UTF-8 and trimmed, becomes hardwareVersion; a frame that fails
     * unwrapFrame returns false and leads to a resend.
     */
    boolean parseVersion(byte[] data) {
        data = unwrapFrame(data);
        if (data != null) {
            try {
                hardwareVersion = new String(data, "UTF-8").trim();
                logger.info("BLE", "MeterVersion=" + hardwareVersion);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else return false;
    }

    boolean parseModelName(byte[] data) {
        data = unwrapFrame(data);
        if (data != null) {
            try {
                productCode = new String(data, "UTF-8").trim();
                logger.info("BLE", "MeterModelName=" + productCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else return false;
    }

    boolean parseSerialNumber(byte[] data) {
        data = unwrapFrame(data);
        if (data != null) {
            // The last payload byte is a second checksum over the serial bytes that come before
            // it. The serial string excludes that byte and is not trimmed.
            byte[] sns = Arrays.copyOf(data, data.length - 1);
            byte chk = 0;
            for (int i = 0; i < sns.length; i++) {
                chk += sns[i];
            }
            if (chk != data[data.length - 1]) {
                return false;
            }
            try {
                deviceName = new String(Arrays.copyOf(data, data.length - 1), "UTF-8");
                logger.info("BLE", "MeterSerialNumber=" + deviceName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else return false;

    }

    boolean parseUnit(byte[] data) {
        data = unwrapFrame(data);
        if (data != null) {
            // Payload byte 1 equal to 0xfe sets meterType to 1; any other value sets it to 0.
            if (data[1] == (byte) 0xfe) meterType = 1;
            else meterType = 0;
            logger.info("BLE", "MeterUnit=" + meterType);
            return true;
        } else return false;
    }

    boolean parseDateTime(byte[] data) {
        data = unwrapFrame(data);
        if (data != null) {
            // Payload bytes 0 to 5 are read as two-digit year, month, day, hour, minute and
            // second. The result is only logged.
            String meterDateTime = String.format("20%02d-%02d-%02d %02d:%02d:%02d", data[0] & 0xff, data[1] & 0xff, data[2] & 0xff, data[3] & 0xff, data[4] & 0xff, data[5] & 0xff);
            logger.info("BLE", "MeterDateTime=" + meterDateTime);
            return true;
        } else return false;
    }

    boolean parseRecordTotal(byte[] data) {
        data = unwrapFrame(data);
        if (data != null) {
            // Big-endian count from payload bytes 0 and 1; for example, 0x01, 0x2c gives 300.
            recordIndex = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
            logger.info("BLE", "RecordTotalNum=" + recordIndex);
            sendMessage(6, 195, "Record Total Num = " + recordIndex);
            return true;
        } else return false;
    }

    BleMeterSession2.StepResult parseRecord(byte[] rawData) {
        byte[] data = unwrapFrame(rawData);
        if (data != null) {
            // Payload bytes 2 to 6 give year, month, day, hour and minute, and the seconds are
            // always written as 00.
            String recordTime = String.format("20%02d-%02d-%02d %02d:%02d:00", data[2] & 0xff, data[3] & 0xff, data[4] & 0xff, data[5] & 0xff, data[6] & 0xff);
            MeterState.RecordStatus recordStatus = checkRecordState("bg", recordTime);
            // Big-endian value from payload bytes 7 and 8; for example, 0x00, 0x78 gives 120.0.
            float value = data[7] << 8 & 0xff00 | data[8] & 0xff;
            int mealStatus = 0;
            logger.info("BLE", "Record=" + recordTime + "[" + value + "],mealStatus=" + mealStatus);
            // Only new records are passed on as readings, and mealStatus is always 0.
            if (recordStatus == MeterState.RecordStatus.NewRecord) {
                sendGlucoseMeal(32, recordTime, value, mealStatus, 0);
            } else if (recordStatus == MeterState.RecordStatus.OverSystemTime) {
                logger.info("BLE", "RecordTimeOver:" + recordTime);
                sendMessage(6, 197, recordTime);
            } else return BleMeterSession2.StepResult.end;
            return BleMeterSession2.StepResult.success;
        } else return BleMeterSession2.StepResult.error;
    }
}
