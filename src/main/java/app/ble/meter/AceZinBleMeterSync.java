/*
 * Drives a Bluetooth LE glucose-meter sync. It takes in device-information strings, sets the meter
 * clock, asks for the record total, pulls records one by one and closes with an end packet. All
 * notifications arrive through messageHandler, which cancels the pending timeout and picks the
 * next packet from the command byte echoed in each reply, so each step is started by the previous
 * reply. Outgoing packets go through sendPacket, which keeps the last packet so timeoutTask can
 * resend it. recordIndex holds the total and recordCount the next record number, while
 * syncFinished and failed stop further work once set.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.res.StringResources;
import ble.GattUuids;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

public class AceZinBleMeterSync extends BleMeterSession2 {
    public final static UUID writeCharacteristicUuid = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public final static UUID notifyCharacteristicUuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    /**
     * Set once by finishSync; after that timeoutTask no longer resends and message 252 is ignored.
     */
    boolean syncFinished = false;

    /**
     * Each command's last byte is a checksum slot that appendChecksum fills in place, e.g.
     * fetchTotalCmd gets 0x6c ^ 0x39 = 0x55; the arrays are shared, so fields written into them
     * persist between sends.
     */
    byte[] fetchTotalCmd = new byte[] {0x6c, 0x39, 0x00, 0x00};
    byte[] readRecordCmd = new byte[] {0x6c, 0x34, 0x00, 0x00, 0x00};
    byte[] clockCmd = new byte[] {0x6c, 0x53, 0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    byte[] ackCmd = new byte[] {0x6c, (byte) 0xa3, 0x00, 0x00};
    byte[] endCmd  = new byte[] {0x6d, 0x0f, (byte) 0xf0, 0x00};

    private BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Last packet and its target, kept by sendPacket so timeoutTask can resend it unchanged.
     */
    private byte[] pendingData;
    private BluetoothGattCharacteristic pendingCharacteristic;
    protected Handler messageHandler;

    // Resends the last packet until the retries run out, then reports a failed sync.
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (failed) return;

            handler.removeCallbacks(timeoutTask);
            // Once finished, a late timeout must not resend the end packet.
            if (syncFinished) return;
            // sendPacket resets retryCount to 3, so one packet is resent at most three times
            // before the failure message.
            if(retryCount-- > 0) {
                logger.error("BLE","TimeOut:"+ retryCount);
                connection.sendCharacteristicCommand(pendingCharacteristic, pendingData);
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 192);
            } else{
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    public AceZinBleMeterSync(Context context, int companyId, String deviceAddress) {
        super(context, companyId,  deviceAddress);
        // The no-argument Handler binds to the looper of the thread that builds the session.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(failed) return;
                if (shouldSkipMessage(msg.what)) return;
                Intent intent = (Intent) msg.obj;
                if (intent == null) return;

                byte[] bytes = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                UUID uuid = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));

                // Any incoming data cancels the pending timeout, so a retry fires only when the
                // meter stays silent for the whole timeout.
                handler.removeCallbacks(timeoutTask);
                if (uuid.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                    productCode = decodeUtf8(bytes);
                    logger.info("BLE","ModelNumber:" + productCode);
                } else if (uuid.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
                    serialNumber = decodeUtf8(bytes);
                    logger.info("BLE","MeterFWVersion:" + serialNumber);
                } else if (uuid.equals(GattUuids.SoftwareRevisionStringCharacteristic.getUuid())) {
                    deviceInfo = decodeUtf8(bytes);
                    logger.info("BLE","MeterSoftwareVersion:" + deviceInfo);
                } else if (uuid.equals(GattUuids.HardwareRevisionStringCharacteristic.getUuid())) {
                    modelName = decodeUtf8(bytes);
                    logger.info("BLE","MeterHardwareVersion:" + modelName);
                    // Receiving the hardware revision starts the protocol by setting the meter
                    // clock.
                    sendMachineDateTime();
                } else if (uuid.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                    resultCode = bytes[0];
                    // Here isPaired is set when the level read from this characteristic is below
                    // 30.
                    if (resultCode < 30) isPaired = true;
                    logger.info("BLE","BatteryLevel:" + resultCode + ",lowBattery=" + isPaired);
                }else if (uuid.equals(writeCharacteristicUuid)) {
                    logger.error("BLE", "W-->" + HexUtil.toHexString(bytes));
                }else if (uuid.equals(notifyCharacteristicUuid)) {
                    // Shorter frames are dropped without rearming the timeout.
                    if(bytes == null || bytes.length < 4) return;

                    // bytes[1] echoes the command the meter is answering
                    switch (bytes[1]) {
                        // -93 is 0xa3 as a signed byte, the echo of ackCmd; a frame that fails
                        // unwrapPayload triggers an immediate resend through timeoutTask after 1
                        // ms.
                        case -93:
                            if(parseBatteryPacket(bytes))
                                sendCommand(2);
                            else
                                handler.postDelayed(timeoutTask, 1);
                            break;
                        // 83 (0x53) answers the clock packet; the next step asks for the record
                        // total.
                        case 83:
                            sendPacket(commandCharacteristic, appendChecksum(fetchTotalCmd));
                            break;
                        // 57 (0x39) answers fetchTotalCmd; parseRecordInfo must fill recordIndex
                        // before ackCmd goes out.
                        case 57:
                            if (parseRecordInfo(bytes))
                                sendPacket(commandCharacteristic, appendChecksum(ackCmd));
                            else
                                handler.postDelayed(timeoutTask, 1);
                            break;
                        // 52 (0x34) answers readRecordCmd; 56 and 53 share the same result
                        // handling.
                        case 52:
                        case 56:
                            handleResult(bytes, bytes[1]);
                            break;
                        case 53:
                            handleResult(bytes, bytes[1]);
                            break;
                    }
                }
            }
        };
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BLE_ACEZIN_AM100PLUS create, id=[" + companyId + "],DeviceAddr=[" + deviceAddress + "]");
    }

    @Override
    protected void onConnected() {
        logger.info("BLE", "BLE MS_BLE_ACEZIN_AM100PLUS startSyncMeter");
        try {
            // Blocks the calling thread for 200 ms before the session is prepared.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        timeout = 3000;
        // e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        deviceName = bleAddress.replaceAll(":","");
        // Must be found before any sendPacket, since every command is written to it.
        commandCharacteristic = connection.findCharacteristicInServices(writeCharacteristicUuid);
    }

    private void sendPacket(BluetoothGattCharacteristic characteristic, byte[] packet) {
        pendingCharacteristic = characteristic;
        pendingData = packet;
        connection.sendCharacteristicCommand(pendingCharacteristic, pendingData);
        // The timeout is armed on each send and retryCount is reset after it, so only a fresh
        // packet restores the retry budget.
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }

    private void sendMachineDateTime() {
        Calendar c = Calendar.getInstance();
        // Year is stored as an offset from 2000, e.g. 2024 becomes 24; Calendar months are
        // zero-based, hence the added one.
        clockCmd[3] = (byte) (c.get(Calendar.YEAR) - 2000);
        clockCmd[4] = (byte) (c.get(Calendar.MONTH) + 1);
        clockCmd[5] = (byte) (c.get(Calendar.DAY_OF_MONTH));
        clockCmd[6] = (byte) (c.get(Calendar.HOUR_OF_DAY));
        clockCmd[7] = (byte) (c.get(Calendar.MINUTE));
        clockCmd[8] = (byte) (c.get(Calendar.SECOND));
        sendPacket(commandCharacteristic, appendChecksum(clockCmd));
    }

    private void requestNextRecord(int index) {
        // Record number goes big-endian into bytes 2 and 3, e.g. 300 becomes 0x01, 0x2C; byte 4 is
        // the checksum slot.
        readRecordCmd[2] = (byte) ((index >> 8) & 0xFF);
        readRecordCmd[3] = (byte) (index & 0xFF);
        sendPacket(commandCharacteristic, appendChecksum(readRecordCmd));
    }

    @Override
    public void onSyncComplete() {
        timeout = 3000;
        logger.info("BLE", "MS_BLE_ACEZIN_AM100PLUS syncRecordData");
        logger.info("BLE", "lastSyncTime:" + lastSyncTime);

        // recordIndex is the total from parseRecordInfo; records are numbered from 1, so the loop
        // covers 1 to recordIndex.
        if (recordIndex == 0) {
            logger.info("BLE","---end (RecordTotalNum = 0)---");
            finishSync();
        } else {
            recordCount = 1;
            requestNextRecord(recordCount);
        }
    }

    // Returns the payload of a 0x33 frame whose trailing XOR checksum matches, else null.
    public byte[] unwrapPayload(byte[] data) {
        if ((data == null) || (data.length == 0)) return null;

        if (data[0] == 0x33) {
            // The XOR covers every byte but the last, and both sides are sign-extended bytes, so
            // the int comparison matches; the payload skips the three header bytes and the
            // checksum, e.g. a 10-byte frame yields bytes 3 to 8.
            int len = data.length - 1;
            int c = 0;
            for (int i = 0; i < len; i++) {
                c ^= data[i];
            }
            if (c == data[len])
                return Arrays.copyOfRange(data, 3, data.length - 1);
        }
        return null;
    }

    boolean shouldSkipMessage(int msgWhat) {
        // After finishSync, message 252 is swallowed; other codes are left to handleErrorCode.
        if(msgWhat==252 && syncFinished) {
            return true;
        }
        else
            return handleErrorCode(msgWhat);
    }

    // Writes the XOR of all preceding bytes into the last byte.
    public byte[] appendChecksum(byte[] data) {
        // Mutates and returns the same array, so recomputing on a shared command only rewrites the
        // last byte.
        int len = data.length - 1;
        int c = 0;
        for (int i = 0 ; i < len ; i++) {
            c ^= data[i];
        }
        data[len] = (byte)c;
        return data;
    }
    /**
     * Advances through the records from parseRecord's result: success moves recordCount on and
     * finishes once it passes recordIndex, error resends the last packet at once, end marks the
     * session failed and finishes.
     */
    void handleResult(byte[] data, final int cmd) {
        StepResult result = parseRecord(data,cmd);

        switch(result) {
            case success:
                recordCount++;
                if(recordCount > recordIndex){
                    finishSync();
                } else if(cmd == 52) {
                    requestNextRecord(recordCount);
                }
                break;
            case error:
                handler.postDelayed(timeoutTask, 1);
                break;
            case end:
                // failed guards against finishing twice and makes timeoutTask and messageHandler
                // ignore later events.
                if(!failed) {
                    failed = true;
                    finishSync();
                }
                break;
        }
    }

    /**
     * Stores the first payload byte in resultCode and sets isPaired when it is 20 or less; returns
     * false only when the frame is rejected.
     */
    boolean parseBatteryPacket(byte[] data){
        byte[] bytes = unwrapPayload(data);
        if ((bytes == null)) return false;

        resultCode = bytes[0];
       if (resultCode <= 20) isPaired = true;
       return true;
    }

    boolean parseRecordInfo(byte[] data) {
        byte[] bytes = unwrapPayload(data);
        if ((bytes == null)) return false;
        // Bit 0 of payload byte 7 picks the unit: 1 gives meterType 0, logged as mg/dl, and 0
        // gives 1.
        if((bytes[7] & 0x01) == 1) {
            meterType = 0;
        }else  if((bytes[7] & 0x01) == 0) {
            meterType = 1;
        }

        // Big-endian total, e.g. bytes 0x01, 0x05 give 261.
        recordIndex = ((bytes[2] << 8) &0xff00)|(bytes[3]&0xff);
        int lastRecordOffset = ((bytes[11] <<8)&0xff00)|(bytes[12]&0xff);
        byte lastRecordDate = bytes[13];
        byte lastRecordTime = bytes[14];

        String str = "unit=" + (meterType == 0 ? "mg/dl" : "mmol")+
                "\nRecordTotalNum="+recordIndex + ", lastRecordOffset=" + lastRecordOffset;
        logger.info("BLE", str);
        sendMessage(6, 195, str);
        return true;
    }

    String decodeUtf8(byte[] data){
        return new String(data, StandardCharsets.UTF_8).trim();
    }

    StepResult parseRecord(byte[] data, int cmd) {
        byte[] bytes = unwrapPayload(data);
        if(bytes == null) return StepResult.error;

        int offsetStart;
        int idx;
        // Frames for 56 carry the record number in payload bytes 0-1 with the fields after it;
        // other frames put the fields first and the number at bytes 6-7.
        if (cmd == 56) {
            idx = ((bytes[0] << 8) &0xff00)|(bytes[1] &0xff);
            offsetStart = 2;
        } else {
            idx = ((bytes[6] << 8) &0xff00)|(bytes[7] &0xff);
            offsetStart = 0;
        }

        // Top bit of the year byte marks PM; the hour is kept in 12-hour form.
        int pm = (bytes[offsetStart] & 0x80) == 0x80 ? 12:0;

        int year = (bytes[offsetStart] & 0x7f);
        int mon = (bytes[offsetStart + 1] & 0xf0) >> 4;
        int day = bytes[offsetStart + 2] & 0xff;
        int hour = (bytes[offsetStart + 1] & 0x0f);
        // The hour is in 12-hour form: 12 maps to 0 before the PM offset, so e.g. year byte 0x98
        // gives year 24 with PM, and byte 0x3C gives month 3 and hour 12 that stays 12.
        if(hour == 12) hour = 0;

        int minute = (bytes[offsetStart + 3] & 0x3f);

        String sDate = String.format("20%02d-%02d-%02d %02d:%02d:00", year, mon, day, hour + pm, minute);
        MeterState.RecordStatus recordStatus = checkRecordState("bg", sDate);

        // Top two bits of the minute byte hold the meal state: 0x80 gives 2, 0x40 gives 1, and
        // anything else, including 0xC0, gives 0.
        byte mealTime = (byte)(bytes[offsetStart + 3] & 0xC0);
        int nMealTime = 0;
        if(mealTime == (byte) 0x80)
            nMealTime = 2;
        else if(mealTime == (byte) 0x40)
            nMealTime = 1;
        else
            nMealTime = 0;
        // Big-endian unsigned value, e.g. 0x00, 0x7B gives 123.0.
        float fValue = ((bytes[offsetStart + 4] <<8) & 0xff00) + (bytes[offsetStart + 5] & 0xff);

        logger.info("BLE", "[" + idx + "]Record=" + sDate + "["+fValue+"]" + ",mealStatus=" + nMealTime);
        // Any status other than NewRecord or OverSystemTime returns end, which stops the loop in
        // handleResult.
        if(recordStatus==MeterState.RecordStatus.NewRecord) {
            sendGlucoseMeal(32, sDate,fValue, 0, nMealTime );
            return StepResult.success;
        } else if(recordStatus==MeterState.RecordStatus.OverSystemTime){
            logger.info("BLE","RecordTimeOver:" + sDate);
            sendMessage(6, 197, sDate);
            return StepResult.success;
        } else {
            return StepResult.end;
        }
    }

    void  finishSync() {
        // syncFinished also stops timeoutTask, so the end packet is sent once without retries.
        if (syncFinished) return;
        syncFinished = true;
        sendPacket(commandCharacteristic, appendChecksum(endCmd));
        // A new Handler on the calling thread's looper sends the final command one second after
        // the end packet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCommand(4);
            }
        }, 1000L);
    }
}
