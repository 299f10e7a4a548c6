/*
 * Runs a Bluetooth LE blood-pressure meter session: on connection it queues work on a set of GATT
 * characteristics, gathers device name, model, firmware, battery, clock and feature values as they
 * arrive, and sends the meter-info command once every expected characteristic has answered.
 * Arriving values reach the handler built in the constructor, which dispatches by characteristic
 * UUID. Each info branch removes its UUID from pendingCharacteristics and calls sendMeterInfo,
 * which acts only when that list is empty. Clock characteristics can trigger a single write of the
 * phone's local time, guarded by timeWritten. Measurement values are decoded by their flag byte
 * and forwarded as records or dropped, while two runnables handle retry on timeout and the delayed
 * finish.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Relies on fields from BleMeterSession2 such as connection, handler, logger, meterId, syncMode,
 * failed, retryCount and the result strings productCode, serialNumber, deviceName and
 * hardwareVersion.
 */
public class BloodPressureSync extends BleMeterSession2 {
    /**
     * Created only in onSyncComplete, for the three listed meter ids in sync mode, to post
     * finishTimeoutTask after 3000 ms.
     */
    private Handler finishHandler = null;
    /**
     * Set by both write methods, so the local time is written at most once per session even when
     * both DateTime and CurrentTime values arrive.
     */
    private boolean timeWritten = false;
    /**
     * Keeps command 2 to a single send; handleDeviceCrash also reads it to choose between
     * finishing and failing.
     */
    private boolean meterInfoSent = false;
    /**
     * UUIDs still awaiting a value; filled once in onConnected, drained one entry per handled
     * value, and meter info waits until it is empty.
     */
    ArrayList<UUID> pendingCharacteristics = new ArrayList<>();
    /**
     * Data handler given to the connection; every characteristic value and error code from the
     * connection goes through it.
     */
    protected Handler handler16;

