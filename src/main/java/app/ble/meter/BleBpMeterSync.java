/*
 * Synchronises a Bluetooth LE blood-pressure meter: on connection it writes the current time to a
 * vendor characteristic, and the meter's reply drives the next step. All incoming notifications
 * arrive in handler7, which cancels the pending timeout and dispatches on the characteristic UUID.
 * Every vendor write goes through sendCommand, which remembers the last characteristic and payload
 * so that timeoutTask can resend them before reporting failure. The flags syncStarted2 and
 * intermediateSeen, together with the inherited recordIndex and recordCount, carry the protocol
 * state between callbacks.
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

public class BleBpMeterSync extends BleMeterSession2 {
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Set by every two-argument sendCommand call and read by timeoutTask; the payload is the
     * shared command array itself, so a resend carries its current bytes.
     */
    private BluetoothGattCharacteristic lastCharacteristic;
    private byte[] lastPayload;
    /**
     * Set on the first 0xA6 reply; it blocks a second reaction to that reply and is checked by the
     * five-second watchdog in sendSyncTime.
     */
    boolean syncStarted2 = false;
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("00001212-0000-1000-8000-00805f9b34fb");
    /**
     * Byte 0 is the 0xA5 header, bytes 3 to 7 are filled by sendSyncTime, and the last two bytes
     * receive a two-byte checksum.
     */
    byte[] cmdSetTime = {(byte) 0xa5, (byte) 0x9, (byte) 0x11, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0};
    /**
     * Byte 3 receives userId and the last byte a one-byte checksum.
     */
    byte[] cmdStartSync = {(byte) 0xa5, (byte) 0x5, (byte) 0x10, (byte) 0x0, (byte) 0x0, (byte) 0x0};
    /**
     * Compared with the first six bytes of the measurement notification that follows an
     * intermediate cuff pressure notification.
     */
    byte[] lowBatteryAck = {(byte) 0x1e, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0xe5};

    int userId = 1;
    /**
     * When true, the next measurement notification is treated as a status packet rather than a
     * record.
     */
    boolean intermediateSeen = false;
    final Runnable timeoutTask = new Runnable() {
        public void run() {
            if (failed) return;
            handler.removeCallbacks(timeoutTask);
            // The post-decrement lets retryCount values 3, 2 and 1 each resend, so with a 3000 ms
            // timeout the resends happen at 3, 6 and 9 seconds and failure is reported at 12
            // seconds. The resend bypasses sendCommand, so the count is not reset.
            if (retryCount-- > 0) {
                logger.error("BLE", "TimeOut:" + retryCount);
                //resend
                connection.sendCharacteristicCommand(getLastCharacteristic(BleBpMeterSync.this), getLastPayload(BleBpMeterSync.this));
                handler.postDelayed(timeoutTask, timeout);
                sendCommandWithParam(6, 192);
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };


    /**
     * The timeout is posted after the write, and the retry budget is reset to three for each new
     * command.
     */
    private void sendCommand(BluetoothGattCharacteristic  characteristic, byte[] payload) {
        this.lastCharacteristic = characteristic;
        this.lastPayload = payload;
        connection.sendCharacteristicCommand(characteristic, payload);
        handler.postDelayed(timeoutTask, timeout);
        retryCount = 3;
    }


    /**
     * Formats the current local time; onConnected stores it in hardwareVersion.
     */
    private String formatNow() {
        Calendar c = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(c.getTime());
    }

    private void sendSyncTime() {
        // 写入时间
        Calendar c = Calendar.getInstance();
        // For 2024-03-15 the year becomes 24 (0x18): byte 3 = 0x80|3 = 0x83, and byte 4 =
        // (0x10<<1)|15 = 0x2F, so the low year nibble shares byte 3 with the month and the high
        // nibble sits above the five day bits.
        int year = c.get(Calendar.YEAR) - 2000;
        cmdSetTime[3] = (byte) (((year & 0x0f) << 4) | ((c.get(Calendar.MONTH) + 1)));
        cmdSetTime[4] = (byte) (((year & 0xf0) << 1) | (c.get(Calendar.DAY_OF_MONTH) & 0x1f));
        cmdSetTime[5] = (byte) c.get(Calendar.HOUR_OF_DAY);
        cmdSetTime[6] = (byte) c.get(Calendar.MINUTE);
        cmdSetTime[7] = (byte) c.get(Calendar.SECOND);
        // With flag 2, the sum of bytes 1 to 7 goes into bytes 8 and 9.
        sendCommand(writeCharacteristic, appendChecksum(cmdSetTime,2));

        //write time failed if no response 5 seconds later
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                if (failed) return;
                if (!BleBpMeterSync.this.syncStarted2) {
                    sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                }
            }
        }, 5000);
    }

    public BleBpMeterSync(Context context, int meterId, String address) {
        super(context, meterId, address);
        meterType = 8;
        // Connection notifications are delivered to handler7 below.
        connection.setDataHandler(handler7);
        logger.info("BLE", "BLE MS_BLE_ROSSMAX_X3 create, id=[" + meterId + "],DeviceAddr=[" + address + "]");
    }

    @Override
    public boolean acceptsStatus(int status) {
        // Only 1 and 2 are accepted, and the value is kept for byte 3 of the start-sync command.
        if (status  == 1 || status  == 2) {
            userId = status;
            return true;
        }
        return false;
    }

    @Override
    protected void onConnected() {
        logger.info("BLE", "BLE MS_BLE_ROSSMAX_X3 startSyncMeter , UserID:" + userId);
        // Used by every later sendCommand post and by each timeoutTask retry.
        timeout = 3000;

        this.writeCharacteristic = connection.findCharacteristicInServices(CHARACTERISTIC_UUID);
        connection.enqueueWriteNoResponse(connection.findCharacteristicInServices(CHARACTERISTIC_UUID));

        deviceName = bleAddress.replaceAll(":", "");
        hardwareVersion = formatNow();

        // Time sync must run first; its 0xA6 reply in handler7 triggers the next command.
        sendSyncTime();
    }

    @Override
    public void onSyncComplete() {
        // Starts at 1 so that handleMeasurement stops once recordCount passes recordIndex.
        recordCount = 1;
        // Must be set before the checksum, because the checksum covers bytes 1 to 4.
        cmdStartSync[3] = (byte) userId;
        sendCommand(writeCharacteristic, appendChecksum(cmdStartSync,1));
    }

    /**
     * Sums unsigned bytes from index 1, skipping the header, up to the checksum field, and writes
     * the result into the same array, which it returns. For cmdStartSync with user 1, 5+0x10+1+0 =
     * 0x16 is stored in byte 5. Only the low 8 or 16 bits of the sum are kept.
     */
    public byte[] appendChecksum(byte[] paylod, int crcflag)
    {
        int sum = 0;
        int len = paylod.length;
        int i;
        for( i=1; i<len-crcflag; i++)
            sum += Byte.toUnsignedInt(paylod[i]);

        if(crcflag == 1) // one-byte sum
            paylod[len - 1] = (byte)sum;
        else // two-byte sum, high byte first
        {
            paylod[len - crcflag] = (byte)((sum&0xFF00)>>8);
            paylod[len - crcflag + 1] = (byte)(sum&0x00FF);
        }
        return paylod;
    }

    void handleMeasurement(byte[] data) {
        StepResult res;
        if (intermediateSeen) {
            intermediateSeen = false;
            //check low battery
            byte[] peek = java.util.Arrays.copyOf(data, 6);
            if (java.util.Arrays.equals(lowBatteryAck, peek)) {
                resultCode = 0;
                isPaired = true;
                sendMessage(6, 195, "-- low battery --");
                logger.info("BLE", "-- low battery --");
            }
            // The checksum is recomputed over the same bytes, so the command is unchanged if
            // userId is unchanged.
            sendCommand(writeCharacteristic, appendChecksum(cmdStartSync, 1));
            return;
        }
        res = parseRecord(data);
        switch (res) {
            case success:
                recordCount++;
                // With recordIndex 3, the third successful record raises recordCount from 3 to 4,
                // which passes 3, so the closing command is sent.
                if (recordCount > recordIndex) {
                    sendCommand(4);
                }
                break;
            case end:
                sendCommand(4);
                break;
            case error:
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
                break;
        }
    }

    String decodeString(byte[] data) {
        return new String(data, StandardCharsets.UTF_8).trim();
    }

    /**
     * The flag byte selects the unit (bit 0) and whether the timestamp, pulse, user ID and status
     * fields (bits 1 to 4) are present. offset advances only over fields that are present, so they
     * must be read in this order.
     */
    StepResult parseRecord(byte[] data) {
        int offset = 0;
        byte[] SS = new byte[2];
        byte[] DD = new byte[2];
        byte[] MM = new byte[2];
        byte flag=data[offset++];
        boolean timestampFlag = (flag & 0x02 )>0;
        boolean pulseRateFlag = (flag & 0x04) > 0;
        boolean userIDFlag =(flag & 0x08) > 0;
        boolean measurementStatusFlag =(flag & 0x10) > 0;
        String unit;
        // 0 = mmHg, 1 = kPa
        int pressure = 0;
        if ((flag & 0x01) > 0){

            unit = "kPa";
            pressure = 1;
        }else{
            unit = "mmHg";
            pressure = 0;
        }

        //Measurement Value
        System.arraycopy(data, offset, SS, 0, 2);
        offset+=2;
        // The bytes 0x78 0x00 read little-endian as 120; values are signed shorts.
        short systolicValue = ByteBuffer.wrap(SS).order(ByteOrder.LITTLE_ENDIAN).getShort();
        System.arraycopy(data, offset, DD, 0, 2);
        offset+=2;
        short diastolicValue = ByteBuffer.wrap(DD).order(ByteOrder.LITTLE_ENDIAN).getShort();
        System.arraycopy(data, offset, MM, 0, 2);
        offset+=2;
        short meanApValue = ByteBuffer.wrap(MM).order(ByteOrder.LITTLE_ENDIAN).getShort();
        logger.debug("systolicValue:" + systolicValue + " " + unit);
        logger.debug("diastolicValue:" + diastolicValue + " " + unit);
        logger.debug("meanApValue:" + meanApValue + " " + unit);

        //Time Stamp
        String ts;
        if(timestampFlag) {
            byte[] YY = new byte[2];
            System.arraycopy(data, offset, YY, 0, 2);
            offset+=2;
            short Y = ByteBuffer.wrap(YY).order(ByteOrder.LITTLE_ENDIAN).getShort();
            byte M = data[offset++];
            byte D = data[offset++];
            byte h = data[offset++];
            byte m = data[offset++];
            byte s = data[offset++];
            // The bytes E8 07 03 0F 08 1E 00 give "2024-03-15 08:30:00".
            ts = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", (int)Y, (int)M, (int)D, (int)h, (int)m, (int)s);
        }else{
            // This placeholder causes the record to be dropped below.
            ts="0000-00-00 00:00:00";
        }

        //Pulse Rate
        short pulseRate=0;
        String pr;
        if (pulseRateFlag) {
            System.arraycopy(data, offset, MM, 0, 2);
            offset+=2;
            pulseRate = ByteBuffer.wrap(MM).order(ByteOrder.LITTLE_ENDIAN).getShort();
            pr =Short.toString(pulseRate);
            logger.debug("PulseRate Data:" + pr);
        }

        //User ID
        if (userIDFlag) {
            byte uid = data[offset++];
            String userId = String.valueOf(uid);
            logger.debug("UserID Data:"+userId);
        }

        //Measurement Status
        boolean measurementAbnormal = false;
        if(measurementStatusFlag) {
            System.arraycopy(data, offset, MM, 0, 2);
            offset+=2;
            short status = ByteBuffer.wrap(MM).order(ByteOrder.LITTLE_ENDIAN).getShort();
            String userId =String.format(Locale.US, "%1$04x",status);
            logger.debug("MeasurementStatus Data:"+userId);
            // Bit 2 of the status marks the reading as abnormal, and that is passed on as 1.
            if((status & 0x04)==0x04) measurementAbnormal=true;
        }
        // Dropped records still return success, so they count toward recordCount and the transfer
        // continues.
        if (ts.compareTo("0000-00-00 00:00:00") == 0) {
            logger.warn("drop record, Time:" + ts +",BP:"+systolicValue+"/"+diastolicValue+",pulseRate:"+pulseRate);
            sendMessage(6, 198, ts +",BP:"+systolicValue+"/"+diastolicValue+",pulseRate:"+pulseRate);

            return StepResult.success;
        }
        if(systolicValue == 2047 || diastolicValue == 2047 || meanApValue == 2047){
            //drop record
            logger.warn("drop record, Time:" + ts +",BP:"+systolicValue+"/"+diastolicValue+",pulseRate:"+pulseRate);
            sendMessage(6, 194, ts +",BP:"+systolicValue+"/"+diastolicValue+",pulseRate:"+pulseRate);

            return StepResult.success;
        }
        // A new record is forwarded and a record past system time is reported; any other state
        // ends the transfer.
        MeterState.RecordStatus state = checkRecordState("bp", ts);
        if (state == MeterState.RecordStatus.NewRecord) {
            sendBloodPressure(ts, systolicValue, diastolicValue, pulseRate, pressure, (measurementAbnormal ? 1 : 0), 0);
            return StepResult.success;
        }
        if (state == MeterState.RecordStatus.OverSystemTime){
            logger.info("BLE", "RecordTimeOver:"+ts);
            sendMessage(6, 197, ts);
            return StepResult.success;
        }
        return StepResult.end;
    }

    protected Handler handler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (failed) return;
            // If the base class handles msg.what as an error code, nothing more is done.
            if (handleErrorCode(msg.what)) return;
            Intent ins = (Intent) msg.obj;
            if (ins == null) return;

            byte[] data = ins.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
            UUID entityUUID = UUID.fromString(ins.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
            // Any notification cancels the pending retry, even one from an unrelated
            // characteristic.
            handler.removeCallbacks(timeoutTask);
            if (entityUUID.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                productCode = decodeString(data);
                logger.info("BLE", "ModelNumber:" + productCode);
            } else if (entityUUID.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
                serialNumber = decodeString(data);
                logger.info("BLE", "MeterVersion:" + serialNumber);

            } else if (entityUUID.equals(GattUuids.IntermediateCuffPressureCharacteristic.getUuid())) {
                logger.info("BLE", "IntermediateCuffPressure=" + (data[1] & 0xFF));
                intermediateSeen = true;
            } else if (entityUUID.equals(GattUuids.BloodPressureMeasurementCharacteristic.getUuid())) {
                handleMeasurement(data);
            } else if (entityUUID.equals(CHARACTERISTIC_UUID)) {
                // Vendor packets without the 0xA5 header are ignored.
                if (data[0] != (byte) 0xa5) {
                    return;
                }
                if (data[2] == (byte) 0xA6&&!syncStarted2){     // BLESetTime Response
                    syncStarted2 = true;
                    sendCommand(2);
                }
                else if (data[2] == (byte)0xAA){    // Record Total NUM response
                    // Little-endian count from bytes 3 and 4: 0x05, 0x01 gives 261.
                    recordIndex = (data[3]&0xFF)|((data[4]<<8)&0xFF00);
                    logger.info("BLE", "RecordTotalNum=" + recordIndex);
                    // With no records and no intermediate packet pending, the closing command is
                    // sent at once.
                    if(recordIndex == 0 && !intermediateSeen)
                        sendCommand(4);
                }
            } else if (entityUUID.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                // The battery level byte is stored in resultCode, and values below 30 set
                // isPaired.
                resultCode = data[0];
                if (resultCode < 30) isPaired = true;
                BleBpMeterSync.this.sendMessage(6, 195,  "BatteryLevelCharacteristic"+HexUtil.toHexString(data));
            }
        }
    };
    /**
     * These accessors give timeoutTask the last write so it can resend it.
     */
    static BluetoothGattCharacteristic getLastCharacteristic(BleBpMeterSync thiz) {
        return thiz.lastCharacteristic;
    }

    static byte[] getLastPayload(BleBpMeterSync thiz) {
        return thiz.lastPayload;
    }

}
