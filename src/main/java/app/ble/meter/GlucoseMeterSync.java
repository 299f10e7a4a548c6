/*
 * Runs a sync session with a Bluetooth LE glucose meter on top of BleMeterSession2. onConnected
 * writes the phone's clock to the meter and enables notifications on four info characteristics.
 * Every notification then reaches messageHandler as an Intent and is dispatched by characteristic
 * UUID. Reading the software characteristic writes the enable flag and sends command 2.
 * onSyncComplete asks the control point for a record count, and the 0x05 reply sets recordIndex
 * and requests either the records after savedCount or all records. Each record, and each context
 * packet that completes a held record, is counted by checkAllReceived; once recordCount reaches
 * recordIndex, a 300 ms finish timer sends command 4.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import app.res.StringResources;
import meter.protocol.MeterState;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public class GlucoseMeterSync extends BleMeterSession2 {
    /**
     * Characteristics that messageHandler tells apart. Record, context, control-point and feature
     * data arrive on the first four; the rest are written or notify-enabled during setup.
     */
    public static final UUID RECORD_DATA_UUID =  UUID.fromString("5d87a4a1-e42d-11e5-beef-0002a5d5c51b");
    public static final UUID CONTEXT_DATA_UUID =  UUID.fromString("5d87a4a2-e42d-11e5-beef-0002a5d5c51b");
    public static final UUID RACP_UUID =  UUID.fromString("5d87a4a3-e42d-11e5-beef-0002a5d5c51b");
    public static final UUID FEATURE_UUID = UUID.fromString("5d87a4a4-e42d-11e5-beef-0002a5d5c51b");
    public static final UUID ENABLE_UUID = UUID.fromString("7a1a0003-8d7f-1727-a23f-dedb5bf5df46");
    public static final UUID TIME_UUID = UUID.fromString("87f60002-a469-1ef4-637f-78b96a6f358b");
    public static final UUID SERIAL_UUID = UUID.fromString("8e5996e2-e42f-11e5-af97-0002a5d5c51b");
    public static final UUID MODEL_UUID = UUID.fromString("8e5996e3-e42f-11e5-af97-0002a5d5c51b");
    public static final UUID SOFTWARE_UUID = UUID.fromString("8e5996e5-e42f-11e5-af97-0002a5d5c51b");
    public static final UUID BATTERY_UUID = UUID.fromString("74d4c621-e431-11e5-b5f8-0002a5d5c51b");

    /**
     * The constructor registers this with the connection through setDataHandler, so every parser
     * below runs from it.
     */
    protected Handler messageHandler;
    /**
     * Records from parseRecord, keyed by sequence number, so that a later context packet with the
     * same number can find and finish its record.
     */
    private final SparseArray<BpRecord> contextMap = new SparseArray<>();
    /**
     * Created on first use by startFinishTimer and null until then, which is why the code checks
     * it for null before removing callbacks.
     */
    private Handler finishHandler = null;
    /**
     * The "bg" sequence number from indexMap, read in onSyncComplete. Above zero, it makes both
     * record requests use op code 0x03 with this number instead of 0x01.
     */
    private int savedCount = 0;
    /**
     * The latest sequence number parsed, or savedCount when a sync starts. createIndexMap reports
     * it.
     */
    private int bgCount = 0;
    /**
     * Set by each parseRecord from that record's timestamp. A month byte of 0 or a day of 0 makes
     * it true, and those readings are not forwarded.
     */
    private boolean timeInvalid = false;

    public GlucoseMeterSync(Context context, int deviceId, String deviceAddress) {
        super(context, deviceId, deviceAddress);
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Once the session has failed, later notifications are ignored entirely.
                if (failed) {
                    return;
                }

                // Error codes in msg.what are handled by the base class and stop processing here.
                if (handleErrorCode(msg.what)) {
                    return;
                }

                final Intent intent = (Intent) msg.obj;
                if (intent == null) {
                    return;
                }

                byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
                String dataType = intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID");
                UUID characteristicUUID = UUID.fromString(dataType);
                // onConnected clears autoReconnect, so from then on any incoming data cancels the
                // pending command timeout before it can resend.
                if (!autoReconnect) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                if (characteristicUUID.equals(SERIAL_UUID)) {
                    productCode = decodeString(data);
                } else if (characteristicUUID.equals(MODEL_UUID)) {
                    deviceName = decodeString(data);
                } else if (characteristicUUID.equals(SOFTWARE_UUID)) {
                    // The software string triggers the next setup step: the notify-enable write
                    // goes out first, then command 2.
                    serialNumber = decodeString(data);
                    writeEnableNotify();
                    startStep2();
                } else if (characteristicUUID.equals(BATTERY_UUID) && hasLength(data, 1)) {
                    resultCode = data[0];
                    if (resultCode < 30) {
                        isPaired = true;
                    }
                    logger.info("BLE", "MeterBatteryValue=" + resultCode);
                } else if (characteristicUUID.equals(FEATURE_UUID)) {
                    logger.error("BLE", "GlucoseFeeature"+logger.toHexString(data));
                } else if (characteristicUUID.equals(RECORD_DATA_UUID)) {
                    // waitNextStep means the record has context still to come, and the
                    // CONTEXT_DATA branch counts it, so each record is counted once. Every other
                    // result, including end for short or skipped data, is counted here.
                    StepResult result = parseRecord(data);
                    if (result == StepResult.waitNextStep) {
                        // nothing to do
                    } else {
                        checkAllReceived();
                    }
                } else if (characteristicUUID.equals(CONTEXT_DATA_UUID)) {
                    // Context packets are counted even when parseContextInfo rejects them as too
                    // short or unknown, because checkAllReceived runs regardless.
                    parseContextInfo(data);
                    checkAllReceived();
                } else if (characteristicUUID.equals(RACP_UUID) && hasLength(data, 4)) {
                    // Control-point replies need at least four bytes: byte 0 is the response code,
                    // and bytes 2 and 3 carry the payload.
                    int responseCode = toUnsigned(data[0]);
                    if (responseCode == 0x05) {
                        int recordNumber = toUnsignedWord(data[2], data[3]);
                        recordIndex = recordNumber;
                        // The total is capped at 1000 for the completion check. For example, a
                        // reported 1500 gives recordIndex 1000, so the finish timer starts at the
                        // thousandth counted record.
                        if (recordNumber > 1000) {
                            recordIndex = 1000;
                        }
                        logger.info("BLE", "RecordTotalNum  " + "--------" + recordIndex);
                        GlucoseMeterSync.this.sendMessage(6, 195, "TotalNum = " + recordIndex);
                        // With a stored sequence number, op code 0x03 is sent with savedCount.
                        // With none, or when the meter reports zero records, 0x01 is sent.
                        if (recordNumber > 0) {
                            if (savedCount > 0) {
                                connection.writeOpCode(1, 0x03, savedCount);
                            } else {
                                connection.writeOpCode(1, 0x01);
                            }
                        } else {
                            connection.writeOpCode(1, 0x01);
                        }
                    } else if (responseCode == 0x06) {
                        // Byte 2 echoes the request code and byte 3 is its status. The branches
                        // below handle 1, 2 and 6 separately; any other status fails the sync.
                        int requestCode = toUnsigned(data[2]);
                        int status = toUnsigned(data[3]);
                        logger.info("BLE", "Response result for: " + requestCode + " is: " + status);
                        if (status == 1) {
                            if (finishHandler != null) {
                                finishHandler.removeCallbacks(finishTimeoutRunnable);
                            }
                            // Success finishes the sync only once every expected record has been
                            // counted. Otherwise a finish timer started here must still end it.
                            if (recordCount >= recordIndex) {
                                sendCommand(4);
                            } else {
                                startFinishTimer();
                            }
                        } else if (status == 2) {
                            logger.info("BLE", "OP_CODE_NOT_SUPPORTED");
                            GlucoseMeterSync.this.sendMessage(5, 164, GlucoseMeterSync.this.context.getString(StringResources.sdk_sync_fail));
                        } else if (status == 6) {
                            if (finishHandler != null) {
                                finishHandler.removeCallbacks(finishTimeoutRunnable);
                            }
                            logger.info("BLE", "NO_RECORDS_FOUND");
                            sendCommand(4);
                        } else {
                            logger.info("BLE", "return UNSUCCESSFUL");
                            GlucoseMeterSync.this.sendMessage(5, 164, GlucoseMeterSync.this.context.getString(StringResources.sdk_sync_fail));
                        }
                    }
                }
            }
        };
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BLE_NIPRO_CareFastLink create, id=[" + deviceId + "],DeviceAddr=[" + deviceAddress + "]");
    }

    /**
     * Sends command 2, once the software characteristic has been read.
     */
    private void startStep2() {
        sendCommand(2);
    }

    /**
     * Guards every fixed-offset read: a null array and one shorter than length both return false.
     */
    private static boolean hasLength(byte[] data, int length) {
        return data != null && data.length >= length;
    }

    /**
     * Compares raw values before scaling. parseRecord stores exactly 2046, 2047, 2048 or 2050 in
     * diastolic, and isErrorValue's subset of 2047 and 2048 is reported instead of forwarded.
     */
    private boolean isSpecialValue(float value) {
        return isErrorValue(value) || value == 2046.0f || value == 2050.0f;
    }

    private boolean isErrorValue(float value) {
        return value == 2047.0f || value == 2048.0f;
    }

    /**
     * Builds a 7-byte time value and writes it to TIME_UUID. The year goes low byte then high
     * byte, the month is made 1-based from Calendar's 0-based month, then day, hour, minute and
     * second follow.
     */
    private void writeCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        byte[] value = new byte[7];
        value[0] = (byte) ((year) & 0xFF);
        value[1] = (byte) ((year >> 8) & 0xFF);
        value[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        value[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        value[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        value[5] = (byte) calendar.get(Calendar.MINUTE);
        value[6] = (byte) calendar.get(Calendar.SECOND);
        BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(TIME_UUID);
        connection.sendCharacteristicCommand(characteristic, value);
    }

    /**
     * Writes the two bytes 0x00, 0x01 to the ENABLE_UUID characteristic.
     */
    private void writeEnableNotify() {
        BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(ENABLE_UUID);
        byte[] value = new byte[] { 0x00, 0x01 };
        connection.sendCharacteristicCommand(characteristic, value);
    }

    @Override
    public HashMap<String,Integer> createIndexMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bg", bgCount);

        return map;
    }

    @Override
    protected void onConnected() {
        autoReconnect = false;
        logger.info("BLE", "BLE MS_BLE_NIPRO_CareFastLink startSyncMeter");
        meterType = 0;
        connection.sleepMillis(300);
        writeCurrentTime();

        UUID[] uuids = { BATTERY_UUID, SERIAL_UUID, MODEL_UUID, SOFTWARE_UUID };
        for (int i = 0; i < uuids.length; i++) {
            UUID uuid = uuids[i];
            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(uuid);
            if (characteristic != null) {
                connection.enqueueNotifyEnable(characteristic);
            }
        }
    }

    @Override
    public void onSyncComplete() {
        logger.info("BLE", "MS_GlucoSureVivo syncRecordData");
        logger.info("BLE", "lastRecordDataTime:" + dataCache + " ,lastSequenceNumber:" + indexMap);
        recordIndex = 0;
        recordCount = 0;
        savedCount = 0;

        if (indexMap.get("bg") != null) {
            savedCount = indexMap.get("bg");
        }

        if (savedCount > 0) {
            bgCount = savedCount;
            connection.writeOpCode(4, 0x03, savedCount);
        } else {
            connection.writeOpCode(4, 0x01);
        }
    }

    /**
     * recordCount is incremented before the comparison. With recordIndex 3, the third call starts
     * the timer and any later call restarts it; with recordIndex 0, the first call already starts
     * it.
     */
    void checkAllReceived() {
        if (++recordCount >= recordIndex) {
            startFinishTimer();
        }
    }

    /**
     * Removing before posting keeps at most one finish pending, and each call pushes the finish
     * 300 ms past the latest packet.
     */
    private void startFinishTimer() {
        if (finishHandler == null) {
            finishHandler = new Handler();
        }
        finishHandler.removeCallbacks(finishTimeoutRunnable);
        finishHandler.postDelayed(finishTimeoutRunnable, 300);
    }

    /**
     * Completes a held record. Byte 0 holds flags and bytes 1 to 2 hold the sequence number. A new
     * RecordExtra replaces the record's extra before the length check on the optional fields. The
     * same classification as in parseRecord then decides whether the reading is forwarded, with
     * codeA as its meal value.
     */
    void parseContextInfo(byte[] data){
        int index = 0;
        if (!hasLength(data, 3)) {
            logger.error("BLE", "Context information too short");
            return;
        }
        int flags = toUnsigned(data[index++]);
        int sequenceNumber = toUnsignedWord(data[index], data[index + 1]);
        index += 2;

        BpRecord ctx = contextMap.get(sequenceNumber);
        if (ctx == null) {
            logger.error("BLE", "Context information with unknown sequence number: " + sequenceNumber);
            return;
        }

        BpRecord.RecordExtra extra = new BpRecord.RecordExtra();
        ctx.extra = extra;

        boolean carbohydrate = (flags & 0x01) > 0;
        boolean meal = (flags & 0x02) > 0;
        boolean tester = (flags & 0x04) > 0;
        boolean health = (flags & 0x08) > 0;
        boolean exercise = (flags & 0x10) > 0;
        boolean medicationS = (flags & 0x20) > 0;
        boolean medicationV = (flags & 0x40) > 0;
        boolean otherContextInfo = (flags & 0x80) > 0;

        // optional fields start at byte 4 when the extended flags byte is present, else at byte 3
        if (otherContextInfo) {
            index = 4;
        } else {
            index = 3;
        }

        // Computes the length the flagged fields need. For example, flags 0x03 without the
        // extended byte need 3 + 3 + 1 = 7 bytes. medicationS adds no bytes; it only sets codeG.
        int required = index
                + (carbohydrate ? 3 : 0)
                + (meal ? 1 : 0)
                + (tester ? 1 : 0)
                + (health ? 3 : 0)
                + (exercise ? 3 : 0)
                + (medicationV ? 2 : 0);
        if (!hasLength(data, required)) {
            logger.error("BLE", "Context information too short, sequenceNumber: " + sequenceNumber);
            return;
        }

        if (carbohydrate) {
            // Carbohydrate is one id byte followed by a 2-byte float read by parseFloat12.
            extra.sampleCount = toUnsigned(data[index++]);
            extra.ratio = parseFloat12(data[index], data[index + 1]);
            index += 2;
            logger.info("BLE", "carbohydrateId:" + extra.sampleCount + "carbohydrateUnits" + extra.ratio);
        }
        if (meal) {
            extra.codeA = toUnsigned(data[index++]);
            if (extra.codeA != 0x00) {
                logger.info("BLE", "index:" + sequenceNumber + " ,meal:" + extra.codeA);
            }
        }
        if (tester) {
            // One byte is split into nibbles: for example, 0x31 gives codeB 3 and codeC 1.
            int val = toUnsigned(data[index++]);
            extra.codeB = (val & 0xF0) >> 4;
            extra.codeC = val & 0x0F;
        }
        if (health) {
            // Health is a 16-bit word into codeD and one byte into codeE.
            extra.codeD = toUnsignedWord(data[index], data[index+1]);
            extra.codeE = toUnsigned(data[index+2]);
            index += 3;
        }
        if (exercise) {
            extra.codeF = toUnsigned(data[index++]);
            extra.levelA = parseFloat12(data[index], data[index+1]);
            extra.codeG = medicationS ? 1 : 0;
            index += 2;
        }
        if (medicationV) {
            // This is the last field, so index is not advanced after it.
            extra.levelB = parseFloat12(data[index], data[index+1]);
        }

        // Control solution (flagA 10 or flagB 4) and error values are reported rather than
        // forwarded.
        if (ctx.flagA == 10 || ctx.flagB == 4) {
            String msg = "Record Data is CONTROL SOLUTION ,sequenceNumber:" + sequenceNumber;
            logger.info("BLE", msg);
            sendCommandWithParam(6, 196);
        } else if (isErrorValue(ctx.diastolic)) {
            String msg = "Record Data is NaN/NRes ,sequenceNumber:" + sequenceNumber
                    + ",time=" + ctx.measuredAt
                    + ",value=" + ctx.diastolic;
            logger.info("BLE", msg);
            sendMessage(6, 195, msg);
        } else {
            // timeInvalid holds the value left by the most recent parseRecord call.
            if (timeInvalid) {
                logger.error("BLE", "drop record , TimeWrong");
                return;
            }

            // Only NewRecord readings are sent, with the scaled value from systolic, the unit flag
            // from pulseRate and the meal code. OldRecord is only logged.
            if (ctx.resultType == MeterState.RecordStatus.NewRecord) {
                sendGlucoseMeal(
                        32,
                        ctx.measuredAt,
                        ctx.systolic,
                        ctx.pulseRate,
                        ctx.extra.codeA);
            } else if (ctx.resultType == MeterState.RecordStatus.OverSystemTime) {
                logger.info("BLE", "RecordTimeOver:" + ctx.measuredAt);
                sendMessage(6, 197, ctx.measuredAt);
            } else if (ctx.resultType == MeterState.RecordStatus.OldRecord) {
                logger.info("BLE", "old record:" + ctx.measuredAt);
            }
        }
    }


    /**
     * Keeps the bytes before the first zero byte, decodes them as UTF-8 and trims the result. For
     * example, 'A','B',0,'C' gives "AB", and a leading zero gives an empty string.
     */
    String decodeString(byte[] data){

        int len = 0;
        for(int i=0;i<data.length;i++){
            if(data[i] == 0){
                break;
            }
            len ++;
        }
        if(len == 0){
            return "";
        }

        byte[] b = Arrays.copyOf(data, len);
        String s = new String(b, StandardCharsets.UTF_8);
        return s.trim();
    }

    /**
     * Parses one record notification, stores it in contextMap, then either holds it for context
     * (waitNextStep) or classifies it now. It returns end for data that is too short or a record
     * that is neither new nor over system time, and success for every other handled case.
     */
    StepResult parseRecord(byte[] data) {
        int index = 0;
        float systolic = 0;
        int unit = 0;
        BpRecord record = new BpRecord();

        // parse basic
        if (!hasLength(data, 1)) {
            logger.error("BLE", "Record data too short");
            return StepResult.end;
        }
        int flags = toUnsigned(data[index++]);
        boolean dateTimeOffset = (flags & 0x01) > 0;
        boolean sampleType = (flags & 0x02) > 0;
        boolean sampleLocation = (flags & 0x04) > 0;
        boolean statusAnnunciation = (flags & 0x08) > 0;
        boolean moreFlags = (flags & 0x10) > 0;

        // The ten fixed bytes are flags, a 2-byte sequence number, a 2-byte year and five
        // date/time bytes. For example, flags 0x0B need 10 + 2 + 3 + 2 = 17 bytes. sampleLocation
        // and moreFlags add nothing here.
        int required = 10
                + (dateTimeOffset ? 2 : 0)
                + (sampleType ? 3 : 0)
                + (statusAnnunciation ? 2 : 0);
        if (!hasLength(data, required)) {
            logger.error("BLE", "Record data too short");
            return StepResult.end;
        }

        int sequenceNumber = toUnsignedWord(data[index], data[index + 1]);
        index += 2;
        // Set for every record, including ones later dropped, so createIndexMap reports the last
        // sequence number seen.
        bgCount = sequenceNumber;
        record.recordIndex = sequenceNumber;

        int year = toUnsignedWord(data[index], data[index + 1]);
        index += 2;
        // Calendar months are 0-based: a meter month of 1 becomes 0, and a month byte of 0 becomes
        // -1, which marks the time invalid.
        int month = toUnsigned(data[index++]) - 1;
        int day = toUnsigned(data[index]);
        index += 1;
        int hour = toUnsigned(data[index]);
        index += 1;
        int minute = toUnsigned(data[index]);
        index += 1;
        int second = toUnsigned(data[index]);
        index += 1;

        timeInvalid = (month < 0 || day == 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        if (dateTimeOffset) {
            // Reads a signed 16-bit minute offset, low byte first. Bytes 0xC4, 0xFF give -60 and
            // move the time back an hour; bytes 0x3C, 0x00 give +60.
            short offset = (short) (data[index] & 0xFF | (data[index + 1] << 8));
            index += 2;
            calendar.add(Calendar.MINUTE, offset);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String measuredAt = format.format(calendar.getTime());
        record.measuredAt = measuredAt;

        // parse value
        if (sampleType) {
            float rawValue = parseFloat12(data[index], data[index+1]);
            index += 2;
            // Special raw values are kept unscaled in diastolic for the error checks, while the
            // scaled value is still computed below.
            if (isSpecialValue(rawValue)) {
                logger.debug("set record.specialValue=" + rawValue);
                record.diastolic = rawValue;
            }

            // unit
            if (sampleLocation == true) {
                record.pulseRate = 1;
                systolic = rawValue * 1000;
                unit = 1;
            } else {
                record.pulseRate = 0;
                systolic = rawValue * 100000;
            }
            record.systolic = systolic;

            // The byte after the value holds flagA in its low nibble and flagB in its high nibble.
            int val = toUnsigned(data[index++]);
            record.flagA = (val & 0x0F);
            record.flagB = (val & 0xF0) >> 4;
        }

        if (statusAnnunciation) {
            record.flagC = toUnsignedWord(data[index], data[index + 1]);
        }

        // The status is computed before the record is stored, so a held record keeps it for
        // parseContextInfo.
        record.resultType = checkRecordState("bg", measuredAt);
        contextMap.append(sequenceNumber, record);

        // Classification is deferred here; parseContextInfo repeats it once the context arrives.
        if (moreFlags) {
            return StepResult.waitNextStep;
        }

        if (record.flagA == 10 || record.flagB == 4) {
            String msg = "Record Data is CONTROL SOLUTION ,sequenceNumber:" + sequenceNumber;
            logger.info("BLE", msg);
            sendCommandWithParam(6, 196);
        } else if (isErrorValue(record.diastolic)) {
            String msg = "Record Data is NaN/NRes ,sequenceNumber:" + sequenceNumber
                    + ",time=" + record.measuredAt
                    + ",value=" + record.diastolic;
            logger.info("BLE", msg);
            sendMessage(6, 195, msg);
        } else if (timeInvalid) {
            // A bad timestamp counts as handled: nothing is sent, but the record is still counted.
            return StepResult.success;
        } else if (record.resultType == MeterState.RecordStatus.NewRecord) {
            sendGlucoseMeal(
                    32,
                    measuredAt,
                    systolic,
                    unit,
                    0);
        } else if (record.resultType == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + measuredAt);
            sendMessage(6, 197, measuredAt);
        } else {
            return StepResult.end;
        }
        return StepResult.success;
    }

    /**
     * Handles a command timeout. While retries remain, each run resends the last command, rearms
     * itself after timeout ms and sends code 192. For example, retryCount 2 allows two resends,
     * and the next run reports failure with code 160.
     */
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed) {
                return;
            }
            handler.removeCallbacks(timeoutRunnable);
            if (retryCount-- > 0) {
                logger.error("BLE", "TimeOut:" + retryCount);
                connection.resendCommand();
                handler.postDelayed(timeoutRunnable, timeout);
                sendCommandWithParam(6, 192);
            } else {
                sendMessage(5,
                        160,
                        context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Posted by startFinishTimer. It ends the sync with command 4 unless the session has already
     * failed.
     */
    final Runnable finishTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (failed) {
                return;
            }
            handler.removeCallbacks(finishTimeoutRunnable);
            logger.info("BLE", "call FinishTimeOut");
            sendCommand(4);
        }
    };
}