    public BloodPressureSync(Context context, int meterId, String deviceAddress) {
        super(context, meterId, deviceAddress);

        // The no-argument Handler binds to the looper of the constructing thread, so this
        // constructor must run on a thread that has one.
        handler16 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // After the session has failed, later data is ignored; handleDeviceCrash consumes
                // code 252 and any code handleErrorCode reports as handled.
                if(failed) return;
                if (handleDeviceCrash(msg.what)) return;

                // Messages without an Intent, such as plain error codes, stop here.
                Intent intent = (Intent) msg.obj;
                if (intent == null) return;

                final byte[] byteValue = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                final UUID characteristicUuid =
                        UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));

                // Any arriving value cancels a pending retry timeout.
                handler.removeCallbacks(syncTimeoutTask);

                // Measurement values are never in pendingCharacteristics, so this branch neither
                // removes a UUID nor calls sendMeterInfo.
                if (characteristicUuid.equals(GattUuids.BloodPressureMeasurementCharacteristic.getUuid())) {
                    boolean bIgnore = syncMode;
                    StepResult result = parseBloodPressureMeasurement(byteValue);
                } else if (characteristicUuid.equals(GattUuids.BloodPressureFeatureCharacteristic.getUuid())) {
                    // The feature value is only logged; it still must arrive before meter info can
                    // go out.
                    parseBloodPressureFeature(byteValue);
                    pendingCharacteristics.remove(characteristicUuid);
                    sendMeterInfo();
                } else if (characteristicUuid.equals(GattUuids.DateTimeCharacteristic.getUuid())) {
                    // The write here depends only on timeWritten, not on the value parseDateTime
                    // returns.
                    boolean bNeedSync = parseDateTime(byteValue);
                    if (!timeWritten)
                        writeDateTime();
                    // The write was only queued, so meter info can be sent before the device has
                    // applied the new time.
                    pendingCharacteristics.remove(characteristicUuid);
                    sendMeterInfo();
                } else if (characteristicUuid.equals(GattUuids.CurrentTimeCharacteristic.getUuid())) {
                    boolean bNeedSync = parseCurrentTime(byteValue);
                    if (!timeWritten) {
                        // For this meter id the time is written only when the device clock was
                        // unreadable or zero, or in sync mode; other ids always write while no
                        // time has been written.
                        if (meterId == 0x20680B3) {
                            if (bNeedSync || syncMode)
                                writeCurrentTime();
                            else {
                                // With no write, the UUID is cleared at once; after a write it
                                // stays pending until a later CurrentTime value arrives with
                                // timeWritten true and takes the outer else branch.
                                pendingCharacteristics.remove(characteristicUuid);
                                sendMeterInfo();
                            }
                        } else {
                            writeCurrentTime();
                        }
                    } else {
                        pendingCharacteristics.remove(characteristicUuid);
                        sendMeterInfo();
                    }
                }
                else if( characteristicUuid.equals(GattUuids.BatteryLevelCharacteristic.getUuid()) ) {
                    if( byteValue != null && byteValue.length > 0 ) {
                        // The first byte goes into resultCode, and values below 30 set isPaired.
                        resultCode = byteValue[0];
                        if( resultCode < 30 ) isPaired = true;
                    } else
                        logger.warn("BLE", "Battery level data too short");
                    // An empty payload still clears the UUID, so a short battery value cannot
                    // block meter info.
                    pendingCharacteristics.remove(characteristicUuid);
                    sendMeterInfo();
                }
                else if( characteristicUuid.equals(GattUuids.ModelNumberStringCharacteristic.getUuid()) ) {
                    // decodeString returns an empty string for null, so productCode is never null
                    // here.
                    productCode = decodeString(byteValue);
                    pendingCharacteristics.remove(characteristicUuid);
                    sendMeterInfo();
                }
                else if( characteristicUuid.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid()) ) {
                    // The firmware revision string is stored in serialNumber.
                    serialNumber = decodeString(byteValue);
                    pendingCharacteristics.remove(characteristicUuid);
                    sendMeterInfo();
                }
                else if ( characteristicUuid.equals(GattUuids.SerialNumberStringCharacteristic.getUuid()) ) {
                    // For this meter id the name always comes from the connection; others fall
                    // back to it when the trimmed string is empty.
                    if( meterId == 0x20381B3 )  deviceName = connection.getDeviceName();
                    else {
                        deviceName = decodeString(byteValue);
                        if( deviceName.isEmpty() ) deviceName = connection.getDeviceName();
                    }
                    pendingCharacteristics.remove(characteristicUuid);
                    sendMeterInfo();
                }
            }
        };
        // From here on, values from the connection go to handler16.
        this.connection.setDataHandler(handler16);

        logger.info("Control", "MS_BLE_General_BloodPressure create, id=[" + meterId + "]," + "DeviceAddr=[" + deviceAddress + "]");
    }

    /**
     * Called after each handled value; with seven pending UUIDs the first six calls return early
     * and the seventh sends.
     */
    private void sendMeterInfo() {
        if( pendingCharacteristics.size() > 0 ) return;

        if( meterInfoSent ) {
            logger.warn("BLE", "METER_INFO repeat call, drop message");
            return;
        }

        // Command 2 goes to the base session exactly once; a later call only logs a warning.
        sendCommand(2);

        meterInfoSent = true;
    }

    /**
     * Builds a 10-byte buffer with the year low byte first, then month, day, hour, minute and
     * second; bytes 7 and 8 stay zero and byte 9 is set to 1.
     */
    private void writeCurrentTime() {
        timeWritten = true;

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        byte[] data = new byte[10];
        // The byte cast keeps the low 8 bits, and the next line supplies the high 8 bits.
        data[0] = (byte) (currentYear);
        data[1] = (byte)((currentYear >> 8) & 0xff);
        // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12.
        data[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[5] = (byte) calendar.get(Calendar.MINUTE);
        data[6] = (byte) calendar.get(Calendar.SECOND);
        data[9] = 1;

        // hardwareVersion takes the written time as text; & 0xff prints each byte as unsigned.
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                currentYear, data[2] & 0xff, data[3] & 0xff,
                data[4] & 0xff, data[5] & 0xff, data[6] & 0xff);

        BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
        characteristic.setValue(data);
        // The write is only queued on the connection, not completed, when this returns.
        connection.enqueueCharacteristicWrite(characteristic);

        String strBuffer = "setMeterCurrentTime:" + hardwareVersion + ", \nSendCmd [" +
                HexUtil.toHexString(data) + "]";

        sendMessage(6, 195, strBuffer);
        logger.info("BLE", strBuffer);
    }

    /**
     * Same layout as writeCurrentTime but only 7 bytes, with no trailing fields.
     */
    private void writeDateTime() {
        timeWritten = true;

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        byte[] data = new byte[7];
        data[0] = (byte) (currentYear);
        data[1] = (byte)((currentYear >> 8) & 0xff);
        data[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[5] = (byte) calendar.get(Calendar.MINUTE);
        data[6] = (byte) calendar.get(Calendar.SECOND);

        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                currentYear, data[2] & 0xff, data[3] & 0xff,
                data[4] & 0xff, data[5] & 0xff, data[6] & 0xff);

        BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(GattUuids.DateTimeCharacteristic.getUuid());
        characteristic.setValue(data);
        connection.enqueueCharacteristicWrite(characteristic);

        String strBuffer = "setMeterDateTime:" + hardwareVersion + ", \nSendCmd [" +
                HexUtil.toHexString(data) + "]";

        sendMessage(6, 195, strBuffer);
        logger.info("BLE", strBuffer);
    }



    @Override
    public MeterState.SyncMode getMode() {
        // The same three meter ids get the special finishing path in onSyncComplete.
        if( meterId == 0x151D529 || meterId == 0x20281B3 || meterId == 0x20282B3 )
            return MeterState.SyncMode.SyncRequestAfterPairing;
        return MeterState.SyncMode.normal;
    }

    @Override
    protected void onConnected() {
        logger.info("BLE", "MS_BLE_General_BloodPressure startSyncMeter");

        // Delay in milliseconds between retries of syncTimeoutTask.
        timeout = 3000;

        // read operation

        UUID[] uuids = new UUID[]{ GattUuids.SerialNumberStringCharacteristic.getUuid(),
                GattUuids.ModelNumberStringCharacteristic.getUuid(),
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid(),
                GattUuids.BloodPressureFeatureCharacteristic.getUuid() };

        // characteristic 의 property 를 확인하여 read operation 수행시 필터링 한다.
        for(UUID uuid : uuids) {
            // A characteristic that is missing or lacks the read property is skipped and not added
            // to the pending list, so it cannot hold back meter info.
            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(uuid);
            if( characteristic != null ) {
                int properties = characteristic.getProperties();
                if( (properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0 ) {
                    connection.enqueueNotifyEnable(characteristic);
                    pendingCharacteristics.add(uuid);
                } else
                    logger.warn("BLE", "Characteristic unreadable:" + uuid );
            } else {
                logger.warn("BLE", "Get null Characteristic:" + uuid);
            }
        }

        {
            // CurrentTime is added as pending whenever the service has it, with no property check
            // and no request queued here.
            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
            if( characteristic != null ) {
                pendingCharacteristics.add(GattUuids.CurrentTimeCharacteristic.getUuid());
            }
        }

        // With nothing pending, no value will arrive to trigger meter info, so it is sent
        // directly.
        if( pendingCharacteristics.size() == 0 )
            sendMeterInfo();
    }

    @Override
    public void onSyncComplete() {
        logger.info("BLE", "MS_BLE_General_BloodPressure syncRecordData");

        logger.info("BLE", "lastRecordDataTime:" + dataCache);

        // Resets the record counters before records arrive.
        recordIndex = 0;
        recordCount = 0;

        if( meterId == 0x151D529 || meterId == 0x20281B3 || meterId == 0x20282B3 ) {
            // In sync mode the session finishes 3000 ms later; otherwise measurement notifications
            // are enabled so records arrive through handler16.
            if (syncMode) {
                finishHandler = new Handler();
                finishHandler.postDelayed(finishTimeoutTask, 3000);
            } else
                connection.enableBloodPressureMeasurement();
        }
    }

    /**
     * Post-decrement means retryCount 2 allows two resends, logging 1 then 0, and the third
     * timeout posts the failure message.
     */
    final Runnable syncTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if(failed) return;
            // Removed before reposting so only one copy of the task is queued.
            handler.removeCallbacks(syncTimeoutTask);
            if( retryCount -- > 0 ) {
                logger.warn("BLE", "TimeOut:" + retryCount);
                connection.resendCommand();
                handler.postDelayed(syncTimeoutTask, timeout);
                // Each retry also sends command 6 with parameter 0xC0 to the base session.
                sendCommandWithParam(6, 0xC0);
            } else {
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Sends command 4 unless the session has already failed.
     */
    final Runnable finishTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if(failed) return;
            handler.removeCallbacks(finishTimeoutTask);
            logger.info("BLE", "call FinishTimeOut,send FINISH");
            sendCommand(4);
        }
    };

    boolean handleDeviceCrash(int errcode) {
        // Code 252 is always consumed; other codes go to handleErrorCode.
        if (errcode == 252) {
            logger.info("BLE", "Device crash disconnect");
            if( !failed ) {
                // The disconnect ends the session normally only if meter info was already sent and
                // nothing is pending; otherwise it reports sync failure.
                if( pendingCharacteristics.size() == 0 && meterInfoSent ) {
                    logger.info("BLE", "Device crash disconnect and isSendMeterInfo = true ,send FINISH");
                    sendCommand(4);
                }   else
                    sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
            }
            return true;
        } else return handleErrorCode(errcode);
    }


    // ------------------------------------------------------------------------------------------
