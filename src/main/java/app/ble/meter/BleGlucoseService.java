/*
 * Runs one glucose-meter sync over a BLE GATT connection: it enables notifications on
 * device-information, battery and time characteristics, collects their values, then pulls stored
 * measurements through the record access control point and hands each decoded reading on. Every
 * notification arrives as an Intent in messageHandler, which dispatches on the characteristic
 * UUID. Meter info is reported once, after every enabled characteristic has answered. The record
 * download starts in onSyncComplete, filtered by the last sequence number kept under the key "bg".
 * A measurement whose flags announce a context packet is parked in pendingContexts and only
 * filtered and reported when that context arrives; finishTimeoutRunnable or a control-point
 * response ends the session.
 */
package app.ble.meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import app.res.StringResources;
import ble.GattUuids;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

/**
 * handler, connection, logger, failed, recordIndex, recordCount, indexMap and the device fields
 * written here are not declared in this class, so they come from BleMeterSession2 and these
 * callbacks share its state.
 */
public class BleGlucoseService extends BleMeterSession2 {
    /**
     * Created when the counted records reach the stored total; it carries the delayed
     * finishTimeoutRunnable, and a control-point response of 1 or 6 cancels that post before
     * finishing directly.
     */
    private Handler finishHandler = null;
    /**
     * Last sequence number read from indexMap in onSyncComplete; when above zero, the opCode 5
     * branch requests records with filter form 3 and this value instead of form 1.
     */
    private int pendingRecordCount = 0;
    /**
     * Sequence number of the most recently parsed measurement; createIndexMap exposes it under
     * "bg", the same key onSyncComplete reads back.
     */
    private int savedSequenceNumber = 0;
    /**
     * Set once a date-time write has been queued, so the time notifications that follow do not
     * trigger another write.
     */
    private boolean writingDateTime = false;
    /**
     * Guards checkMeterInfoComplete so sendCommand(2) goes out at most once per instance.
     */
    private boolean isMeterInfoSent = false;
    /**
     * UUIDs whose notifications were enabled in onConnected and have not yet delivered a value;
     * each matching branch of messageHandler removes its UUID, and an empty list means meter info
     * is complete.
     */
    ArrayList<UUID> pendingCharacteristics = new ArrayList<UUID>();

    /**
     * Ends the session with command 4 once the expected number of records has been counted and
     * 1500 ms passed without a control-point response cancelling it; skipped once the session has
     * failed.
     */
    final Runnable finishTimeoutRunnable = new Runnable() {
        public void run() {
            if (failed) {
                return;
            }
            handler.removeCallbacks(finishTimeoutRunnable);
            logger.info("BLE", "call FinishTimeOut");
            sendCommand(4);
        }
    };

    /**
     * Measurements keyed by sequence number, waiting for their context packet; parseGlucoseRecord
     * adds every decoded record and parseContextRecord looks them up, and a repeated sequence
     * number replaces the earlier entry.
     */
    private final SparseArray<BpRecord> pendingContexts = new SparseArray<BpRecord>();
    /**
     * Receives every notification routed from the connection; error codes in msg.what are consumed
     * by handleErrorCode, otherwise msg.obj carries the value bytes and the source characteristic
     * UUID as Intent extras.
     */
    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (failed) {
                return;
            }
            if (handleErrorCode(msg.what)) {
                return;
            }
            Intent intent = (Intent) msg.obj;
            if (intent == null) {
                return;
            }

            byte[] data = intent.getByteArrayExtra("com.evvezo.h2synclib.ble.EXTRA_DATA");
            UUID characteristicUUID = UUID.fromString(intent.getStringExtra("com.evvezo.h2synclib.ble.EXTRA_CHARACTERISTIC_UUID"));
            // onConnected turns autoReconnect off, so during a sync any incoming packet cancels
            // the pending retry timer.
            if (!autoReconnect) {
                handler.removeCallbacks(timeoutRunnable);
            }
            if (characteristicUUID.equals(GattUuids.GlucoseMeasurementCharacteristic.getUuid())) {
                StepResult stepResult = parseGlucoseRecord(data);
                // A measurement with context to follow is counted only when its context packet
                // arrives, so each record adds to recordCount once.
                if (stepResult != StepResult.waitNextStep) {
                    onRecordCountReached();
                }
            } else if (characteristicUUID.equals(GattUuids.GlucoseMeasurementContextCharacteristic.getUuid())) {
                parseContextRecord(data);
                // Counted even when the context is dropped for a short packet or an unknown
                // sequence number.
                onRecordCountReached();
            } else if (characteristicUUID.equals(GattUuids.FirmwareRevisionStringCharacteristic.getUuid())) {
                // The firmware revision string is stored in serialNumber, and the serial number
                // string, further down, in deviceName.
                serialNumber = parseString(data);
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(GattUuids.SoftwareRevisionStringCharacteristic.getUuid())) {
                deviceInfo = parseString(data);
                logger.info("BLE", "MeterSoftwareVersion:" + deviceInfo);
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(GattUuids.BatteryLevelCharacteristic.getUuid())) {
                if (data != null && data.length > 0) {
                    resultCode = data[0];
                    if (resultCode < 30) {
                        isPaired = true;
                    }
                }
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(GattUuids.ModelNumberStringCharacteristic.getUuid())) {
                productCode = parseString(data);
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(GattUuids.SerialNumberStringCharacteristic.getUuid())) {
                deviceName = parseString(data);
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(GattUuids.CurrentTimeCharacteristic.getUuid())) {
                // The meter's own clock, formatted by parseDateTime, is kept in hardwareVersion
                // until writeCurrentDateTime overwrites it with the phone's time.
                hardwareVersion = parseDateTime(data);
                if (!writingDateTime) {
                    writeCurrentDateTime();
                }
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(GattUuids.DateTimeCharacteristic.getUuid())) {
                hardwareVersion = parseDateTime(data);
                if (!writingDateTime) {
                    // writeDateTimeCharacteristic writes the phone clock back into this same
                    // characteristic, provided it allows writes.
                    writeDateTimeCharacteristic();
                }
                pendingCharacteristics.remove(characteristicUUID);
                checkMeterInfoComplete();
            } else if (characteristicUUID.equals(CUSTOMER_CHARACTERISTIC)) {
                logger.error("BLE", "get CARESENS_CUSTOMER_CHARACTERISTIC-->" + HexUtil.toHexString(data));
                // Only an 11-byte reply whose first byte is 0x05 carries a date-time, in bytes 4
                // to 10, in the same seven-byte layout parseDateTime reads.
                if (data.length == 11 && data[0] == 0x05) {
                    logger.log(parseDateTime(Arrays.copyOfRange(data, 4, 11)));
                }
            } else if (characteristicUUID.equals(GattUuids.RecordAccessControlPointCharacteristic.getUuid())) {
                // Both reply forms read bytes 2 and 3, so shorter packets are dropped without
                // counting or finishing.
                if (data == null || data.length < 4) {
                    logger.error("BLE", "RecordAccessControlPoint response too short");
                    return;
                }
                int opCode = toUnsigned(data[0]);
                // number of stored records
                if (opCode == 5) {
                    // Example: bytes 2 and 3 giving 12 stored records set recordIndex to 12, so
                    // onRecordCountReached arms the finish timer on the twelfth counted record.
                    int responseNumOfStoredRecord = toUnsignedWord(data[2], data[3]);
                    recordIndex = responseNumOfStoredRecord;
                    logger.info("BLE", "RecordTotalNum  --------" + recordIndex);
                    BleGlucoseService.this.sendMessage(6, 195, "TotalNum = " + recordIndex);
                    // With nothing stored there is no record to wait for, so the session ends at
                    // once.
                    if (responseNumOfStoredRecord > 0) {
                        if (pendingRecordCount > 0) {
                            // report the records from the last known sequence number on
                            connection.writeOpCode(1, 3, pendingRecordCount);
                        } else {
                            connection.writeOpCode(1, 1);
                        }
                    } else {
                        sendCommand(4);
                    }
                // response code for an earlier request
                } else if (opCode == 6) {
                    int requestOpCode = toUnsigned(data[2]);
                    int responseCode = toUnsigned(data[3]);
                    logger.info("BLE", "Response result for: " + requestOpCode + " is: " + responseCode);
                    // Response codes 1 and 6 cancel any pending finish timer so it cannot send
                    // command 4 a second time, then end the session; code 2 and all others report
                    // a sync failure.
                    switch (responseCode) {
                        case 1:
                            if (finishHandler != null) {
                                finishHandler.removeCallbacks(finishTimeoutRunnable);
                            }
                            sendCommand(4);
                            break;
                        case 2:
                            logger.info("BLE", "OP_CODE_NOT_SUPPORTED");
                            BleGlucoseService.this.sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
                            break;
                        default:
                            logger.info("BLE", "return UNSUCCESSFUL");
                            BleGlucoseService.this.sendMessage(5, 164, context.getString(StringResources.sdk_sync_fail));
                            break;
                        case 6:
                            if (finishHandler != null) {
                                finishHandler.removeCallbacks(finishTimeoutRunnable);
                            }
                            logger.info("BLE", "NO_RECORDS_FOUND");
                            sendCommand(4);
                            break;
                    }
                }
            }
        }
    };
    /**
     * Characteristic outside GattUuids, used for the 11-byte date-time write in
     * writeCurrentDateTime; its notifications are only logged in messageHandler.
     */
    public static final UUID CUSTOMER_CHARACTERISTIC = UUID.fromString("c4dea3bc-5a9d-11e9-8647-d663bd873d93");
    /**
     * Retries the last command on each timeout: with retryCount at 2 it resends twice, re-arming
     * itself with the current timeout each time, and on the third firing reports failure with code
     * 160 instead.
     */
    final Runnable timeoutRunnable = new Runnable() {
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
                sendMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
            }
        }
    };

    /**
     * Registering messageHandler here routes every notification from the connection through its
     * dispatch before any sync starts.
     */
    public BleGlucoseService(Context context, int meterType, String addr) {
        super(context, meterType, addr);
        connection.setDataHandler(messageHandler);
        logger.info("Control", "BLE MS_BLE_General_GlucoseService create, id=[" + meterType + "],DeviceAddr=[" + addr + "]");
    }

    /**
     * Called after each answered characteristic, and once from onConnected when none could be
     * enabled; sends command 2 only when no enabled characteristic is still pending.
     */
    private void checkMeterInfoComplete() {
        if (pendingCharacteristics.size() > 0)
            return;
        if (isMeterInfoSent) {
            logger.error("BLE", "METER_INFO repeat call, drop message");
            return;
        }
        sendCommand(2);
        isMeterInfoSent = true;
    }

    /**
     * True for the NaN and NRes markers and for 0x07fe and 0x0802; the parsed float is compared
     * numerically with these integers.
     */
    private boolean isSpecialValue(float value) {
        return isNaNOrNRes(value) || 0x07fe == value
                || 0x0802 == value;
    }

    private boolean isNaNOrNRes(float value) {
        return 0x07ff/*NaN*/ == value
                || 0x0800/*NRes*/ == value;
    }

    /**
     * Writes the phone's local time to CUSTOMER_CHARACTERISTIC as 11 bytes: four fixed header
     * bytes, then year low byte, year high byte, month (Calendar.MONTH is 0-based, hence +1), day,
     * hour, minute, second. Without that characteristic it returns before setting writingDateTime,
     * so a later current-time notification tries again.
     */
    private void writeCurrentDateTime() {
        BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(CUSTOMER_CHARACTERISTIC);
        if (characteristic == null) {
            logger.error("BLE", "Get null Characteristic:" + CUSTOMER_CHARACTERISTIC);
            return;
        }
        writingDateTime = true;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        byte[] data = new byte[11];
        data[0] = (byte) 0xC0;
        data[1] = (byte) 0x03;
        data[2] = (byte) 0x01;
        data[3] = 0;
        // The cast keeps the low byte: year 1000 (0x03E8) is written as 0xE8, then 0x03.
        data[4] = (byte) year;
        data[5] = (byte) (year >> 8 & 0xff);
        data[6] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[7] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[8] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[9] = (byte) calendar.get(Calendar.MINUTE);
        data[10] = (byte) calendar.get(Calendar.SECOND);
        // The & 0xff masks print the bytes as unsigned; the formatted phone time replaces the
        // meter time held in hardwareVersion.
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, data[6] & 0xff, data[7] & 0xff, data[8] & 0xff, data[9] & 0xff, data[10] & 0xff);
        characteristic.setValue(data);
        connection.enqueueCharacteristicWrite(characteristic);
        String message = "setMeterDateTime:" + hardwareVersion + ", \nSendCmd [" + HexUtil.toHexString(data) + "]";
        sendMessage(6, 195, message);
        logger.info("BLE", message);
    }

    /**
     * Same seven-byte layout as bytes 4 to 10 of writeCurrentDateTime, without a header, written
     * to the standard date-time characteristic; when it has neither write property nothing is
     * queued and writingDateTime stays false.
     */
    private void writeDateTimeCharacteristic() {
        BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(GattUuids.DateTimeCharacteristic.getUuid());
        if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            logger.log("DateTimeCharacteristic no write property");
            return;
        }

        writingDateTime = true;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        byte[] data = new byte[7];
        data[0] = (byte) year;
        data[1] = (byte) (year >> 8 & 0xff);
        data[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[5] = (byte) calendar.get(Calendar.MINUTE);
        data[6] = (byte) calendar.get(Calendar.SECOND);
        hardwareVersion = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                year, data[2] & 0xff, data[3] & 0xff, data[4] & 0xff, data[5] & 0xff, data[6] & 0xff);
        characteristic.setValue(data);
        connection.enqueueCharacteristicWrite(characteristic);
        String message = "setMeterDateTime:" + hardwareVersion + ", \nSendCmd [" + HexUtil.toHexString(data) + "]";
        sendMessage(6, 195, message);
        logger.info("BLE", message);
    }

    @Override
    public HashMap<String, Integer> createIndexMap() {
        // A fresh map on each call, holding only the "bg" entry.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bg", savedSequenceNumber);
        return map;
    }

    /**
     * Sets a 3000 ms command timeout and turns off auto reconnect, then waits 800 ms on the
     * calling thread before looking up characteristics. Each characteristic found has its
     * notifications enabled and joins pendingCharacteristics; missing ones are skipped, and if
     * none are found meter info is sent at once.
     */
    @Override
    protected void onConnected() {
        logger.info("BLE", "BLE MS_BLE_General_GlucoseService startSyncMeter");
        timeout = 3000;
        autoReconnect = false;
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        UUID[] notifyCharacteristicList = new UUID[]{
                GattUuids.SerialNumberStringCharacteristic.getUuid(),    // S/N
                GattUuids.ModelNumberStringCharacteristic.getUuid(),     // Model No
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                GattUuids.SoftwareRevisionStringCharacteristic.getUuid(),  // S/W Version
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.CurrentTimeCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid(),
        };
        for (int i = 0; i < notifyCharacteristicList.length; ++i) {
            UUID characteristicUUID = notifyCharacteristicList[i];
            BluetoothGattCharacteristic characteristic = connection.findCharacteristicInServices(characteristicUUID);
            if (characteristic == null) {
                logger.error("BLE", "Get null Characteristic:" + characteristicUUID);
                continue;
            }

            connection.enqueueNotifyEnable(characteristic);
            pendingCharacteristics.add(characteristicUUID);
        }
        if (pendingCharacteristics.size() == 0) {
            checkMeterInfoComplete();
        }
    }

    /**
     * Starts the record download: the counters are reset, and the "bg" entry of indexMap, if any,
     * becomes pendingRecordCount and savedSequenceNumber. The first control-point write uses
     * filter form 3 with that number, or form 1 without it.
     */
    @Override
    public void onSyncComplete() {
        logger.info("BLE", "MS_GlucoSureVivo syncRecordData");

        logger.info("BLE", "lastRecordDataTime:" + dataCache + " ,lastSequenceNumber:" + indexMap);
        recordIndex = 0;
        recordCount = 0;
        pendingRecordCount = 0;
        // A missing "bg" entry leaves pendingRecordCount at 0, so the unfiltered request is
        // written.
        if ((indexMap.get("bg") != null)) {
            pendingRecordCount = indexMap.get("bg");
        }

        if (pendingRecordCount > 0) {
            savedSequenceNumber = pendingRecordCount;
            connection.writeOpCode(4, 3, savedSequenceNumber);
        } else {
            connection.writeOpCode(4, 1);
        }
    }

    /**
     * Counts one finished record and arms the finish timer once the count reaches recordIndex.
     * Before the opCode 5 reply recordIndex is 0, so no timer is armed. Example: recordIndex 3
     * arms it on the third call, and every later call arms another.
     */
    void onRecordCountReached() {
        recordCount++;
        if (recordIndex != 0 && recordCount >= recordIndex) {
            finishHandler = new Handler();
            finishHandler.postDelayed(finishTimeoutRunnable, 1500);
        }
    }

    /**
     * Decodes a context packet and completes the measurement parked under the same sequence
     * number: flag byte, two-byte sequence number, optional extra header byte, then optional
     * fields in flag order. It then applies the same control-solution and NaN/NRes filters as
     * parseGlucoseRecord, also drops meal code 6, and reports the reading with its meal code.
     */
    void parseContextRecord(byte[] data) {
        if (data == null || data.length < 3) {
            logger.error("BLE", "Context information too short");
            return;
        }
        int flag = toUnsigned(data[0]);
        int sequenceNumber = toUnsignedWord(data[1], data[2]);

        BpRecord record = pendingContexts.get(sequenceNumber);
        if (record == null) {
            logger.error("BLE", "Context information with unknown sequence number: " + sequenceNumber);
            return;
        }

        // The extra is attached before the length check, so a packet that fails that check still
        // leaves an empty extra on the record.
        BpRecord.RecordExtra extra = new BpRecord.RecordExtra();
        record.extra = extra;

        boolean carbohydrateIdAndCarbohydratePresent = (flag & 0x01) > 0;
        boolean mealPresent = (flag & 0x02) > 0;
        boolean testerAndHealthPresent = (flag & 0x04) > 0;
        boolean exerciseDurationAndExerciseIntensityPresent = (flag & 0x08) > 0;
        boolean medicationIdAndMedicationPresent = (flag & 0x10) > 0;
        boolean medicationUnitHasMilligram = (flag & 0x20) > 0;
        boolean HbA1CPresent = (flag & 0x40) > 0;
        // one more header byte when bit 7 of the flags is set
        int offset = (flag & 0x80) > 0 ? 4 : 3;

        // The medication-unit bit adds no bytes. Example: flag 0x03 needs 3 + 3 + 1 = 7 bytes, and
        // flag 0x83 needs 8.
        int requiredLength = offset
                + (carbohydrateIdAndCarbohydratePresent ? 3 : 0)
                + (mealPresent ? 1 : 0)
                + (testerAndHealthPresent ? 1 : 0)
                + (exerciseDurationAndExerciseIntensityPresent ? 3 : 0)
                + (medicationIdAndMedicationPresent ? 3 : 0)
                + (HbA1CPresent ? 2 : 0);
        if (data.length < requiredLength) {
            logger.error("BLE", "Context information too short, sequenceNumber:" + sequenceNumber);
            return;
        }

        if (carbohydrateIdAndCarbohydratePresent) {
            // The carbohydrate id and units are stored in sampleCount and ratio; parseFloat12
            // decodes the two-byte value.
            extra.sampleCount = toUnsigned(data[offset]);
            float carbohydrateUnits = parseFloat12(data[offset + 1], data[offset + 2]);
            extra.ratio = carbohydrateUnits;

            offset += 3;
            logger.info("BLE", "carbohydrateId:" + extra.sampleCount + "carbohydrateUnits" + extra.ratio);
        }
        if (mealPresent) {
            int meal = toUnsigned(data[offset]);
            extra.codeA = meal;
            offset += 1;
            if (meal != 0) {
                logger.info("BLE", "index:" + sequenceNumber + " ,meal:" + extra.codeA);
            }
        }
        if (testerAndHealthPresent) {
            int testerAndHealth = toUnsigned(data[offset]);
            // The high nibble goes to codeB and the low nibble to codeC, so 0x21 gives 2 and 1.
            extra.codeB = (testerAndHealth & 0xF0) >> 4;
            extra.codeC = testerAndHealth & 0x0F;
            offset += 1;
        }
        if (exerciseDurationAndExerciseIntensityPresent) {
            extra.codeD = toUnsignedWord(data[offset], data[offset + 1]);
            extra.codeE = toUnsigned(data[offset + 2]);
            offset += 3;
        }
        if (medicationIdAndMedicationPresent) {
            extra.codeF = toUnsigned(data[offset]);
            extra.levelA = parseFloat12(data[offset + 1], data[offset + 2]);
            // Bit 0x20 of the flags chooses the medication unit, stored as 1 or 0 in codeG.
            extra.codeG = medicationUnitHasMilligram ? 1 : 0;
            offset += 3;
        }
        if (HbA1CPresent) {
            extra.levelB = parseFloat12(data[offset], data[offset + 1]);
        }

        // A control-solution reading (high nibble 10 or low nibble 4 of the sample byte) is
        // reported through sendCommandWithParam and not passed on as a reading.
        if (record.flagA == 10 || record.flagB == 4) {
            logger.info("BLE", "Record Data is CONTROL SOLUTION ,sequenceNumber:" + sequenceNumber);
            sendCommandWithParam(6, 196);
            return;
        } else if (isNaNOrNRes(record.diastolic)) {
            String message = "Record Data is NaN/NRes ,sequenceNumber:" + sequenceNumber
                    + ",time=" + record.measuredAt
                    + ",value=" + record.diastolic;
            logger.info("BLE", message);
            sendMessage(6, 195, message);
            return;
        } else if (extra.codeA == 6) {
            logger.info("BLE", "Drop Ketone Record");
            sendMessage(6, 195, "Drop Ketone Record");
            return;
        }

        // resultType was set by checkRecordState when the measurement was parsed; only NewRecord
        // readings are sent on, with code 32 and the meal value, while OverSystemTime ones are
        // reported by their time.
        MeterState.RecordStatus resultType = record.resultType;
        if (resultType == MeterState.RecordStatus.NewRecord) {
            sendGlucoseMeal(32, record.measuredAt, record.systolic, record.unitType, record.extra.codeA);
        } else if (resultType == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + record.measuredAt + ", value=" + record.systolic);
            sendMessage(6, 197, record.measuredAt);
        } else if (resultType == MeterState.RecordStatus.OldRecord) {
            logger.info("BLE", "Old record:" + record.measuredAt + ", value=" + record.systolic);
        }
    }

    /**
     * Reads the seven-byte date-time layout: a two-byte year, then month, day, hour, minute and
     * second in one byte each. Values are printed as read, without range checks; fewer than seven
     * bytes give an empty string.
     */
    String parseDateTime(byte[] data) {
        if (data == null || data.length < 7) {
            return "";
        }
        int year = toUnsignedWord(data[0], data[1]);
        int month = toUnsigned(data[2]);
        int day = toUnsigned(data[3]);
        int hour = toUnsigned(data[4]);
        int minute = toUnsigned(data[5]);
        int second = toUnsigned(data[6]);
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    /**
     * Stops at the first zero byte and decodes the bytes before it as UTF-8, with surrounding
     * whitespace trimmed: bytes 'A', 'B', 0, 'C' give "AB", and a value that is empty or starts
     * with 0 gives "".
     */
    String parseString(byte[] data) {
        // cut the value at the first 00 byte
        int i;
        for (i = 0; i < data.length; i++) {
            if (data[i] == '\000') {
                break;
            }
        }
        if (i == 0) {
            return "";
        }
        byte[] value = Arrays.copyOf(data, i);
        return new String(value, StandardCharsets.UTF_8).trim();
    }

    /**
     * Decodes one measurement: flag byte, two-byte sequence number and seven-byte base time, then
     * an optional time offset, value with sample byte, and status, in that order. Packets that are
     * too short are logged and returned as success, so they still count toward the record total.
     * With context to follow it only parks the record and returns waitNextStep; otherwise it
     * filters and reports the reading itself.
     */
    StepResult parseGlucoseRecord(byte[] data) {
        if (data == null || data.length < 10) {
            logger.error("BLE", "Glucose measurement too short");
            return StepResult.success;
        }
        int flag = toUnsigned(data[0 + 0]);
        boolean timeOffsetPresent = (flag & 0x01) > 0;
        boolean valuePresent = (flag & 0x02) > 0;
        boolean unitMmolL = (flag & 0x04) > 0;
        boolean statusPresent = (flag & 0x08) > 0;
        boolean contextInformationFollows = (flag & 0x10) > 0;
        // Example: flag 0x0B (offset, value, status) needs 10 + 2 + 3 + 2 = 17 bytes.
        int requiredLength = 10
                + (timeOffsetPresent ? 2 : 0)
                + (valuePresent ? 3 : 0)
                + (statusPresent ? 2 : 0);
        if (data.length < requiredLength) {
            logger.error("BLE", "Glucose measurement too short");
            return StepResult.success;
        }
        int sequenceNumber = toUnsignedWord(data[0 + 1], data[0 + 2]);
        // Kept even for records that are later dropped, so createIndexMap reports the last
        // sequence number the meter sent.
        savedSequenceNumber = sequenceNumber;

        BpRecord record = new BpRecord();
        record.recordIndex = sequenceNumber;
        int year = toUnsignedWord(data[0 + 3], data[0 + 4]);
        // Calendar months are 0-based, so the 1-based byte is reduced by one.
        int month = toUnsigned(data[0 + 5]) - 1;  // month,1-based
        int day = toUnsigned(data[0 + 6]);
        int hour = toUnsigned(data[0 + 7]);       // hour as 24-hour clock
        int minute = toUnsigned(data[0 + 8]);
        int second = toUnsigned(data[0 + 9]);
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance starts from now and set leaves the milliseconds untouched, but the
        // formatter below prints only whole seconds.
        calendar.set(year, month, day, hour, minute, second);
        int offset = 0 + 10;
        if (timeOffsetPresent) {
            // Signed little-endian 16-bit value: bytes 0x1E 0x00 add 30 minutes, and bytes 0xE2
            // 0xFF subtract 30.
            short timeOffset = (short) ((data[0 + 10] & 0xff) | (data[0 + 11] << 8));  // minutes
            offset += 2;
            calendar.add(Calendar.MINUTE, timeOffset);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeText = format.format(calendar.getTime());
        record.measuredAt = timeText;

        float glucoseConcentration = 0.0f;
        int sampleType = 0;
        if (valuePresent) {
            float sfloat = parseFloat12(data[0 + offset], data[0 + offset + 1]);
            // Special values are kept in diastolic so the NaN/NRes checks here and in
            // parseContextRecord can drop the record; the scaled value still goes into systolic.
            if (isSpecialValue(sfloat)) {
                logger.log("set record.specialValue=" + sfloat);
                record.diastolic = sfloat;
            }
            if (unitMmolL) {
                record.unitType = 1;
                // Example: 0.0055 mol/L times 1000 is 5.5 mmol/L; in the other branch, 0.001 kg/L
                // times 100000 is 100 mg/dL.
                glucoseConcentration = sfloat * 1000.0f;  // mol/L --> mmol/L
                record.systolic = glucoseConcentration;
                // sampleType mirrors unitType and is passed to sendGlucoseMeal as the unit.
                sampleType = 1;
            } else {
                record.unitType = 0;
                glucoseConcentration = sfloat * 100000.0f;  // kg/L --> mg/dL
                record.systolic = glucoseConcentration;
                sampleType = 0;
            }
            offset += 2;

            // The high nibble becomes flagA and the low nibble flagB; 0xA1 gives flagA 10, which
            // the filters treat as control solution.
            int sampleLocation = toUnsigned(data[0 + offset]);
            record.flagA = (sampleLocation & 0xF0) >> 4;
            record.flagB = sampleLocation & 0x0F;
            offset += 1;

        }
        if (statusPresent) {
            // The status word is stored on the record but not consulted by this method.
            record.flagC = toUnsignedWord(data[0 + offset], data[0 + offset + 1]);
        }

        MeterState.RecordStatus resultType = checkRecordState("bg", timeText);
        record.resultType = resultType;
        // Every record is parked, with or without context, so a context packet can find it by
        // sequence number.
        pendingContexts.append(sequenceNumber, record);

        // Filtering and reporting are left to parseContextRecord, which also knows the meal code.
        if (contextInformationFollows) {
            return StepResult.waitNextStep;
        }

        if (record.flagA == 10 || record.flagB == 4) {
            String message = "Record Data is CONTROL SOLUTION ,sequenceNumber:" + sequenceNumber
                    + "," + "time=" + record.measuredAt
                    + "," + "value=" + record.systolic;
            logger.info("BLE", message);
            sendCommandWithParam(6, 196);
            return StepResult.success;
        } else if (isNaNOrNRes(record.diastolic)) {
            String message = "Record Data is NaN/NRes ,sequenceNumber:" + sequenceNumber
                    + ",time=" + record.measuredAt
                    + ",value=" + record.diastolic;
            logger.info("BLE", message);
            sendMessage(6, 195, message);
            return StepResult.success;
        }

        // sendGlucoseMeal gets code 32 and meal 0, since no context carries a meal for this
        // record.
        if (resultType == MeterState.RecordStatus.NewRecord) {
            sendGlucoseMeal(32, timeText, glucoseConcentration, sampleType, 0);
        } else if (resultType == MeterState.RecordStatus.OverSystemTime) {
            logger.info("BLE", "RecordTimeOver:" + timeText + ", value=" + glucoseConcentration);
            sendMessage(6, 197, timeText);
        } else if (resultType == MeterState.RecordStatus.OldRecord) {
            logger.info("BLE", "Old record:" + timeText + ", value=" + glucoseConcentration);
        }

        return StepResult.success;
    }
}