//    0. Flags
//            1. Blood Pressure Unit(0:mmHg , 1:kPa)
//    2. Time Stamp
//            3. Pulse Rate
//    4. UserID
//            5. Measurement Status

    void parseBloodPressureFeature(byte[] characteristicValue) {
        // Needs at least two bytes; reads them as a little-endian 16-bit value and logs it as four
        // hex digits, so bytes 03 00 log as 0003; nothing is stored.
        if( characteristicValue == null || characteristicValue.length < 2 ) {
            logger.warn("BLE", "Blood Pressure Feature data too short");
            return;
        }
        ByteBuffer bb = ByteBuffer.wrap(characteristicValue);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        short bloodPressureFeatureData = bb.getShort();
        String bloodPressureFeatureDataFormatted = String.format(Locale.US, "%1$04x", bloodPressureFeatureData);
        logger.debug("Blood Pressure Feature Data:" + bloodPressureFeatureDataFormatted);
    }

    boolean parseCurrentTime(byte[] recvData) {
        // Needs 10 bytes; returns true on short data or a zero year, month or day, otherwise
        // stores the time in hardwareVersion and returns false, with no drift check.
        if( recvData == null || recvData.length < 10 ) {
            logger.warn("BLE", "CurTime data too short");
            return true;
        }
        byte[] byteData = new byte[2];
        System.arraycopy(recvData, 0, byteData, 0, 2);
        ByteBuffer bb = ByteBuffer.wrap(byteData);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        short year = bb.getShort();
        byte month = recvData[2];
        byte day = recvData[3];
        byte hour = recvData[4];
        byte min = recvData[5];
        byte sec = recvData[6];
        // The adjust reason byte is only logged.
        byte adjustReason = recvData[9];

        String dataFormatted = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", year, month, day, hour, min, sec);

        sendMessage(6, 195, "Get CurTime:" + dataFormatted);

        logger.debug("Get CurTime:" + dataFormatted + " (AdjustReason:" + adjustReason + ")");

        if( year != 0 && month != 0 && day != 0 ) {
            hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                    year, month, day, hour, min, sec);
            return false;
        }

        return true;
    }

    boolean parseDateTime(byte[] recvData) {
        // Needs 7 bytes; returns true on short data, zero date fields, or drift over 300000 ms.
        if( recvData == null || recvData.length < 7 ) {
            logger.warn("BLE", "DateTime data too short");
            return true;
        }
        byte[] byteData = new byte[2];
        System.arraycopy(recvData, 0, byteData, 0, 2);
        ByteBuffer bb = ByteBuffer.wrap(byteData);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        short year = bb.getShort();
        byte month = recvData[2];
        byte day = recvData[3];
        byte hour = recvData[4];
        byte min = recvData[5];
        byte sec = recvData[6];

        String dataFormatted = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", year, month, day, hour, min, sec);

        sendMessage(6, 195, "Get DateTime:" + dataFormatted);

        logger.debug("Get DateTime:" + dataFormatted + ")");

        if( year != 0 && month != 0 && day != 0 ) {
            Calendar now = new GregorianCalendar();
            // GregorianCalendar months count from 0, hence month-1; a device clock six minutes off
            // gives 360000 ms, over the limit, so true.
            Calendar deviceCal = new GregorianCalendar(year, month-1, day, hour, min, sec);
            if( Math.abs(now.getTimeInMillis() - deviceCal.getTimeInMillis()) > 5*60*1000 )  {
                return true;
            }
            hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                    year, month, day, hour, min, sec);
            return false;
        }

        return true;
    }

    String decodeString(byte[] recvData) {
        // UTF-8 decoding, then trim strips leading and trailing characters up to the space,
        // including NUL padding.
        if( recvData == null ) return "";
        String str = new String(recvData, StandardCharsets.UTF_8);
        return str.trim();
    }

    StepResult parseBloodPressureMeasurement(byte[] recvData) {
        byte[] byteData = new byte[2];
        short systolicValue, diastolicValue, meanApValue, pulseRateValue, measurementStatusTemp=0;
        String recordTime="0000-00-00 00:00:00";
        boolean kPa=false, timeStampField=false, pulseRateField=false, userIDField=false, measurementStatusField=false;
        int indexOffset ;

        final String strRecordInvalid = "0000-00-00 00:00:00";

        // Too-short data is dropped but still reports success.
        if( recvData == null || recvData.length < 7 ) {
            logger.error("drop record, measurement data too short");
            return StepResult.success;
        }

        byte flags = recvData[0];
        timeStampField = (flags & 0x02) > 0;
        pulseRateField = (flags & 0x04) > 0;
        userIDField =    (flags & 0x08) > 0;
        measurementStatusField = (flags & 0x10) > 0;
        kPa = (flags & 0x01) > 0;

        // Each flag adds its field size; flags 0x1E need 7+7+2+1+2 = 19 bytes, with the time at 7
        // to 13, pulse at 14 to 15, user at 16 and status at 17 to 18.
        int requiredLength = 7 + (timeStampField ? 7 : 0) + (pulseRateField ? 2 : 0)
                + (userIDField ? 1 : 0) + (measurementStatusField ? 2 : 0);
        if( recvData.length < requiredLength ) {
            logger.error("drop record, measurement data too short");
            return StepResult.success;
        }

        String strUnit = kPa ? "kPa" : "mmHg";

        // The three pressures sit at fixed offsets 1, 3 and 5 as raw little-endian 16-bit values,
        // with no further scaling.
        System.arraycopy(recvData, 1, byteData, 0, 2);
        ByteBuffer bb = ByteBuffer.wrap(byteData);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        systolicValue = bb.getShort();

        System.arraycopy(recvData, 3, byteData, 0, 2);
        bb=ByteBuffer.wrap(byteData);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        diastolicValue = bb.getShort();

        System.arraycopy(recvData, 5, byteData, 0, 2);
        bb=ByteBuffer.wrap(byteData);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        meanApValue = bb.getShort();

        logger.debug("systolicValue:" + systolicValue + " " + strUnit);
        logger.debug("diastolicValue:" + diastolicValue + " " + strUnit);
        logger.debug("meanApValue:" + meanApValue + " " + strUnit);

        // Without a timestamp, recordTime keeps the all-zero text, so the record is dropped below.
        if( timeStampField ) {
            System.arraycopy(recvData, 7, byteData, 0, 2);
            bb=ByteBuffer.wrap(byteData);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            short year = bb.getShort();
            byte month = recvData[9];
            byte day = recvData[10];
            byte hour = recvData[11];
            byte min = recvData[12];
            byte sec = recvData[13];

            recordTime = String.format(Locale.US, "%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", year, month, day, hour, min, sec);
            indexOffset = 14;
        } else
            indexOffset = 7;

        if( pulseRateField ) {
            System.arraycopy(recvData, indexOffset, byteData, 0, 2);
            indexOffset += 2;
            bb=ByteBuffer.wrap(byteData);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            pulseRateValue = bb.getShort();

            String dataFormatted = Short.toString(pulseRateValue);
            logger.debug("PulseRate Data:" + dataFormatted);
        } else
            pulseRateValue = 0;

        if( userIDField ) {
            // indexOffset moves past the user byte so the status read lands at the next field.
            String userIDValue = String.valueOf(recvData[indexOffset++]);
            logger.debug("UserID Data:" + userIDValue);
        }

        int irregularFlag = 0;
        if( measurementStatusField ) {
            System.arraycopy(recvData, indexOffset, byteData, 0, 2);
            bb=ByteBuffer.wrap(byteData);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            measurementStatusTemp = bb.getShort();
            String measurementStatusFormatted = String.format(Locale.US, "%1$04x", measurementStatusTemp);
            logger.debug("MeasurementStatus Data:" + measurementStatusFormatted);

            // Bit 0x0004 of the status sets irregularFlag to 1.
            irregularFlag = ((measurementStatusTemp & 0x0004) == 0x0004) ? 1 : 0;
        }

        String strRecordTime = recordTime;
        // A missing or all-zero timestamp drops the record and reports it with code 198.
        if( strRecordTime.compareTo(strRecordInvalid) == 0 ) {
            logger.error("drop record, Time:" + strRecordTime + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRateValue );
            sendMessage( 6, 198, strRecordTime + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRateValue);
            return StepResult.success;
        } else if(!(systolicValue == 2047 || diastolicValue == 2047 || meanApValue == 2047) ){
            // checkRecordState sorts the record by its time: new records are forwarded with unit 1
            // for kPa, times past the system time are reported with code 197, and any other state
            // returns end.
            MeterState.RecordStatus state = checkRecordState("bp", strRecordTime);
            if( state == MeterState.RecordStatus.NewRecord ) {
                sendBloodPressure( strRecordTime, systolicValue, diastolicValue, pulseRateValue, kPa ? 1 : 0, irregularFlag, 0 );
            } else if( state == MeterState.RecordStatus.OverSystemTime ) {
                logger.info("BLE", "RecordTimeOver:" + strRecordTime );
                sendMessage( 6, 197, strRecordTime);
            } else return StepResult.end;
        } else {
            logger.error("drop record, Time:" + strRecordTime + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRateValue );
            sendMessage( 6, 194, strRecordTime + ",BP:" + systolicValue + "/" + diastolicValue + ",pulseRate:" + pulseRateValue);
        }

        return StepResult.success;
    }
}
